/*
 * Password login screen, with links to register, forgot password, quick login, the agreement and
 * privacy pages, and third-party login through ShareSDKUtils. The login button checks phone and
 * password, encrypts the password with Utils.Encrypt and Constants.cKey, and posts them as request
 * code 3. On a successful reply the user bean and audit fields are saved in SharedPreferenceUtil,
 * Constants.isLogin is set, and the screen closes. The activity is registered with EventBus from
 * onCreate to onDestroy, and a RegisterBean event that reports a login also closes it.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.ProtocolActivity;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.common.YinSiActivity;
import www.chenhua.com.cn.scienceplatformservice.eventbus.RegisterBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.shared.wbapi.ShareSDKUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Constants;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.ClearEditText;

/**
 * 功能描述：登录页面.
 */

public class LoginActivity extends TitleBarActivity implements View.OnClickListener {
    private String TAG = "LoginActivity";
    private EditText userPhone;
    private ClearEditText userPsw;
    private Button loginBut;
    private TextView registerTv; // 注册

    private ImageView wxL; // 微信登录
    private ImageView wb; // 微博登录
    private ImageView qq; // qq登录

    /**
     * Set to this in onCreate and used as the context for toasts and intents.
     */
    private Context mContext;

    private TextView forgetPwd; //忘记密码
    /**
     * Holds the encrypted password built on each login tap and passed to Login.
     */
    private String getPsw;
    private TextView tv_agree;

    private TextView tv_yinsi;

    /**
     * EventBus registration here must be paired with the unregister in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        mContext = this;
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login);
        initView();
    }

    /**
     * Delivered on the main thread. It finishes this screen only when the event is non-null and
     * reports a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RegisterBean event) {
        if (event != null && event.isLogin()) {
            finish();
        }
    }

    private void initView() {
        // The back arrow and quick-login views get listeners without being kept in fields.
        findViewById(R.id.back).setOnClickListener(this); //左侧箭头
        findViewById(R.id.right_tv).setOnClickListener(this); //快速登录
        userPhone = (EditText) findViewById(R.id.accountnum); //电话号码
        userPsw = (ClearEditText) findViewById(R.id.psw); //密码
        loginBut = (Button) findViewById(R.id.loginBtn); //登录
        loginBut.setOnClickListener(this);

        registerTv = (TextView) findViewById(R.id.register); //注册
        registerTv.setOnClickListener(this);
        // 忘记密码
        forgetPwd = (TextView) findViewById(R.id.forget_pwd);
        forgetPwd.setOnClickListener(this);

        wxL = (ImageView) findViewById(R.id.wx);
        wb = (ImageView) findViewById(R.id.wb);
        qq = (ImageView) findViewById(R.id.qq);
        wxL.setOnClickListener(this);
        wb.setOnClickListener(this);
        qq.setOnClickListener(this);
        tv_agree = (TextView) findViewById(R.id.tv_agreement);
        tv_agree.setOnClickListener(this);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
        tv_yinsi.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: //左侧箭头
                finish();
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(mContext,ProtocolActivity.class));
                break;
            case R.id.tv_yinsi:
                startActivity(new Intent(mContext,YinSiActivity.class));
                break;
            case R.id.forget_pwd://忘记密码
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
            case R.id.right_tv: //快速登录
                // Quick login replaces this screen rather than stacking on top of it.
                startActivity(new Intent(mContext, FastLoginActivity.class));
                finish();
                break;
            case R.id.register: //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.wx:
                // Third-party login is handed to ShareSDKUtils by platform name. This activity
                // does not handle the result.
                ShareSDKUtils.Login(Wechat.NAME);
                break;
            case R.id.wb:
                ShareSDKUtils.Login(SinaWeibo.NAME);
                break;
            case R.id.qq:
                ShareSDKUtils.Login(QQ.NAME);
                break;


            case R.id.loginBtn: //确认登录
                String getPhone = userPhone.getText().toString().trim();

                String getPswNo = userPsw.getText().toString().trim();
                // Encryption runs before validation on every tap. An exception is only printed.
                try {
                    getPsw = Utils.Encrypt(getPswNo, Constants.cKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checks run in order: empty phone, phone format through Utils.isMobileNO, empty
                // password, then length under 6. For example, a valid phone with password "12345"
                // stops with the too-short toast.
                if (getPhone.equals("")) {
                    ToastUtil.show(mContext, "手机号不能为空");
                } else if (Utils.isMobileNO(getPhone)) {
                    if (getPswNo.equals("")) {
                        ToastUtil.show(mContext, "密码不能为空");
                        return;
                    }

                    if (getPswNo.length() < 6) {
                        ToastUtil.show(mContext, "密码小于6位数");
                        return;
                    }
                    Login(getPhone, getPsw);

                } else {
                    Utils.toastError(mContext, "手机号格式不正确");
                }
                break;
        }
    }

    //请求数据
    private void Login(String getPhone, String getPsw) {
        Map<String, String> map = new HashMap<>();
        map.put("username", getPhone);
        map.put("pwd", getPsw);
        postEnqueue(3, "https://api.example/m/user/1406", map);
    }

    //请求成功的回调
    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        // Only request code 3 is handled.
        switch (requestCode) {
            case 3:
                Log.e(TAG + "登录", response.body());
                Gson gson = new Gson();
                UserLoginBean userLoginBean = gson.fromJson(response.body(), new UserLoginBean().getClass());
                if (userLoginBean == null) return;
                // A login counts as successful only if the server reports success and data is
                // present.
                if (userLoginBean.isSuccess() && userLoginBean.getData() != null) {
                    ToastUtil.show(mContext, "登录成功");
                    SharedPreferenceUtil.setUserBean(userLoginBean);
                    Constants.isLogin = true;
                    SharedPreferenceUtil.setString("userAuthen", userLoginBean.getData().getIsAuthen());
                    // A missing audit state is stored as the text "null", so the key always holds
                    // a string after login.
                    if (userLoginBean.getData().getAuditState() == null) {
                        SharedPreferenceUtil.setString("auditState", "null");
                    } else {
                        SharedPreferenceUtil.setString("auditState", userLoginBean.getData().getAuditState());
                    }
                    finish();
                } else {
                    // Shows the server message when there is one, otherwise a generic login-failed
                    // toast.
                    if (userLoginBean.getMessage() != null && !userLoginBean.getMessage().equals("")) {
                        ToastUtil.show(mContext, userLoginBean.getMessage());
                    } else {
                        ToastUtil.show(mContext, "登录失败");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
