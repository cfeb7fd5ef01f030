// Stand-in for the PictureSelector gallery library: the image mime type passed to openGallery.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
