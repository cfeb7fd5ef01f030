/*
 * Lists the signed-in user's orders in pages of ten and lets a tapped order be paid through a
 * popup. Every onResume reloads from page 1. Pull-to-refresh and load-more share one request path
 * with request code 11, and each answer is appended to the list the adapter shares. The page
 * counter is rolled back when a request fails. The activity registers for an EventBus event on
 * create and unregisters on destroy, redrawing the list when the cancel flag is set. Its back
 * button returns to the main tab screen with an extra that names the mine tab.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.MineIndentAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.eventbus.NotificationMinItentEven;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CommitBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.IndentBean;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.BuyPopWindow2;
import www.chenhua.com.cn.scienceplatformservice.ui.MainTabActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/*
 * <我的订单>
 */
public class MineIndentActivity extends TitleBarActivity implements OnItemClickListener, BuyPopWindow2.onBuyModeOnClickLinener {
    private XRecyclerView recyclerView;
    private List<IndentBean.DataBean.DataListBean> mList = new ArrayList<>();
    /**
     * The adapter is given this activity as its item click listener and reads mList by reference.
     */
    private MineIndentAdapter adapter = new MineIndentAdapter(this, mList, this);
    private int num = 1;
    /**
     * Last total page count reported by the server, 0 until the first success.
     */
    private int totalPage;
    private String TAG = "MineIndentActivity";
    private LinearLayout indentLL;
    private BuyPopWindow2 popWindow2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("我的订单");
        setContentView(R.layout.activity_indent);

        // The guard stops a second register call, which EventBus rejects with an exception if this
        // instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // One popup instance is reused for every order that is tapped.
        popWindow2 = new BuyPopWindow2(this, this, this);
        initView();

        // Replaces the title bar's left action. It starts the main tab screen with
        // ToMainTabActType set to MinFragment and then finishes this activity.
        mTitleBar.setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainTabActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ToMainTabActType", "MinFragment");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every return, so any pages loaded by scrolling are dropped and
        // fetched again from the start.
        sendIndentR(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotificationMinItentEven even) {
        //接受到发送而来的通知

        if (even != null) {
            // Only redraws the current items; no new request is sent.
            if (even.isBuyCancle()) {
                adapter.notifyDataSetChanged();
                Log.e(TAG,"-------notifyDataSetChanged-----");
            }
        }
    }

    private void initView() {
        indentLL = (LinearLayout) findViewById(R.id.indent_LL);
        recyclerView = (XRecyclerView) findViewById(R.id.indent_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendIndentR(true);
            }

            @Override
            public void onLoadMore() {
                if (totalPage > num) {
                    sendIndentR(false);
                } else {
                    recyclerView.loadMoreComplete();
                    Utils.noDataToast(mContext);
                }
            }
        });
    }

    /**
     * With isRefsh true it resets to page 1 with an empty list. With false it increments num
     * first, so the request names the next page.
     */
    private void sendIndentR(boolean isRefsh) {
        if (isRefsh) {
            num = 1;
            mList.clear();
            adapter.notifyDataSetChanged();
        } else {
            num++;
            adapter.notifyDataSetChanged();
        }

        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("pageNum", "" + num);
        map.put("pageSize", "10");

        postEnqueue(11, "http://api.example/m/personal/1303", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        if (requestCode == 11) {
            Log.e(TAG + "~~~", response.body());
            Gson gson = new Gson();
            IndentBean indentBean = gson.fromJson(response.body(), new IndentBean().getClass());

            if (indentBean != null) {
                // On success the page is appended and totalPage is updated. getData is used
                // without a null check, so a success answer must carry a data block with a list.
                if (indentBean.isSuccess()) {
                    List<IndentBean.DataBean.DataListBean> dataList = indentBean.getData().getDataList();
                    mList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    totalPage = indentBean.getData().getTotalPage();

                } else if (indentBean.getErrCode() != 0) {
                    if (num > 1) num--;
                    ToastUtil.show(mContext, indentBean.getMessage());
                } else {
                    if (num > 1) num--;
                    ToastUtil.show(mContext, "获取数据失败");
                }
            }

            // Runs even when the body parsed to null, so the spinners always stop after an answer.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            // Example: a refresh that returns zero orders leaves mList empty, so the empty layout
            // is shown instead of the list.
            if (mList.size() == 0) {
                indentLL.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                indentLL.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        // A failed request stops the spinners and gives back a load-more's page. The list and the
        // empty view stay as they were.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * 调用此方法刷新列表
     */
    public void notifyDataSetChanged() {
        // Redraws the adapter from the current mList without sending a request.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnItemClickListener(View v, int position) {
        commitIntent(position);
    }

    /**
     * Builds a payment bean holding only the order's discounted price as the total and its order
     * number. It then shows the popup centred on the window, tags the popup with this screen's
     * name and stores buyAdapter under the buyActivity preference key.
     */
    private void commitIntent(int position) {
        CommitBean.DataBean dataBean = new CommitBean.DataBean();
        dataBean.setTotalPrice(mList.get(position).getDiscountPrice());
        dataBean.setOrderNum(mList.get(position).getOrdernum());
        popWindow2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popWindow2.setTag("MineIndentActivity");
        popWindow2.setMoney(dataBean);
        SharedPreferenceUtil.setString("buyActivity","buyAdapter");
    }

    //	银联支付
    @Override
    public void yinLian() {

    }

    //	阿里支付
    @Override
    public void aliyunBuy() {

    }

    //	微信支付
    @Override
    public void weixinBuy() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity, then removes the EventBus subscription
        // made in onCreate.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }
}
