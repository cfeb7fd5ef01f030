/*
 * Sums file sizes under the internal cache directory and, when external storage is mounted, the
 * external one, and formats the total in binary units. Clearing deletes everything beneath those
 * directories but keeps the directories themselves.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal, and external when mounted).
 */
public class DataCleanManager {

    /** The cache size as "0K" when empty, else in K, M or G. */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Units are powers of 1024, so 2,621,440 bytes is 2560 K and is shown as 2.50M; anything
        // under 1024 bytes shows 0K.
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            // Locale.US keeps the decimal point a dot whatever the device locale is.
            return String.format(Locale.US, "%.2fK", kb);
        }
        if (kb < 1024 * 1024) {
            return String.format(Locale.US, "%.2fM", kb / 1024);
        }
        return String.format(Locale.US, "%.2fG", kb / (1024 * 1024));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so that file is counted by its length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Contents go first because File.delete removes a directory only when it is empty;
            // failed deletions are ignored.
            deleteContents(child);
            child.delete();
        }
    }
}
