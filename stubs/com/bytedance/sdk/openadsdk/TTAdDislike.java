// Stand-in for the CSJ ad SDK, which no registry serves: the "dislike this ad" callback.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
