/*
 * Shows the user agreement web page under the title bar. Setting the title, the web view layout,
 * JavaScript and loading are shared through showPage, which YinSiActivity also calls with its own
 * title and address.
 */
package www.chenhua.com.cn.scienceplatformservice.common;

import android.os.Bundle;
import android.webkit.WebView;

import www.chenhua.com.cn.scienceplatformservice.R;

/**
 * The user agreement, a page of the site, shown as the service agreement is.
 */
public class ProtocolActivity extends TitleBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(this, "用户协议", "http://www.platform.example/web/page/app/agreement.html");
    }

    /**
     * Package-private so sibling activities here reuse it; the WebView is looked up only after
     * setContentView, because before that findViewById has no layout to search.
     */
    static void showPage(TitleBarActivity activity, String title, String url) {
        activity.setTitleBarText(title);
        activity.setContentView(R.layout.activity_service_deal);
        WebView web = activity.findViewById(R.id.actiivty_deal);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(url);
    }
}
