// Stand-in for Umeng share (not served): an image from a drawable resource (the share thumbnail).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
