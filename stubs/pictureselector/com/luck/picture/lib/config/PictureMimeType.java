package com.luck.picture.lib.config;

/** Stand-in for PictureSelector's PictureMimeType: which media the gallery offers. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
