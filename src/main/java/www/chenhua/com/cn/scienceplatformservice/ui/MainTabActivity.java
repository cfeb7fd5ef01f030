/*
 * Hosts the app's four bottom tabs (home, service, shopping, mine), putting a fresh fragment into
 * fragment_vessel on each tap and recolouring the tab icons and labels. onCreate sets things up in
 * a fixed order: EventBus registration, a download receiver, a receiver that moves spoken
 * headlines forward, permission requests, views, push setup, and finally a version-check request.
 * Replies to that request and to the headline fetch both arrive in onSuccess, told apart by
 * request code. A connectivity receiver switches between the fragment container and an error view,
 * and uses currentTabPosition to decide what to do per tab; crrentSectPosition lets onStart
 * restore the highlighted tab. Push events raise a launcher badge count that onResume clears, and
 * a second back press within one second exits the app.
 */
package www.chenhua.com.cn.scienceplatformservice.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.BaseActivity;
import www.chenhua.com.cn.scienceplatformservice.eventbus.RxNewJpushDataEvent;
import www.chenhua.com.cn.scienceplatformservice.listener.RecyclerItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.model.mine.LoginModel;
import www.chenhua.com.cn.scienceplatformservice.networkbean.NeasHeadBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.VersionBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.HomeBean;
import www.chenhua.com.cn.scienceplatformservice.receiver.DownLoadCompleteReceiver;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.home.HomeNewFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.LoginActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.MineFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.service.ServiceFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.shopping.ShoppingFragment;
import www.chenhua.com.cn.scienceplatformservice.utils.AppManager;
import www.chenhua.com.cn.scienceplatformservice.utils.Constants;
import www.chenhua.com.cn.scienceplatformservice.utils.SPUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SpeechSynthesizerUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class MainTabActivity extends BaseActivity implements View.OnClickListener, RecyclerItemClickListener, BaseAppFragment.OnFragmentInteractionListener {
    private TextView textview;
    private LinearLayout channel_home, channel_service, channel_shopping, channel_mine;
    private ServiceFragment serviceFragment;
    private ShoppingFragment shoppingFragment;
    private MineFragment mineFragment;
    private HomeNewFragment homeNewFragment;
    //底部栏图标和文本
    private ImageView iv_home, iv_service, iv_shopping, iv_mine, develop;
    private TextView txt_home, txt_service, txt_shopping, txt_mine;
    private TextView title;
    private RelativeLayout bar;
    private TextView custom_save;
    private TextView neglect_unread;
    private List<LinearLayout> LLList = new ArrayList<>();
    private int width;

    /**
     * Read from Utils.getPushAble in initView; decides whether push is resumed with an alias or
     * stopped.
     */
    private boolean isPush;

    /**
     * Filled only when READ_PHONE_STATE is already granted at the time getPermission runs;
     * otherwise stays empty.
     */
    private String deviceId = "";
    /**
     * Request code used for both permission requests made in getPermission.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String[] PERMISSIONS_STORAGE_PHONE = {
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Registered in initUpdataReceiver and unregistered in onDestroy; gets both download-complete
     * and notification-click broadcasts.
     */
    private DownLoadCompleteReceiver receiver;
    /**
     * Absolute APK URL built in onSuccess from the version reply and handed to Utils.checkUpdate.
     */
    private String downloadPath = "";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;
    private String userId = "";
    private LoginModel loginModel;
    /**
     * Alias passed to JPushInterface.setAlias when push is enabled.
     */
    private String jGAliad = "jiguang";
    private LinearLayout network_error;
    private FrameLayout fragment_vessel;
    private NetworkChangeBroadcastReceiver networkChangeBroadcastReceiver;

    /**
     * Back presses closer together than waitTime milliseconds exit the app; touchTime holds the
     * time of the last press that showed the exit toast, and is 0 before any press.
     */
    private long waitTime = 1000;
    private long touchTime = 0;
    /**
     * Listens for the "stop" action and fetches the next headline, so speech continues through the
     * home list.
     */
    private BroadcastReceiver nextHeadlineReceiver;
    String TAG = "MainTabActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        // EventBus throws if a subscriber registers twice, so registration is skipped when it is
        // already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharedPreferences = getSharedPreferences("shandongkejifuwu", MODE_PRIVATE);
        edit = sharedPreferences.edit();
        // The download receiver is registered before the version check at the end of onCreate can
        // start an update.
        initUpdataReceiver();
        nextHeadlineReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ArrayList<HomeBean.DataBean.TopLineBean> homeList = SpeechSynthesizerUtils.homeList;
                // Acts only while home-list playback is on, with Position as the index currently
                // spoken. Example: Position 2 with 5 items fetches item 3; Position 4 with 5 items
                // does nothing, so speech stops at the end of the list.
                if (homeList != null && SpeechSynthesizerUtils.is_Homeplay) {
                    if (SpeechSynthesizerUtils.Position + 1 < homeList.size()) {
                        HomeBean.DataBean.TopLineBean topLineBean = homeList.get(SpeechSynthesizerUtils.Position + 1);
                        // Stores the id of the item about to be spoken in the application object
                        // before asking the home fragment to redraw.
                        MyApplication.getInstance().setNewsHeadrId(topLineBean.getId());
                        sendHeartNews(topLineBean.getId(), topLineBean.getType());
                        if (homeNewFragment != null) {
                            homeNewFragment.notifyDataSetChanged();
                        }

                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stop");
        MainTabActivity.this.registerReceiver(nextHeadlineReceiver, intentFilter);
        // Permission prompts do not block, so the rest of onCreate continues while they are shown.
        getPermission();
        // initView must come before initBottomView: it commits the home fragment, while
        // initBottomView binds the tab views that onStart and onNewIntent later recolour.
        initView();
        initBottomView();
        // The reply is handled in onSuccess under request code 1110.
        initUpDate();
    }

    /**
     * Unread push count shown on the launcher icon; raised in onEventDate and zeroed in onResume.
     */
    private int badgeCount = 0;

    @Override
    protected void onResume() {
        // Every return to the foreground clears the launcher badge and resets the counter that
        // onEventDate increments.
        ShortcutBadger.removeCount(this);
        badgeCount = 0;
        super.onResume();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // Only the "MinFragment" extra is acted on. It opens the mine tab, turns it red and greys
        // the home tab; the service and shopping tabs are not recoloured here.
        if (bundle != null) {
            String main = bundle.getString("ToMainTabActType");
            if ("MinFragment".equals(main)) {
                setDefaultFragment(3, 0, false);
                crrentSectPosition = 3;
                iv_mine.setImageResource(R.mipmap.mine_r);
                txt_mine.setTextColor(Color.RED);
                Utils.setTextColor(mImmersionBar, R.color.colorTransparency, false);
                iv_home.setImageResource(R.mipmap.home_b);
                txt_home.setTextColor(getResources().getColor(R.color.color_646464));
            }
        }

    }

    /**
     * Asks the backend for one headline's content; the reply arrives in onSuccess under request
     * code 118 and is spoken from there.
     */
    public void sendHeartNews(String newsId, String type) {
        String userId = "";
        // Guests send an empty userId rather than leaving out the key.
        if (UserUtils.isLogin()) {
            userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }
        Map<String, String> params = new HashMap<>();
        params.put("newsId", newsId);
        params.put("type", type);
        params.put("userId", userId);
        postEnqueue(118, "http://admin.backend.example/m/news/1104", params);
    }

    private void initUpDate() {
        // Requests the latest version info with source "0".
        Map<String, String> params = new HashMap<>();
        params.put("source", "0");
        postEnqueue(1110, "https://admin.backend.example/m/index/1005", params);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        // The base class sees the response first; then the request code picks the parser.
        super.onSuccess(response, requestCode);
        if (requestCode == 1110) {
            Gson gson = new Gson();
            try {
                VersionBean versionBean = gson.fromJson(response.body(), VersionBean.class);
                if (versionBean.isSuccess()) {
                    if (versionBean.getData() != null) {
                        // A URL that does not start with "http" is treated as relative and
                        // prefixed with the backend host, so "/apk/app.apk" becomes the host
                        // followed by "/apk/app.apk".
                        if (versionBean.getData().getUrl().startsWith("http")) {
                            downloadPath = versionBean.getData().getUrl();
                        } else {
                            downloadPath = "https://admin.backend.example" + versionBean.getData().getUrl();
                        }
                        final String versionName = versionBean.getData().getAppVersion();

                        Utils.checkUpdate(this, false, versionName, versionBean.getData().getContent(), downloadPath);
                    }
                }
            } catch (Exception e) {
                // Any parse failure or null field in the version reply, including a missing url,
                // only shows a toast.
                ToastUtil.show(mContext, "网络开小差啦");
            }
        } else if (requestCode == 118) {
            try {
                Gson gson = new Gson();
                NeasHeadBean neasHeadBean = gson.fromJson(response.body(), NeasHeadBean.class);
                if (neasHeadBean != null) {
                    if (neasHeadBean.isSuccess()) {
                        if (neasHeadBean.getData() != null) {
                            // Speaks the fetched content and passes the current Position
                            // unchanged.
                            SpeechSynthesizerUtils.HomeNextSpeaking(SpeechSynthesizerUtils.Position, mContext, neasHeadBean.getData().getContent());
                        }
                    }

                }
            } catch (Exception e) {
                ToastUtil.show(mContext, "网络开小差啦");
            }
        }
    }

    /**
     * Tab last placed in fragment_vessel; NetworkChangeBroadcastReceiver reads it to choose its
     * per-tab handling.
     */
    private int currentTabPosition;

    /**
     * Builds a new fragment on every call and replaces whatever is in fragment_vessel, so a tab's
     * earlier fragment state is not kept; flags reaches only the service and shopping fragments.
     */
    private void setDefaultFragment(int position, int flags, boolean isfrags) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (position) {
            case 0:
                homeNewFragment = HomeNewFragment.newInstance(this, "", "");
                transaction.replace(R.id.fragment_vessel, homeNewFragment);
                currentTabPosition = 0;
                break;
            case 1:
                serviceFragment = ServiceFragment.newInstance(flags);
                transaction.replace(R.id.fragment_vessel, serviceFragment);
                currentTabPosition = 1;
                break;
            case 2:
                shoppingFragment = ShoppingFragment.newInstance(flags);
                transaction.replace(R.id.fragment_vessel, shoppingFragment);
                currentTabPosition = 2;
                break;
            case 3:
                mineFragment = MineFragment.newInstance("", "");
                transaction.replace(R.id.fragment_vessel, mineFragment);
                currentTabPosition = 3;
                break;
            default:
                homeNewFragment = HomeNewFragment.newInstance(this, "", "");
                transaction.replace(R.id.fragment_vessel, homeNewFragment);
                currentTabPosition = 4;
        }
        // commit is asynchronous, so the new fragment is attached on a later main-thread pass, not
        // before this method returns.
        transaction.commit();
    }

    private void initView() {
        fragment_vessel = (FrameLayout) findViewById(R.id.fragment_vessel);
        network_error = (LinearLayout) findViewById(R.id.network_error);
        networkChangeBroadcastReceiver = new NetworkChangeBroadcastReceiver();
        // Unregistered in onDestroy. Connectivity broadcasts are sticky, so onReceive can run
        // right after registration and toggle the error view at once.
        registerReceiver(networkChangeBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Commits the home fragment and sets up the status bar through the base class's
        // mImmersionBar.
        initData();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        isPush = Utils.getPushAble(this);
        // When push is enabled, the service is resumed and the alias set, with an empty callback
        // so the result is ignored; otherwise push is stopped.
        if (isPush) {
            JPushInterface.resumePush(this);
            JPushInterface.getRegistrationID(this);

            JPushInterface.setAlias(this, jGAliad, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                }
            });
        } else {
            JPushInterface.stopPush(this);
        }
    }

    private void initBottomView() {
        channel_home = (LinearLayout) findViewById(R.id.channel_home);
        channel_service = (LinearLayout) findViewById(R.id.channel_service);
        channel_shopping = (LinearLayout) findViewById(R.id.channel_shopping);
        channel_mine = (LinearLayout) findViewById(R.id.channel_mine);

        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_service = (ImageView) findViewById(R.id.iv_service);
        iv_shopping = (ImageView) findViewById(R.id.iv_shopping);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);

        txt_home = (TextView) findViewById(R.id.txt_home);
        txt_service = (TextView) findViewById(R.id.txt_service);
        txt_shopping = (TextView) findViewById(R.id.txt_shopping);
        txt_mine = (TextView) findViewById(R.id.txt_mine);


        // All four tabs route to onClick(View).
        channel_home.setOnClickListener(this);
        channel_service.setOnClickListener(this);
        channel_shopping.setOnClickListener(this);
        channel_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(Bundle savedInstanceState) {
    }

    @Override
    public void onSwitchPagerFragment(int page) {
    }

    @Override
    public void onClick(View v) {
        // Every tab is first reset to its grey icon and label, then the chosen one is turned red,
        // so after a switch exactly one tab is highlighted.
        if (v.getId() == R.id.channel_home || v.getId() == R.id.channel_service || v.getId() == R.id.channel_shopping || v.getId() == R.id.channel_mine) {
            iv_home.setImageResource(R.mipmap.home_b);
            iv_service.setImageResource(R.mipmap.service_b);
            iv_shopping.setImageResource(R.mipmap.shopping_b);
            iv_mine.setImageResource(R.mipmap.mine_b);
            txt_home.setTextColor(getResources().getColor(R.color.color_646464));
            txt_service.setTextColor(getResources().getColor(R.color.color_646464));
            txt_shopping.setTextColor(getResources().getColor(R.color.color_646464));
            txt_mine.setTextColor(getResources().getColor(R.color.color_646464));
            switch (v.getId()) {
                case R.id.channel_home:
                    setDefaultFragment(0, 0, false);
                    crrentSectPosition = 0;
                    iv_home.setImageResource(R.mipmap.home_r);
                    txt_home.setTextColor(Color.RED);
                    // Home and mine pass a transparent colour with false to Utils.setTextColor;
                    // service and shopping pass white with true.
                    Utils.setTextColor(mImmersionBar, R.color.colorTransparency, false);
                    break;
                case R.id.channel_service:
                    setDefaultFragment(1, 0, false);
                    crrentSectPosition = 1;
                    iv_service.setImageResource(R.mipmap.service_r);
                    txt_service.setTextColor(Color.RED);
                    Utils.setTextColor(mImmersionBar, R.color.white, true);
                    break;
                case R.id.channel_shopping:
                    // Shopping needs a login. A guest is sent to LoginActivity with every tab left
                    // grey and the fragment unchanged, and onStart brings back the highlight for
                    // crrentSectPosition on return.
                    if (UserUtils.isLogin()) {
                        setDefaultFragment(2, -1, false);
                        crrentSectPosition = 2;
                        iv_shopping.setImageResource(R.mipmap.shopping_r);
                        txt_shopping.setTextColor(Color.RED);
                        Utils.setTextColor(mImmersionBar, R.color.white, true);
                    } else {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }

                    break;
                case R.id.channel_mine:
                    setDefaultFragment(3, 0, false);
                    crrentSectPosition = 3;

                    iv_mine.setImageResource(R.mipmap.mine_r);
                    txt_mine.setTextColor(Color.RED);
                    Utils.setTextColor(mImmersionBar, R.color.colorTransparency, false);

                    break;
            }
        }
    }

    private void initData() {
        setDefaultFragment(0, 0, false);
        Utils.setStatusBar(this, mImmersionBar, true, R.color.colorTransparency, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Tab to highlight; written only in onClick and onNewIntent and read in onStart.
     */
    int crrentSectPosition = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // Only adds the red highlight for the saved tab and never greys the others; onClick has
        // already done that.
        switch (crrentSectPosition) {
            case 0:
                iv_home.setImageResource(R.mipmap.home_r);
                txt_home.setTextColor(Color.RED);
                break;
            case 1:
                iv_service.setImageResource(R.mipmap.service_r);
                txt_service.setTextColor(Color.RED);
                break;
            case 2:
                iv_shopping.setImageResource(R.mipmap.shopping_r);
                txt_shopping.setTextColor(Color.RED);
                break;
            case 3:
                iv_mine.setImageResource(R.mipmap.mine_r);
                txt_mine.setTextColor(Color.RED);
                break;

        }
    }


    /**
     * Being sticky, an event posted before registration is still delivered once registered; the
     * handler runs off the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEventDate(RxNewJpushDataEvent event) {

        // A notification-check event zeroes the counter without touching the shown badge. Each
        // other event adds one and shows the new total, so three events since the last resume show
        // 3.
        if (event != null) {
            if (event.isCheckNotifition()) {
                badgeCount = 0;
            } else {
                badgeCount++;
                if (badgeCount > 0)
                    ShortcutBadger.applyCount(this, badgeCount);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each unregister matches a registration made in onCreate or initView; unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(receiver);
        unregisterReceiver(nextHeadlineReceiver);
        unregisterReceiver(networkChangeBroadcastReceiver);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onRecyclerItemClicked(int position) {

    }

    @Override
    public void onRecyclerItemClicked(int sectPosition, int childPosition) {

    }

    /**
     * Checks if the app has permission to write to device storage
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        try {
            // Returns true only when granted; any exception from the check counts as not granted.
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return permission == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean verifyPhonePermissions(Activity activity) {
        // Check if we have phone state permission
        try {
            // Same pattern for READ_PHONE_STATE: true only when granted, false on any exception.
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

            return permission == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Requests storage access if it is missing, then either reads and saves the device id when
     * phone state is already granted, or requests that permission.
     */
    public void getPermission() {
        if (!verifyStoragePermissions(this)) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
        boolean verifyPhonePermissions = verifyPhonePermissions(this);
        if (verifyPhonePermissions) {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            // A null id is not written, so any value saved earlier under "DEVICE_ID" stays.
            if (deviceId != null) {
                SPUtils.put(this, "DEVICE_ID", deviceId);
            }
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE_PHONE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key presses are handled here; every other key goes to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            // Example: the first press at 5000 ms with touchTime 0 gives 5000 ≥ 1000, so a toast
            // shows and touchTime becomes 5000; a second press at 5600 gives 600 < 1000 and exits.
            if ((currentTime - touchTime) >= waitTime) {
                // When JCVideoPlayer.backPress reports the press as handled, it is consumed
                // without starting the exit timer.
                if (JCVideoPlayer.backPress()) {
                    return true;
                }else {
                    Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
                    touchTime = currentTime;
                }
            } else {
                // Finishes activities through AppManager, then ends the process.
                AppManager.getAppManager().AppExit(this);
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initUpdataReceiver() {
        // 注册广播监听系统的下载完成事件。
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Taps on the download notification also reach DownLoadCompleteReceiver.
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new DownLoadCompleteReceiver();
        registerReceiver(receiver, intentFilter);

    }

    /**
     * 自定义的网络监听广播，监听网络的状态
     */
    public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only WiFi and mobile states are checked. With both non-null, every combination falls
            // into exactly one branch: mobile-only connected, neither connected, or WiFi
            // connected.
            NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
            NetworkInfo.State mobileState = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();

            if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED == mobileState) {
                // Mobile data is up and WiFi is not: the network is marked available and the
                // container is shown again for tabs 0 to 3.
                Constants.isNetwork = true;
                if (currentTabPosition == 0) {
                    HomeNewFragment.newInstance(MainTabActivity.this, "again", "");
                    network_error.setVisibility(View.GONE);
                    fragment_vessel.setVisibility(View.VISIBLE);
                } else if (currentTabPosition == 2) {
                    ShoppingFragment.newInstance(0);
                    network_error.setVisibility(View.GONE);
                    fragment_vessel.setVisibility(View.VISIBLE);
                } else if (currentTabPosition == 1) {
                    ServiceFragment.newInstance(0);
                    network_error.setVisibility(View.GONE);
                    fragment_vessel.setVisibility(View.VISIBLE);
                } else if (currentTabPosition == 3) {
                    MineFragment.newInstance("again", "");
                    network_error.setVisibility(View.GONE);
                    fragment_vessel.setVisibility(View.VISIBLE);
                }


            } else if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED != mobileState) {
                // 无网络
                Utils.toastError(MainTabActivity.this, "请先设置您的网络");
                Constants.isNetwork = false;
                // Shows the error view in place of the fragment container, whatever the tab.
                network_error.setVisibility(View.VISIBLE);
                fragment_vessel.setVisibility(View.GONE);


            } else if (wifiState != null
                    && NetworkInfo.State.CONNECTED == wifiState) {
                // 无线网接入
                Constants.isNetwork = true;
                // Same handling as the mobile branch, except that the mine tab is given "" here
                // instead of "again".
                if (currentTabPosition == 0) {
                    HomeNewFragment.newInstance(MainTabActivity.this, "again", "");
                    network_error.setVisibility(View.GONE);
                    fragment_vessel.setVisibility(View.VISIBLE);
                } else if (currentTabPosition == 2) {
                    ShoppingFragment.newInstance(0);
                    network_error.setVisibility(View.GONE);
                    fragment_vessel.setVisibility(View.VISIBLE);
                } else if (currentTabPosition == 1) {
                    ServiceFragment.newInstance(0);
                    network_error.setVisibility(View.GONE);
                    fragment_vessel.setVisibility(View.VISIBLE);
                } else if (currentTabPosition == 3) {
                    MineFragment.newInstance("", "");
                    network_error.setVisibility(View.GONE);
                    fragment_vessel.setVisibility(View.VISIBLE);
                }


            }
        }
    }
}
