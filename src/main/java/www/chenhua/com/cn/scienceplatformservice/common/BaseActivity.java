/*
 * Base for the app's activities. It sets up the status bar through ImmersionBar, binds views with
 * ButterKnife when a layout id is set, and sends POST requests through OkGoUtils with itself as
 * the callback. Each request carries a tag built from this instance's hash code, so onDestroy can
 * cancel the requests it started. The callbacks show the CustomProgressDialog on start and hide it
 * on finish or error, while showProgressDialog and dismissProgressDialog drive a separate
 * LoadingDialog.
 */
package www.chenhua.com.cn.scienceplatformservice.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.dialog.CustomProgressDialog;
import www.chenhua.com.cn.scienceplatformservice.network.OkGoUtils;
import www.chenhua.com.cn.scienceplatformservice.network.OkGoUtilsInterFace;
import www.chenhua.com.cn.scienceplatformservice.ui.dialog.LoadingDialog;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * Activity的基类
 */
public class BaseActivity extends FragmentActivity implements OkGoUtilsInterFace {
    public Toolbar toolbar;
    public TextView toolBarTitle;
    /**
     * Static, so it is shared by all activities and holds the simple class name of whichever one
     * ran onCreate last.
     */
    protected static String TAG = "";// 日志Tag
    private CustomProgressDialog dialog;
    public ImmersionBar mImmersionBar;
    protected boolean useThemestatusBarColor = true;//是否使用特殊的状态栏背景颜色
    protected boolean useStatusBarColor = true;//是否使用暗色的状态栏文字和图标
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // The observer field is initialized when the activity is constructed, so it is already set
        // when it is registered here.
        if (OSUtils.isEMUI3_1()) {
            //监听虚拟导航栏的显示与隐藏
            this.getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true,
                    mNavigationStatusObserver);
        }
        TAG = getClass().getSimpleName();
        // Created per instance and used only by the network callbacks onStart, onFinish and
        // onError.
        dialog = new CustomProgressDialog(this);
        mContext = this;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView means ButterKnife finds the views of the layout just
        // set.
        initWidget();
    }

    /**
     * 初始化控件
     */
    protected void initWidget() {
        ButterKnife.bind(this);
    }

    //初始化操作
    protected void init() {

    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Dropping the reference makes the next showProgressDialog build a fresh LoadingDialog.
        progressDialog = null;
    }

    private LoadingDialog progressDialog;

    private static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";//表明虚拟导航的标记位字段

    /**
     * The Handler is created while the activity is constructed, so onChange is posted to that
     * thread's looper; a missing setting reads as 0 and is handled as the navigation bar showing.
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = Settings.System.getInt(getContentResolver(),
                    NAVIGATIONBAR_IS_MIN, 0);
            if (navigationBarIsMin == 1) {
                //导航键隐藏了
                mImmersionBar.transparentNavigationBar().init();
            } else {
                //导航键显示了
                mImmersionBar.navigationBarColor(android.R.color.black).fullScreen(false).init();
            }
        }
    };

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean isImmersionBarEnabled() {
        // Subclasses return false to skip initImmersionBar; mImmersionBar then stays null.
        return true;
    }

    protected void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        Utils.setStatusBar(this, mImmersionBar, true, R.color.white, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When mImmersionBar is null the method returns before the cancel below, so tagged
        // requests are cancelled only for activities that enabled the immersion bar.
        if (mImmersionBar == null) {
            return;
        }
        mImmersionBar.destroy();
        // Must use the same tag string as postEnqueue and postEnqueueFile so it matches their
        // requests.
        OkGo.getInstance().cancelTag("OkHttpCall_" + hashCode());
    }

    protected void postEnqueue(int requestCode, String url, Map<String, String> param) {
        OkGoUtils.POST(requestCode, url, param, "OkHttpCall_" + hashCode(), this);
    }

    protected void postEnqueueFile(int requestCode, String url, Map<String, Object> param) {
        OkGoUtils.POSTFile(requestCode, url, param, "OkHttpCall_" + hashCode(), this);
    }

    @Override
    public void onStart(Request request) {
        dialog.show();
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {

    }

    @Override
    public void onFinish() {
        if (dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onError(Response<String> response) {
        if (dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onNetWorkError() {
        ToastUtil.show(this, "网络开小差啦");
    }

    /**
     * Starts the target with an explicit intent and no extras; the current activity stays on the
     * back stack.
     */
    protected void intent2Activity(Class<? extends Activity> tarActivity) {
        Intent intent = new Intent(this, tarActivity);
        startActivity(intent);
    }
}
