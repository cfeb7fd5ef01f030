/*
 * Shows the same profile layout and title as ChangeInformationActivity but loads no user data, so
 * its text and avatar views keep whatever the layout defines. It offers two actions only: the
 * password row opens ChangePasswrodActivity and the phone row opens ChangePhoneActivity.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.view.CircleImageView;

public class ChangeInformationActivity2 extends TitleBarActivity implements View.OnClickListener {
    private CircleImageView userLogo;
    private TextView userName, userPhone, userPassWrod;
    private TextView userCompanyName, userAntonyAuthentication, userTicket;
    private LinearLayout changerUserPsw;
    private LinearLayout settingPhoneLL;
    private ImageView changUserLogo;
    private Button OK;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user);
        setTitleBarText("个人信息");
        initView();


    }
    /**
     * Looks up the profile views by id, but only the phone and password rows get this activity as
     * click listener, so taps on the avatar or the OK button do nothing here.
     */
    private void initView() {
        userLogo = (CircleImageView) findViewById(R.id.user_logo);
        changUserLogo = (ImageView) findViewById(R.id.changeUser_Logo_Iv);
        userName = (TextView) findViewById(R.id.user_name);
        userPhone = (TextView) findViewById(R.id.user_phone);
        userPassWrod = (TextView) findViewById(R.id.user_passwrod);
        userCompanyName = (TextView) findViewById(R.id.user_company_name);
        userAntonyAuthentication = (TextView) findViewById(R.id.user_autonym_authentication);
        userTicket = (TextView) findViewById(R.id.account_ticket);
        OK = (Button) findViewById(R.id.changeUser_Ok);
        settingPhoneLL = (LinearLayout) findViewById(R.id.setting_phone);
        settingPhoneLL.setOnClickListener(this);
        changerUserPsw=(LinearLayout)findViewById(R.id.changeUser_passwrod);
        changerUserPsw.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the two registered rows can reach this method,
        // and any other id falls to the default branch and is ignored.
        switch (v.getId()) {

            case R.id.changeUser_passwrod:
                startActivity(new Intent(this, ChangePasswrodActivity.class));
                break;
            case R.id.setting_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            default:
                break;
        }
    }

}
