/*
 * Shows one product or service: it loads the details from the server, fills the header, the first
 * review, the two tabs and a grid of related items, and runs the favourite, add-to-cart, buy,
 * assessment and phone-call actions. onCreate reads the "id" and "type" extras, sends the details
 * request and wires the views, and onStart asks again whether the user has favourited the item
 * each time the screen becomes visible. Every request goes through postEnqueue with a numeric
 * code, and onSuccess switches on that code to parse the reply with Gson and update the views and
 * fields. The spec popup reports back through onNextSeteleText and onReturnData. Those callbacks
 * set isClickSpecification and the chosen count, activity and allDity values, which the cart and
 * buy buttons then send instead of reopening the popup.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.home.DetailsIvAdapter;
import www.chenhua.com.cn.scienceplatformservice.adapter.service.CommodityMoreAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.AddCommonDataBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CancalCommonBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.IsUserCommodityBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.ServiceDetailsBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.shopping.AddSpVehicle;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.CHShare;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.CommodityPopWindow;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.SharedPopupWindow;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.common.HighFirmActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.LoginActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.MyViewPager;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.NormalDialog;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.listener.OnBtnClickL;

/**
 * 商品详情
 */
public class CommodityDetailsActivity extends TitleBarActivity implements View.OnClickListener, BaseAppFragment.OnFragmentInteractionListener, CommodityPopWindow.OnNextSeteleTextListener {
    private TextView Layout1;
    private TextView Layout2;
    private ArrayList<View> pageview;
    private SharedPopupWindow spopupWindow;
    boolean isClickBuy = false;
    /**
     * Product id taken from the launching intent. It is sent as "id" or "contentId" in every
     * request and put into the share link and into the extras for the child screens.
     */
    private String id = "";
    private int currIndex = 0;
    private int bmpW;
    private int offset = 0;

    private TabLayout tablayout;

    private MyViewPager viewPager;
    /**
     * Tab titles. Their order must match commodityListFragment, because the pager adapter takes
     * the title and the page from the same index.
     */
    private String[] detailsCotent = {"产品介绍", "常见问题"};
    /**
     * Number of pager pages. Both the adapter's count and the modulo in getItem and getPageTitle
     * use it, so it must equal the size of detailsCotent and commodityListFragment.
     */
    private int COUNT_ITEM = 2;
    /**
     * Filled by addListFragment before the pager adapter is created, because getItem indexes
     * straight into this list.
     */
    private List<Fragment> commodityListFragment = new ArrayList<>();

    private LinearLayout back;
    private ImageView imageView;

    //    产品介绍
    private CommodityDetailsIntroduceFragment commodityDetailsIntroduceFragment;
    //    常见问题
    private CommodityDetailsQuestionFragment commodityDetailsQuestionFragment;

    private LinearLayout num;
    private View color1;
    private TextView commentCountTv;
    private TextView conmentSpecificationTv;
    private List<ServiceDetailsBean.DataBean.DetailBean.CommentBean> evaluteComment = new ArrayList<>();
    private LinearLayout servicell;
    private LinearLayout shoppingCartL;
    /**
     * Replaced by the server's classify list in the details reply and handed to the popup. Until
     * that reply arrives, the popup receives this empty list.
     */
    private List<ServiceDetailsBean.DataBean.DetailBean.ClassifyBean> classify = new ArrayList<>();
    /**
     * Same as classify, but for the discount entries. It is replaced in the details reply and
     * passed to the popup as is.
     */
    private List<ServiceDetailsBean.DataBean.DetailBean.DiscountServiceBean> discount = new ArrayList<>();
    private LinearLayout commodity_show;
    //没有评价时的提示
    private TextView noCommodityTv;
    //    商品信息
    private ImageView details_img;
    private View tvGandV;
    private TextView details_title;
    private TextView details_price1;
    //    buy
    private Button button_buy;
    private Button button_shopping;
    private TextView details_name;
    private String TAG = "CommodityDetailsActivity";
    private String titleName;
    private double price;
    private String title;
    private ImageView commentLogoIv;
    private String serviceType;
    private NineGridView recyclerViewIv;
    private LinearLayout commentll;
    private ImageView collect_img;
    private boolean isUserCommodity;
    /**
     * Related items shown in the grid. They are appended from the details reply and read by the
     * grid's click listener using the clicked position.
     */
    private List<ServiceDetailsBean.DataBean.MoreServicesBean> moreList = new ArrayList<>();
    private CommodityMoreAdapter cmApt;

    private GridView gridView;

    private List<ServiceDetailsBean.DataBean.ImageBean> listIv = new ArrayList<>();

    private DetailsIvAdapter adapter = new DetailsIvAdapter(listIv);
    /**
     * Id of the first review shown. It is passed to CommentActivity as "indentId" and stays empty
     * when the item has no reviews.
     */
    private String intentId = "";
    private CommodityPopWindow popWindow;
    private String logo;
    private String title_text = "";

    private int servieId;
    /**
     * Count and activity chosen in the spec popup, stored by onReturnData. Both stay null until
     * the popup returns data, and the cart request and BuyActivity extras use them as they are.
     */
    private String activityIds, commondityCounts;
    /**
     * True once the popup is confirmed with type "1". While true, the cart and buy buttons act
     * directly instead of opening the popup. A successful cart submit sets it back to false.
     */
    private boolean isClickSpecification;
    private TextView evalute_name;
    private TextView evalute_time;
    private TextView evaluate_content;
    private String isclassify;

    /**
     * Request code that ties the CALL_PHONE permission request to its result in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent. The id and type are read only in onCreate, so
        // a reused instance keeps showing the item it was created for.
        setIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_details);
        // Clears the stored value under this key when the screen opens and again in onDestroy, so
        // each detail screen starts with it empty.
        SharedPreferenceUtil.setString("commoditypopwinow", "");
        // Must run before the pager adapter is set, since getItem reads the fragments from the
        // list this fills.
        addListFragment();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launch must carry an extras bundle, because getExtras is dereferenced right away. If
        // "type" is absent, none of the serviceType branches below change the layout.
        id = bundle.getString("id");
        serviceType = bundle.getString("type");
        cmApt = new CommodityMoreAdapter(this);
        Log.e(TAG, "--id--" + id);

        // Sends the details request (code 29). Its reply is handled in onSuccess and fills the
        // views that are looked up below.
        sendCDVPA();

        setTitleBarText("商品详情");
        setTitleBarRight(R.mipmap.icon_share);
        noCommodityTv = (TextView) findViewById(R.id.no_commodity);
        color1 = findViewById(R.id.color1);
        tablayout = (TabLayout) findViewById(R.id.commodity_tabL);

        viewPager = (MyViewPager) findViewById(R.id.commodity_details_viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With COUNT_ITEM 2, positions 0 and 1 map to themselves. Position 0 is the
                // introduction fragment and position 1 is the questions fragment.
                return commodityListFragment.get(position % COUNT_ITEM);
            }

            @Override
            public int getCount() {
                return COUNT_ITEM;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return detailsCotent[position % COUNT_ITEM];
            }
        });
        // Creates one tab per adapter page, titled by getPageTitle, and keeps the tab selection
        // and the pager in step.
        tablayout.setupWithViewPager(viewPager);
        servicell = (LinearLayout) findViewById(R.id.commodity_service);
        servicell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ServiceActiivty with type "kefu"; this does not depend on login or on the
                // loaded item.
                Intent intent = new Intent(mContext, ServiceActiivty.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "kefu");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
//        点击收藏的操作

        collect_img = (ImageView) findViewById(R.id.commodity_collect_img);
        collect_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users get a two-button dialog, and only the second button ("登录")
                // opens LoginActivity. No favourite request is sent in that case.
                if (!UserUtils.isLogin()) {
                    final NormalDialog dialog = new NormalDialog(mContext);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog
                            .content("你还没有登录,请先登录")
                            .style(0)
                            .btnNum(2)
                            .btnText("取消", "登录")
                            .show();

                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {

                                    dialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                    startActivity(new Intent(CommodityDetailsActivity.this.mContext, LoginActivity.class));
                                }
                            });

                } else {
                    // The flag reflects the last is-favourited reply (code 110) or the last
                    // successful add or cancel. A true flag sends cancel (code 111), and a false
                    // flag sends add (code 112).
                    if (isUserCommodity) {
                        //           取消收藏
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());
                        map.put("contentId", id);
                        postEnqueue(111, "http://admin.shop.example/m/common/1604", map);
                    } else {
//                    收藏
                        Map<String, String> commonmap = new HashMap<>();
                        commonmap.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());
                        commonmap.put("contentId", id);
                        // titleName is set only by the details reply. If the user taps before that
                        // reply, this sends a null title.
                        commonmap.put("title", titleName);
                        commonmap.put("type", "0");
                        postEnqueue(112, "http://admin.shop.example/m/common/1603", commonmap);
                    }

                }
            }

        });
        commodity_show = (LinearLayout) findViewById(R.id.commodity_evaluate_show);
        gridView = (GridView) findViewById(R.id.commodity_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens a new detail screen for the tapped related item, passing its id and type
                // the same way this screen was launched. The size check skips taps when nothing
                // has loaded.
                if (moreList.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", moreList.get(i).getId() + "");
                    bundle.putString("type", moreList.get(i).getType());
                    intent.putExtras(bundle);
                    intent.setClass(CommodityDetailsActivity.this, CommodityDetailsActivity.class);
                    startActivity(intent);
                }
            }
        });
        conmentSpecificationTv = (TextView) findViewById(R.id.textView4);
        commentLogoIv = (ImageView) findViewById(R.id.commodity_details_evaluate_imageview);
        commentCountTv = (TextView) findViewById(R.id.commodity_details_evaluate_amount);
        recyclerViewIv = (NineGridView) findViewById(R.id.commodity_nonum_tv);
//        查看评价
        commentll = (LinearLayout) findViewById(R.id.commodity_commentll);
        commentll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the review list for this item. intentId is the first review's id, or empty
                // when there are no reviews.
                Intent intent = new Intent(mContext, CommentActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("ServiceId", id);
                bundle1.putString("indentId", intentId);
                intent.putExtras(bundle1);
                startActivity(intent);
            }
        });
//        商品信息
        details_name = (TextView) findViewById(R.id.commodity_details_name);
        details_price1 = (TextView) findViewById(R.id.commodity_details_price);
        shoppingCartL = (LinearLayout) findViewById(R.id.shopping_cartL);
        details_img = (ImageView) findViewById(R.id.commodity_details_iv);
        tvGandV = findViewById(R.id.aaaacao);
        details_title = (TextView) findViewById(R.id.commodity_details_introduce);
        //        用户评价
        evalute_name = (TextView) findViewById(R.id.commodity_details_evaluate_name);
        evalute_time = (TextView) findViewById(R.id.commodity_details_evaluate_time);
        evaluate_content = (TextView) findViewById(R.id.commodity_details_evaluate_content);

        //        点击购物车
        button_shopping = (Button) findViewById(R.id.commodity_details_shopping);
        button_buy = (Button) findViewById(R.id.commodity_details_buy);
        num = (LinearLayout) findViewById(R.id.commodity_details_specification);


        getLayoutInflater();

        // This activity is both the popup's context and its OnNextSeteleTextListener, so the
        // popup's choices come back through onNextSeteleText and onReturnData.
        popWindow = new CommodityPopWindow(this, this);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.e("**************", "dismiss????");
            }
        });
        if (classify != null) {
            Log.e(TAG, "" + classify.size());
            Log.e("CommodityPopWindowact", classify.toString());
        }
        button_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding to the cart needs a signed-in user. Otherwise it shows the same login
                // dialog as the favourite button.
                if (!UserUtils.isLogin()) {
                    final NormalDialog dialog = new NormalDialog(mContext);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog
                            .content("你还没有登录,请先登录")
                            .style(0)
                            .btnNum(2)
                            .btnText("取消", "登录")
                            .show();

                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                    startActivity(new Intent(CommodityDetailsActivity.this.mContext, LoginActivity.class));
                                }
                            });
                } else {
                    // Until a spec is confirmed, the popup opens with the label "加入购物车". Once
                    // confirmed, the stored count and activity are posted as an add-to-cart
                    // request (code 117).
                    if (!isClickSpecification) {
                        isClickBuy = false;
                        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                        popWindow.setMessage(id, logo, titleName, Utils.getFormatMoney(price), "加入购物车", classify, discount, title_text);
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", id);
                        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());
                        map.put("serviceNum", commondityCounts);
                        map.put("activityId", activityIds);
//                        服务分类
                        map.put("serviceClassify", "0");
                        postEnqueue(117, "http://admin.shop.example/m/service/1205", map);
                        // Resets right after sending, so the next cart or buy tap opens the popup
                        // again. The label shows the prompt to choose again.
                        isClickSpecification = false;
                        conmentSpecificationTv.setText("已选择产品规则,购买数量");
                    }
                }
            }
        });

        num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the popup with the label "确认". The popup's reply to onNextSeteleText
                // decides whether a spec counts as chosen.
                isClickBuy = false;
                popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                popWindow.setMessage(id, logo, titleName, Utils.getFormatMoney(price), "确认", classify, discount, title_text);
            }
        });

        // The "type" extra picks the bottom bar. "0" shows the cart and "立即购买". "1" hides the cart
        // and spec row and shows "我要评估". "2" hides them and shows "电话咨询". Any other value keeps
        // the layout's defaults.
        if (serviceType != null && serviceType.equals("0")) {
            shoppingCartL.setVisibility(View.VISIBLE);
            button_buy.setVisibility(View.VISIBLE);
            button_buy.setText("立即购买");

        } else {
            if (serviceType != null && serviceType.equals("1")) {
                shoppingCartL.setVisibility(View.GONE);
                button_buy.setText("我要评估");
                num.setVisibility(View.GONE);
                color1.setVisibility(View.GONE);
            } else {
                if (serviceType != null && serviceType.equals("2")) {
                    shoppingCartL.setVisibility(View.GONE);
                    button_buy.setText("电话咨询");
                    num.setVisibility(View.GONE);
                    color1.setVisibility(View.GONE);
                }
            }
        }

        button_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's current text is the state that selects the action. Type "0" sets it
                // to buy, "1" to assess and "2" to phone. A price under 1 or a popup reply can
                // later change it to phone.
                CharSequence text = button_buy.getText();


                if (text.equals("立即购买")) {
                    if (!UserUtils.isLogin()) {
                        final NormalDialog dialog = new NormalDialog(mContext);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog
                                .content("你还没有登录,请先登录")
                                .style(0)
                                .btnNum(2)
                                .btnText("取消", "登录")
                                .show();

                        dialog.setOnBtnClickL(
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                    }
                                },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                        startActivity(new Intent(CommodityDetailsActivity.this.mContext, LoginActivity.class));
                                    }
                                });
                    } else {
                        // The first buy tap opens the popup with the label "支付" and marks
                        // isClickBuy. After a spec is confirmed, a tap goes straight to
                        // BuyActivity with the chosen count, activity and allDity.
                        if (!isClickSpecification) {
                            isClickBuy = true;
                            popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                            popWindow.setMessage(id, logo, titleName, Utils.getFormatMoney(price), "支付", classify, discount, title_text);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, BuyActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("serviceId", id);
                            bundle.putString("commondityLog", logo);
                            bundle.putString("commondityName", titleName);
                            // The price is passed already formatted by Utils.getFormatMoney, the
                            // same way it is shown on screen and in the popup.
                            bundle.putString("commondityPrice", Utils.getFormatMoney(price));
                            bundle.putString("commondityCount", commondityCounts);
                            bundle.putString("activityId", activityIds);
                            bundle.putString("allDity", allDitys);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (text.equals("电话咨询")) {
                        // Phone consultation asks for confirmation first. Only the "呼叫" button
                        // goes on to call, which may first ask for permission.
                        final NormalDialog dialog = new NormalDialog(mContext);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog
                                .content("是否确认拨打客服电话")
                                .style(0)
                                .btnNum(2)
                                .btnText("取消", "呼叫")
                                .show();

                        dialog.setOnBtnClickL(
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                    }
                                },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                        call("tel:000-00000000");
                                    }
                                });
                    } else {
                        if (text.equals("我要评估")) {
                            // Assessment items open HighFirmActivity with no extras; the item id
                            // is not passed.
                            startActivity(new Intent(mContext, HighFirmActivity.class));
                        }
                    }
                }
            }
        });
    }

    /**
     * 检查权限是否授权，若未授权，向用户请求授权
     */
    public boolean checkReadPermission(String string_permission, int request_code) {
        // Returns true only if the permission is already granted. Otherwise it starts the system
        // request and returns false, and the user's answer arrives later in
        // onRequestPermissionsResult.
        boolean flag = false;
        //查看权限的授权结果
        if (ContextCompat.checkSelfPermission(this, string_permission) == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        } else {
//                请求授权（系统会弹出权限授权的对话框）
            ActivityCompat.requestPermissions(this, new String[]{string_permission}, request_code);
        }
        return flag;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
//判断请求码
        if (requestCode == REQUEST_CALL_PERMISSION) {
//            判断用户点击的是否是同意
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                call("tel:000-00000000");
            }
        }
    }

    public void call(String telPhone) {
//Android6.0之后出现的动态访问权限问题。
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telPhone));

            startActivity(intent);
        }
    }

    /**
     * Asks whether the current user has favourited this item (code 110). When signed out, an empty
     * userId is sent.
     */
    private void sendUserIsCommodity() {
        String userid = "";
        if (UserUtils.isLogin()) {
            userid = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("contentId", id);
        postEnqueue(110, "http://admin.shop.example/m/common/1602", map);
    }


    /**
     * The list order must match detailsCotent. Introduction comes first and questions second, and
     * case 29 pushes data into both fragments through these fields.
     */
    private void addListFragment() {
        commodityDetailsIntroduceFragment = new CommodityDetailsIntroduceFragment();
        commodityDetailsQuestionFragment = new CommodityDetailsQuestionFragment();
        commodityListFragment.add(commodityDetailsIntroduceFragment);
        commodityListFragment.add(commodityDetailsQuestionFragment);
    }


    /**
     * Empty implementations required by BaseAppFragment.OnFragmentInteractionListener.
     */
    @Override
    public void onClick(Bundle savedInstanceState) {

    }

    @Override
    public void onSwitchPagerFragment(int page) {

    }

    @Override
    public void onClick(View v) {
        v.getId();

    }

    /**
     * Extra value chosen in the spec popup, stored by onReturnData and forwarded to BuyActivity as
     * "allDity".
     */
    String allDitys = "";

    /**
     * Sends the details request (code 29). When signed out it sends an empty userId instead of a
     * user id.
     */
    private void sendCDVPA() {
        String userID = null;
        if (UserUtils.isLogin()) {
            userID = SharedPreferenceUtil.getUserBean(1).getData().getId();
        } else {
            userID = "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("userId", userID);
        postEnqueue(29, "http://admin.shop.example/m/service/1202", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        switch (requestCode) {
            case 29:
                Log.e("服务详情------->", response.body());
                Gson gson = new Gson();
                // The whole details block runs only when the reply succeeds and carries data and
                // detail. Otherwise the header, tabs and reviews keep their layout defaults.
                ServiceDetailsBean serviceDetailsBean = gson.fromJson(response.body(), ServiceDetailsBean.class);
                if (serviceDetailsBean.isSuccess() && serviceDetailsBean.getData() != null && serviceDetailsBean.getData().getDetail() != null) {
                    // Caches logo, name, title and price in fields, because the popup, the share
                    // action and BuyActivity read them later.
                    logo = serviceDetailsBean.getData().getDetail().getLogo();
                    titleName = serviceDetailsBean.getData().getDetail().getServiceName();
                    title = serviceDetailsBean.getData().getDetail().getTitle();
                    title_text = title;
                    price = serviceDetailsBean.getData().getDetail().getPrice();
                    ImageUtil.loadImage(serviceDetailsBean.getData().getDetail().getLogo(), details_img);
                    details_name.setText(serviceDetailsBean.getData().getDetail().getServiceName());
                    details_title.setText(title);
                    details_price1.setText("￥" + Utils.getFormatMoney(price));
                    // A final local copy of the logo, captured by the share listener below.
                    final String logo = serviceDetailsBean.getData().getDetail().getLogo();
                    setTitleBarRightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The share action is attached only after details load. Before that,
                            // the title bar's right icon has no click handler from this screen.
                            CHShare.showShare(CommodityDetailsActivity.this.mContext, title, "http://www.shop.example/web/page/app/projectReport.html?id=" + id, logo);
                        }
                    });
                    // A price below 1, such as 0 or 0.5, is shown as "面议". The buy button becomes
                    // "电话咨询" and the cart and spec rows are hidden, whatever the type extra said.
                    if (serviceDetailsBean.getData().getDetail().getPrice() < 1) {
                        Log.e(TAG, "~~~~~~~~~金额为0啦");
                        details_price1.setText("面议");
                        button_buy.setText("电话咨询");
                        shoppingCartL.setVisibility(View.GONE);
                        num.setVisibility(View.GONE);
                        color1.setVisibility(View.GONE);
                    }
                    classify = serviceDetailsBean.getData().getDetail().getClassify();
                    discount = serviceDetailsBean.getData().getDetail().getDiscountService();
                    commentCountTv.setText("评价 (" + serviceDetailsBean.getData().getDetail().getCommentCount() + ") 条");
                    // A zero count hides the avatar and review text and shows the no-review hint.
                    // The next check shows them again if the reply still includes a review.
                    if (serviceDetailsBean.getData().getDetail().getCommentCount() == 0) {
                        commentLogoIv.setVisibility(View.GONE);
                        evaluate_content.setVisibility(View.GONE);
                        noCommodityTv.setVisibility(View.VISIBLE);
                    }
                    // Only the first review is shown. Its images, when there are any, fill the
                    // nine-grid with the same URL used for the thumbnail and the full image.
                    if (serviceDetailsBean.getData().getDetail().getComment() != null && serviceDetailsBean.getData().getDetail().getComment().size() > 0) {
                        ServiceDetailsBean.DataBean.DetailBean.CommentBean commentBean = serviceDetailsBean.getData().getDetail().getComment().get(0);
                        noCommodityTv.setVisibility(View.GONE);
                        evalute_name.setText(commentBean.getNickname());
                        evalute_time.setText(commentBean.getCreateTime());
                        commentLogoIv.setVisibility(View.VISIBLE);
                        evaluate_content.setVisibility(View.VISIBLE);
                        ImageUtil.loadImageHeader(commentBean.getLogo(), commentLogoIv);
                        evaluate_content.setText(commentBean.getCommentContent());
                        List<ServiceDetailsBean.DataBean.ImageBean> imageBeanList = commentBean.getImageBeanList();
                        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                        if (imageBeanList.size() > 0) {
                            for (int i = 0; i < imageBeanList.size(); i++) {
                                ImageInfo info;
                                info = new ImageInfo();
                                info.setThumbnailUrl(imageBeanList.get(i).getImageUrl());
                                info.setBigImageUrl(imageBeanList.get(i).getImageUrl());
                                imageInfo.add(info);
                            }
                            recyclerViewIv.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                        }
                        intentId = commentBean.getId();
                    }
                    // Sends the introduction list and the question list to the two tab fragments.
                    // Both lists are dereferenced for logging, so they are expected to be non-null
                    // here.
                    List<String> productIntroduce = serviceDetailsBean.getData().getDetail().getProductIntroduce();
                    commodityDetailsIntroduceFragment.setData(productIntroduce);
                    Log.e(TAG, productIntroduce.size() + "!!!!!");
                    List<ServiceDetailsBean.DataBean.DetailBean.QuestionBean> question = serviceDetailsBean.getData().getDetail().getQuestion();
                    commodityDetailsQuestionFragment.setData(question);
                    Log.e(TAG, question.size() + "!!!!!");

                }
                // Related items are handled separately, so they can appear even when the detail
                // part is missing. New items are appended to moreList, and the adapter is rebound
                // to the grid.
                if (serviceDetailsBean.isSuccess() && serviceDetailsBean.getData() != null && serviceDetailsBean.getData().getMoreServices() != null) {
                    List<ServiceDetailsBean.DataBean.MoreServicesBean> moreServices = serviceDetailsBean.getData().getMoreServices();
                    moreList.addAll(moreServices);
                    cmApt.init(moreList);
                    gridView.setAdapter(cmApt);
                    cmApt.notifyDataSetChanged();
                }
                break;
            case 110:
                Log.e(TAG + "是否收藏", response.body());
                Gson gson2 = new Gson();
                IsUserCommodityBean bean = gson2.fromJson(response.body(), new IsUserCommodityBean().getClass());
                if (bean != null) {
                    if (bean.isSuccess()) {
                        // isCollect "0" means not favourited and "1" means favourited. Any other
                        // value leaves the flag as it was before setImageSetect redraws the icon.
                        if (bean.getData() != null && bean.getData().getIsCollect().equals("0")) {
                            isUserCommodity = false;
                        } else {
                            if (bean.getData() != null && bean.getData().getIsCollect().equals("1")) {
                                isUserCommodity = true;
                            }
                        }
                        setImageSetect();
                    } else {
                        Log.e(TAG, response.body());
                    }
                }
                break;
            case 111:
                Log.e(TAG, "取消收藏~~~" + response.body());
                Gson gson3 = new Gson();
                CancalCommonBean cancalBean = gson3.fromJson(response.body(), new CancalCommonBean().getClass());
                if (cancalBean != null) {
                    // A successful cancel clears the flag and swaps the icon. On failure, a
                    // non-zero errCode shows the server's message, and otherwise a generic retry
                    // text.
                    if (cancalBean.isSuccess()) {
                        ToastUtil.show(mContext, "取消收藏");
                        isUserCommodity = false;
                        collect_img.setImageResource(R.mipmap.icon_collect_default);
                    } else {
                        if (cancalBean.getErrCode() != 0) {
                            ToastUtil.show(mContext, cancalBean.getMessage());
                        } else {
                            ToastUtil.show(mContext, "取消失败,等稍后再试");
                        }
                    }
                }

                break;
            case 112:
                Log.e(TAG, "收藏!!" + response.body());
                Gson gson4 = new Gson();
                AddCommonDataBean addCommonDataBean = gson4.fromJson(response.body(), new AddCommonDataBean().getClass());
                if (addCommonDataBean != null) {
                    // Mirrors the cancel branch. Success sets the flag and the selected icon, and
                    // a failure toast prefers the server message when errCode is non-zero.
                    if (addCommonDataBean.isSuccess()) {
                        ToastUtil.show(mContext, "收藏成功");
                        collect_img.setImageResource(R.mipmap.icon_onclick_collect);
                        isUserCommodity = true;
                    } else {
                        if (addCommonDataBean.getErrCode() != 0) {
                            ToastUtil.show(mContext, addCommonDataBean.getMessage());
                        } else {
                            ToastUtil.show(mContext, "收藏失败,等稍后再试");
                        }
                    }
                }
                break;

            case 117:
                //添加购物车
                Gson gson5 = new Gson();
                // Add-to-cart reply. It follows the same errCode rule as the favourite replies,
                // but uses plain Toast instead of ToastUtil.
                AddSpVehicle addSpVehicle = gson5.fromJson(response.body(), new AddSpVehicle().getClass());
                if (addSpVehicle.isSuccess()) {
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                } else {
                    if (addSpVehicle.getErrCode() != 0) {
                        Toast.makeText(mContext, addSpVehicle.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Redraws the favourite icon from isUserCommodity. Only the is-favourited reply calls it; the
     * add and cancel replies set the icon directly.
     */
    private void setImageSetect() {
        if (isUserCommodity) {
            collect_img.setImageResource(R.mipmap.icon_onclick_collect);
        } else {
            collect_img.setImageResource(R.mipmap.icon_collect_default);
        }
    }


    @Override
    public void onError(Response<String> response) {
        // One generic toast for every request code. No flags or views are rolled back here.
        ToastUtil.show(mContext, "网络开小差啦");
    }


    @Override
    public void onNextSeteleText(String text, String type) {
        // A confirmation with type "0" switches this screen to phone consultation and hides the
        // cart. A confirmation with type "1" marks the spec as chosen, so the next cart or buy tap
        // skips the popup.
        if (text.equals("确认") && type.equals("0")) {
            button_buy.setText("电话咨询");
            shoppingCartL.setVisibility(View.GONE);
        } else {
            if (text.equals("确认") && type.equals("1")) {
                isClickSpecification = true;
            }
        }
    }


    @Override
    public void onReturnData(String commondityCount, String activityId, String allDity) {
        // Stores the popup's chosen count, activity and allDity for the cart request and
        // BuyActivity. For example, a count of "3" shows "已选择产品规格,数量:3个".
        conmentSpecificationTv.setText("已选择产品规格,数量:" + commondityCount + "个");
        commondityCounts = commondityCount;
        activityIds = activityId;
        allDitys = allDity;
        Log.e(TAG, allDitys + "--------" + activityIds + "~~" + allDity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checking the favourite state here instead of in onCreate refreshes the icon every time
        // the screen returns to view, for example after signing in on LoginActivity.
        sendUserIsCommodity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the same key that onCreate cleared, so no value is left behind for the next
        // detail screen.
        SharedPreferenceUtil.setString("commoditypopwinow", "");
    }
}
