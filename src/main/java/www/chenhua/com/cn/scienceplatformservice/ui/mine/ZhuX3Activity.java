/*
 * Shows the final warning before account cancellation, with a proceed button and an exit button.
 * Proceed opens a confirmation dialog: confirming runs logOut, declining closes the screen, and
 * exit closes it directly. logOut acts only when Utils.getUserLogin finds a stored user. It builds
 * a "data" parameter holding the user id as JSON, overwrites the stored user bean with the one
 * from SharedPreferenceUtil.getUserBean(0), shows a success message and finishes.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.model.mine.LoginModel;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.ui.dialog.DialogUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * 提醒
 * */
public class ZhuX3Activity extends TitleBarActivity {
    private TextView btn_go,btn_exit;
    /**
     * Set in onCreate before the listeners are attached, so the dialog and toasts always get a
     * non-null context.
     */
    private Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhux3);
        mContext = this;
        setTitleBarText("确认注销重要提醒");
        btn_go = (TextView)findViewById(R.id.btn_go);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm text "确认注销" pairs with the first listener and "取消" with the second,
                // so cancelling also leaves this screen.
                DialogUtils.showConfirmDialog(mContext, "是否确认注销？", "确认注销", "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //退出登录
                        logOut();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
        btn_exit = (TextView)findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the superclass; this screen does not handle any result
        // itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出登录
     */
    private void logOut() {
        LoginModel model = Utils.getUserLogin(this);
        // With no stored login, nothing happens: no message, and the screen stays open.
        if(model != null){
            JSONObject jsonobject = new JSONObject();
            try {
                // JSONObject.put declares JSONException; if it is thrown, the stored bean is not
                // replaced and neither the toast nor finish runs.
                jsonobject.put("userId",model.getId());
                String jsonstr = jsonobject.toString();
                Map<String, String> paramsmap = new HashMap<>();
                paramsmap.put("data",jsonstr);
                // The stored user bean is replaced with whatever getUserBean(0) returns, before
                // the success message is shown.
                UserLoginBean bean = SharedPreferenceUtil.getUserBean(0);
                SharedPreferenceUtil.setUserBean(bean);
                ToastUtil.show(mContext,"注销成功");
                this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
