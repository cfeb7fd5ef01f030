/*
 * Shows the user's shopping cart as a paged, pull-to-refresh list and keeps a running total of the
 * checked rows. Each page request goes through sendRequestShopping. Its reply comes back in
 * onSuccess under a request code and is appended to mList, the same list the adapter draws from. A
 * header toggle switches the bottom button between checkout and delete. Delete removes the checked
 * rows locally and then posts their ids. Checkout posts the checked rows and opens
 * MoreBuyActivirty with the reply. Quantities are pushed back to the server in onPause.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.shopping.ShoppingListViewAdapter;
import www.chenhua.com.cn.scienceplatformservice.network.APIContans;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CheckSpBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.shopping.DeteleSpBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.shopping.ShoppingListBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.search.MoreBuyActivirty;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.NormalDialog;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.listener.OnBtnClickL;

/**
 * Serves as its own click listener for the header toggle, buy button and select-all box, as the
 * adapter's quantity up/down callback, and as the adapter's row click listener.
 */
public class ShoppingFragment extends BaseAppFragment implements View.OnClickListener, ShoppingListViewAdapter.OnClickUpAndDownChangCountMoney, OnItemClickListener {
    /**
     * Bundle key under which newInstance stores its int argument.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Cached so that onCreateView inflates and wires the views only once, even when the view is
     * requested again.
     */
    private View rootView;

    private XRecyclerView shoppingRecycler;
    private Button buyBtn;
    private TextView spiRightTv;
    private TextView allPrice;

    private TextView allZongjia;
    private LinearLayout botmLL;

    private CheckBox allSelectCb;
    /**
     * Rows from every page fetched so far. The adapter holds this same list, so each change here
     * needs a notifyDataSetChanged. Each row's checked flag drives the total, checkout and
     * deletion.
     */
    private List<ShoppingListBean.DataBean.DataListBean> mList = new ArrayList<>();
    /**
     * This fragment is passed twice, once as the quantity up/down callback and once as the row
     * click listener.
     */
    private ShoppingListViewAdapter adapter = new ShoppingListViewAdapter(getActivity(), mList, this, this);
    private LinearLayout noDataIv;
    /**
     * Set in sendDeleteRequest to the id of the row most recently queued for deletion.
     */
    private String spCartId;
    private TextView allSeteleTv;
    /**
     * Current page number, starting at 1. It is reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int num = 1;
    /**
     * Page count from the last successful list reply. Load-more sends a request only while
     * totalPage > num; with totalPage 3 and num 3 it shows the no-more toast instead.
     */
    private int totalPage;
    /**
     * Overwritten in sendRequestAccount for every checked row, so it ends up holding the last
     * checked row's service id.
     */
    private String serviceId;
    private String userId;
    private static final String TAG = "ShoppingFragment";

    public static ShoppingFragment newInstance(int param1) {
        ShoppingFragment fragment = new ShoppingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and wired on the first call only; later calls return the cached
        // rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shopping, container, false);
            inintView(rootView);
        }
        return rootView;
    }

    private void inintView(View view) {
        // The stored user's id is sent with every request this class makes.
        userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
        allSeteleTv = (TextView) view.findViewById(R.id.all_setele_tv);
        allZongjia = (TextView) view.findViewById(R.id.all_zongjia);
        noDataIv = (LinearLayout) view.findViewById(R.id.no_shopping);
        botmLL = ((LinearLayout) view.findViewById(R.id.shopping_bottom));
        View shoppingHeader = view.findViewById(R.id.header_shopping);
        spiRightTv = (TextView) shoppingHeader.findViewById(R.id.shopping_right);
        spiRightTv.setOnClickListener(this);
        shoppingRecycler = ((XRecyclerView) view.findViewById(R.id.shopping_recyclerview));
        allSelectCb = ((CheckBox) view.findViewById(R.id.allSelectIv));
        // Only recolours the label. A change listener also fires on programmatic
        // setChecked(false), so each reset of the box elsewhere also restores the grey colour.
        allSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    allSeteleTv.setTextColor(Color.RED);
                } else {
                    allSeteleTv.setTextColor(getActivity().getResources().getColor(R.color.color_666666));
                }
            }
        });
        // Row selection for select-all is handled in onClick. A click listener fires only on a
        // user tap, so programmatic resets of the box leave the rows' checked flags alone.
        allSelectCb.setOnClickListener(this);
        allPrice = (TextView) view.findViewById(R.id.shopping_allprice);
        buyBtn = (Button) view.findViewById(R.id.shopping_buy);
        buyBtn.setOnClickListener(this);

        shoppingRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        shoppingRecycler.setAdapter(adapter);
        shoppingRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequestShopping(true);
                allSelectCb.setChecked(false);
                allSeteleTv.setTextColor(getActivity().getResources().getColor(R.color.color_666666));
                allPrice.setText("￥0");
            }

            @Override
            public void onLoadMore() {
                // For example, with totalPage 2 and num 1 this requests page 2. Otherwise
                // loadMoreComplete is still called so the footer stops its loading state.
                if (totalPage > num) {
                    sendRequestShopping(false);
                } else {
                    shoppingRecycler.loadMoreComplete();
                    ToastUtil.show(getActivity(),"暂无更多");
                }
            }
        });
        // A single row's box was toggled, so the total is recomputed from every row's checked
        // flag.
        adapter.setOnBoxClickListener(new ShoppingListViewAdapter.OnBoxClickListener() {
            @Override
            public void onBoxClickListener(View view) {
                double spCartCountMoney = getSpCartCountMoney();
                allPrice.setText("¥"+ Utils.getFormatMoney(spCartCountMoney));
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, it clears the selection and total and reloads from page
        // 1.
        allSelectCb.setChecked(false);
        allPrice.setText("¥ 0");
        sendRequestShopping(true);
    }

    /**
     * On refresh, the list is emptied and the adapter notified before the request, so old rows are
     * not shown while waiting. On load-more, num is incremented first so the request asks for the
     * next page. Each request asks for 10 rows. The reply arrives in onSuccess under
     * shoppingListCodeRequest.
     */
    private void sendRequestShopping(boolean isRefresh) {
        if(isRefresh) {
            num = 1;
            mList.clear();
            adapter.notifyDataSetChanged();
        }else {
            num++;
            adapter.notifyDataSetChanged();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum",""+num);
        map.put("pageSize","10");
        postEnqueue(APIContans.shoppingListCodeRequest, "http://admin.shopservice.example/m/service/1204",map);
    }

    @Override
    public void onSuccess(Response<String> response, int what) {
        Gson gson = new Gson();
        switch (what) {
            case APIContans.shoppingListCodeRequest:
                Log.e(TAG+"购物车列表->",response.body());
                try {
                    // A parse failure throws into the catch below, which shows a generic network
                    // toast.
                    ShoppingListBean shoppingListBean = gson.fromJson(response.body(), new ShoppingListBean().getClass());
                    if (shoppingListBean != null && shoppingListBean.isSuccess() && shoppingListBean.getData() != null) {
                        totalPage = shoppingListBean.getData().getTotalPage();
                        List<ShoppingListBean.DataBean.DataListBean> dataList = shoppingListBean.getData().getDataList();
                        if (dataList != null) {
                            // Rows are appended, not replaced. Paging relies on
                            // sendRequestShopping having already cleared mList on refresh.
                            mList.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }
                        // With no rows at all, the list and bottom bar are hidden, the empty view
                        // is shown and the edit toggle is disabled.
                        if (mList.size() == 0) {
                            shoppingRecycler.setVisibility(View.GONE);
                            botmLL.setVisibility(View.GONE);
                            noDataIv.setVisibility(View.VISIBLE);
                            spiRightTv.setText("编辑");
                            spiRightTv.setClickable(false);
                        } else {
                            spiRightTv.setClickable(true);
                            shoppingRecycler.setVisibility(View.VISIBLE);
                            botmLL.setVisibility(View.VISIBLE);
                            noDataIv.setVisibility(View.GONE);
                        }
                    }else {
                        ToastUtil.show(getActivity(),shoppingListBean.getMessage());
                    }
                } catch (Exception e) {

                    ToastUtil.show(context,"网络开小差啦");
                }
                // Both completion calls run whatever the outcome, so neither the refresh header
                // nor the load-more footer stays spinning.
                shoppingRecycler.loadMoreComplete();
                shoppingRecycler.refreshComplete();
                break;
            case APIContans.DeteleSpDataCode:
                Log.e(TAG, "删除购物车~~" + response.body());

                DeteleSpBean deteleSpBean = gson.fromJson(response.body(), new DeteleSpBean().getClass());
                if (deteleSpBean != null) {
                    if (deteleSpBean.isSuccess()) {
                        ToastUtil.show(getActivity(),"删除成功");
                        // After a successful delete, the list is reloaded from page 1 so it
                        // matches the server.
                        sendRequestShopping(true);

                    } else {
                        ToastUtil.show(getActivity(),deteleSpBean.getMessage());
                    }
                }

                break;
            // Replies to edit and checkout codes are only logged; nothing here acts on them.
            case APIContans.ChangSpCartCode:
                Log.e(TAG, "编辑购物车~~~~" + response.body());
                break;

            case APIContans.CheckOutDataCode:
                Log.e(TAG, "结算~~~~" + response.body());

                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Stops both loading indicators on a failed request, just as onSuccess does.
        shoppingRecycler.loadMoreComplete();
        shoppingRecycler.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_right:
                // When isCollectDelete() is false, the view switches to checkout mode (button text
                // 结算) and the flag is set to true. Otherwise it switches to delete mode (button
                // text 删除, header 完成) and the flag is set to false. The total is hidden in delete
                // mode.
                if (!adapter.isCollectDelete()) {
                    spiRightTv.setText("编辑");
                    buyBtn.setText("结算");
                    allZongjia.setVisibility(View.VISIBLE);
                    allPrice.setVisibility(View.VISIBLE);
                    adapter.setCollectDelete(true);
                } else {

                    spiRightTv.setText("完成");
                    buyBtn.setText("删除");
                    allPrice.setVisibility(View.INVISIBLE);
                    allZongjia.setVisibility(View.INVISIBLE);
                    adapter.setCollectDelete(false);
                }
                // Every mode switch unchecks all rows and resets the adapter's checked count, so a
                // selection never carries over between checkout and delete.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        mList.get(i).setChecked(false);
                        adapter.setCollectCheckedCount(0);
                    }
                }
                adapter.notifyDataSetChanged();
                allSelectCb.setChecked(false);
                break;
            case R.id.shopping_buy:
                // The button's current label is the mode. The literals compared here must match
                // the labels set when the mode is toggled.
                String spbutTv = buyBtn.getText().toString();
                if (spbutTv.equals("删除")) {
                    // The dialog cannot be dismissed by touching outside it or by pressing back.
                    // Only the confirm button goes on to sendDeleteRequest.
                    final NormalDialog dialog = new NormalDialog(getActivity());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.content("确认要删除该商品吗？")
                            .style(0)
                            .btnNum(2)
                            .btnText("取消", "确定")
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
                                    sendDeleteRequest();
                                }
                            });
                } else if (spbutTv.equals("结算")) {

                    // Checkout needs at least one checked row.
                    if (isOnClickSecele()) {
                        sendRequestAccount();
                    } else {
                        ToastUtil.show(getActivity(),"请选择商品");
                    }
                }

                break;
            case R.id.allSelectIv:
                // Applies the box's new state to every loaded row, then recomputes the total from
                // the updated flags.
                if (allSelectCb.isChecked()) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChecked(true);
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
                double spCartCountMoney = getSpCartCountMoney();
                allPrice.setText("￥"+ Utils.getFormatMoney(spCartCountMoney));
                break;
        }

    }

    /**
     * Returns the checked rows in list order, as the same row objects held in mList. They are
     * passed to the next screen under the key "activities".
     */
    private List transmitNextInterface() {
        List<ShoppingListBean.DataBean.DataListBean> transmitNextList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                ShoppingListBean.DataBean.DataListBean dataListBean = mList.get(i);
                transmitNextList.add(dataListBean);
            }
        }

        return transmitNextList;
    }

    /**
     * Builds one map per checked row with cartId, serviceNum and activityId, using an empty string
     * when there is no discount id. The maps are wrapped with userId as cartInfo and sent as JSON
     * in a single "data" form field. For example, checked rows with id 5 and quantity 2 and id 9
     * and quantity 1 give a cartInfo list with two entries.
     */
    private void sendRequestAccount() {
        ArrayList<Map<String, String>> lists = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                int id = mList.get(i).getId();
                String cartId = "" + id;
                int serviceNum = mList.get(i).getServiceNum();
                String serviceNumText = "" + serviceNum;
                String activityDiscountId = mList.get(i).getActivityDiscountId();
                int serviceId = mList.get(i).getServiceId();
                this.serviceId = "" + serviceId;
                Map<String, String> accountMap = new HashMap<>();

                accountMap.put("cartId", cartId);
                accountMap.put("serviceNum", serviceNumText);
                accountMap.put("activityId", activityDiscountId == null ? "" : activityDiscountId);

                lists.add(accountMap);
                Log.e("--------------------####", activityDiscountId + "~~~~~");
            }
            Gson getGson = new Gson();

            Log.e(TAG + "结算~~~~~~", getGson.toJson(lists));
        }

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("cartInfo", lists);

        Gson gson2 = new Gson();
        Map<String, String> map2 = new HashMap<>();
        map2.put("data", gson2.toJson(map));

        Log.e(TAG, "~~" + gson.toJson(map));
        // Tagged with this fragment, so the OkGo.cancelTag(this) call in onDestroy cancels it.
        OkGo.<String>post("http://admin.shopservice.example/m/service/1210")
                .tag(this)
                .params("data", gson2.toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG + "结算", response.body());
                        Gson gson = new Gson();
                        CheckSpBean bean = gson.fromJson(response.body(), new CheckSpBean().getClass());
                        // On success, the reply's service list and linkman go into a Bundle
                        // together with the checked rows, and MoreBuyActivirty is started with it.
                        if(bean!=null&&bean.isSuccess()&&bean.getData()!=null) {
                            List<CheckSpBean.DataBean.ServiceBean> serviceBeanList = bean.getData().getService();
                            CheckSpBean.DataBean.LinkmanBean linkman = bean.getData().getLinkman();
                            Intent intent = new Intent(getActivity(), MoreBuyActivirty.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("serviceBeanList", (Serializable) serviceBeanList);
                            bundle.putSerializable("LinkmanBean", linkman);
                            bundle.putSerializable("activities", (Serializable) transmitNextInterface());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else if (bean != null) {
                            // On failure, a toast appears only when the reply carries a non-zero
                            // error code.
                            int errCode = bean.getErrCode();
                            if(errCode != 0) {
                                ToastUtil.show(getActivity(), bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });


    }

    /**
     * Walks the list from the end, so removing index i never shifts rows that have not been
     * visited yet. Ids are joined with a trailing comma: checked rows at indices 0 and 2 with ids
     * 3 and 7 give "7,3,". The rows leave mList before the server answers. A success reply reloads
     * the list; a failure reply only shows a toast.
     */
    private void sendDeleteRequest() {

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = mList.size() - 1; i >= 0; i--) {
            boolean checked = mList.get(i).isChecked();
            if (checked) {
                int id = mList.get(i).getId();
                spCartId = "" + id;
                stringBuffer.append(spCartId + ",");
                Log.e(TAG, mList.get(i).isChecked() + "~~~" + i);
                mList.remove(i);
                adapter.notifyDataSetChanged();
            }
        }


        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("cartId", stringBuffer.toString());
        Map<String, String> params = new HashMap<>();
        // The server expects userId and the id string as one JSON object inside the "data"
        // parameter.
        params.put("data", new JSONObject(map).toString());

        postEnqueue(APIContans.DeteleSpDataCode, "http://admin.shopservice.example/m/service/1206", params, true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sums serviceNum × price × discount over the checked rows. The discount is 1 unless getAct
     * finds a qualifying activity. Each checked row's subtotal is also stored on the row as a
     * string. Example: quantity 3, price 20.0 and discount 0.8 give 48.0. Unchecked rows add
     * nothing and keep their previous subtotal.
     */
    private double getSpCartCountMoney() {

        double countMoney = 0;
        for (int i = 0; i < mList.size(); i++) {
            // This local num shadows the page-number field. Here it is the discount multiplier.
            double num = 1;
            ShoppingListBean.DataBean.DataListBean moneyBean = mList.get(i);
            if (moneyBean.isChecked()) {
                // getActivities() is read for every checked row, so it must not be null for those
                // rows.
                if (moneyBean.getActivities().size() > 0) {
                    ShoppingListBean.DataBean.DataListBean.ActivitiesBean act = getAct(i, moneyBean.getServiceNum());
                    if (act != null) {
                        num = act.getDiscount();
                    }

                }
                int serviceNum = mList.get(i).getServiceNum();
                double price = mList.get(i).getPrice();
                moneyBean.setSingleIntentMeonty(serviceNum * price * num + "");
                countMoney += serviceNum * price * num;
            }
        }
        return countMoney;
    }

    /**
     * The quantity changes only when the row is checked, and the total is recomputed right after.
     * A tap on an unchecked row's plus button changes nothing here.
     */
    @Override
    public void onClickUp(View v, int position) {
        ShoppingListBean.DataBean.DataListBean upBean = mList.get(position);
        boolean checked = upBean.isChecked();
        if (checked) {
            int serviceNum = upBean.getServiceNum();
            upBean.setServiceNum(++serviceNum);
            double spCartCountMoney = getSpCartCountMoney();
            allPrice.setText("￥"+Utils.getFormatMoney(spCartCountMoney));
        }
    }

    @Override
    public void onClickDown(View v, int position) {
        // Mirrors onClickUp. This method checks no minimum, so any floor on the quantity has to
        // come from the adapter.
        ShoppingListBean.DataBean.DataListBean downBean = mList.get(position);
        boolean checked = downBean.isChecked();
        if (checked) {
            int serviceNum = downBean.getServiceNum();
            downBean.setServiceNum(--serviceNum);
            double spCartCountMoney = getSpCartCountMoney();
            allPrice.setText("￥"+Utils.getFormatMoney(spCartCountMoney));
        }
    }

    /**
     * Sends every loaded row's current quantity and activityId to the server, so changes made with
     * plus and minus are kept. It is skipped when there is no network and the reply is ignored. It
     * uses getActivityId, whereas checkout sends getActivityDiscountId.
     */
    @Override
    public void onPause() {
        super.onPause();
        ArrayList list = new ArrayList();
        for (int i = 0; i < mList.size(); i++) {
            ShoppingListBean.DataBean.DataListBean dataListBean = mList.get(i);
            Map<String, String> mapChild = new HashMap<>();
            mapChild.put("cartId", "" + dataListBean.getId());
            mapChild.put("serviceNum", "" + dataListBean.getServiceNum());
            mapChild.put("activityId", dataListBean.getActivityId());
            list.add(mapChild);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("cartInfo", list);
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        params.put("data", gson.toJson(map));
        Log.e(TAG, "-!!!!-->" + gson.toJson(map));
        if (NetworkUtils.isConnected()) {
            // Tagged with android.R.attr.tag rather than this fragment, so the
            // OkGo.cancelTag(this) call in onDestroy does not cancel it.
            OkGo.<String>post("http://admin.shopservice.example/m/service/1211")
                    .tag(android.R.attr.tag)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();

                        }
                    });

        }
    }

    /**
     * Returns the first activity, in the server's list order, whose minNum is at most the given
     * count, or null when none qualifies. Example: with activities [minNum 5, minNum 2] and a
     * count of 3, the first is skipped and the second is returned. Only the first qualifying entry
     * is ever used, even if a later one also qualifies.
     */
    private ShoppingListBean.DataBean.DataListBean.ActivitiesBean getAct(int position, int commodityNumCount) {
        ShoppingListBean.DataBean.DataListBean.ActivitiesBean acts = null;
        List<ShoppingListBean.DataBean.DataListBean.ActivitiesBean> activities = mList.get(position).getActivities();
        for (ShoppingListBean.DataBean.DataListBean.ActivitiesBean act : activities) {
            if (commodityNumCount >= act.getMinNum()) {
                acts = act;
                break;
            }
        }

        return acts;
    }

    /**
     * Returns true at the first checked row. An empty list returns false.
     */
    public boolean isOnClickSecele() {

        for (int i = 0; i < mList.size(); i++) {
            boolean checked = mList.get(i).isChecked();
            if (checked) {
                return true;
            }
        }

        return false;

    }

    @Override
    public void OnItemClickListener(View view, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("id",""+mList.get(position).getServiceId());
        bundle.putString("type","0");
        intent.putExtras(bundle);
        intent.setClass(getActivity(), CommodityDetailsActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this fragment, which includes the checkout request.
        OkGo.getInstance().cancelTag(this);
    }
}
