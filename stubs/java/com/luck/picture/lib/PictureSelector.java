// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): hands the choice to Android (camera
// app or system picker) through PictureSelectorActivity, whose result holds local file paths.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Takes one photo. Only images are asked for by the app, so mimeType is not consulted. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** Picks images from the device. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    /** The chosen pictures; empty when nothing was chosen (data null or no list). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ArrayList<String> paths = data == null ? null
                : data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_RESULT_MEDIA);
        if (paths != null) {
            for (String path : paths) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }
}
