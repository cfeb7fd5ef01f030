/*
 * Shows a start screen with buttons to go on or to close, plus links to the user protocol and
 * privacy pages. Going on stores the is_access flag as true through SPUtils before opening
 * MainTabActivity. Closing ends the process without storing the flag.
 */
package www.chenhua.com.cn.scienceplatformservice.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.ui.MainTabActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SPUtils;

/**
 * @功能：开始界面
 */
public class Splash2Activity extends BaseActivity implements View.OnClickListener {
    private Button btn_go,btn_close;
    private TextView tv_agreement;
    private TextView tv_yinsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        // Must run after setContentView, since it looks up the buttons and links in that layout.
        processLogic();
    }

    public void processLogic() {
        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);
        btn_close = (Button) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);

        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(this);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
        tv_yinsi.setOnClickListener(this);
    }


    /**
     * Only delegates to the superclass; nothing of its own is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                // Stored before starting MainTabActivity; finish then removes this screen from the
                // back stack.
                SPUtils.put(this, "is_access", true);
                intent2Activity(MainTabActivity.class);
                finish();
                break;
            case R.id.tv_agreement:
                intent2Activity(ProtocolActivity.class);
                break;
            case R.id.tv_yinsi:
                intent2Activity(YinSiActivity.class);
                break;
            case R.id.btn_close:
                // Ends the whole process at once, not just this activity.
                System.exit(0);
                break;
        }
    }
}
