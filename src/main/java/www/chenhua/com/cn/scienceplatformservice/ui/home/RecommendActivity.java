/*
 * Opens a web page in an embedded AgentWeb view, using the URL and title passed in by the
 * launching intent.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;

public class RecommendActivity extends TitleBarActivity{

    private String userId;

    private LinearLayout parentlL;
    private String bannerUrl,bannerTitle;
    private String TAG="RecommendActivity";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        bannerUrl=intent.getStringExtra("bannerUrl");
        bannerTitle=intent.getStringExtra("bannerTitle");
        Log.e(TAG, "-----------"+bannerUrl );
        setContentView(R.layout.activity_recommends);
        setTitleBarText(bannerTitle);
        // A logged-in user's id is appended straight to the end of bannerUrl; logged out, the URL
        // is loaded as given.
        if (UserUtils.isLogin()) {
            userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }else {
            userId="";
        }
        parentlL = findViewById(R.id.activity_recommends);
        // The web view fills the layout container, since -1 is MATCH_PARENT for both width and
        // height.
        AgentWeb.with(this)
                .setAgentWebParent(parentlL, new  LinearLayoutCompat.LayoutParams(-1,-1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .createAgentWeb()
                .ready()
                .go(bannerUrl+userId);
        Log.e(TAG, "~!@#$"+bannerUrl+userId);
    }

}
