/*
 * Shows a web page inside a WebView. The stored user id is added to the address as the userId
 * query parameter. Links on the page do not navigate, because every URL change is intercepted and
 * only logged. The layout's back control closes the screen, and recommend_right opens
 * MineRecommendActivity.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine.Recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.LLog;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;

/**
 * 显示推荐有礼的活动网页
 */

public class GiftActivity extends TitleBarActivity implements View.OnClickListener {
    private String TAG = "GiftActivity";
    private WebView giftWeb;
    private WebSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        setContentView(R.layout.activity_recommend_gift);

        giftWeb = findViewById(R.id.gift_web);

        findViewById(R.id.recommend_right).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        //web的设置
        settings = giftWeb.getSettings();
        // Configured before loadUrl, so the first load already has DOM storage, JavaScript, the
        // wide viewport and UTF-8 as the default text encoding.
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        // The id is read from the stored user bean when the screen is created, so the page always
        // receives the current user's id.
        giftWeb.loadUrl("http://www.platform.example/web/page/app/tuijian.html?userId="
                + SharedPreferenceUtil.getUserBean(1).getData().getId());

        giftWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LLog.e("----点击WebViewFragment网页--->" + url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }


    @Override
    public void onClick(View v) {

        // Back ends this screen. recommend_right starts the record list screen on top of it.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.recommend_right:
                startActivity(new Intent(this, MineRecommendActivity.class));
                break;
        }
    }
}
