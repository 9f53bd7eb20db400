// Stand-in for the CSJ ad SDK, which no registry serves: the ad manager handing out ad services.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
