package com.luck.picture.lib;

/**
 * Stand-in for PictureSelector's PictureSelectionModel: the gallery's options. The stand-in gallery
 * hands back one picture that serves as original, crop and compressed copy, so the options only
 * chain; forResult opens it.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public void forResult(int requestCode) {
        selector.startForResult(requestCode);
    }
}
