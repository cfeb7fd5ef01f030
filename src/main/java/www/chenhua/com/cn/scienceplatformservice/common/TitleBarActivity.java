/*
 * Wraps each subclass layout in a shared frame that holds a TitleBar above a content container.
 * onCreate inflates that frame into mLayoutMain without showing it, and the overridden
 * findViewById searches mLayoutMain before the window, which lets onCreate find the title bar and
 * container early. setContentView later inflates the subclass layout into the container and only
 * then shows the frame. The remaining methods pass title bar settings straight to mTitleBar, so
 * they work only after onCreate.
 */
package www.chenhua.com.cn.scienceplatformservice.common;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.ui.dialog.LoadingDialog;
import www.chenhua.com.cn.scienceplatformservice.view.TitleBar;

public class TitleBarActivity extends BaseActivity {
    public LinearLayout mLayoutContent;
    public TitleBar mTitleBar;
    public View mLayoutMain;
    private View mContent;

    /**
     * Has no members and source retention, so it marks visibility parameters for readers without
     * any check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Visibility {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null parent means the frame is not attached yet; it becomes the window content in
        // setContentView.
        mLayoutMain = getLayoutInflater().inflate(R.layout.title_bar_content, null);
        mLayoutContent = (LinearLayout) findViewById(R.id.title_bar_content);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // Every subclass starts with the back icon and a left click that calls setBack(true) on
        // the application and finishes; setTitleBarLeftClick replaces that listener.
        mTitleBar.setLeftDrawable(R.mipmap.black_back);
        mTitleBar.setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "-----TitleBarActivity 点击的返回--------");
                MyApplication.getInstance().setBack(true);
                finish();
            }
        });
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Subclass content is added inside mLayoutMain, so its views are found here too; the
        // window is searched only on a miss, and a miss in both returns null.
        T view = mLayoutMain.findViewById(id);
        if (view == null) {
            view = super.findViewById(id);
        }
        return view;
    }


    /**
     * Requires onCreate to have run, since mLayoutContent is set there; each call adds another
     * child to the container.
     */
    @Override
    public void setContentView(int layoutResID) {
        mContent = getLayoutInflater().inflate(layoutResID, null);
        mLayoutContent.addView(mContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the View overload, so BaseActivity's setContentView(int) and its initWidget
        // ButterKnife step are not reached through this path.
        super.setContentView(mLayoutMain);
    }

    public ImageView getRightImageView() {
        return mTitleBar.getIvRight();
    }

    public void setTitleBarText(String title) {
        mTitleBar.setTitleBarText(title);
    }

    public void setTitleBarColor(int color) {
        // color is a color resource id, resolved to a color value here.
        mTitleBar.setTitleBarColor(ContextCompat.getColor(this, color));
    }

    public void setTitleBarLeft(@DrawableRes int drawable) {
        mTitleBar.setLeftDrawable(drawable);
    }

    public void setTitleBarRight(@DrawableRes int drawable) {
        mTitleBar.setRightDrawable(drawable);
    }
    public void setTitleBarLeft(String leftText) {
        mTitleBar.setLeftText(leftText);
    }

    public void setTitleBarRight(String rightText) {
        mTitleBar.setRightText(rightText);
    }
    public void setTitleBarRightIsChcked(boolean isChcked) {
        mTitleBar.setRightTextIsCheked(isChcked);
    }

    public void setTitleBarRight(String rightText, @DrawableRes int iconId, boolean iconAtLeft) {
        mTitleBar.setRightTextAndIcon(rightText, iconId, iconAtLeft);
    }

    public void setTitleBarLeft(String leftText, @DrawableRes int iconId, boolean iconAtLeft) {
        mTitleBar.setLeftTextAndIcon(leftText, iconId, iconAtLeft);
    }

    public void setTitleBarLeftVisibility(@Visibility int visibility) {
        mTitleBar.setLeftVisibility(visibility);
    }

    public void setTitleBarRightVisibility(@Visibility int visibility) {
        mTitleBar.setRightVisibility(visibility);
    }

    public void setTitleBarVisibility(@Visibility int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    public void setTitleBarLeftClick(View.OnClickListener onLeftClickListener) {
        mTitleBar.setTitleBarLeftClick(onLeftClickListener);
    }

    public void setTitleBarRightClick(View.OnClickListener onRightClickListener) {
        mTitleBar.setTitleBarRightClick(onRightClickListener);
    }

    public void setTitleBarTitleClick(View.OnClickListener onTitleClickListener) {
        mTitleBar.setTitleBarTitleClick(onTitleClickListener);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setTitleBarRightFirstClick(View.OnClickListener onRightClickListener) {
        mTitleBar.setTitleBarRightFirstClick(onRightClickListener);
    }

    public void setTitleBarRightFirstVisibility(@Visibility int visibility) {
        mTitleBar.setRightFirstVisibility(visibility);
    }

    public void setTitleBarRightFirst(@DrawableRes int drawable) {
        mTitleBar.setRightFirstDrawable(drawable);
    }


    /**
     * Separate from the private field of the same name in BaseActivity; the overrides below use
     * this one, so instances of this class show and hide only this dialog.
     */
    private LoadingDialog progressDialog;

    @Override
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared so the next showProgressDialog creates a new dialog.
        progressDialog = null;
    }
}
