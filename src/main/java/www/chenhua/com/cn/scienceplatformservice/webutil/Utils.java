/*
 * Reads a file from the app's assets into a String.
 */
package www.chenhua.com.cn.scienceplatformservice.webutil;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asset helpers.
 */
public class Utils {

    /** The UTF-8 text of an asset, or null when it can't be read. */
    public static String readAssert(Context context, String fileName) {
        // Copies in 4096-byte chunks until read returns -1, then decodes all the bytes at once as
        // UTF-8, so multi-byte characters split across chunks stay intact. The finally block
        // closes the stream on both success and failure.
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
