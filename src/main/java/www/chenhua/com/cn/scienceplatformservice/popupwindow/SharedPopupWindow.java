/*
 * A share sheet that lists share targets and passes each tap to the matching ShareSDKUtils call,
 * then closes itself. Callers must call setData (title, logo, type) and setSharedId before the
 * user taps, because onClick reads those fields when it builds the share link. Type 0 and type 1
 * pick between two page paths, and the id is appended to either. The constructor also builds a 200
 * ms animator that writes its value into the host window's alpha, so the Context must be an
 * Activity.
 */
package www.chenhua.com.cn.scienceplatformservice.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.nostra13.universalimageloader.core.ImageLoader;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.shared.wbapi.ShareSDKUtils;

public class SharedPopupWindow extends PopupWindow implements View.OnClickListener {


    /**
     * Root container of the sheet; a tap on it closes the popup, because touches outside the popup
     * are turned off.
     */
    private final LinearLayout sharePopLayout;
    /**
     * The update listener casts each animated value to Float, so whoever starts this animator must
     * give it float values; the constructor sets none.
     */
    private final ValueAnimator alphaAnimator;
    private Context context;
    private String sharedTitle;
    private String logo;
    /**
     * 0 picks the first page path and 1 the second; it stays 0 until setData is called.
     */
    private int type;
    private Platform qq;
    /**
     * Appended as the id query parameter; if it was never set, string concatenation appends the
     * text null.
     */
    private String sharedId;
    private String data;


    public SharedPopupWindow(Context context) {
        super(context);

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_pop, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout QQFriendR = (RelativeLayout) view.findViewById(R.id.qq_friend);
        QQFriendR.setOnClickListener(this);
        RelativeLayout QQSpace = (RelativeLayout) view.findViewById(R.id.qq_Zq);
        QQSpace.setOnClickListener(this);
        RelativeLayout WeixinFriendR = (RelativeLayout) view.findViewById(R.id.weixin_frind);
        WeixinFriendR.setOnClickListener(this);
        RelativeLayout WeixinCir = (RelativeLayout) view.findViewById(R.id.weixinCircle);
        WeixinCir.setOnClickListener(this);
        RelativeLayout xinla = (RelativeLayout) view.findViewById(R.id.xinla);
        xinla.setOnClickListener(this);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(this);
        sharePopLayout = (LinearLayout) view.findViewById(R.id.shard_pop);
        sharePopLayout.setOnClickListener(this);
        // Focusable so the popup takes key input; with outside touch off, only the buttons, the
        // container and cancel close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.AnimPopupWindow);
        // Colour 0 is fully transparent, so only the inflated layout's own background is seen.
        setBackgroundDrawable(new ColorDrawable(0));
        // This cast throws ClassCastException if the popup was built from a non-Activity Context.
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        alphaAnimator = new ValueAnimator();
        alphaAnimator.setDuration(200);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The same captured params object is changed and reapplied on every frame.
                params.alpha = (Float) valueAnimator.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_Zq://qq空间
                // Qzone uses a plain else, so any type other than 0 gets the second path; the
                // other targets below test type == 1 and share nothing for other values.
                if (type == 0) {
                    ShareSDKUtils.shareQzone(sharedTitle, "", logo, "http://www.platform.example/web/page/app/projectReport.html?id=" + sharedId);

                } else {
                    ShareSDKUtils.shareQzone(sharedTitle, "", logo, "http://www.platform.example/web/page/app/appDetail.html?id=" + sharedId);

                }
                dismiss();
                break;
            case R.id.qq_friend://QQ好友
                if (type == 0) {
                    // QQ passes the title as both title and text; the WeChat calls pass empty
                    // text.
                    ShareSDKUtils.shareQQ(sharedTitle, sharedTitle, logo, "http://www.platform.example/web/page/app/projectReport.html?id=" + sharedId);
                } else if (type == 1) {
                    ShareSDKUtils.shareQQ(sharedTitle, sharedTitle, logo, "http://www.platform.example/web/page/app/appDetail.html?id=" + sharedId);
                }
                dismiss();
                break;
            case R.id.weixin_frind://微信好友
                if (type == 0) {
                    ShareSDKUtils.shareWX(sharedTitle, "", logo, "http://www.platform.example/web/page/app/projectReport.html?id=" + sharedId);
                } else if (type == 1) {
                    ShareSDKUtils.shareWX(sharedTitle, "", logo, "http://www.platform.example/web/page/app/appDetail.html?id=" + sharedId);
                }
                dismiss();
                break;
            case R.id.weixinCircle://微信朋友圈
                if (type == 0) {
                    ShareSDKUtils.shareWXM(sharedTitle, "", logo, "http://www.platform.example/web/page/app/projectReport.html?id=" + sharedId);
                } else if (type == 1) {
                    ShareSDKUtils.shareWXM(sharedTitle, "", logo, "http://www.platform.example/web/page/app/appDetail.html?id=" + sharedId);
                }
                dismiss();
                break;
            case R.id.xinla://新浪微博
                // Sina gets no link, only the title, logo and context.
                ShareSDKUtils.shareSina(sharedTitle, logo, context);
                dismiss();
                break;
            // The background, cancel and any unmatched view id all fall through to a plain
            // dismiss.
            case R.id.shard_pop:
            case R.id.tv_cancel:
            default:
                dismiss();
                break;
        }
    }

    public void setSharedId(String sharedId) {
        this.sharedId = sharedId;

        Log.e(ImageLoader.TAG,sharedId+"~~~~~popu~~~");
    }

    /**
     * The data argument becomes the share title, and types chooses the link path.
     */
    public void setData(int types, String data, String logo) {
        this.sharedTitle = data;
        this.logo = logo;
        this.type = types;

    }
}
