/*
 * Shows the privacy policy page by reusing ProtocolActivity.showPage with its own title and
 * address, after the base onCreate has run.
 */
package www.chenhua.com.cn.scienceplatformservice.common;

import android.os.Bundle;

/**
 * The privacy policy, a page of the site.
 */
public class YinSiActivity extends TitleBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProtocolActivity.showPage(this, "隐私政策", "http://www.platform.example/web/page/app/privacy.html");
    }
}
