/*
 * RxJava subscriber base that hands each emitted item, tagged with the request URL, to onNetBack.
 * On completion or error it first dismisses the owning activity's progress dialog. It then calls
 * the URL-taking hooks, which subclasses may override.
 */
package www.chenhua.com.cn.scienceplatformservice.webutil;

import android.util.Log;

import java.lang.ref.WeakReference;

import rx.Subscriber;

import www.chenhua.com.cn.scienceplatformservice.common.BaseActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * <b>功能描述：观察者基类 </br>
 * <p/>
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    /**
     * Weak, so the subscriber does not keep the activity reachable.
     */
    private final WeakReference<BaseActivity> mRef;
    private String apiUrl;

    public BaseSubscriber( BaseActivity context,String apiUrl){
        mRef = new WeakReference<>(context);
        this.apiUrl=apiUrl;
    }

    /**
     *  网络返回
     * @param t
     * @param apiUrl
     */
    public abstract void onNetBack(T t, String apiUrl);

    public void onCompleted(String apiUrl) {
    }

    /**
     * Default handling logs the failure, but shows the toast only while the activity is still
     * reachable.
     */
    public void onError(Throwable e, String apiUrl) {
        e.printStackTrace();
        Log.e("tag---Base", apiUrl);
        Log.e("tag--Base", "" + e.getLocalizedMessage());
        Log.e("tag---Base", "" + e.getMessage());
        if (mRef != null && mRef.get() != null) {

                Log.e("" + e.getMessage(), "出现问题");
                Utils.toastError(mRef.get(), "网络异常,请检查网络!");



        } else {
            return;
        }
    }


    @Override
    public void onCompleted() {
        if (mRef != null && mRef.get() != null) {
            mRef.get().dismissProgressDialog();
        }
        onCompleted(apiUrl);
    }

    /**
     * Unlike onCompleted, this returns early when the activity is gone, so the URL-taking onError
     * hook is then never called.
     */
    @Override
    public void onError(Throwable e) {
        if (mRef != null && mRef.get() != null) {
            mRef.get().dismissProgressDialog();
        } else {
            return;
        }
        onError(e,apiUrl);

    }


    @Override
    public void onNext(T t) {
        onNetBack(t, apiUrl);

    }



}
