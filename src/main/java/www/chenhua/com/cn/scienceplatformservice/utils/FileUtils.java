/*
 * Takes the extension from an image path's file name.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

/**
 * File name helpers.
 */
public class FileUtils {

    /** The extension of an image path with its dot, ".jpg" when the path has none. */
    public static String getImageFileExt(String path) {
        // Only the part after the last slash is searched, so a dot in a folder name is not taken:
        // "a.b/photo" gives ".jpg".
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : ".jpg";
    }
}
