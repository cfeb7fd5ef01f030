/*
 * Registers a user with phone number, SMS code and password, then signs the new account straight
 * in. Every click first re-reads the three inputs. The code button starts a 60-second countdown
 * and posts request 1. The confirm button validates the input, encrypts the password and posts
 * request 2. onSuccess dispatches on the request code: a successful registration posts a login
 * (request 3) with the phone and encrypted password kept in fields. A successful login stores the
 * user bean, closes the screen and posts a sticky RegisterBean on EventBus.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.ProtocolActivity;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.common.YinSiActivity;
import www.chenhua.com.cn.scienceplatformservice.dialog.CustomProgressDialog;
import www.chenhua.com.cn.scienceplatformservice.eventbus.RegisterBean;
import www.chenhua.com.cn.scienceplatformservice.network.OkGoUtilsInterFace;
import www.chenhua.com.cn.scienceplatformservice.networkbean.GetPhoneCodeBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserRegisterBean;
import www.chenhua.com.cn.scienceplatformservice.utils.Constants;
import www.chenhua.com.cn.scienceplatformservice.utils.LLog;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class RegisterActivity extends TitleBarActivity implements View.OnClickListener, OkGoUtilsInterFace {
    private Button affirmBton;
    private EditText phoneNumEt, code, newPswEt, password;
    private TextView getCodeTv, isStratLogin;
    private CustomProgressDialog dialog;
    private String phone, codeEt, psw;
    /**
     * Encrypted password kept between the registration request and the follow-up login, so the
     * login sends exactly what was registered.
     */
    private String getPsw = "";
    /**
     * Time of the last code request, used for the one-second click throttle; it starts at 0, so
     * the first click always passes.
     */
    private long lastClick;
    private String TAG = "RegisterActivity";
    private Context mContext;
    private TextView tv_agreement;//用户协议
    private TextView tv_yinsi;//隐私政策
    private CheckBox cb_ifagree;//是否同意协议

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("注册");
        mContext = this;
        setContentView(R.layout.activity_register);
        initView();
    }

    private ImageView openIv;
    /**
     * True while the password field is masked; flipped by the eye icon.
     */
    private boolean isEyes = true;

    private void initView() {
        openIv = (ImageView) findViewById(R.id.openpsw);
        openIv.setOnClickListener(this);
        phoneNumEt = (EditText) findViewById(R.id.phonenum);
        code = (EditText) findViewById(R.id.code);
        getCodeTv = (TextView) findViewById(R.id.getcode);
        password = (EditText) findViewById(R.id.password);
        affirmBton = (Button) findViewById(R.id.affirm);
        isStratLogin = (TextView) findViewById(R.id.stratLogin);
        getCodeTv.setOnClickListener(this);
        isStratLogin.setOnClickListener(this);
        affirmBton.setOnClickListener(this);
        cb_ifagree = (CheckBox) findViewById(R.id.cb_ifagree);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(this);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
        tv_yinsi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All inputs are read on every click, so whichever case runs sees current values, and
        // phone stays current for the later login.
        codeEt = code.getText().toString().trim();
        psw = password.getText().toString().trim();
        phone = phoneNumEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.affirm://确定
                // Checks run in order (code empty, password empty, password under 6 characters,
                // agreement unchecked); the first failure shows a message and nothing is sent.
                if (codeEt.equals("")) {
                    ToastUtil.show(mContext, "验证码不能为空");
                    break;
                }
                if (psw.equals("")) {
                    ToastUtil.show(mContext, "密码不能为空");
                    break;
                }
                // Length is measured after trimming, so " 12345 " counts as 5 and is rejected,
                // while "123456" passes.
                if (psw.length() < 6) {
                    ToastUtil.show(mContext, "密码少于6位");
                    break;
                }
                if (!cb_ifagree.isChecked()) {
                    Utils.toastError(this, "你还没有同意用户协议和隐私政策，不能注册");
                    // Return here and break in the other checks both end onClick, since nothing
                    // follows the switch.
                    return;
                }
                try {
                    // If encryption throws, the registration is not sent and the user sees no
                    // message, only a printed stack trace.
                    getPsw = Utils.Encrypt(psw, Constants.cKey);
                    sendRegisterRequest(phone, getPsw, codeEt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.getcode://获取验证码
                if ("".equals(phone)) {
                    Utils.toastError(this, "手机号不能为空");
                    return;
                }
                // Example: a code request at 10,000 ms followed by a click at 10,800 ms gives 800
                // ≤ 1000, so the click is ignored; lastClick only moves when a request is actually
                // sent.
                if ((System.currentTimeMillis() - lastClick) <= 1000) {
                    LLog.d("注册点的太快了");
                    return;
                }
                if (Utils.isMobileNO(phone)) {
                    //网路请求获取验证码
                    getcodemethod(phone);
                } else {
                    Utils.toastError(this, "手机号格式不正确");
                }
                break;
            case R.id.openpsw://开眼
                if (isEyes) {
                    isEyes = false;
                    // HideReturnsTransformationMethod shows the text plainly;
                    // PasswordTransformationMethod masks it again in the else branch.
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    openIv.setImageResource(R.mipmap.open_your_eyes1);
                } else {
                    isEyes = true;
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    openIv.setImageResource(R.mipmap.close_your_eyes1);
                }
                // Swapping the transformation method can move the cursor, so it is put back after
                // the last character; the length check skips empty text.
                Editable getEtText = password.getText();
                if (getEtText != null && !getEtText.equals("")) {
                    if (getEtText.length() > 0) {
                        // 保持光标在最后
                        password.setSelection(getEtText.length());
                    }
                }
                break;
            case R.id.stratLogin:
                finish();
                break;
            case R.id.tv_agreement://跳到用户协议界面
                startActivity(new Intent(mContext, ProtocolActivity.class));
                break;
            case R.id.tv_yinsi://跳到隐私协议界面
                startActivity(new Intent(mContext, YinSiActivity.class));
                break;
        }
    }

    /**
     * 计时器
     **/
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        // Fires about once a second with the time left in milliseconds; 59,400 ms shows as
        // "59s后重新获取" through integer division. Disabling the view stops new code requests during
        // the countdown.
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeTv.setText(millisUntilFinished / 1000 + "s后重新获取");
            getCodeTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // After 60 seconds the view is clickable again, with its text and colour reset.
            getCodeTv.setEnabled(true);
            getCodeTv.setText("获取验证码");
            getCodeTv.setTextColor(getResources().getColor(R.color.color_555555));
        }
    };

    /**
     * 获取验证码
     **/
    private void getcodemethod(String phone) {
        // The countdown starts before the request goes out, so the button locks even if the
        // request later fails.
        timer.start();
        lastClick = System.currentTimeMillis();
        sendGetCode(phone);
    }

    /**
     * 网络请求 发送注册页面
     **/
    private void sendRegisterRequest(String phone, String psw, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("pwd", psw);
        map.put("code", code);
        // 只记录参数名，不记录密码和验证码
        Log.e("注册map", map.keySet().toString());
        // The number given to postEnqueue is what onSuccess switches on; 2 routes this response to
        // the registration case.
        postEnqueue(2, "https://service.example/m/user/1407", map);
    }

    private boolean checked(String codeEt) {


        return false;
    }

    /**
     * 发送获取验证码请求
     **/
    private void sendGetCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("codeType", "0");
        map.put("mobile", phone);
        // Request code 1 routes the reply to the verification-code case in onSuccess.
        postEnqueue(1, "https://service.example/m/user/1409", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        switch (requestCode) {
            case 1://请求验证码
                Log.e(TAG + "请求验证码", response.body().toString());
                Gson gson = new Gson();
                // Gson returns null for an empty body, and the early return then ends handling
                // without any message.
                GetPhoneCodeBean singup = gson.fromJson(response.body(), new GetPhoneCodeBean().getClass());
                if (singup == null) return;
                if (singup.isSuccess()) {
                    ToastUtil.show(mContext, "发送成功");
                } else if(singup.getMessage() != null && !singup.getMessage().equals(""))  {
                    ToastUtil.show(mContext, singup.getMessage());
                } else {
                    ToastUtil.show(mContext, "发送失败");
                }
                break;
            case 2://请求注册之后返回的数据
                Log.e(TAG + "用户注册", response.body().toString());
                Gson userRrequestGson = new Gson();
                UserRegisterBean bean = userRrequestGson.fromJson(response.body(), new UserRegisterBean().getClass());
                if (bean == null) return;
                if (bean.isSuccess()) {
                    ToastUtil.show(mContext, "注册成功");
                    Map<String, String> map = new HashMap<>();
                    map.put("username", phone);
                    map.put("pwd", getPsw);
                    // Automatic login reuses the phone and encrypted password from the confirm
                    // click, and its reply comes back as request code 3.
                    postEnqueue(3, "https://service.example/m/user/1406", map);
                } else if(bean.getMessage() != null){
                    ToastUtil.show(mContext, bean.getMessage());
                } else {
                    ToastUtil.show(mContext, "注册失败");
                }
                break;
            case 3://登录
                Log.e(TAG + "登录", response.body());
                Gson logingson = new Gson();
                UserLoginBean loginbean = logingson.fromJson(response.body(), new UserLoginBean().getClass());
                if (loginbean == null) return;
                // Both the success flag and a non-null data part are required before the user bean
                // is stored.
                if (loginbean.isSuccess() && loginbean.getData() != null) {
                    ToastUtil.show(mContext, "登录成功");
                    SharedPreferenceUtil.setUserBean(loginbean);
                    finish();
                    RegisterBean isLogin = new RegisterBean();
                    isLogin.setLogin(true);
                    // Posted as sticky, so a subscriber that registers after this screen has
                    // closed still receives the login state.
                    EventBus.getDefault().postSticky(isLogin);//发送
                }else if(loginbean.getMessage() != null && !loginbean.getMessage().equals("")){
                    ToastUtil.show(mContext, loginbean.getMessage());
                }else{
                    ToastUtil.show(mContext, "登录失败");
                }
                break;
        }
    }

    @Override
    public void onError(Response<String> response) {
        // Errors get only the superclass handling; this screen adds no message of its own.
        super.onError(response);
    }
}
