/*
 * Base fragment that ties the host to a listener and routes network callbacks to a wait dialog.
 * onAttach(Context) stores the context and requires the host to implement
 * OnFragmentInteractionListener. It also creates the CustomProgressDialog that onStart shows and
 * onFinish or onError hide. The postEnqueue helpers send requests through OkGoUtils with a tag
 * built from this fragment's hash code and pass this fragment as the callback. onDestroy then
 * cancels whatever is still pending under that same tag. A separate LoadingDialog is built lazily
 * for manual show and dismiss calls, and subclasses override onSuccess to handle replies by
 * request code.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.dialog.CustomProgressDialog;
import www.chenhua.com.cn.scienceplatformservice.network.OkGoUtils;
import www.chenhua.com.cn.scienceplatformservice.network.OkGoUtilsInterFace;
import www.chenhua.com.cn.scienceplatformservice.ui.dialog.LoadingDialog;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;

/**
 * fragment基类
 */

public class BaseAppFragment extends Fragment implements OkGoUtilsInterFace {

    /**
     * Set in onAttach(Context) and used by the dialogs and toasts, so those need the fragment
     * attached first.
     */
    public Context context;
    protected OnFragmentInteractionListener mListener;
    private CustomProgressDialog dialog; //等待弹窗
    private LoadingDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the listener fails at attach time instead of leaving mListener null.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        // Built on every attach; onStart, onFinish and onError dereference it, so requests must
        // not start before attach.
        dialog = new CustomProgressDialog(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the host is checked again through this overload; from 23 on only the
        // Context overload does the check.
        if (Build.VERSION.SDK_INT < 23) {
            if (activity instanceof OnFragmentInteractionListener) {
                mListener = (OnFragmentInteractionListener) activity;
            } else {
                throw new RuntimeException(activity.toString()
                        + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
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
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Response<String> response) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onNetWorkError() {
        ToastUtil.show(context, "网络开小差啦");
    }

    /**
     * 显示进度对话框
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭进度对话框
     */
    public void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared so the next showProgressDialog builds a fresh LoadingDialog.
        progressDialog = null;
    }


    /**
     * 通用的POST请求
     */
    protected void postEnqueue(int requestCode, String url, Map<String, String> param) {
        // The tag ties the request to this instance so onDestroy can cancel it.
        OkGoUtils.POST(requestCode, url, param, "OkHttpCall_" + hashCode(), this);
    }

    protected void postEnqueue(int requestCode, String url, Map<String, String> param, boolean isAdd) {
        OkGoUtils.POST(requestCode, url, param, "OkHttpCall_" + hashCode(), this, isAdd);
    }

    /**
     * 只传链接的
     */
    protected void postEnqueueNoParam(int requestCode, String url, Map<String, String> param) {
        OkGoUtils.POSTNoParm(requestCode, url, param, "OkHttpCall_" + hashCode(), this);
    }

    public interface OnFragmentInteractionListener {
        //点击事件
        void onClick(Bundle bundle);
        void onSwitchPagerFragment(int id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the tag string built in the postEnqueue helpers, or pending requests are not
        // cancelled.
        OkGo.getInstance().cancelTag("OkHttpCall_" + hashCode());
    }

}
