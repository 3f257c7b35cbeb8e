// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): the options of one choice.
// Span count, preview, zoom animation, camera tile and crop quality belong to the library's own grid
// screen; Android's picker has its own, so they are accepted and have nothing to act on.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {
    /** selectionMode value that allows several pictures. */
    public static final int MULTIPLE = 2;

    private final Activity activity;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int selectionMode = MULTIPLE;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        minSelectNum = min;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean show) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoom) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    /** Starts the choice; the result comes to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, selectionMode == MULTIPLE ? maxSelectNum : 1)
                .putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
