/*
 * Shows the signed-in user's own comments as a paged list. Each page of ten is posted with request
 * code 16, parsed with Gson and appended to one list that the adapter shares. Pull-to-refresh
 * resets the page counter to 1 and clears the list. Load-more advances the counter only while the
 * server's total page count is larger, and a failed page rolls the counter back. After each answer
 * the empty-state layout or the list is shown, and tapping a row opens the detail screen for that
 * comment's service id.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.CommentAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.CommentBean;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/*
 * <我的评价>
 */
public class MineCommentActivity extends TitleBarActivity implements CommentAdapter.OnRecyclerItmeClickLiener {
    private String TAG = "MineCommentActivity";
    private XRecyclerView recyclerView;
    /**
     * Page number of the last page requested, starting at 1. It is moved before the request and
     * moved back on failure, so load-more can retry the same page.
     */
    private int num = 1;
    /**
     * Total page count from the most recent successful answer. It stays 0 until one arrives, so
     * load-more stops at once before then.
     */
    private int totalPages;
    private LinearLayout isCommentL;
    /**
     * The adapter reads this list by reference, so every change to it is followed by a
     * notifyDataSetChanged call.
     */
    private List<CommentBean.DataBean.DataListBean> mList = new ArrayList<>();
    private CommentAdapter adapter = new CommentAdapter(mList, this, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("我的评价");
        setContentView(R.layout.activity_comment);
        // Fires the first page request. onSuccess touches recyclerView and isCommentL, which
        // initView sets right after this call.
        sendRequsd(true);
        initView();

    }

    private void initView() {
        isCommentL = (LinearLayout) findViewById(R.id.isCommentL);
        recyclerView = (XRecyclerView) findViewById(R.id.commodity_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequsd(true);
            }

            @Override
            public void onLoadMore() {

                // Example: with totalPages 3, pages 2 and 3 are fetched. Once num is 3, the next
                // pull only closes the footer and shows the no-data toast.
                if (totalPages > num) {
                    sendRequsd(false);
                } else {
                    recyclerView.loadMoreComplete();
                    Utils.noDataToast(mContext);
                }
                Log.e(TAG, totalPages + "最大页数!!!");
            }
        });

    }

    /**
     * With isRefresh true it restarts at page 1 with an emptied list. With false it increments num
     * before building the request, so num already names the page being fetched.
     */
    private void sendRequsd(boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
            num = 1;
            adapter.notifyDataSetChanged();
        } else {
            num++;
            adapter.notifyDataSetChanged();
        }
        Map<String, String> map = new HashMap<>();
        // The stored user's id is sent as text, together with the page number and a fixed page
        // size of 10.
        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("pageNum", "" + num);
        map.put("pageSize", "10");

        postEnqueue(16, "http://api.example/m/personal/1309", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        if (requestCode == 16) {
            Log.e(TAG, response.body());
            Gson gson = new Gson();
            CommentBean commentBean = gson.fromJson(response.body(), new CommentBean().getClass());
            // A null body or a missing data block counts as a failure, and totalPages then keeps
            // its earlier value.
            if (commentBean != null && commentBean.getData() != null) {

                List<CommentBean.DataBean.DataListBean> dataList = commentBean.getData().getDataList();
                totalPages = commentBean.getData().getTotalPage();

                if (dataList != null) {
                    mList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                }

            } else {
                // Undoes the increment from a load-more, so a failed page 3 leaves num at 2. The
                // counter never drops below 1.
                if (num > 1) num--;
                ToastUtil.show(mContext, "获取数据失败");
            }
            // Both spinners are stopped, whichever action started the request.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();

            // The choice between the empty view and the list uses the whole accumulated list, not
            // just this page.
            if (mList.size() == 0) {
                isCommentL.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                isCommentL.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.e(TAG, String.valueOf(response.body()));
        // Same page rollback as the failed-parse path, but the visibility of the views is left
        // unchanged.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onRecyclerItmeClickLiener(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position indexes mList directly. The service id is sent as a string under "id", with
        // type "0".
        bundle.putString("id", "" + mList.get(position).getServiceId());
        bundle.putString("type", "0");
        intent.putExtras(bundle);
        intent.setClass(mContext, CommodityDetailsActivity.class);
        startActivity(intent);
    }
}
