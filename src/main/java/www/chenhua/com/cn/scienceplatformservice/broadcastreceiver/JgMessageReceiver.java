/*
 * Handles JPush broadcasts according to their action. Registration and custom messages are only
 * logged. A received notification raises the launcher badge and posts a sticky
 * RxNewJpushDataEvent. An opened notification clears the badge, posts a reset event and starts
 * NewsActivity with the notification's id, type and title. Because the events are sticky,
 * subscribers that register later still receive the latest badge state.
 */
package www.chenhua.com.cn.scienceplatformservice.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.eventbus.RxNewJpushDataEvent;
import www.chenhua.com.cn.scienceplatformservice.ui.home.NewsActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.LLog;

public class JgMessageReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";

    /**
     * The next badge number to show. It rises by one per received notification while this receiver
     * instance lives, although the posted event always carries 1.
     */
    private int badgeCount=1;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        LLog.d("JpushReceiver JPhsh------------->"+message);

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LLog.e("JpushReceiver JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LLog.e("JpushReceiver接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            RxNewJpushDataEvent event=new RxNewJpushDataEvent();
            event.setBadgeCount(1);
            event.setCheckNotifition(false);
            EventBus.getDefault().postSticky(event);
            // Marks on the application singleton that a push notification has arrived.
            MyApplication.getInstance().setIsNextSendJpush(true);
            // This is a post-increment, so the first notification shows 1, the next shows 2, and
            // so on.
            ShortcutBadger.applyCount(context, badgeCount++);  //添加角标补丁
            String json = bundle.getString("cn.jpush.android.EXTRA");
            Log.e("JpushReceiver", "接受到推送下来的通知--->" + json);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LLog.e("JpushReceiver用户点击打开了通知");
            Log.e("JpushReceiver极光推送","————————————————————》用户点开了通知");
            try {
                openNotification(context,bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LLog.e("Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * Throws JSONException when the extra is not valid JSON. The caller only prints the exception,
     * so the badge is cleared and the event posted, but no screen opens.
     */
    private void openNotification(Context context, Bundle bundle) throws JSONException {
        RxNewJpushDataEvent event=new RxNewJpushDataEvent();
        event.setBadgeCount(0);
        event.setCheckNotifition(true);
        EventBus.getDefault().postSticky(event);
        ShortcutBadger.removeCount(context); //移除角标
        String json = bundle.getString("cn.jpush.android.EXTRA");
        Log.e("JpushReceiver", "点开推送后的内容--->" + json);

        JSONObject jsonObject = new JSONObject(json);
        // optString gives an empty string for a missing key, so NewsActivity may receive empty
        // extras instead of null.
        String type = jsonObject.optString("type");
        String id = jsonObject.optString("id");
        String title = jsonObject.optString("title");

        Log.e("解析后的内容：", "type:" + type + "。id:" + id + "。title：" + title);

        Intent mIntent = new Intent(context, NewsActivity.class);
        mIntent.putExtra("id", id);
        mIntent.putExtra("type", type);
        mIntent.putExtra("title", title);
        // Required because a receiver's Context is not an Activity, so the started activity needs
        // its own task.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);

    }
}
