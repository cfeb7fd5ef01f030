/*
 * Runs a phone-number login screen that uses an SMS code. Tapping the code link checks the number
 * and posts a code request. Tapping confirm posts the number together with the typed code. Both
 * requests go out through postEnqueue with a request code, and onSuccess uses that code to choose
 * how to parse the reply. A successful code send starts a 60-second countdown, and a successful
 * login stores the user data in SharedPreferenceUtil and closes the screen. The activity also
 * subscribes to EventBus in onCreate and unsubscribes in onDestroy, so it can close itself when a
 * RegisterBean reports a login.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import www.chenhua.com.cn.scienceplatformservice.networkbean.GetPhoneCodeBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.utils.LLog;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class FastLoginActivity extends TitleBarActivity implements View.OnClickListener {

    private String TAG = "FastLoginActivity";
    private TextView phoneNum, codeTv;
    private String phone, code;
    private Button buttonLog;
    private TextView regLog, tv_agree,tv_yinsi;
    private TextView getCode;
    /**
     * Time of the last successful code send, in epoch milliseconds; it stays zero until then, so
     * the first tap is never throttled.
     */
    private long lastClick;
    /**
     * Counts down 60 seconds in 1-second ticks after a code is sent and keeps the code link
     * disabled meanwhile; each tick shows whole seconds left by integer division, so 42500 ms left
     * shows 42. onFinish re-enables the link and restores its text and colour.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("快速登录");
        setContentView(R.layout.activty_fastlogin);
        // Registration is skipped if this instance is already subscribed, because EventBus throws
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        phoneNum = (TextView) findViewById(R.id.phonenum);
        codeTv = (TextView) findViewById(R.id.code);
        getCode = (TextView) findViewById(R.id.getcode);
        getCode.setOnClickListener(this);
        buttonLog = (Button) findViewById(R.id.affirm);
        buttonLog.setOnClickListener(this);
        regLog = (TextView) findViewById(R.id.forget_pwd);
        regLog.setOnClickListener(this);
        tv_agree=(TextView)findViewById(R.id.tv_agreement);
        tv_agree.setOnClickListener(this);
        tv_yinsi=(TextView)findViewById(R.id.tv_yinsi);
        tv_yinsi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read and trimmed on every click, whichever view fired, so phone and code
        // hold the current input for each branch below.
        phone = phoneNum.getText().toString().trim();
        code = codeTv.getText().toString().trim();
        switch (v.getId()) {
            case R.id.affirm:
                // An empty code stops with an error toast; otherwise the trimmed phone and code
                // are passed to sendResult.
                if (code.equals("")) {
                    Utils.toastError(this, "验证码不能为空");
                } else {
                    sendResult(phone, code);
                }
                break;
            case R.id.tv_yinsi:
                startActivity(new Intent(mContext,YinSiActivity.class));
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(mContext,ProtocolActivity.class));
                break;

            case R.id.forget_pwd:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.getcode:
                if (phone.equals("")) {
                    Utils.toastError(this, "手机号不能为空");
                } else {
                    // Taps within 1000 ms of the last successful send are ignored; lastClick is
                    // set only in onSuccess, so this only throttles after a send that succeeded.
                    if (System.currentTimeMillis() - lastClick <= 1000) {
                        LLog.d("注册点的太快了");
                        return;
                    } else {
                        if (Utils.isMobileNO(phone)) {
                            getPhoneCode(phone);
                        } else {
                            Utils.toastError(this, "手机号格式不正确");

                        }
                    }
                }
                break;
        }
    }

    private void sendResult(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("code", code);
        // Request code 36 is the value onSuccess matches to parse this reply as a UserLoginBean.
        postEnqueue(36, "https://admin.platform.example/m/user/1408", map);
    }

    private void getPhoneCode(String phone) {
        Map<String, String> map = new HashMap<>();
        // codeType 1 is sent from this login screen, while the forgot-password screen sends 2 with
        // the same request code 1.
        map.put("codeType", "1");
        map.put("mobile", phone);
        postEnqueue(1, "https://admin.platform.example/m/user/1409", map);

    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        Gson gson = new Gson();
        //获取验证码
        if (requestCode == 1) {
            GetPhoneCodeBean getPhoneCodeBean = gson.fromJson(response.body(), new GetPhoneCodeBean().getClass());
            if (getPhoneCodeBean != null) {
                // Only a successful send starts the countdown and records lastClick; a failure
                // shows the server message, or a generic failure text when that message is empty.
                if (getPhoneCodeBean.isSuccess()) {
                    timer.start();
                    lastClick = System.currentTimeMillis();
                    ToastUtil.show(mContext, "发送成功");
                } else if (!getPhoneCodeBean.getMessage().equals("")) {
                    ToastUtil.show(mContext, getPhoneCodeBean.getMessage());
                } else {
                    ToastUtil.show(mContext, "发送失败");
                }
            }

        } else if (requestCode == 36) {

            Log.e(TAG, "---------" + response.body());

            UserLoginBean userLoginBean = gson.fromJson(response.body(), UserLoginBean.class);
            if (userLoginBean != null && userLoginBean.isSuccess()) {
                ToastUtil.show(mContext, "登录成功");
                // The whole bean is stored first, then the authentication flag and audit state
                // under their own keys; a null audit state is saved as the literal string "null",
                // so readers of auditState must compare against that text.
                SharedPreferenceUtil.setUserBean(userLoginBean);
                SharedPreferenceUtil.setString("userAuthen", userLoginBean.getData().getIsAuthen());
                if (userLoginBean.getData().getAuditState() == null) {
                    SharedPreferenceUtil.setString("auditState", "null");
                } else {
                    SharedPreferenceUtil.setString("auditState", userLoginBean.getData().getAuditState());
                }
                finish();

            } else if (userLoginBean != null && !userLoginBean.isSuccess()) {
                ToastUtil.show(mContext, userLoginBean.getMessage());
            } else {
                ToastUtil.show(mContext, "登录失败");
            }
        }


    }

    /**
     * Delivered on the main thread, so finish can be called directly; a RegisterBean with isLogin
     * true closes this screen, and any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RegisterBean event) {
        if (event != null) {
            if (event.isLogin()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops pending ticks from updating getCode after the activity is
        // destroyed.
        timer.cancel();
    }
}
