/*
 * Shows a full-screen purchase sheet for one product. It lists two groups of service labels, lets
 * the user change the quantity, and keeps a running total price. setMessage supplies the logo,
 * name and unit price, and has to run before the quantity buttons so that the unit price is set.
 * Each click reads the current quantity from the count text view, so that view holds the state
 * shared between steps. The next button opens BuyActivity only when at least one label in each
 * group is selected. While shown, the host Activity window fades to 0.3 alpha over 200 ms.
 */
package www.chenhua.com.cn.scienceplatformservice.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.ui.home.BuyActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.LabelsView;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class CommodityPopWindowSp extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "CommodityPopWindow";
    private View view;
    /**
     * Step size for the quantity buttons: each tap changes the count by exactly one.
     */
    private final int ADDORREDUCE = 1;
    private TextView down;
    private TextView up;
    private PopupWindow popupWindow;
    private Context context;
    private TextView priceCount;
    private TextView change;
    /**
     * Unit price parsed from the string given to setMessage; it stays 0 until setMessage runs.
     */
    private double pricemoney;
    private ValueAnimator alphaAnimator;
    private Button next;
    private String commondityCount;
    private TextView commontyPrice;
    private TextView commontyName;
    private ImageView commontyIv;
    private LabelsView xiTLabels;
    private String commondityLog;
    private String commondityName;
    private String commondityPrice;
    /**
     * Label texts for the two groups. They are filled before the view is inflated, because
     * setLabels reads them in the constructor.
     */
    private ArrayList<String> xitongSerList = new ArrayList<>();
    private ArrayList<String> appreciationSerList = new ArrayList<>();
    private LabelsView appreciationLabls;
    private String str_color = "";
    private String str_type = "";

    public CommodityPopWindowSp(final Context context) {
        super(context);
        this.context = context;
        //系统类型
        addXitongService();
        //商品标签
        addService();
        view = LayoutInflater.from(context).inflate(R.layout.commodity_popwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        priceCount = (TextView) view.findViewById(R.id.commodity_price);
        up = (TextView) view.findViewById(R.id.text_up);
        down = (TextView) view.findViewById(R.id.text_down);
        commontyIv = (ImageView) view.findViewById(R.id.iv_adapter_grid_pic);
        commontyName = (TextView) view.findViewById(R.id.pop_name);
        commontyPrice = (TextView) view.findViewById(R.id.pop_price);
        //系统服务
        xiTLabels = (LabelsView) view.findViewById(R.id.xitongService);
        // The two groups get their labels in list order. The selection checks later read child
        // views by the same indexes.
        xiTLabels.setLabels(xitongSerList);
        appreciationLabls = (LabelsView) view.findViewById(R.id.appreciationLab);
        appreciationLabls.setLabels(appreciationSerList);
        //数量
        down.setOnClickListener(this);

        change = (TextView) view.findViewById(R.id.text_change);
        next = (Button) view.findViewById(R.id.commodity_next);
        next.setOnClickListener(this);
        up.setOnClickListener(this);
        setFocusable(true);
        setTouchable(true);//可点击的Nutton
        setOutsideTouchable(false);//外部区域是否可以触摸
        setAnimationStyle(R.style.AnimPopupWindow); //设置动画效果
        setBackgroundDrawable(new ColorDrawable(0));//设置背景
        //窗口的透明度动画
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        alphaAnimator = new ValueAnimator();
        // 200 ms here, a little shorter than the 250 ms used by the other popups in this package.
        alphaAnimator.setDuration(200);
        //监听
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.alpha = (Float) valueAnimator.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        update();//刷新
    }

    private void addXitongService() {
        xitongSerList.add("单个商标注册");
        xitongSerList.add("五个以上商标注册九五折");
        xitongSerList.add("十个以上商标注册八五折");
    }

    private void addService() {
        appreciationSerList.add("保过商标");
        appreciationSerList.add("加急商标");
        appreciationSerList.add("普通商标");

    }

    /**
     * Stores the three strings for the later purchase intent and shows them. The price text also
     * becomes the starting total, not yet multiplied by the quantity. The price must be a plain
     * number string such as "99.5", or Double.valueOf throws NumberFormatException.
     */
    public void setMessage(String commondityLogo, String commondityNames, String prices) {

        commondityLog = commondityLogo;
        commondityName = commondityNames;
        commondityPrice = prices;
        ImageUtil.loadImage(commondityLog, commontyIv);
        commontyName.setText(commondityName);
        commontyPrice.setText(commondityPrice);
        pricemoney = Double.valueOf(commondityPrice);
        priceCount.setText(commondityPrice);
    }


    @Override
    public void onClick(View v) {
        // Read fresh on every click, so whatever the count view currently shows is the quantity
        // used by all three cases.
        commondityCount = change.getText().toString().trim();
        switch (v.getId()) {
            case R.id.commodity_next:
                // The service group is checked before the add-on group, so at most one toast shows
                // per tap, naming the first group that has no selection.
                if (!isSeteleServiceType()) {
                    Toast.makeText(context, "请选择系统服务类型", Toast.LENGTH_SHORT).show();
                } else if (!isSeteleAddServiceType()) {
                    Toast.makeText(context, "请选择增值服务类型", Toast.LENGTH_SHORT).show();
                } else {
                    // The sheet closes before the purchase screen starts.
                    dismiss();
                    //点击购买后
                    Intent intent = new Intent(context, BuyActivity.class);
                    intent.putExtra("commondityLog", commondityLog);
                    intent.putExtra("commondityName", commondityName);
                    intent.putExtra("commondityPrice", commondityPrice);
                    intent.putExtra("commondityCount", commondityCount);
                    // Adds the new-task flag to the purchase intent before it is started from the
                    // stored context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    Log.e(TAG, "点击商品的数据~~" + commondityCount);
                }
                break;
            case R.id.text_down:
                //减数量
                if (!commondityCount.equals("1")) {
                    int countNumber = Integer.valueOf(commondityCount).intValue() - ADDORREDUCE;
                    commondityCount = countNumber + "";
                    change.setText(commondityCount);
                    //显示商品的总合
                    priceCount.setText("￥ " + Utils.getFormatMoney(pricemoney * (Integer.valueOf(commondityCount).intValue())));
                } else {
                    Toast.makeText(context, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_up:
                //加数量
                if (!commondityCount.equals("1000")) {
                    int countNumber = Integer.valueOf(commondityCount).intValue() + ADDORREDUCE;
                    commondityCount = countNumber + "";
                    change.setText(commondityCount);
                    //显示商品的总合
                    priceCount.setText("￥ " + Utils.getFormatMoney(pricemoney * (Integer.valueOf(commondityCount).intValue())));
                } else {
                    Toast.makeText(context, "不能超过最大数量", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        alphaAnimator.setFloatValues(1f, 0.3f);
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        alphaAnimator.setFloatValues(0.3f, 1f);
        alphaAnimator.start();
        super.dismiss();
    }

    /**
     * Checks the first N children of the service label view, N being the size of the service list,
     * and returns true at the first selected one. An empty list gives false.
     */
    public boolean isSeteleServiceType() {

        for (int i = 0; i < xitongSerList.size(); i++) {
            // This relies on the label view's child order matching the list index used for
            // setLabels.
            boolean selected = xiTLabels.getChildAt(i).isSelected();
            if (selected)
                return true;
        }
        return false;
    }

    /**
     * Same check for the add-on service group, using its own list size as the number of children
     * to read.
     */
    public boolean isSeteleAddServiceType() {

        for (int i = 0; i < appreciationSerList.size(); i++) {
            boolean selected = appreciationLabls.getChildAt(i).isSelected();
            if (selected)
                return true;
        }
        return false;
    }

}
