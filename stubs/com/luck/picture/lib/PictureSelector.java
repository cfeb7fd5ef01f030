// Stand-in for the PictureSelector gallery library: opens PictureSelectorActivity, a plain picker over the
// images in the app's external Pictures folder, and reads back the files it returns.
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

    // Only images are offered, whatever the mime type.
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ArrayList<String> paths = data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_PATHS);
        boolean compressed = data.getBooleanExtra(PictureSelectorActivity.EXTRA_COMPRESS, false);
        if (paths != null) {
            for (String path : paths) {
                result.add(new LocalMedia(path, compressed));
            }
        }
        return result;
    }
}
