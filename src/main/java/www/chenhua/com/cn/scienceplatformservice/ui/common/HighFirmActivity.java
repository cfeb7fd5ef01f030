/*
 * Shows the assessment page in a WebView with DOM storage and JavaScript turned on. It loads the
 * page's URL with the logged-in user's id appended, or with nothing appended when nobody is logged
 * in.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.common;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.network.APIContans;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;

/**
 * 我要评估: the assessment page of the signed-in user (no user id when signed out).
 */
public class HighFirmActivity extends TitleBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_firm);
        setTitleBarText("我要评估");
        WebView webView = findViewById(R.id.high_firm_web);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // isLogin is checked first because getData() is null when nobody is logged in, so calling
        // getId() without it would fail.
        String userId = UserUtils.isLogin() ? SharedPreferenceUtil.getUserBean(1).getData().getId() : "";
        webView.loadUrl(APIContans.HighFirmText + userId);
    }
}
