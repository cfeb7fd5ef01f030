/*
 * Entry screen for viewing and managing personal information, with two rows that lead to the same
 * editing page. A click on either row opens ChangeInformationActivity2 when Constants.isLogin is
 * set, and otherwise calls Utils.no_loginHint.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.Constants;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * 展示个人信息
 */
public class PersonalLook extends TitleBarActivity implements View.OnClickListener {

    private LinearLayout account_message;
    private LinearLayout person_message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personlook);
        setTitleBarText("个人信息查阅与管理");
        account_message = (LinearLayout) findViewById(R.id.account_message);
        account_message.setOnClickListener(this);
        person_message = (LinearLayout) findViewById(R.id.person_message);
        person_message.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both rows share one branch, so they behave identically.
            case R.id.account_message:
            case R.id.person_message:
                // The login flag is read at click time, so a login completed after this screen
                // opened takes effect without recreating the screen.
                if (Constants.isLogin) {
                    Intent intent = new Intent(this, ChangeInformationActivity2.class);
                    startActivity(intent);

                } else {
                    Utils.no_loginHint(this,false);
                }
                break;
            default:
                break;
        }

    }
}
