/*
 * Shows the user's collected services in a two-column staggered grid with pull-to-refresh and
 * paging, and opens the commodity details screen when one is tapped. Each fetch posts the stored
 * user id, type "0", a page number and a page size of 10 under request code 14. onSuccess parses
 * the reply with Gson, appends its items to mList, which the adapter shares, and records
 * totalPage. onStart and pull-to-refresh restart from page 1. Load-more moves to the next page
 * only while totalPage is greater than num.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine.collect;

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
import www.chenhua.com.cn.scienceplatformservice.adapter.home.search.SearchServiceAdapter;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.CollectServiceBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.SpacesItemDecoration;

public class ServiceFragment extends BaseAppFragment implements OnItemClickListener {


    private static final String TAG = "ServiceFragment";
    private LinearLayout noDateIv;
    private XRecyclerView recyclerView;
    /**
     * Stays 0 until the first successful reply, so an early load-more is refused by the totalPage
     * > num check.
     */
    private int totalPage;
    private List<CollectServiceBean.DataBean.DataListBean> mList = new ArrayList<>();
    private SearchServiceAdapter adapter = new SearchServiceAdapter(mList, this);
    /**
     * One-based number of the page most recently requested. A refresh resets it to 1, and a
     * load-more raises it before the request goes out.
     */
    private int num = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_collect_service, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        noDateIv = (LinearLayout) view.findViewById(R.id.no_collect_service);
        recyclerView = (XRecyclerView) view.findViewById(R.id.fragment_collect_service_recyclerV);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2
                , StaggeredGridLayoutManager.VERTICAL));
        // The item spacing comes from Utils.dip2px applied to 5.0F with the activity, and it is
        // used for the decoration between grid cells.
        SpacesItemDecoration decoration = new SpacesItemDecoration(Utils.dip2px(5.0F, getActivity()));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequests(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 4 and num 4, the last page is already loaded, so only
                // the indicator is ended and a toast is shown.
                if (totalPage > num) {
                    sendRequests(false);
                } else {
                    recyclerView.loadMoreComplete();
                    Utils.noDataToast(getActivity());
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning from the details screen reloads the list from
        // page 1.
        sendRequests(true);
    }


    /**
     * 发送请求
     *
     * @param isRefresh 是刷新还是加载
     */
    public void sendRequests(boolean isRefresh) {

        if (isRefresh) {
            // Clearing before the reply arrives keeps a refresh from stacking new pages on top of
            // the old ones.
            mList.clear();
            num = 1;
            adapter.notifyDataSetChanged();
        } else {
            num++;
            // The list has not changed on this path, so this notify only redraws the current
            // items.
            adapter.notifyDataSetChanged();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("type", "0");
        map.put("pageNum", "" + num);
        map.put("pageSize", "10");
        // Code 14 is the value onSuccess matches to recognise this reply.
        postEnqueue(14, "http://admin.example/m/personal/1308", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {

        // Replies with other request codes leave the list and both indicators untouched.
        if (requestCode == 14) {
            Log.e(TAG, response.body());
            Gson gson = new Gson();
            CollectServiceBean collectServiceBean = gson.fromJson(response.body(), CollectServiceBean.class);
            if (collectServiceBean != null) {
                if (collectServiceBean.isSuccess()) {
                    List<CollectServiceBean.DataBean.DataListBean> dataList = collectServiceBean.getData().getDataList();
                    // A null data list adds nothing, but totalPage is still updated from the same
                    // reply.
                    if (dataList != null) {
                        mList.addAll(dataList);
                    }
                    adapter.notifyDataSetChanged();
                    totalPage = collectServiceBean.getData().getTotalPage();
                } else {
                    // A non-zero errCode shows the server's message, and otherwise a fixed failure
                    // text is shown.
                    if (collectServiceBean.getErrCode() !=0){
                        ToastUtil.show(getActivity(),collectServiceBean.getMessage());
                    }else {
                        ToastUtil.show(getActivity(),"获取数据失败");
                    }
                }

                // This runs after success or failure. An empty list, for example after a refresh
                // whose reply failed, shows the no-data layout instead of the grid.
                if (mList.size() == 0) {
                    noDateIv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDateIv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            // Both the refresh and load-more indicators end for every code-14 reply, even one that
            // parsed to null.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();

        }

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // A failed request also ends both indicators, so neither keeps spinning.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

    }

    @Override
    public void OnItemClickListener(View v, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position indexes mList directly. contentId and serviceType are passed as strings under
        // "id" and "type".
        bundle.putString("id", "" + mList.get(position).getContentId());
        bundle.putString("type", "" + mList.get(position).getServiceType());

        intent.putExtras(bundle);
        intent.setClass(this.getActivity(), CommodityDetailsActivity.class);
        getActivity().startActivity(intent);

    }
}
