/*
 * Shows one fixed web page in a screen with a title bar. onCreate sets the title and inflates the
 * layout, then initView builds an AgentWeb view inside the layout's container with the default
 * progress bar and loads the page. Page titles reach a callback that does nothing with them.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;

public class AboutWeActivity extends TitleBarActivity {

private LinearLayout aboutWeb;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTitleBarText("了解我们");
        setContentView(R.layout.activity_aboutwe);
        // initView has to run after setContentView, because findViewById can only find the
        // about_web container once the layout is inflated.
        initView();
    }



    private void initView(){
        // The web view is attached to this container, so the layout must declare about_web as a
        // LinearLayout.
        aboutWeb=findViewById(R.id.about_web);

        //创建AgentWeb
        AgentWeb.with(this)
                .setAgentWebParent(aboutWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setReceivedTitleCallback(      new ChromeClientCallbackManager.ReceivedTitleCallback()
                 {
                        // This is left empty, so the loaded page's title is dropped and the title
                        // bar keeps the text set in onCreate.
                        @Override
                        public void onReceivedTitle(WebView view, String title)
                        {

                        }
                })
                .createAgentWeb()//创建AgentWeb。
                .ready()//设置 WebSettings。
                .go("http://www.platform.example/web/page/app/aboutUs.html");   //WebView载入该url地址的页面并显示。
    }
}
