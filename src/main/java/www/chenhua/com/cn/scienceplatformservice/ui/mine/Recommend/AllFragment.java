/*
 * Shows the user's recommendation records page by page, using an empty status filter, in an
 * XRecyclerView with pull-to-refresh and load-more. getReCommendAll moves the page counter,
 * updates the shared list and posts a request tagged with code 10. onSuccess parses the reply with
 * Gson, appends the rows, stores the page total and switches between the list and the empty
 * layout. onError rolls the page counter back. getReCommendAll notifies the adapter, so
 * findViewInThisFunction must have created it before the first load.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine.Recommend;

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
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.RecommendAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarFragment;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.RecommendBean;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;

public class AllFragment extends TitleBarFragment {
    private String TAG = "AllFragment";
    private XRecyclerView recyclerView;

    private RecommendAdapter adapter;
    /**
     * 1-based number of the page last requested. It is sent as pageNum, and load-more compares it
     * with totalPage.
     */
    private int num = 1;
    /**
     * Page total from the last successful reply. It stays 0 until one arrives, so load-more before
     * then only shows the no-more toast.
     */
    private int totalPage;
    /**
     * The adapter receives this same list object once. It is always cleared and filled in place,
     * never replaced, so the adapter keeps seeing the current rows.
     */
    private List<RecommendBean.DataBean.DataListBean> list = new ArrayList<>();
    private LinearLayout isRecommendL;
    @Override
    public int setLayoutResource() {
        return R.layout.fragment_mine_recommend_all;
    }

    @Override
    public void onStart() {
        super.onStart();
        getReCommendAll(true);
        Log.e(TAG, "----------");
    }

    @Override
    public void findViewInThisFunction(View rootView) {
        setTitleBarVisibility(View.GONE);
        adapter = new RecommendAdapter(list);
        isRecommendL = rootView.findViewById(R.id.isRecommendLL);
        recyclerView = rootView.findViewById(R.id.recommend_xrecyclerV);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getReCommendAll(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and num 1, two load-mores fetch pages 2 and 3. Once
                // num is 3 this check fails, the footer is closed and the toast appears.
                if (totalPage > num) {
                    getReCommendAll(false);
                } else {
                    recyclerView.loadMoreComplete();
                    ToastUtil.show(getActivity(), "暂无更多");
                }
            }
        });

    }

    /**
     * true resets to page 1 and empties the list before fetching. false moves to the next page and
     * keeps the rows already shown, so the reply is appended.
     */
    public void getReCommendAll(boolean isRefresh) {

        if (isRefresh) {
            num = 1;
            list.clear();
            // The adapter is told right away, so it never draws rows that were just removed.
            adapter.notifyDataSetChanged();
        } else {
            num++;
            adapter.notifyDataSetChanged();
        }

        // The user id comes from the stored user bean. It is sent with an empty status, a page
        // size of 10 and the current page.
        String userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        map.put("status", "");
        map.put("pageNum", "" + num);
        map.put("pageSize", "10");
        // Request code 10 is what onSuccess checks to recognise this reply.
        postEnqueue(10, "http://admin.platform.example/m/personal/1301", map);
    }


    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        if (requestCode == 10) {
            Log.e(TAG, "onSuccess: " + response.body());
            Gson gson = new Gson();
            RecommendBean recommendBean = gson.fromJson(response.body(), new RecommendBean().getClass());
            if (recommendBean != null) {
                if (recommendBean.isSuccess()) {
                    List<RecommendBean.DataBean.DataListBean> listbean = recommendBean.getData().getDataList();
                    // Rows are appended, never replaced. A refresh has already cleared the list,
                    // so the same code serves both refresh and load-more.
                    list.addAll(listbean);
                    adapter.notifyDataSetChanged();
                    totalPage = recommendBean.getData().getTotalPage();

                    Log.e(TAG+" list",list.size()+"~~~");
                    Log.e(TAG+" listbean",listbean.size()+"~~~");
                } else {
                    // A failed reply undoes the increment made by load-more, so the next load-more
                    // asks for the same page again. Page 1 is never lowered.
                    if (num > 1) num--;
                    // Shows the server message when an error code is set, otherwise a generic
                    // failure text.
                    if (recommendBean.getErrCode() != 0) {
                        ToastUtil.show(getActivity(), recommendBean.getMessage());
                    } else {
                        ToastUtil.show(getActivity(), "获取数据失败");
                    }
                }
            }
            // Both indicators are stopped, whichever kind of load was running.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            // An empty list, for example a first page with no rows, hides the recycler and shows
            // the isRecommendLL layout instead.
            if (list != null && list.size() == 0) {
                isRecommendL.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                isRecommendL.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }



    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Same rollback as for a failed reply, so a network error during load-more does not skip a
        // page.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

}
