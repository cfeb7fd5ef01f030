/*
 * Edits the user's company name. onClick trims the field and rejects an empty value, then
 * changeCompanyName posts the name with the stored user id as request 7. onSuccess parses every
 * reply as ChangCompanyNameBean without checking the request code, since this screen issues only
 * that one request. On success the name is copied into the user bean held by SharedPreferenceUtil
 * and the screen closes.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Context;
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
import www.chenhua.com.cn.scienceplatformservice.networkbean.ChangCompanyNameBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;

/**
 * 修改公司名称
 */

public class ChangeUserCompanyNameActivity extends TitleBarActivity implements View.OnClickListener {
    private EditText companyName;
    private Button oKBtn;
    private String textName;
    private Context mContext;
    private String TAG = "ChangeUserCompanyNameActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("修改公司名称");
        mContext = this;
        setContentView(R.layout.activity_change_user_companyname);
        initView();
    }

    private void initView() {
        companyName = (EditText) findViewById(R.id.getcompanyName);
        oKBtn = (Button) findViewById(R.id.companyName_Ok);
        oKBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // textName is set on each click and read again by onSuccess, so the name saved locally is
        // the one from the last submit.
        textName = companyName.getText().toString().trim();
        switch (v.getId()) {
            case R.id.companyName_Ok:
                // Only emptiness after trimming is checked: a name of only spaces is rejected, and
                // any other text is sent as is.
                if (textName.equals("")) {
                    ToastUtil.show(mContext, "请填写正确的公司名称");
                } else {
                    changeCompanyName(textName);
                }

                break;
        }
    }

    private void changeCompanyName(String textName) {
        UserLoginBean userBean = SharedPreferenceUtil.getUserBean(1);
        String userId = userBean.getData().getId();
        Map<String,String> map = new HashMap<>();
        map.put("userId",""+userId);
        map.put("companyName",textName);

        postEnqueue(7, "http://admin.service.example/m/user/1404",map);
    }


    @Override
    public void onSuccess(Response<String> response, int requestCode) {

        Log.e(TAG,response.body());
        Gson gson = new Gson();
        // A null parse result shows no message and leaves the screen open.
        ChangCompanyNameBean changCompanyName = gson.fromJson(response.body(), new ChangCompanyNameBean().getClass());
        if (changCompanyName != null) {

            if(changCompanyName.isSuccess()){
                ToastUtil.show(mContext,"修改成功");

                UserLoginBean userBean = SharedPreferenceUtil.getUserBean(1);

                UserLoginBean.DataBean data = userBean.getData();
                // Saving and finish happen only when data exists; otherwise the success toast
                // appears and the screen stays open.
                if(data!=null){
                    data.setCompanyName(textName);
                    SharedPreferenceUtil.setUserBean(userBean);
                    finish();
                }

            }

            else {
                // A nonzero error code shows the server's message; a zero code falls back to the
                // generic failure toast.
                if (changCompanyName.getErrCode() != 0) {
                    ToastUtil.show(mContext, changCompanyName.getMessage());
                } else {
                    ToastUtil.show(mContext, "修改失败");
                }
            }
        }

    }

}
