// Stand-in for the PictureSelector gallery library: one picked file. Nothing is compressed, so the
// compressed path is the picked file's own path.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String compressPath;
    private final boolean compressed;

    public LocalMedia(String path, boolean compressed) {
        this.compressPath = path;
        this.compressed = compressed;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
