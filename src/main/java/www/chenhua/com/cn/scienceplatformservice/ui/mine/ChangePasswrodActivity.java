/*
 * Lets the signed-in user change their password. onClick validates the old and new passwords typed
 * into two fields, encrypts both with Utils.Encrypt and Constants.cKey, and changPsw posts them
 * with the stored user id as request 6. onSuccess parses the reply into ChangPswBean and, on
 * success, writes the new password into the user bean kept by SharedPreferenceUtil, then closes.
 * The eye icon only toggles whether the new-password field shows its text. originalText and
 * newText are fields shared between onClick and onSuccess, so the value saved locally is whatever
 * the field held at the last click.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.ChangPswBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.utils.Constants;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * 修改密码
 */

public class ChangePasswrodActivity extends TitleBarActivity implements View.OnClickListener {
    private Context mContext;
    private EditText originalPswEt;
    private EditText newPswEt;
    private Button changePswBtn;
    /**
     * True means the next eye click will reveal the new-password field; each click flips it.
     */
    private boolean isEyes = true;
    private ImageView openIv;
    private String originalText;
    private String newText;
    private String TAG = "ChangePasswrodActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("修改密码");
        setContentView(R.layout.activity_changepsw);
        mContext = this;
        initView();
    }

    private void initView() {
        originalPswEt = (EditText) findViewById(R.id.originalpsw);
        newPswEt = (EditText) findViewById(R.id.newPasw);
        openIv = (ImageView)findViewById(R.id.openpsw);
        changePswBtn = (Button) findViewById(R.id.okChangePsw);
        changePswBtn.setOnClickListener(this);
        openIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read and trimmed on every click, including eye clicks, so surrounding
        // spaces never count toward the length; "  12345 " trims to five characters and is
        // rejected.
        originalText = originalPswEt.getText().toString().trim();
        newText= newPswEt.getText().toString().trim();

        switch (v.getId()) {
            case R.id.okChangePsw:
                if (originalText != null && !originalText.equals("") && originalText.length() >= 1) {
                    if (newText != null && !newText.equals("") && newText.length() >= 1) {
                        // The checks run in order: empty old password, empty new password, then
                        // length. Both must be at least six characters after trimming, so old
                        // "123456" with new "abc12" gives the too-short toast.
                        if (newText.length() >= 6&&originalText.length() >= 6){

                            // Identical strings are refused before any network request; the
                            // comparison is case-sensitive and made on the trimmed values.
                            if (checkIsPs(originalText,newText)){
                                ToastUtil.show(mContext, "新旧密码相同,请重新设置");
                            }else {
                                try {
                                    // If encrypting either value throws, changPsw never runs and
                                    // only the stack trace is printed, so the user sees no
                                    // message.
                                    String getPsw = Utils.Encrypt(newText,Constants.cKey);
                                    String oldpsw =Utils.Encrypt(originalText,Constants.cKey);
                                    changPsw(oldpsw,getPsw);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }else {
                            ToastUtil.show(mContext, "密码不可少于6位数");
                        }

                    } else {
                        ToastUtil.show(mContext, "密码不能为空");
                    }
                } else {
                    ToastUtil.show(mContext , "密码不能为空");
                }

                break;

            case R.id.openpsw:

                // Only the new-password field's transformation changes here; the old-password
                // field is never touched by this toggle.
                if (isEyes) {
                    isEyes = false;
                    newPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    openIv.setImageResource(R.mipmap.open_your_eyes1);
                } else {
                    isEyes = true;
                    newPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    openIv.setImageResource(R.mipmap.close_your_eyes1);
                }
                Editable getEtText = newPswEt.getText();

                //让光标永远在最后一位
                if (getEtText != null && !getEtText.equals("") && getEtText.length() > 0) {
                    newPswEt.setSelection(getEtText.length());
                }
                break;
        }
    }


    private boolean checkIsPs(String originalText,String newText){
        //原始密码和新密码一样
        if (originalText.equals(newText)){
            return  true;
        }else {
            return  false;
        }
    }

    private void changPsw(String originalText, String newText) {
        // The parameters shadow the fields of the same names and hold the encrypted strings, which
        // are sent as oldPassword and newPassword with the id from the stored user bean.
        UserLoginBean userBean = SharedPreferenceUtil.getUserBean(1);
        String userId = userBean.getData().getId();
        Map<String, String> map = new HashMap<>();
        map.put("userId", ""+userId);
        map.put("oldPassword", originalText);
        map.put("newPassword", newText);
        postEnqueue(6, "https://admin.service.example/m/user/1403", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        switch (requestCode) {
            case 6:
                Log.e(TAG,response.body());
                Gson gson = new Gson();
                // The raw body is parsed directly; a null result leads to no message at all.
                ChangPswBean changPswBean = gson.fromJson(response.body(), new ChangPswBean().getClass());
                if (changPswBean != null) {
                    if (changPswBean.isSuccess()) {
                        ToastUtil.show(mContext, "修改成功");

                        //更新本地数据库的密码
                        UserLoginBean userBean = SharedPreferenceUtil.getUserBean(1);
                        UserLoginBean.DataBean  data = userBean.getData();
                        if (data != null) {
                            // This stores the newText field, the trimmed plain text from the last
                            // click, not the encrypted string that was sent. Saving and finish
                            // happen only when data is non-null; otherwise the success toast shows
                            // and the screen stays open.
                            data.setPwd(newText);
                            SharedPreferenceUtil.setUserBean(userBean);

                            finish();
                        }
                    } else {
                        // A nonzero error code shows the server's message; a failure with a zero
                        // code falls back to the generic toast.
                        if (changPswBean.getErrCode() != 0) {
                            ToastUtil.show(mContext, changPswBean.getMessage());
                        } else {
                            ToastUtil.show(mContext, "修改失败");
                        }
                    }
                }
                break;
        }
    }



}
