/*
 * Builds a menu screen of four rows under a title bar. One click listener, the activity itself,
 * routes each row by view id to the about page, the privacy page, the user protocol page or the
 * phone dialer. Rows are looked up and wired in onCreate after setContentView, so the layout must
 * contain all four ids.
 */
package www.chenhua.com.cn.scienceplatformservice.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.AboutWeActivity;

/**
 * @功能：关于我们
 */
public class AboutUsActivity extends TitleBarActivity implements View.OnClickListener{
    private RelativeLayout rl_aboutus;
    private RelativeLayout rl_yinsi;//隐私
    private RelativeLayout rl_yonghu;
    private RelativeLayout rl_contact;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setTitleBarText("关于我们");
        rl_aboutus = (RelativeLayout) findViewById(R.id.rl_aboutus);
        rl_aboutus.setOnClickListener(this);
        rl_yinsi = (RelativeLayout) findViewById(R.id.rl_yinsi);
        rl_yinsi.setOnClickListener(this);
        rl_yonghu = (RelativeLayout) findViewById(R.id.rl_yonghu);
        rl_yonghu.setOnClickListener(this);
        rl_contact = (RelativeLayout) findViewById(R.id.rl_contact);
        rl_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id because this single listener serves all four rows; any other
        // id falls to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.rl_aboutus:
                intent2Activity(AboutWeActivity.class);
                break;
            case R.id.rl_yinsi:
                intent2Activity(YinSiActivity.class);
                break;
            case R.id.rl_yonghu:
                intent2Activity(ProtocolActivity.class);
                break;
            case R.id.rl_contact:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "000-00000000"));//跳转到拨号界面，同时传递电话号码
                startActivity(dialIntent);
                break;
            default:
                break;
        }
    }
}
