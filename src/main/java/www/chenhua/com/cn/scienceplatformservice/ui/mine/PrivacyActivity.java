/*
 * Privacy menu with two rows: one opens the personal data collection settings in PersonCollect,
 * and the other opens ChangeInformation2Activity. Unlike PersonalLook, neither row checks the
 * login flag before navigating.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;

public class PrivacyActivity extends TitleBarActivity implements View.OnClickListener {

    private RelativeLayout privacymessage;
    private RelativeLayout basemessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setTitleBarText("隐私");
        privacymessage = (RelativeLayout) findViewById(R.id.privacymessage);
        privacymessage.setOnClickListener(this);
        basemessage = (RelativeLayout) findViewById(R.id.basemessage);
        basemessage.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.privacymessage:
                // Leads to the screen where each collection row opens the system permission page
                // for this app.
                Intent intent = new Intent(PrivacyActivity.this, PersonCollect.class);
                startActivity(intent);
                break;
            case R.id.basemessage:
                Intent intent1 = new Intent(PrivacyActivity.this, ChangeInformation2Activity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }

    }
}
