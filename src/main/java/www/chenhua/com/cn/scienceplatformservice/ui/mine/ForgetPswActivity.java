/*
 * Resets a password using the phone number and an SMS code. The code link checks the number and
 * posts a code request with codeType 2. The confirm button requires a code and a password of at
 * least six characters, encrypts the password with Utils.Encrypt and Constants.cKey, and posts
 * mobile, pwd and code. onSuccess routes replies by request code: 1 starts the 60-second resend
 * countdown after a successful send, and 34 closes the screen on success or shows the server
 * message otherwise. An eye icon switches the password field between masked and plain text.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.ForgetpswBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.GetPhoneCodeBean;
import www.chenhua.com.cn.scienceplatformservice.utils.Constants;
import www.chenhua.com.cn.scienceplatformservice.utils.LLog;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class ForgetPswActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the context for toasts and error messages in
     * this class.
     */
    private Context mContext;
    private Button loginBut;
    private TextView getCode;
    /**
     * Epoch milliseconds of the last successful code send; zero at start, so the first tap passes
     * the 1000 ms throttle.
     */
    private long lastClick;
    private EditText phoneNum, pswTv, code;
    private ImageView openIv;
    /**
     * True means the next eye tap reveals the password; each tap flips it together with the
     * transformation method and the icon.
     */
    private boolean isEyes = true;
    private String TAG = "ForgetPswActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("忘记密码");
        mContext = this;
        setContentView(R.layout.activity_forgetpsw);
        initView();
    }

    private void initView() {
        phoneNum = (EditText) findViewById(R.id.phonenum);
        pswTv = (EditText) findViewById(R.id.psw);
        code = (EditText) findViewById(R.id.code);
        getCode = (TextView) findViewById(R.id.getcode);
        loginBut = (Button) findViewById(R.id.loginBtn);
        openIv = (ImageView) findViewById(R.id.open_psw);
        loginBut.setOnClickListener(this);
        getCode.setOnClickListener(this);
        openIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneNum.getText().toString().trim();
        String code1 = code.getText().toString().trim();
        String psw = pswTv.getText().toString().trim();
        switch (v.getId()) {
            case R.id.loginBtn:
                // Checks run in order (code, then empty password, then length), and only the first
                // failure is shown.
                if (code1.equals("")) {
                    Utils.toastError(mContext, "验证码不能为空");
                } else if (psw.equals("")) {
                    Utils.toastError(mContext, "密码不能为空");
                } else if (psw.length() < 6) {
                    Utils.toastError(mContext, "密码长度不能小于6位");
                } else {
                    try {
                        // If Encrypt throws, only the stack trace is printed; no request is sent
                        // and the user sees no message.
                        String getPsw = Utils.Encrypt(psw, Constants.cKey);

                        // The encrypted value, not the typed text, is what goes out as pwd.
                        sendRequest(phone, getPsw, code1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.getcode:
                if ("".equals(phone)) {
                    Utils.toastError(this, "手机号不能为空");
                } else {
                    // Taps within 1000 ms of the last successful send return early; lastClick is
                    // set only in onSuccess.
                    if (System.currentTimeMillis() - lastClick <= 1000) {
                        LLog.d("注册点的太快了");
                        return;
                    } else {
                        if (Utils.isMobileNO(phone)) {
                            getcodemethod(phone);
                        } else {
                            Utils.toastError(this, "手机号格式不正确");
                        }
                    }
                }
                break;
            case R.id.open_psw:
                if (isEyes) {
                    isEyes = false;
                    pswTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    openIv.setImageResource(R.mipmap.open_your_eyes1);
                } else {
                    isEyes = true;
                    pswTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    openIv.setImageResource(R.mipmap.close_your_eyes1);
                }
                // Changing the transformation method can move the cursor, so it is placed at the
                // trimmed text's length; an empty field skips this.
                if (psw != null && !psw.equals("")) {
                    if (psw.length() > 0) {
                        pswTv.setSelection(psw.length());
                    }
                }
                break;
        }
    }

    private void sendRequest(String phone, String psw, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("pwd", psw);
        map.put("code", code);
        // Request code 34 selects the ForgetpswBean branch in onSuccess.
        postEnqueue(34, "https://admin.platform.example/m/user/1412", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        Gson gson = new Gson();
        //获取验证码
        if (requestCode == 1) {
            GetPhoneCodeBean getPhoneCodeBean = gson.fromJson(response.body(), new GetPhoneCodeBean().getClass());
            if (getPhoneCodeBean != null) {
                if (getPhoneCodeBean.isSuccess()) {
                    // Starting the timer disables the code link from its first tick, and recording
                    // lastClick arms the tap throttle.
                    timer.start();
                    lastClick = System.currentTimeMillis();
                    ToastUtil.show(mContext, "发送成功");
                } else if (!getPhoneCodeBean.getMessage().equals("")) {
                    ToastUtil.show(mContext, getPhoneCodeBean.getMessage());
                } else {
                    ToastUtil.show(mContext, "发送失败");
                }
            }

        } else if (requestCode == 34) {
            Log.e(TAG + "~~~~忘记密码~~~", response.body());

            ForgetpswBean forgetpswBean = gson.fromJson(response.body(), ForgetpswBean.class);
            if (forgetpswBean != null && forgetpswBean.isSuccess()) {
                ToastUtil.show(mContext, "修改成功");
                finish();
            } else if (forgetpswBean != null) {
                ToastUtil.show(mContext, forgetpswBean.getMessage());
            }
        }


    }

    /**
     * The same 60-second countdown with 1-second ticks as on the login screen. As a field
     * initialiser it is built with the activity before onCreate, and its callbacks only touch
     * getCode once start has been called.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            getCode.setText(millisUntilFinished / 1000 + "s后重新获取");
            getCode.setEnabled(false);
        }

        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
            getCode.setTextColor(getResources().getColor(R.color.color_555555));

        }
    };

    /**
     * Only forwards to getPhoneCode.
     */
    private void getcodemethod(String phone) {
        getPhoneCode(phone);
    }

    private void getPhoneCode(String phone) {
        Map<String, String> map = new HashMap<>();
        // codeType 2 is sent here, against 1 on the fast login screen; request code 1 again routes
        // the reply to the GetPhoneCodeBean branch.
        map.put("codeType", "2");
        map.put("mobile", phone);
        postEnqueue(1, "https://admin.platform.example/m/user/1409", map);

    }
}
