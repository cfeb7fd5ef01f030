/*
 * Edits the user's nickname. onCreate loads the stored user bean once, onClick validates the
 * trimmed input, and changeName posts it with that bean's id as request 4. onSuccess parses
 * ChangNickBean and, on success, writes the nickname into a freshly loaded bean, saves it through
 * SharedPreferenceUtil, logs a re-read copy and closes.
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
import www.chenhua.com.cn.scienceplatformservice.networkbean.ChangNickBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;

/**
 * 修改呢称
 */

public class ChangeUserNameActivity extends TitleBarActivity implements View.OnClickListener {
    private EditText nameEt;
    private Button okBtn;
    private Context mContext;
    private String username ;
    /**
     * Loaded once in onCreate and used only for the user id. onSuccess loads the bean again
     * instead of reusing this one, so the write starts from the currently stored state.
     */
    private UserLoginBean userBean;
    private String nameText;
    private String TAG ="ChangeUserNameActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("修改昵称");
        getIntent();
        mContext = this;
        userBean = SharedPreferenceUtil.getUserBean(1);
        setContentView(R.layout.activity_change_username);
        initView();
    }

    private void initView() {
        nameEt = (EditText) findViewById(R.id.getNewsName);
        okBtn = (Button) findViewById(R.id.changeUserName_Ok);
        okBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        nameText = nameEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.changeUserName_Ok:
                // After trimming, the three conditions together mean non-empty; "   " trims to ""
                // and gets the empty-nickname toast.
                if (nameText!=null&&!nameText.equals("")&&nameText.length()>=1){

                    changeName(nameText);
                }else {
                    ToastUtil.show(mContext,"昵称不能为空");
                }

                break;
        }
    }

    private void changeName(String nameText) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userBean.getData().getId());
        map.put("nickname",nameText);
        postEnqueue(4, "http://admin.service.example/m/user/1402", map);

    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {


        switch (requestCode) {
            case 4:
                Log.e(TAG,response.body());
                Gson gson = new Gson();
                ChangNickBean changNickBean = gson.fromJson(response.body(), new ChangNickBean().getClass());
                // Failure always shows the generic toast here; the server's message and error code
                // are not consulted.
                if (changNickBean.isSuccess()) {
                    UserLoginBean userBean = SharedPreferenceUtil.getUserBean(1);

                    //更新本地数据库nickname
                    UserLoginBean.DataBean data = userBean.getData();
                    if(data!=null){
                        // nameText is the field from the last click, so the stored nickname
                        // matches what was submitted.
                        data.setNickname(nameText);
                        SharedPreferenceUtil.setUserBean(userBean);
                    }

                    //验证是否修改成功
                    UserLoginBean userBeanTest = SharedPreferenceUtil.getUserBean(1);
                    Log.e(TAG,userBeanTest.toString());

                    ToastUtil.show(mContext,"昵称修改成功");

                    // The screen closes after a successful reply whether or not data existed for
                    // the save.
                    finish();
                } else {
                    ToastUtil.show(mContext, "昵称修改失败");
                }
                break;
        }

    }




}
