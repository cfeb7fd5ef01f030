/*
 * Shows the current user's profile: name, masked phone number, email and technical field. onCreate
 * fills the text views in two passes. The first uses the login model from Utils.getUserLogin, but
 * only when that model has a non-empty id. The second, when UserUtils.isLogin() is true, takes
 * name and phone from the user bean in SharedPreferenceUtil. The phone number goes through
 * Utils.hidePhone in both passes.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.model.mine.LoginModel;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class ChangeInformation2Activity extends TitleBarActivity{

    private TextView name;
    private TextView phone;
    private TextView email;
    private TextView field;
    private ImageView iv_profile;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_information2);
        setTitleBarText("个人信息");
        name=findViewById(R.id.name);
        phone=findViewById(R.id.phone);
        email=findViewById(R.id.email);
        field=findViewById(R.id.field);
        iv_profile=findViewById(R.id.iv_profile);

        LoginModel loginModel = Utils.getUserLogin(this);
        // The null check comes first so getId is never called on a null model. A null or empty id
        // counts as no login data, and the layout's own texts stay as they are.
        if (loginModel != null&&!""
                .equals(loginModel.getId())&&loginModel.getId() != null) {
            name.setText(loginModel
                    .getUsername());
            phone.setText(Utils.hidePhone(loginModel
                    .getMobile()));
            email.setText(loginModel
                    .getEmail());
            field.setText(loginModel
                    .getFirstTechField());
        }
        // With a user logged in, name and phone are then overwritten from the stored user bean, so
        // only email and field depend on the login model.
        if (UserUtils.isLogin()) {
            name.setText(SharedPreferenceUtil.getUserBean(1).getData().getUsername());
            phone.setText(Utils.hidePhone(  SharedPreferenceUtil.getUserBean(1).getData().getMobile()));
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }
}
