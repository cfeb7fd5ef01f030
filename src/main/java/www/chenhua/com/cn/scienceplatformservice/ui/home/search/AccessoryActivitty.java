/*
 * Opens an AgentWeb browser inside the account_ll layout and loads the address passed in the
 * fujian intent extra, showing the default progress indicator.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home.search;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;

public class AccessoryActivitty extends TitleBarActivity {
    private LinearLayout accountL;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("附件详情");
        // The launching intent must carry extras holding a String under fujian, because the value
        // is cast and then loaded directly.
        String  fujian= (String) getIntent().getExtras().get("fujian");
        setContentView(R.layout.activity_accessory);
        accountL = (LinearLayout) findViewById(R.id.account_ll);
        // The -1 layout parameters are MATCH_PARENT, so the web view fills the container.
        AgentWeb.with(this)
                .setAgentWebParent(accountL, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .createAgentWeb()
                .ready()
                .go(fujian);
    }
}
