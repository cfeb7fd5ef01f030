/*
 * Starts the HTTP client, the utility library, the push service and the nine-grid image loader
 * once, when the process starts. It also keeps a process-wide singleton whose reading-aloud and
 * home-list state screens read and write through plain getters and setters. Constants.isLogin is
 * seeded from the stored login state, so code that reads that flag after startup sees it.
 */
package www.chenhua.com.cn.scienceplatformservice;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import www.chenhua.com.cn.scienceplatformservice.utils.Constants;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;

/**
 * The application: starts the libraries the app uses and holds which news item is being read aloud.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance() returns null until the Application has been created.
     */
    private static MyApplication instance;

    /** Id of the news item being read aloud; "" when none. */
    private String newsHeadrId = "";
    /** Ids of the home page headlines and of the home ticker items. */
    private ArrayList<String> homeNewsId = new ArrayList<>();
    private ArrayList<String> rollHomeNewsId = new ArrayList<>();
    private boolean isBack;
    private boolean isSpeakStop;
    private boolean isNextSendJpush;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library init calls, so anything they reach through getInstance()
        // finds the instance.
        instance = this;
        OkGo.getInstance().init(this);
        com.blankj.utilcode.util.Utils.init(this);
        JPushInterface.init(this);
        // NineGridView keeps one static loader, so every grid in the app hands its image URLs to
        // ImageUtil.loadImage.
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                ImageUtil.loadImage(url, imageView);
            }
        });
        // Read only once here; this class never refreshes the static flag afterwards.
        Constants.isLogin = UserUtils.isLogin();
    }

    public String getNewsHeadrId() {
        return newsHeadrId;
    }

    public void setNewsHeadrId(String newsHeadrId) {
        this.newsHeadrId = newsHeadrId;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes the shared state.
     */
    public ArrayList<String> getHomeNewsId() {
        return homeNewsId;
    }

    /**
     * Replaces the reference, so a caller still holding the previous list no longer sees later
     * changes.
     */
    public void setHomeNewsId(ArrayList<String> homeNewsId) {
        this.homeNewsId = homeNewsId;
    }

    public ArrayList<String> getRollHomeNewsId() {
        return rollHomeNewsId;
    }

    public void setRollHomeNewsId(ArrayList<String> rollHomeNewsId) {
        this.rollHomeNewsId = rollHomeNewsId;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public boolean isSpeakStop() {
        return isSpeakStop;
    }

    public void setSpeakStop(boolean speakStop) {
        isSpeakStop = speakStop;
    }

    public void setIsNextSendJpush(boolean isNextSendJpush) {
        this.isNextSendJpush = isNextSendJpush;
    }
}
