package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for Umeng share's UMImage: the picture a share carries (the stand-in share sends nothing). */
public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
