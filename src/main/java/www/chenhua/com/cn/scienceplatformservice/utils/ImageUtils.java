/*
 * Starts the camera, gallery and crop activities for the avatar, each with startActivityForResult
 * so the calling activity gets the result under a request code. Camera capture saves to a fixed
 * file given to the camera as a Uri. The crop intents ask for a square 300 by 300 JPEG written to
 * the output Uri the caller passes. getImageAbsolutePath turns a returned Uri back into a path
 * through the media store's DATA column.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Avatar picture: camera (request 161), gallery (160) and crop. The camera writes
 * LOCAL_PIC_PATH/avatar.jpg, which the result handler crops.
 */
public class ImageUtils {
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final String AUTHORITY = "www.chenhua.com.cn.scienceplatformservice.fileprovider";

    public static void choseHeadImageFromCameraCapture(Activity activity) {
        File dir = new File(Constants.LOCAL_PIC_PATH);
        // The result of mkdirs is ignored; it also returns false when the folder already exists.
        dir.mkdirs();
        // The file name is the same each time, so a new photo overwrites the last one.
        File file = new File(dir, "avatar.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    public static void choseHeadImageFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    /** Crops a gallery picture into output. */
    public static void cropRawPhoto(Uri uri, int requestCode, Activity activity, Uri output) {
        activity.startActivityForResult(cropIntent(uri, output), requestCode);
    }

    /** Crops the camera picture, given as a FileProvider Uri on N and later. */
    public static void cropCameraPhoto(Uri uri, int requestCode, Activity activity, Uri output) {
        Intent intent = cropIntent(uri, output);
        // The crop app can read the camera's FileProvider Uri only with these grants; gallery Uris
        // are passed without them.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent cropIntent(Uri uri, Uri output) {
        // Creates the avatar folder before cropping, in case output points into it.
        new File(Constants.LOCAL_PIC_PATH).mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false, the cropper writes to EXTRA_OUTPUT instead of returning a bitmap
        // in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /** The file path of a file Uri, or of a media content Uri; null when unknown. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        // A file Uri already holds the path; any other Uri is asked of its content provider for
        // the DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null, and the finally block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
