/*
 * Screen showing the deregistration layout, whose next button moves on to ZhuX3Activity.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;

/**
 * First step of deregistering: what it removes, then ZhuX3Activity to confirm.
 */
public class ZhuX1Activity extends TitleBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhux1);
        setTitleBarText("注销账号");
        findViewById(R.id.zhux1_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZhuX1Activity.this, ZhuX3Activity.class));
                // Finishing here means Back from the next step does not return to this screen.
                finish();
            }
        });
    }
}
