/*
 * Shows a web page inside the fragment by way of AgentWeb. onCreateView inflates the layout once
 * and keeps it in inflate, so later calls get the same view back and the page is not built again.
 * On first creation it reads the logged-in user's id, builds the page URL by appending that id to
 * APIContans.serviceCustomer, and hands it to an AgentWeb attached to the fragment_service
 * container. newInstance passes a position value to the fragment through its arguments bundle.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.service;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.network.APIContans;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;

public class ServiceFragment extends BaseAppFragment {
    private String MIME = "image/*";
    private static final int FILECHOOSER_RESULTCODE = 1;

    private static final String ARG_PARAM1 = "position";
    private static final String ARG_PARAM2 = "isfrags";


    private LinearLayout parentlL;
    private WebView webView;
    private WebSettings settings;

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private String TAG = "ServiceFragment";

    private View inflate;
    /**
     * Stays empty when no user is logged in, so the URL is then just APIContans.serviceCustomer.
     */
    private String userId = "";
    private LinearLayout fragment_service1;

    public static ServiceFragment newInstance(int param1) {
        ServiceFragment fragment = new ServiceFragment();
        // 可多种类型参数传输（此处只有单参数）
        Bundle args = new Bundle();
        // Stored under the key "position".
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ServiceFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is returned as is, so userId is read only once per fragment instance; a
        // login after that does not change the loaded page.
        if (inflate != null) {
            return inflate;
        }

        if (UserUtils.isLogin()) {
            // Read only when UserUtils reports a login.
            userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }

        inflate = inflater.inflate(R.layout.fragment_service, container, false);

        initView(inflate);
        return inflate;
    }


    @SuppressLint("JavascriptInterface")
    private void initView(View inflate) {
        // AgentWeb places its own web view inside this layout.
        parentlL = (LinearLayout) inflate.findViewById(R.id.fragment_service);
        fragment_service1 = (LinearLayout) inflate.findViewById(R.id.fragment_service1);

        // Each step in the chain depends on the one before: AgentWeb fills the parent at
        // match_parent size (both -1), shows its default progress bar, and ignores page titles.
        // createAgentWeb() and ready() must run before go() loads the URL. The AgentWeb object is
        // not kept in a field.
        AgentWeb.with(this)
                .setAgentWebParent(parentlL, new LinearLayoutCompat.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    // Left empty, so received page titles are ignored.
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                    }
                }) //设置 Web 页面的 title 回调
                .createAgentWeb()
                .ready()
                .go(APIContans.serviceCustomer + userId);
    }


}
