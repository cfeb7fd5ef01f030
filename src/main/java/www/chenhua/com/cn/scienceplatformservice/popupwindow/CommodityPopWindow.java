/*
 * Shows a full-screen product popup where the user picks a quantity, an optional discount tier and
 * an optional value-added service, then adds the item to the cart, confirms through a listener, or
 * opens BuyActivity. setMessage must run before the popup is shown or touched, because it fills
 * the tier list that the label listeners, the quantity buttons and selfSecePitch all read. The
 * quantity text view holds the count: onClick copies it into commondityCount before every action.
 * The total is recomputed as discount multiplier times unit price times count. dismiss saves the
 * count and the chosen labels to SharedPreferences, and showAtLocation reads them back to restore
 * the last state.
 */
package www.chenhua.com.cn.scienceplatformservice.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.dialog.CustomProgressDialog;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.ServiceDetailsBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.shopping.AddSpVehicle;
import www.chenhua.com.cn.scienceplatformservice.ui.home.BuyActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.LabelsView;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * Popup that dims its host window while open; the Context passed in must be an Activity, since the
 * constructor casts it to reach that window.
 */
public class CommodityPopWindow extends PopupWindow implements View.OnClickListener {


    private static final String TAG = "CommodityPopWindow";
    private final int ADDORREDUCE = 1;
    private View view;
    private Context context;
    private TextView priceCount, up, down;
    private final ImageView commontyIv;
    private final TextView commontyName;
    private final TextView commontyTitle;
    private TextView change;
    private Button next;
    private String commondityLog, commondityName, commondityPrice;
    private CustomProgressDialog dialog;
    private PopupWindow popupWindow;
    private String nextMessage;
    private final TextView aggregateCountTv;
    private final LabelsView appreciationLabls, xiTLabels;
    private OnNextSeteleTextListener mListener;
    /**
     * True while the value-added label "增值" or "加急" is selected; onClick uses it to pick listener
     * type "0".
     */
    private boolean isSelectClassiFy;// 是否选择增值服务
    /**
     * Discount tiers from the last setMessage call; every lookup loops over it, so setMessage has
     * to run before any label or quantity action.
     */
    private List<ServiceDetailsBean.DataBean.DetailBean.DiscountServiceBean> mDiscountServiceLsit;
    private final LinearLayout xitongServiceLL, classfiyServiceL;
    private String titleText;
    private String id;
    private String classifyclick;// 增值服务
    /**
     * Name of the chosen discount label; getDiscount, getMinNum and getActivityId all look it up
     * by name, and an unmatched name yields multiplier 1, minimum 1 and an empty id.
     */
    private String discountClick = "";// 系统折扣服务
    private boolean isDicountClick;// 系统服务 是否选择了
    private boolean isClassifyClick;// 增值服务是否选择了
    private String str_color = "";//颜色
    private String str_type = "";//型号
    /**
     * Kept as text; refreshed from the quantity view at the start of every onClick and persisted
     * by dismiss.
     */
    private String commondityCount = "1";// 商品数量
    /**
     * Unit price parsed in setMessage; every total shown is a multiple of it.
     */
    private double pricemoney;
    /**
     * Shared by showAtLocation and dismiss, which each set their own start and end alpha before
     * starting it.
     */
    private ValueAnimator alphaAnimator;
    /**
     * Label texts fed to the LabelsViews; their sizes also bound the child loops in
     * isSeteleServiceType and isSeteleAddServiceType.
     */
    private ArrayList<String> discountList = new ArrayList<>();//系统服务（折扣）
    private ArrayList<String> classifyList = new ArrayList<>();//增值服务


    public CommodityPopWindow(Context context, OnNextSeteleTextListener listener) {
        super(context);
        this.context = context;
        mListener = listener;
        view = LayoutInflater.from(context).inflate(R.layout.commodity_popwindow, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View popwindow = view.findViewById(R.id.popwindow);
        priceCount = (TextView) view.findViewById(R.id.commodity_price);
        up = (TextView) view.findViewById(R.id.text_up);
        down = (TextView) view.findViewById(R.id.text_down);
        commontyIv = (ImageView) view.findViewById(R.id.iv_adapter_grid_pic);
        commontyName = (TextView) view.findViewById(R.id.pop_name);
        commontyTitle = (TextView) view.findViewById(R.id.pop_title);
        change = (TextView) view.findViewById(R.id.text_change);
        next = (Button) view.findViewById(R.id.commodity_next);
        dialog = new CustomProgressDialog(context);
        // The root fills the screen, so taps that reach it go to onClick and dismiss the popup.
        popwindow.setOnClickListener(this);

        aggregateCountTv = (TextView) view.findViewById(R.id.aggregateCount);
        // 增值服务
        appreciationLabls = (LabelsView) view.findViewById(R.id.appreciationLab);
        appreciationLabls.setLabelBackgroundResource(R.drawable.commodity_pop_text_style);// 改变标签的背景

        // 系统服务
        xiTLabels = (LabelsView) view.findViewById(R.id.xitongService);
        xiTLabels.setLabelBackgroundResource(R.drawable.commodity_pop_text_style);// 改变标签的背景

        // Keeps the tier selection consistent with the quantity: a tier only counts as applied
        // (isDiscount) when the count meets its minimum, and the labels "五项以上九五折" and "十项以上八五折"
        // are forced on or off for counts 5 to 9 and 10 or more.
        xiTLabels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // 不能低于服务之后 取消之前的服务
                String numTv = change.getText().toString().trim();
                if (isSelect) {// 选中
                    // Once selfSecePitch has auto-selected a tier (sectleItemMin no longer -1) and
                    // the count is 10 or more, any pick is overridden: "十项以上八五折" is selected and
                    // "五项以上九五折" cleared.
                    if (sectleItemMin != -1 && Integer.valueOf(numTv) >= 10) {
                        for (int i = 0; i < xiTLabels.getChildCount(); i++) {
                            TextView labelA = (TextView) xiTLabels.getChildAt(i);
                            CharSequence Text = labelA.getText();
                            if (Text.equals("五项以上九五折")) {
                                xiTLabels.getChildAt(i).setSelected(false);
                            } else if (Text.equals("十项以上八五折")) {
                                xiTLabels.setLabelSelect(labelA, true);
                            }
                        }
                    }
                    int minNum = getMinNum(labelText);
                    Log.e(TAG, minNum + "~~获取折扣最小值~~~");
                    // Example: a tier with minimum 10 picked at count 6 is not recorded,
                    // isDiscount becomes false, and because 6 is between 5 and 9 "五项以上九五折" is
                    // reselected instead; discountClick keeps its previous value.
                    if (Integer.valueOf(numTv) >= minNum) {
                        discountClick = labelText;
                        isDicountClick = isSelect;
                        isDiscount = true;
                        Log.e(TAG + "系统", discountClick);
                    } else {
                        if (Integer.valueOf(numTv) >= 5 && Integer.valueOf(numTv) <10) {
                            for (int i = 0; i < xiTLabels.getChildCount(); i++) {
                                TextView labelA = (TextView) xiTLabels.getChildAt(i);
                                CharSequence Text = labelA.getText();
                                if (Text.equals("五项以上九五折")) {
                                    xiTLabels.setLabelSelect(labelA, true);// 选中
                                } else if (Text.equals("十项以上八五折")) {
                                    xiTLabels.getChildAt(i).setSelected(false);
                                }
                            }
                        }
                        isDiscount = false;
                    }
                    // Total is getDiscount(discountClick) × unit price × commondityCount, e.g.
                    // multiplier 0.95, price 100 and count 6 give 570; commondityCount is the
                    // value from the last onClick.
                    Log.e(TAG, "--------~~~~计算计算 商品数量~~~~~~~~~~");
                    // 计算商品数量
                    priceCount.setText("￥ " + Utils.getFormatMoney((getDiscount(discountClick)) * pricemoney * Integer.valueOf(commondityCount)));
                } else {
                    Log.e(TAG, "------else -------onLabelSelectChange-----");
                    // On deselection the same count rules put the matching tier label back for
                    // counts of 5 or more; discountClick is left unchanged and only isDicountClick
                    // is cleared.
                    if (sectleItemMin != -1 && Integer.valueOf(numTv) >= 10) {
                        for (int i = 0; i < xiTLabels.getChildCount(); i++) {
                            TextView labelA = (TextView) xiTLabels.getChildAt(i);
                            CharSequence Text = labelA.getText();
                            if (Text.equals("五项以上九五折")) {
                                xiTLabels.getChildAt(i).setSelected(false);
                                xiTLabels.getChildAt(i).setFocusable(false);
                            } else if (Text.equals("十项以上八五折")) {
                                xiTLabels.setLabelSelect(labelA, true);// 选中
                            }
                        }
                    } else if (Integer.valueOf(numTv) >= 5 && Integer.valueOf(numTv) < 10) {
                        for (int i = 0; i < xiTLabels.getChildCount(); i++) {
                            TextView labelA = (TextView) xiTLabels.getChildAt(i);
                            CharSequence Text = labelA.getText();
                            if (Text.equals("五项以上九五折")) {
                                xiTLabels.setLabelSelect(labelA, true);// 选中
                            } else if (Text.equals("十项以上八五折")) {
                                xiTLabels.getChildAt(i).setSelected(false);
                            }
                        }
                    }
                    isDicountClick = isSelect;
                }
            }
        });

        // Records the last touched value-added label. Selecting "增值" or "加急" switches to
        // negotiated pricing: the total is hidden and the button reads "确认"; any other selection,
        // or a deselection, restores the total and the button text given to setMessage.
        appreciationLabls.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                classifyclick = labelText;
                isClassifyClick = isSelect;
                Log.e(TAG + "增值", classifyclick);
                boolean isCheckApp = labelText.equals("增值") || labelText.equals("加急");// 判断选择了增值服务
                // 选择增值服务
                if (isCheckApp && isSelect) {
                    aggregateCountTv.setText("价格:面议");
                    priceCount.setVisibility(View.INVISIBLE);
                    next.setText("确认");
                    isSelectClassiFy = true;// 选择了增值服务
                } else {
                    aggregateCountTv.setText("总计:");
                    priceCount.setVisibility(View.VISIBLE);
                    next.setText(nextMessage);
                    isSelectClassiFy = false;// 当没有选中时候给定false 没有增值服务
                }
            }
        });
        xitongServiceLL = (LinearLayout) (view.findViewById(R.id.xitongServiceLl));
        classfiyServiceL = (LinearLayout) (view.findViewById(R.id.classfiyServiceL));

        down.setOnClickListener(this);
        next.setOnClickListener(this);
        up.setOnClickListener(this);
        // Outside touches do not dismiss; since the popup covers the screen, closing goes through
        // onClick.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);

        // 设置弹出动画
        this.setAnimationStyle(R.style.AnimPopupWindow);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        // 弹出和关闭时 背景透明度变化的动画
        final Window window = ((Activity) context).getWindow(); // 得到Activity的窗口

        // The Activity window's attributes are captured once; the animator writes alpha into this
        // same object and reapplies it each frame, fading the screen behind the popup.
        final WindowManager.LayoutParams params = window.getAttributes(); // 得到属性
        // 属性动画,当弹出窗口的时候背景不是全暗,而是有一个透明度变化
        alphaAnimator = new ValueAnimator();
        // 200 ms; the float range is set per use, 1 to 0.3 on show and 0.3 to 1 on dismiss.
        alphaAnimator.setDuration(200);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) { // 在onAnimationUpdate里面实时更新透明度
                params.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        update();
    }


    // 得到折扣要求的最小数量
    private int getMinNum(String labelText) {
        // Linear search by activity name where the first match wins; an unknown or empty name
        // returns 1, so the count check in the label listener always passes for it.
        for (int i = 0; i < (mDiscountServiceLsit.size()); i++) {
            ServiceDetailsBean.DataBean.DetailBean.DiscountServiceBean discountServiceBean = mDiscountServiceLsit.get(i); // 几折
            String activityName = discountServiceBean.getActivityName();
            if (labelText.equals(activityName)) {
                return discountServiceBean.getMinNum();
            }
        }
        return 1;
    }

    // 根据传过来的折扣名字的获取几折 进行操作
    private double getDiscount(String labelText) {
        // Returns the matched tier's discount as the factor callers multiply into the total; a
        // null, empty or unknown name yields 1, meaning full price.
        for (int i = 0; i < (mDiscountServiceLsit.size()); i++) {
            ServiceDetailsBean.DataBean.DetailBean.DiscountServiceBean discountServiceBean = mDiscountServiceLsit.get(i); // 几折
            String activityName = discountServiceBean.getActivityName();
            if (labelText != null && labelText.equals(activityName)) {
                return discountServiceBean.getDiscount();
            }
        }
        return 1;
    }

    /**
     * @param ids                商品id
     * @param commondityLogo     商品图片
     * @param commondityNames     商品名字
     * @param prices         商品价格
     * @param nextMessages       下一步 加入购物车
     * @param classify           增值服务
     * @param discount           系统服务（折扣）
     * @param mtitleText         标题
     */
    public void setMessage(String ids, String commondityLogo, String commondityNames, String prices, String nextMessages, List<ServiceDetailsBean.DataBean.DetailBean.ClassifyBean> classify
            , List<ServiceDetailsBean.DataBean.DetailBean.DiscountServiceBean> discount, String mtitleText) {

        id = ids;
        commondityLog = commondityLogo;
        commondityName = commondityNames;
        commondityPrice = prices;
        nextMessage = nextMessages;
        // A null tier list becomes empty so later loops see zero tiers; discountList below is only
        // rebuilt when discount is non-null.
        mDiscountServiceLsit = discount != null ? discount : new ArrayList<ServiceDetailsBean.DataBean.DetailBean.DiscountServiceBean>();
        titleText = mtitleText;
        ImageUtil.loadImage(commondityLog, commontyIv);// 图片
        commontyName.setText(commondityName);// 商品名字
        commontyTitle.setText(titleText);// 标题
        // prices must parse as a double, or Double.valueOf throws.
        pricemoney = Double.valueOf(commondityPrice);
        // First total uses the count currently shown, e.g. price 100 with a shown count of 1 gives
        // 100, with no discount yet.
        priceCount.setText("￥" + Utils.getFormatMoney(pricemoney * Integer.valueOf(change.getText().toString().trim())));
        next.setText(nextMessage);
        // Only a non-null classify list replaces the previous value-added labels.
        if (classify != null) {// 增值服务
            classifyList.clear();
            for (int i = 0; i < classify.size(); i++) {
                classifyList.add(classify.get(i).getName());
                Log.e(TAG, classify.get(i).getName());
            }
        }
        // 系统服务（折扣）
        if (discount != null) {
            discountList.clear();
            for (int i = 0; i < discount.size(); i++) {
                discountList.add(discount.get(i).getActivityName());
                Log.e(TAG, discount.get(i).getActivityName());
                // minNumList is appended on every call and not cleared here.
                minNumList.add(discount.get(i).getMinNum());
                Log.e(TAG, discount.get(i).toString());
            }
        }
        xiTLabels.setLabels(discountList);
        appreciationLabls.setLabels(classifyList);

        // Each section is hidden when it has no labels.
        if (discountList.size() == 0) {
            xitongServiceLL.setVisibility(View.GONE);// 没有系统服务
        } else {
            xitongServiceLL.setVisibility(View.VISIBLE);
        }

        if (classifyList.size() == 0) {
            classfiyServiceL.setVisibility(View.GONE);
        } else {
            classfiyServiceL.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onClick(View view) {
        // Copying the shown count first makes every branch below, and dismiss, work with the same
        // value.
        commondityCount = change.getText().toString().trim();
        switch (view.getId()) {
            // The action follows the button's current text, set by setMessage or the value-added
            // listener: "加入购物车" posts to the cart, "确认" calls the listener, and "支付" opens
            // BuyActivity.
            case R.id.commodity_next:// 下一步
                // 加入购物车
                if (next.getText().equals("加入购物车")) {
                    // 请求网络 加入购物车
                    sendRequestAddSp();
                    // The request is asynchronous, so the popup is already closed, its state saved
                    // and discount labels cleared, when the result toast appears.
                    dismiss();
                } else if (next.getText().equals("确认") && isSelectClassiFy) {
                    // 底部按钮显示为 确认 选择了增值服务
                    dismiss();
                    // Negotiated-price path: only the type "0" callback, with no count or total.
                    mListener.onNextSeteleText("确认", "0");
                } else if (next.getText().equals("确认") && (isSelectClassiFy == false)) {// 确认 下单
                    // dismiss runs before the callbacks, yet commondityCount and discountClick
                    // still hold the chosen values when onReturnData reads them.
                    dismiss();
                    mListener.onNextSeteleText("确认", "1");
                    Log.e("-------", discountClick);
                    // allPrice is the displayed text including the currency sign; activityId is
                    // empty when no tier matches discountClick.
                    mListener.onReturnData(commondityCount, getActivityId(discountClick), priceCount.getText().toString());

                } else if (next.getText().equals("支付")) {// 支付按钮
                    Log.e(TAG + "~~~~~~~~~", discountClick + "~~~活动~~~");
                    // 跳转购买界面
                    Intent intent = new Intent();
                    // BuyActivity gets everything as strings, both the raw price from setMessage
                    // and the formatted total shown on screen.
                    intent.setClass(context, BuyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("serviceId", id + "");
                    bundle.putString("commondityLog", commondityLog);
                    bundle.putString("commondityName", commondityName);
                    bundle.putString("commondityPrice", commondityPrice);
                    bundle.putString("commondityCount", commondityCount);
                    bundle.putString("activityId", getActivityId(discountClick));//活动的Id
                    bundle.putString("allDity", priceCount.getText().toString());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    dismiss();
                }
                break;
            case R.id.popwindow:
                dismiss();
                break;

            case R.id.text_down://减
                // Compared as text, so the count floors at 1; e.g. 3 becomes 2 and the tier labels
                // are re-evaluated for 2.
                if (!commondityCount.equals("1")) {// 数量不能低于1件
                    commondityCount = (Integer.valueOf(commondityCount) - 1) + "";
                    change.setText(commondityCount);
                    // 根据数量自动调整折扣标签的选中状态
                    selfSecePitch(commondityCount);
                    // 数量改变之后 没有选中相应的服务类型不成立
                    if (discountClick != null && Integer.valueOf(commondityCount) < getMinNum(discountClick)) {// 当前的数量小于最小值之后清空选中的属性
                        // Reached when the new count falls below the chosen tier's minimum, e.g. a
                        // tier needing 5 and a count dropping to 4; labels are cleared and
                        // discountClick reset, after which getMinNum returns 1 and this branch
                        // stays quiet.
                        xiTLabels.clearAllSelect();// 全部清空
                        discountClick = "";
                    }
                    // 是否选中系统服务
                    if (isDiscount && (discountClick) != null) {
                        //有折扣
                        priceCount.setText("￥ " + Utils.getFormatMoney((getDiscount(discountClick)) * pricemoney * Integer.valueOf(commondityCount)));
                        Log.e(TAG, "有折扣~~~~~~~-----------+~~~~" + getDiscount(discountClick));
                    } else {
                        // Without an applied tier the total is unit price times count, e.g. 100 ×
                        // 4 = 400.
                        priceCount.setText("￥ " + Utils.getFormatMoney(pricemoney * Integer.valueOf(commondityCount)));
                        Log.e(TAG, "没有折扣~~~~~~~-------~~~~");
                    }

                } else {
                    Toast.makeText(context, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_up://加
                // Ceiling of 1000 by text comparison; at the ceiling only a toast is shown.
                if (!commondityCount.equals("1000")) {
                    commondityCount = (Integer.valueOf(commondityCount) + 1) + "";
                    change.setText(commondityCount);
                    // Re-evaluates tier labels for the new count; unlike the decrease path, an
                    // increase never clears the chosen tier.
                    selfSecePitch(commondityCount);
                    // 选择了折扣
                    if (isDiscount && (discountClick) != null) {
                        // With an applied tier, e.g. multiplier 0.85, price 100 and count 10 give
                        // 850.
                        priceCount.setText("￥ " + Utils.getFormatMoney((getDiscount(discountClick)) * pricemoney * Integer.valueOf(commondityCount)));
                        Log.e(TAG, "有折扣~~~~~~~+++++~~~~" + getDiscount(discountClick));

                    } else {
                        priceCount.setText("￥ " + Utils.getFormatMoney(pricemoney * Integer.valueOf(commondityCount)));
                        Log.e(TAG, "没有折扣~~~~~~+++++~~~~~");
                    }
                } else {
                    Toast.makeText(context, "不能超过最大数量", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void selfSecePitchDown(String commondityCount) {
    }

    /**
     * Names of tiers whose minimum the count has exactly hit in selfSecePitch.
     */
    private HashSet<String> selfSet = new HashSet<>();


    // 自己设置选中状态
    private int sectleItemMin = -1;

    /**
     * Auto-selects tier labels from the count. For each tier in order, its name is appended to
     * selfArrayList; when the count equals the tier's minimum, the label with that name is
     * selected and sectleItemMin takes the minimum. When it does not match but the count is 5 to
     * 9, the last tier's label is selected, all others cleared, and sectleItemMin set to 5.
     * Example: tiers [A min 10, B min 5] at count 5: A misses so B is selected, then B matches and
     * is selected again.
     */
    private void selfSecePitch(String commondityCount) {

        // 折扣标签
        for (int i = 0; i < mDiscountServiceLsit.size(); i++) {
            ServiceDetailsBean.DataBean.DetailBean.DiscountServiceBean discountServiceBean = mDiscountServiceLsit.get(i); // 几折
            int minNum = discountServiceBean.getMinNum();// 几折的最小值
            String activityName = discountServiceBean.getActivityName(); // 几折的名字
            // selfArrayList grows on every call, so its last entry is always the tier handled in
            // this iteration.
            selfArrayList.add(activityName);
            // 相等的时候直接选中
            if (Integer.valueOf(commondityCount) == minNum) {
                Log.e(TAG, "--------要自动选中啦-------------");
                selfSet.add(activityName);
                for (int j = 0; j < xiTLabels.getChildCount(); j++) {
                    TextView labelA = (TextView) xiTLabels.getChildAt(j);
                    CharSequence Text = labelA.getText();
                    int size = 1;
                    // size is at least 1, guarding get(size - 1).
                    if (1 <= selfArrayList.size()) {
                        size = selfArrayList.size();
                    }
                    String lastActivityName = selfArrayList.get(size - 1);// 最后加入的折扣名
                    if (lastActivityName != null && lastActivityName.equals(Text)) {
                        xiTLabels.setLabelSelect(labelA, true);// 选中
                        Log.e(TAG, "-@@@@@@@@@@@2-被点击的maxmin-----" + minNum);
                        sectleItemMin = minNum;
                    } else {
                        Log.e(TAG, "-------设置为不选中状态~~~~~~-------");
                        // The last two entries are skipped; only names appended earlier can be
                        // deselected here.
                        for (int w = 0; w < selfArrayList.size() - 2; w++) {
                            String s = selfArrayList.get(w);
                            if (s != null && s.equals(Text)) {
                                xiTLabels.setLabelSelect(labelA, false);// 取消选中
                            }
                        }
                    }
                }

            } else {
                if (Integer.valueOf(commondityCount) >= 5 && Integer.valueOf(commondityCount) < 10) {//设置当前最小只能是5项以上9.5 折
                    Log.e(TAG, "-------else---------");
                    for (int j = 0; j < xiTLabels.getChildCount(); j++) {
                        TextView labelA = (TextView) xiTLabels.getChildAt(j);
                        CharSequence Text = labelA.getText();
                        // Treats the last tier in the list as the one for 5 or more items; the
                        // list is non-empty inside this loop.
                        if (mDiscountServiceLsit.get(mDiscountServiceLsit.size() - 1).getActivityName().equals(Text)) {// 最后一个折扣
                            xiTLabels.setLabelSelect(labelA, true);
                            sectleItemMin = 5;
                            Log.e(TAG, "-------------@@@@@@@@@@@2maxmin-----" + minNum);
                        } else {
                            xiTLabels.setLabelSelect(labelA, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the last discount pick in the label listener met its minimum; the quantity
     * buttons apply the multiplier only while it is set.
     */
    private boolean isDiscount = false;
    private List<Integer> minNumList = new ArrayList<>();
    private ArrayList<String> selfArrayList = new ArrayList<>();

    // 获取id 进行下单使用
    private String getActivityId(String discountClick) {
        // Keeps the id of the last tier whose name equals discountClick; with no match, or a null
        // list, the result is an empty string.
        String ActivityId = "";
        if (mDiscountServiceLsit != null) {
            for (int i = 0; i < mDiscountServiceLsit.size(); i++) {
                String activityName = mDiscountServiceLsit.get(i).getActivityName();
                if (activityName.equals(discountClick)) {
                    ActivityId = "" + mDiscountServiceLsit.get(i).getId();
                }
            }
        } else {
            if (discountClick == null) {
                return ActivityId;
            }
        }

        return ActivityId;
    }

    /**
     * 加入购物车
     */
    private void sendRequestAddSp() {
        // The cart payload is built as a map, serialised with Gson, and sent as the single form
        // field data.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);//商品id
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());//用户id
        map.put("serviceNum", commondityCount);//商品数量
        map.put("activityId", getActivityId(discountClick));//选中的活动的Id
        // Always "0" on this path.
        map.put("serviceClassify", "0");//商品类型

        Map<String, String> datamap = new HashMap<>();
        datamap.put("data", new Gson().toJson(map));
        Log.e(TAG + "加入购物车", new Gson().toJson(map));
        // Offline, only a toast is shown and nothing is sent.
        if (NetworkUtils.isConnected()) {
            OkGo.<String>post("http://admin.example/m/service/1205").tag(this)
                    .params(datamap)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // The progress dialog opens on start; onError and onFinish both close
                            // it only if still showing, so running both does no harm.
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG + "加入购物车", response.body());
                            Gson gson = new Gson();
                            // A successful flag shows a success toast; otherwise a non-zero error
                            // code shows the server's message and zero shows a generic failure.
                            AddSpVehicle bean = gson.fromJson(response.body(), new AddSpVehicle().getClass());
                            if (bean.isSuccess()) {
                                Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                            } else {
                                if (bean.getErrCode() != 0) {
                                    Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });

        } else {
            Toast.makeText(context, "网络出小差了", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Fades the window from full opacity to 0.3, shows the popup, then restores what dismiss
        // saved.
        alphaAnimator.setFloatValues(1f, 0.3f);
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);

        String commoditypopwinow = SharedPreferenceUtil.getString("commoditypopwinow");
        Log.e(TAG, commoditypopwinow + "~~~~~~~~~~~~");
        // Expects the four comma-separated key:value pairs written by dismiss; a string with any
        // other number of parts skips the restore.
        String[] split = commoditypopwinow.split(",");

        if (split.length == 4) {
            String money = split[0];
            // The value is everything after the last colon, e.g. commondityCount:3 gives 3; a pair
            // with nothing after the colon gives an empty string.
            int moneyColon = money.lastIndexOf(":");
            String moneys = money.substring(moneyColon + 1);

            String countS = split[1];
            int countColon = countS.lastIndexOf(":");
            String count = countS.substring(countColon + 1);

            String discount = split[2];
            int discountColon = discount.lastIndexOf(":");
            final String discounts = discount.substring(discountColon + 1);
            String classS = split[3];
            int classColon = classS.lastIndexOf(":");
            final String classf = classS.substring(classColon + 1);

            Log.e(TAG, "~~~~~" + moneys + "--" + count + "--" + discounts + "--" + classf);
            // Restored total ignores any tier: unit price times the saved count, which must parse
            // as an integer.
            priceCount.setText("￥" + Utils.getFormatMoney(pricemoney * Integer.valueOf(count)));
            if (count == null) {
                change.setText("1");
            } else {
                change.setText(count);
            }
            // Selection waits for the next global layout, and the listener removes itself first so
            // it fires once.
            xiTLabels.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    xiTLabels.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    for (int i = 0; i < xiTLabels.getChildCount(); i++) {
                        TextView labelA = (TextView) xiTLabels.getChildAt(i);
                        CharSequence Text = labelA.getText();
                        if (discounts != null && discounts.equals(Text)) {
                            xiTLabels.setLabelSelect(labelA, true);// 选中
                        }
                    }
                }
            });

            appreciationLabls.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    appreciationLabls.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    for (int i = 0; i < appreciationLabls.getChildCount(); i++) {
                        TextView labelA = (TextView) appreciationLabls.getChildAt(i);
                        CharSequence Text = labelA.getText();
                        // A classifyclick that was never set is saved as the text null, so it only
                        // matches a label with that text.
                        if (classf != null && classf.equals(Text)) {
                            appreciationLabls.setLabelSelect(labelA, true);// 选中
                        }
                    }
                }
            });
        }


    }

    @Override
    public void dismiss() {
        // Reverses the fade, from 0.3 back to full opacity.
        alphaAnimator.setFloatValues(0.3f, 1f);
        alphaAnimator.start();
        super.dismiss();
        // Format read back by showAtLocation, e.g.
        // commondityPrice:100,commondityCount:3,discountClick:A,classifyclick:B; a comma inside
        // any value changes the part count and the restore is skipped.
        String commondityString = "commondityPrice:" + commondityPrice + "," + "commondityCount:" + commondityCount + ","
                + "discountClick:" + discountClick + "," + "classifyclick:" + classifyclick;
        SharedPreferenceUtil.setString("commoditypopwinow", commondityString);
        // Discount labels are cleared on every close, so the next show relies on the saved
        // discountClick to reselect one.
        xiTLabels.clearAllSelect();// 全部清空
    }

    /**
     * 是否选择系统服务
     *
     * @return
     */
    public boolean isSeteleServiceType() {
        // True as soon as one of the first discountList.size() label children is selected; relies
        // on one child per label.
        boolean isServie = false;
        for (int i = 0; i < discountList.size(); i++) {
            boolean selected = xiTLabels.getChildAt(i).isSelected();
            if (selected) {// 只要有一个就返回
                isServie = true;
                return true;
            }
        }
        return isServie;
    }

    /**
     * 是否选择增值服务的
     *
     * @return
     */
    public boolean isSeteleAddServiceType() {
        // Same check over the value-added labels, bounded by classifyList.size().
        boolean isServie = false;
        for (int i = 0; i < classifyList.size(); i++) {
            boolean selected = appreciationLabls.getChildAt(i).isSelected();
            if (selected) {
                return true;
            }
        }
        return isServie;
    }


    /**
     * type is "0" when a negotiated-price service was chosen and "1" otherwise; onReturnData
     * follows only type "1", carrying the count, the tier id (possibly empty) and the displayed
     * total text.
     */
    public interface OnNextSeteleTextListener {
        void onNextSeteleText(String message, String type);

        void onReturnData(String ServiinceNum, String activityId, String allPrice);
    }

}
