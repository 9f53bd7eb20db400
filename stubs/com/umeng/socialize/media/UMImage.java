// Stand-in for the Umeng share SDK, which no registry serves: an image to share. The stand-in
// shares without fetching it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;

    public UMImage(Context context, String url) {
    }
}
