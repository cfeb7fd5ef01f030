/*
 * Pages through comments for one service order, ten per request. onCreate reads the ServiceId and
 * indentId extras, and initView binds the list, requests page 1 and installs the pull listeners. A
 * pull-down reloads from page 1 after a 500 ms delay, and a pull-up asks for the next page.
 * sendRequsd sets the page counter num and posts request code 117 with the order id, the service
 * id and the page. onSuccess appends the parsed comments to mList, which the adapter reads, and
 * switches between the list and the empty layout isCommentL; failures roll num back.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home.search;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.CommentListAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.CommentDetailsBean;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;

/**
 * 评论
 */

public class CommentActivity2 extends TitleBarActivity{
    private CommentListAdapter adapter;
    private ListView recyclerView;
    private PullToRefreshScrollView refreshScrollView;
    /**
     * One-based page last requested; advanced in sendRequsd and decremented again when a request
     * fails.
     */
    private int num = 1;
    private LinearLayout isCommentL;
    private int totalPages;
    private String TAG = "CommentActivity";
    /**
     * The adapter wraps this same list, so every change is followed by notifyDataSetChanged.
     */
    private List<CommentDetailsBean.DataBean.DataListBean> mList = new ArrayList<>();
    private String serviceId;
    private String indentId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("评论");
        setContentView(R.layout.activity_comment2);
        adapter = new CommentListAdapter(mList, CommentActivity2.this);
        Bundle bundle = getIntent().getExtras();
        // Without extras both ids stay null and are sent that way in the request map.
        if (bundle != null) {
            serviceId = bundle.getString("ServiceId");
            indentId = bundle.getString("indentId");
            Log.e(TAG, serviceId+"~~~~"+indentId);
        }
        initView();
    }

    private void initView() {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.commodity_refreshScrollView);
        isCommentL = (LinearLayout) findViewById(R.id.isCommentL);
        recyclerView = (ListView) findViewById(R.id.commodity_list);
        recyclerView.setAdapter(adapter);
        sendRequsd(true);
        /**
         * 下拉刷新 上拉加载
         */
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // The 500 ms delay runs before the reload; the refresh indicator is closed right
                // after sendRequsd returns, not when the response arrives.
                refreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendRequsd(true);
                        Log.e(TAG, "下拉刷新了~~~~");
                        refreshScrollView.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // Pull-up asks for the next page without checking a page count; a page past the
                // end adds nothing when its data list is null.
                sendRequsd(false);
                refreshScrollView.onRefreshComplete();
            }
        });
    }



    /**
     * 获取数据
     *
     * @param isRefresh 是否为刷新数据
     */
    private void sendRequsd(boolean isRefresh) {
        // Refresh empties the list and restarts at page 1; paging increments num first, for
        // example 1 becomes 2, so the request carries the next page.
        if (isRefresh) {
            mList.clear();
            num = 1;
            adapter.notifyDataSetChanged();
        } else {
            num++;
            adapter.notifyDataSetChanged();
        }
        //用户评论
        Map<String, String> map = new HashMap<>();
        map.put("orderId", indentId);
        map.put("id",serviceId);
        map.put("pageNum", num + "");
        map.put("pageSize", "10");
        postEnqueue(117, "http://admin.science-platform.example/m/service/1203", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        switch (requestCode) {
            case 117:
                Log.e(TAG, response.body());
                Gson gson = new Gson();
                CommentDetailsBean commentBean = gson.fromJson(response.body(), CommentDetailsBean.class);
                // On success the server's total page count is stored; a null data list leaves the
                // current comments as they are.
                if (commentBean != null && commentBean.getData() != null && commentBean.isSuccess()) {
                    List<CommentDetailsBean.DataBean.DataListBean> dataList = commentBean.getData().getDataList();
                    totalPages = commentBean.getData().getTotalPage();
                    if (dataList != null) {
                        mList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } else if (commentBean != null && commentBean.getErrCode() != 0) {
                    if (num > 1) num--;
                    ToastUtil.show(mContext, commentBean.getMessage());
                } else {
                    if (num > 1) num--;
                    ToastUtil.show(mContext, "获取数据失败");
                }
                // Recomputed after every response, so a refresh that returns no comments shows the
                // empty layout.
                if (mList.size() == 0) {
                    isCommentL.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    isCommentL.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Rolling back lets the next pull-up retry the failed page.
        if (num > 1) num--;
        Log.e(TAG, String.valueOf(response.body()));
        // The empty layout is shown only when nothing has loaded; comments already on screen stay
        // visible after an error.
        if (mList.size() == 0) {
            isCommentL.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
