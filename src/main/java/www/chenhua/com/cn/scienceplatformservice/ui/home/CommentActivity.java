/*
 * Shows a paged list of comments for one service and order, fetched ten at a time from the server.
 * initView binds the adapter to mList and fires the first request. Pull-to-refresh and load-more
 * both go through sendRequsd, which sets the page number and posts with request code 117.
 * onSuccess and onError, called back by the base activity, append the parsed page or roll the page
 * number back. They then end both loading indicators and switch between the list and the empty
 * placeholder. mList, num and totalPages are the state these methods share.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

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
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.CommentAdapter2;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.CommentDetailsBean;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class CommentActivity extends TitleBarActivity {


    private CommentAdapter2 adapter;
    private XRecyclerView recyclerView;
    /**
     * Both ids come from the launching intent's extras and stay null when no extras were passed;
     * the request is still sent with them.
     */
    private String serviceId;
    private String indentId;
    private LinearLayout isCommentL;

    /**
     * Page count reported by the last successful response; it stays 0 until then, so load-more
     * stops at once before any page has arrived.
     */
    private int totalPages;
    /**
     * 1-based number of the page most recently requested; it is advanced before a load-more
     * request and stepped back when that request fails.
     */
    private int num = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("评论");
        setContentView(R.layout.activity_comment);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            serviceId = bundle.getString("ServiceId");
            indentId = bundle.getString("indentId");
            Log.e(TAG,serviceId+"~~~~"+indentId);
        }

        initView();
    }

    private String TAG = "CommentActivity";

    private void initView() {
        // mList is built by its field initializer before onCreate runs, so the adapter gets a
        // non-null list even though the field is declared further down; adapter and activity share
        // that same list object.
        adapter = new CommentAdapter2(mList, this);
        isCommentL = findViewById(R.id.isCommentL);
        recyclerView = findViewById(R.id.commodity_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        sendRequsd(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequsd(true);

            }

            @Override
            public void onLoadMore() {
                // More pages exist only while the last requested page is below totalPages; with
                // totalPages 3 and num 3 the toast shows and the footer spinner is stopped without
                // a request.
                if (totalPages > num){
                    sendRequsd(false);
                }else{
                    Utils.noDataToast(mContext);
                    recyclerView.loadMoreComplete();
                }

            }
        });
    }

    private void sendRequsd(boolean refresh) {
        // Refresh drops every row and starts again from page 1; load-more bumps the page first, so
        // with num at 2 the request asks for page 3.
        if (refresh){
            mList.clear();
            num = 1;
            adapter.notifyDataSetChanged();
        }else {
            num++;
            adapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", indentId);
        params.put("id", serviceId);
        params.put("pageNum", num+"");
        params.put("pageSize", "10");
        // Code 117 is what onSuccess checks to pick this response out.
        postEnqueue(117, "http://platform.example/m/service/1203", params);
    }


    private List<CommentDetailsBean.DataBean.DataListBean> mList = new ArrayList<>();

    @Override
    public void onSuccess(Response<String> stringResponse, int requestCode) {
        if (requestCode == 117) {
            Log.e(TAG, stringResponse.body());
            Gson gson = new Gson();
            CommentDetailsBean commentBean = gson.fromJson(stringResponse.body(), CommentDetailsBean.class);
            // A page counts only when data is present and the success flag is set; its rows are
            // appended after those already shown, and totalPages is refreshed from every such
            // response.
            if (commentBean.getData() != null && commentBean.isSuccess()) {
                List<CommentDetailsBean.DataBean.DataListBean> dataList = commentBean.getData().getDataList();
                totalPages = commentBean.getData().getTotalPage();
                if (dataList != null) {
                    mList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The failed page is rolled back, so num 3 returns to 2 and the next load-more
                // asks for page 3 again; page 1 is never decremented. A non-zero error code shows
                // the server's message, otherwise a generic text.
                if (num > 1) num--;
                if (commentBean.getErrCode() != 0) {
                    ToastUtil.show(mContext, commentBean.getMessage());
                } else {
                    ToastUtil.show(mContext, "获取数据失败");
                }
            }

            // Both indicators are ended because the same callback serves refresh and load-more.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            if (mList.size() == 0) {//为空是显示
                isCommentL.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                isCommentL.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.e(TAG, response.body() + "");
        // Same rollback and indicator handling as the failure branch of onSuccess; the placeholder
        // is only shown here, never hidden, so a non-empty list keeps its current visibility.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (mList.size() == 0) {//为空是显示
            isCommentL.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
