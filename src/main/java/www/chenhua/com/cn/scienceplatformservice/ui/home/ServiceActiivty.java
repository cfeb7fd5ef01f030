/*
 * Shows the customer service web page in an embedded AgentWeb view, adding the logged-in user's id
 * to the end of the APIContans.serviceCustomer URL, or nothing when logged out.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.network.APIContans;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;

public class ServiceActiivty extends TitleBarActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_service);
        setTitleBarText("客服");
        String userID="";
        if (UserUtils.isLogin()) {
            userID = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }
        LinearLayout parentlL = findViewById(R.id.service_web);
        AgentWeb.with(this)
                .setAgentWebParent(parentlL, new  LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {

                    }
                }) //设置 Web 页面的 title 回调

                .createAgentWeb()
                .ready()
                .go(APIContans.serviceCustomer+userID);
    }
}
