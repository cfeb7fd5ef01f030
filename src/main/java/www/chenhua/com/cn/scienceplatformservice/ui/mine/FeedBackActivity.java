/*
 * Shows a feedback form with a message box and a phone field, and fills the phone field with the
 * stored mobile number when UserUtils reports a login. The submit button requires a non-empty
 * message and a valid mobile number, then leaveMsg posts both with request code 118. onSuccess
 * parses that reply as a UserPersonalBean, shows a thank-you or failure toast, and closes the
 * screen in both cases.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserPersonalBean;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class FeedBackActivity extends TitleBarActivity {
    private EditText phone;
    private EditText content;
    private Button feedBack;
    private String tag = "FeedBackActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setTitleBarText("用户反馈");
        phone = (EditText) findViewById(R.id.phone);
        content = (EditText) findViewById(R.id.content);
        feedBack = (Button) findViewById(R.id.feedBack);
        // The stored user bean is read only when logged in; otherwise the phone field starts empty
        // and must be typed.
        if (UserUtils.isLogin()) {
            phone.setText(SharedPreferenceUtil.getUserBean(1).getData().getMobile());
        } else {
            phone.setText("");
        }
        feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String conStr = content.getText().toString().trim();
                String phoneStr = phone.getText().toString().trim();
                // Checks run in order, message first, so only the first failing rule is reported
                // and nothing is sent until all pass.
                if ("".equals(conStr)) {
                    Utils.toastError(FeedBackActivity.this, "留言内容不可以为空");
                } else if ("".equals(phoneStr)) {
                    Utils.toastError(FeedBackActivity.this, "手机号码不可以为空");
                } else if (!Utils.isMobileNO(phoneStr)) {
                    Utils.toastError(FeedBackActivity.this, "手机号码格式不正确");
                } else {
                    leaveMsg(conStr, phoneStr);
                }
            }
        });
    }

    private void leaveMsg(String conStr, String phoneStr) {
        Map<String, String> map = new HashMap<>();
        map.put("content", conStr);
        map.put("mobile", phoneStr);
        // Request code 118 is the value onSuccess checks before parsing the reply.
        postEnqueue(118, "https://admin.platform.example/m/personal/1313", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        if (requestCode == 118) {
            Log.e(tag, response.body());
            Gson gson = new Gson();
            UserPersonalBean userPersonalBean = gson.fromJson(response.body(), UserPersonalBean.class);
            if (userPersonalBean.isSuccess()) {
                ToastUtil.show(mContext, "感谢您的反馈");
            } else {
                ToastUtil.show(mContext, "提交失败");

            }
            // finish runs after either toast, so a failed submission also closes the form and the
            // typed message is lost.
            finish();
        }
    }

}
