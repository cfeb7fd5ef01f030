/*
 * Loads every image through Glide with one fixed placeholder and error image. Header images are
 * also cropped to a circle.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.network.APIContans;

/**
 * Loads the server's images: relative paths are under APIContans.BASE_BITMAP_URL, full URLs are
 * taken as they are.
 */
public class ImageUtil {

    private static String fullUrl(String url) {
        // Any string starting with "http" counts as a full URL, "https" included, and null is
        // passed to Glide unchanged.
        return url == null || url.startsWith("http") ? url : APIContans.BASE_BITMAP_URL + url;
    }

    public static void loadImage(String url, ImageView iv) {
        Glide.with(iv.getContext()).load(fullUrl(url))
                .apply(new RequestOptions().placeholder(R.mipmap.default_image2).error(R.mipmap.default_image2))
                .into(iv);
    }

    public static void loadAvatarImage(String url, ImageView iv, int placeholder) {
        Glide.with(iv.getContext()).load(fullUrl(url))
                .apply(new RequestOptions().circleCrop().placeholder(placeholder).error(placeholder))
                .into(iv);
    }

    public static void loadImageHeader(String url, ImageView iv) {
        loadAvatarImage(url, iv, R.mipmap.icon_defulat_head);
    }
}
