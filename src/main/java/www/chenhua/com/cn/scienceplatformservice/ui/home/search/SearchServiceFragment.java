/*
 * Lists type "0" search results for the activity's keyword in a two-column staggered grid with
 * pull-to-refresh and paging. onCreateView reads the keyword and requests page 1, and
 * onViewCreated builds the list. Responses for request code 23 arrive in onSuccess, which appends
 * them to dataList, the list the adapter shows, and switches between the list and the no-data
 * view. num is the last page requested and totalPage, taken from the server, limits loading more.
 * Tapping an item opens CommodityDetailsActivity with its id and type.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.home.search.SearchUnscrambleAdapter2;
import www.chenhua.com.cn.scienceplatformservice.listener.RecyclerItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.model.home.search.SearchServiceBean;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.SpacesItemDecoration;

/**
 * 科技服务
 */

public class SearchServiceFragment extends BaseAppFragment implements RecyclerItemClickListener {
    private XRecyclerView recyclerView;
    private int num = 1;
    private int totalPage;
    private List<SearchServiceBean.DataBean.DataListBean> dataList = new ArrayList<>();
    /**
     * The adapter is built around this same dataList instance, so clearing or adding to it and
     * then calling notifyDataSetChanged updates the screen; the field must not be pointed at
     * another list.
     */
    private SearchUnscrambleAdapter2 adapter = new SearchUnscrambleAdapter2(dataList, this);
    private String TAG = "SearchServiceFragment";
    private LinearLayout noDataIv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SearchResultActivity ac = (SearchResultActivity) getActivity();
        // The keyword is read before sendSearch because it goes into every request, including
        // later pages.
        keyword = ac.getData();
        sendSearch(true);
        return inflater.inflate(R.layout.fragment_home_search_service, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        initView(view);

    }

    private String keyword;

    private void initView(View view) {
        noDataIv=(LinearLayout)view.findViewById(R.id.no_dataiv);

        recyclerView = (XRecyclerView) view.findViewById(R.id.search_service_recycler);
        // Two columns of cards, with 5 dp converted to pixels as the gap between them.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        SpacesItemDecoration decoration=new SpacesItemDecoration(Utils.dip2px(5.0F,getActivity()));
        recyclerView.addItemDecoration(decoration);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh starts again from page 1 with an empty list.
                sendSearch(true);
            }

            @Override
            public void onLoadMore() {
                // num is the last page requested, taken back when that page failed. More pages load
                // only while totalPage > num. For example, totalPage 3 and num 3 shows the no-data
                // toast instead.
                if (totalPage > num) {
                    sendSearch(false);
                } else {
                    Utils.noDataToast(getActivity());
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * On refresh, clears the list and sets num to 1; otherwise moves num to the next page. For
     * example, with pages 1 and 2 loaded, a load more sets num to 3 and asks for pageNum "3" with
     * pageSize "10".
     */
    private void sendSearch(boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
            num = 1;
            adapter.notifyDataSetChanged();
        } else {
            num++;
            adapter.notifyDataSetChanged();
        }
        Map<String, String> map1 = new HashMap<>();
        map1.put("keyword", keyword);
        map1.put("type", "0");
        map1.put("pageNum", num + "");
        map1.put("pageSize", "10");
        Log.e(TAG, map1.toString());
        // Request code 23 is how onSuccess tells this response apart.
        postEnqueue(23, "http://api.service.example/m/index/1004", map1);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        if (requestCode == 23) {
            Log.e(TAG, "-----》" + response.body());
            Log.e(TAG, "-----》进入搜索服务界面了");
            Gson gson = new Gson();
            SearchServiceBean searchListBean = gson.fromJson(response.body(), SearchServiceBean.class);
            // Only a body with data counts as success; totalPage is updated only when the page
            // list is present.
            if (searchListBean != null && searchListBean.getData() != null){
                List<SearchServiceBean.DataBean.DataListBean> dataList = searchListBean.getData().getDataList();
                if (dataList != null) {
                    this.dataList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    totalPage = searchListBean.getData().getTotalPage();
                }
            }else if (searchListBean != null && searchListBean.getErrCode() != 0) {
                if (num > 1) num--;
                ToastUtil.show(getActivity(), searchListBean.getMessage());
            } else {
                if (num > 1) num--;
                ToastUtil.show(getActivity(), "数据加载失败！");
            }
            // Runs after every response, so an empty first page or a failed refresh shows the
            // no-data view.
            if (this.dataList.size() == 0) {
                noDataIv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noDataIv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Both indicators are stopped because the same handler serves refresh and load more.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // A network failure takes back the page number the same way a server error does.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onRecyclerItemClicked(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Id and type are turned into strings by concatenation before they go into the bundle.
        bundle.putString("id", dataList.get(position).getId() + "");
        bundle.putString("type", dataList.get(position).getType() + "");
        intent.putExtras(bundle);
        intent.setClass(getActivity(), CommodityDetailsActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onRecyclerItemClicked(int position, int ptype) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
