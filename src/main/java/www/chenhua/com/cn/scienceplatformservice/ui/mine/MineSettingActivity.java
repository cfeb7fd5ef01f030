/*
 * Settings screen that shows the cache size, the text size and the reading mode, and switches push
 * messages on or off. onCreate reads the saved text size, computes the cache size and restores the
 * push switch from stored state. The switch listener then stops or resumes push delivery and saves
 * the new state. Row taps go through one onClick switch: the cache row opens a confirm dialog
 * whose button clears the cache and recomputes its size, the text-size row opens an action sheet
 * whose choice onItemClick stores, and the other rows open their own screens.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.dialog.ScienceDialog;
import www.chenhua.com.cn.scienceplatformservice.utils.Constants;
import www.chenhua.com.cn.scienceplatformservice.utils.DataCleanManager;
import www.chenhua.com.cn.scienceplatformservice.utils.LLog;
import www.chenhua.com.cn.scienceplatformservice.utils.SPUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class MineSettingActivity extends TitleBarActivity implements View.OnClickListener,ScienceDialog.DialogButtonClickListener,OnItemClickListener {

    private LinearLayout read_ll,mine_feedback_ll,txt_size_ll,feedback,yinsi;
    private TextView cache,read;
    private ScienceDialog scienceDialog;
    /**
     * Last computed cache size text; it keeps its previous value, null at first, when
     * getTotalCacheSize throws.
     */
    private String cacheStr;
    private AlertView alertView;
    /**
     * Mirrors the push switch and is saved through Utils.savePushAble after every change.
     */
    private boolean isPush = true;//作为点击标志
    private CheckBox push_msg;
    private LinearLayout contactsLL;
    private TextView txt_size;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleBarText("设置");

        push_msg = (CheckBox)findViewById(R.id.push_msg);
        read_ll = (LinearLayout) findViewById(R.id.read_ll);
        cache = (TextView) findViewById(R.id.cache);

        read = (TextView) findViewById(R.id.read);

        txt_size_ll= (LinearLayout) findViewById(R.id.txt_size_ll);
        mine_feedback_ll= (LinearLayout) findViewById(R.id.mine_feedback_ll);
        yinsi = (LinearLayout)findViewById(R.id.yinsi);
        yinsi.setOnClickListener(this);
        feedback = (LinearLayout)findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        txt_size=(TextView)findViewById(R.id.txt_size);

        mine_feedback_ll.setOnClickListener(this);
        txt_size_ll.setOnClickListener(this);
        read_ll.setOnClickListener(this);

        // The stored text-size label replaces the layout's text only when one was saved before.
        if (!SPUtils.get(this,"setting_text_size","").equals("")){
            txt_size.setText((String) SPUtils.get(this,"setting_text_size",""));
        }

        // A failed size lookup is only printed; the row then shows whatever cacheStr holds.
        try {
            cacheStr = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cache.setText(cacheStr);

        // Both branches set the switch to the stored value. The listener is attached after this,
        // so restoring the state does not call stopPush or resumePush.
        isPush = Utils.getPushAble(this);
        if (isPush) {
            push_msg.setChecked(isPush);
        } else {
            push_msg.setChecked(isPush);
        }
        push_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked resumes push delivery and unchecked stops it; either way the state is
                // saved, so the next onCreate restores it.
                if (isChecked) {
                    isPush = true;
                    LLog.e("极光推送重新开始" + isPush);
                    JPushInterface.resumePush(MineSettingActivity.this);
                } else {
                    JPushInterface.stopPush(MineSettingActivity.this);
                    isPush = false;
                    LLog.e("极光推送已关闭" + isPush);
                }
                Utils.savePushAble(isPush, MineSettingActivity.this);
            }
        });
        cache.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 24 with RESULT_OK refreshes the reading-mode label from Constants.readMode.
        if (requestCode == 24 && resultCode == RESULT_OK) {
            read.setText(Constants.readMode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.cache:
                // A size text of "0K" counts as an empty cache and shows an error toast instead of
                // the dialog.
                if ("0K".equals(cacheStr)) {
                    Utils.toastError(this,"没有缓存数据");
                }else {
                    // The dialog is built once and reused; the isShowing check keeps a second tap
                    // from showing it again.
                    if (scienceDialog == null) {
                        scienceDialog = new ScienceDialog(this, R.style.ScienceDialog);

                        scienceDialog.setData("是", "否","是否删除缓存?");
                        scienceDialog.setSubmitListenrt(this);
                    }
                    if (!scienceDialog.isShowing()) {
                        scienceDialog.show();
                    }
                }
                break;
            case R.id.mine_feedback_ll:
                Intent intent1 = new Intent(this,FeedBackActivity.class);
                startActivity(intent1);
                break;
            case R.id.txt_size_ll:
                // A new sheet is built on each tap from Constants.txtSizes, and this activity
                // receives the chosen index in onItemClick.
                alertView = new AlertView("请选择详情正文字体大小",null,"取消",null, Constants.txtSizes,this,AlertView.Style.ActionSheet,this);
                alertView.show();
                break;
            case R.id.yinsi:
                intent = new Intent(this,PrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback:
                Intent intent2 = new Intent(this,ComplaintActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Runs from the dialog's confirm button: it dismisses the dialog, clears the cache, then
     * recomputes the size, so both the row and the "0K" check in onClick see the new value.
     */
    @Override
    public void OnDialogBtnClick() {
        if (scienceDialog != null && scienceDialog.isShowing()) {
            scienceDialog.dismiss();
        }
        DataCleanManager.clearAllCache(this);
        try {
            cacheStr = DataCleanManager.getTotalCacheSize(this);
            cache.setText(cacheStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a non-empty mode overwrites the label, so the layout text stays until a mode has
        // been set.
        if (!TextUtils.isEmpty(Constants.readMode)) {
            read.setText(Constants.readMode);
        }


    }


    /**
     * Index 1 stores 'bg-size', 0 stores 'md-size' and 2 stores 'sm-size' as web_text_size, quotes
     * included, with the matching txtSizes label as setting_text_size. Any other index leaves the
     * label as it is and writes size unchanged from its initial value.
     */
    @Override
    public void onItemClick(Object o, int position) {
        String size ="" ;
        if (position == 1){ //大
            txt_size.setText(Constants.txtSizes[position]);
            SPUtils.put(this,"setting_text_size",Constants.txtSizes[position]);
            size = "'bg-size'";
        }else if (position == 0){//中
            txt_size.setText(Constants.txtSizes[position]);
            SPUtils.put(this,"setting_text_size",Constants.txtSizes[position]);
            size = "'md-size'";
        }else if (position == 2){ //小
            txt_size.setText(Constants.txtSizes[position]);
            SPUtils.put(this,"setting_text_size", Constants.txtSizes[position]);
            size = "'sm-size'";
        }
        SPUtils.put(this,"web_text_size",size);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open text-size sheet; it leaves the screen only when no sheet is
        // showing.
        if (alertView != null && alertView.isShowing()){
            alertView.dismiss();
        }else {
            super.onBackPressed();
        }
    }
}
