/*
 * Replaces the user's mobile number in two steps. Tapping the code label validates the number, and
 * getPhoneCode posts it as request 1. The OK button then sends the number, the code and the stored
 * user id as request 5. onSuccess handles both replies by request code: a sent code starts a
 * 60-second CountDownTimer that disables the label, and an accepted change writes the number into
 * the user bean through SharedPreferenceUtil and closes. phone and codeText are fields refreshed
 * on every click, so the number saved locally is the one in the field at the most recent click.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.ChangPhoneBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.GetPhoneCodeBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.utils.LLog;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class ChangePhoneActivity extends TitleBarActivity implements View.OnClickListener {
    private EditText phoneTv;
    private TextView codeTv;
    private EditText codeEt;
    private Button okBtn;
    private String phone;
    private String codeText;
    private Context mContext;
    /**
     * Holds the time a code was last sent successfully; it starts at 0, so the first tap is never
     * throttled.
     */
    private long lastClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setTitleBarText("更换手机号");
        setContentView(R.layout.activity_setting_phone);
        initView();
    }

    private void initView() {
        phoneTv = ((EditText) findViewById(R.id.getPhone));
        codeTv = ((TextView) findViewById(R.id.getCode));
        codeEt = ((EditText) findViewById(R.id.code));
        okBtn = ((Button) findViewById(R.id.ok_btn));
        codeTv.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    private void getcodemethod(String phone) {

        getPhoneCode(phone);

    }

    private void getPhoneCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("codeType", "3");
        map.put("mobile", phone);

        postEnqueue(1, "http://admin.service.example/m/user/1409", map);
    }

    @Override
    public void onClick(View v) {

        // Both inputs are re-read and trimmed on every click, so a number typed with spaces is
        // checked and sent without them.
        phone = phoneTv.getText().toString().trim();
        codeText = codeEt.getText().toString().trim();

        switch (v.getId()) {
            case R.id.getCode:
                if (phone.equals("")) {
                    Utils.toastError(ChangePhoneActivity.this, "手机号不能为空");
                } else {
                    // A tap within 1000 ms of the last successful send returns with only a log
                    // line, before any format check or request.
                    if (System.currentTimeMillis() - lastClick <= 1000) {
                        LLog.d("注册点的太快了");
                        return;
                    }
                    // Utils.isMobileNO decides the format; only a number that passes triggers the
                    // code request.
                    if (Utils.isMobileNO(phone)) {
                        getcodemethod(phone);
                    } else {
                        Utils.toastError(ChangePhoneActivity.this, "手机号格式不正确");
                    }
                }
                break;
            case R.id.ok_btn:
                // Only the code is checked here; the number is sent as it currently stands,
                // without the format check used when requesting a code.
                if (codeText.equals("")) {
                    Utils.toastError(ChangePhoneActivity.this, "验证码不能为空");
                } else {
                    changPhone(phone,codeText);
                }
                break;
        }
    }

    private void changPhone(String phone, String codeText) {

        UserLoginBean userBean = SharedPreferenceUtil.getUserBean(1);
        String userId = userBean.getData().getId();

        Map<String, String> map = new HashMap<>();
        map.put("userId", ""+userId);
        map.put("mobile", phone);
        map.put("code", codeText);
        postEnqueue(5, "http://admin.service.example/m/user/1410", map);
    }

    /**
     * 倒计时事件
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {//间隔为1000毫秒的周期
            codeTv.setText((millisUntilFinished / 1000) + "s后重新获取");
            codeTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            codeTv.setEnabled(true);
            codeTv.setText("获取验证码");
            // The label is re-enabled and its text and colour are restored only when the full
            // minute has run.
            codeTv.setTextColor(getResources().getColor(R.color.color_555555));
        }
    };


    @Override
    public void onSuccess(Response<String> response, int requestCode) {

        switch (requestCode) {

            //获取验证码
            case 1:
                Gson gson = new Gson();
                GetPhoneCodeBean getPhoneCodeBean = gson.fromJson(response.body(), new GetPhoneCodeBean().getClass());
                if (getPhoneCodeBean != null) {
                    if (getPhoneCodeBean.isSuccess()) {
                        // The countdown and the throttle timestamp begin only after the server
                        // confirms the send, so a failed send leaves the label usable at once.
                        timer.start();
                        lastClick = System.currentTimeMillis();
                        ToastUtil.show(mContext, "发送成功");

                    } else {
                        // An empty server message falls back to the generic failure toast.
                        if (!getPhoneCodeBean.getMessage().equals("")) {
                            ToastUtil.show(mContext, getPhoneCodeBean.getMessage());

                        } else {
                            ToastUtil.show(mContext, "发送失败");
                        }
                    }
                }

                break;
            //修改手机号
            case 5:
                Log.e(TAG+"修改手机号",response.body());
                Gson gson1 = new Gson();
                ChangPhoneBean changPhoneBean = gson1.fromJson(response.body(), new ChangPhoneBean().getClass());
                if (changPhoneBean != null) {
                    if (changPhoneBean.isSuccess()) {

                        //手机号修改成功，修改本地数据库
                        UserLoginBean userBean = SharedPreferenceUtil.getUserBean(1);
                        UserLoginBean.DataBean data = userBean.getData();
                        if (data != null) {
                            data.setMobile(phone);
                            SharedPreferenceUtil.setUserBean(userBean);
                        }

                        ToastUtil.show(mContext, "修改成功");

                        finish();
                    } else {
                        // A nonzero error code shows the server's message; a zero code shows the
                        // generic failure text.
                        if (changPhoneBean.getErrCode() != 0) {
                            ToastUtil.show(mContext, changPhoneBean.getMessage());
                        } else {
                            ToastUtil.show(mContext, "修改失败");
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onError(Response<String> response) {

        // Error handling is left entirely to the superclass.
        super.onError(response);
    }
}
