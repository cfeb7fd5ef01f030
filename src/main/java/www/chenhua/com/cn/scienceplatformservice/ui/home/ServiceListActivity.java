/*
 * Shows services from the server in a two-column grid, paged ten at a time. The first page loads
 * on create and on pull-to-refresh, and later pages are appended on load-more. sendSL sets the
 * page counter num and posts request code 28. onSuccess parses the JSON with Gson, appends the
 * items to serviceList, which the adapter reads, and switches between the grid and the no-data
 * view. Both result handlers stop the refresh and load-more spinners, and a failed load-more moves
 * num back so the same page is asked for again.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.Text;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.home.HomeServiceListAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.ServiceListBean;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.SpacesItemDecoration;

/**
 * 服务列表页面
 */

public class ServiceListActivity extends TitleBarActivity {

    private XRecyclerView recyclerView;
    private List<ServiceListBean.DataBean.DataListBean> serviceList = new ArrayList<>();
    /**
     * The adapter holds the same serviceList instance, so clearing or adding to the list and then
     * calling notifyDataSetChanged is how the grid is updated.
     */
    private HomeServiceListAdapter hslApt = new HomeServiceListAdapter(ServiceListActivity.this, serviceList);
    /**
     * Set from each successful response; onLoadMore compares it with num to decide whether another
     * page exists.
     */
    private int totalPage;
    /**
     * One-based number of the page last requested; sendSL advances it before the request and the
     * failure paths roll it back.
     */
    private int num = 1;
    /**
     * Page size sent with every request.
     */
    private int entry = 10;
    private GridView myGridView;
    private Text text;
    private LinearLayout noDataIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("服务");
        setContentView(R.layout.home_service_main);
        sendSL(true);
        initView();
    }

    private void initView() {
        noDataIv = findViewById(R.id.no_data);
        recyclerView = findViewById(R.id.service_recycler);
        SpacesItemDecoration decoration = new SpacesItemDecoration(Utils.dip2px(5.0f, this));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(hslApt);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendSL(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, a load-more at num 2 fetches page 3, while at num 3
                // it only stops the spinner and shows the no-more-data toast.
                if (totalPage > num) {
                    sendSL(false);
                } else {
                    recyclerView.loadMoreComplete();
                    Utils.noDataToast(mContext);
                }
            }
        });
    }

    //请求数据
    private void sendSL(boolean isRefresh) {
        // Refresh empties the list and restarts at page 1, while load-more increments num first so
        // the request carries the next page, for example 2 becomes 3.
        if (isRefresh) {
            serviceList.clear();
            num = 1;
            hslApt.notifyDataSetChanged();
        } else {
            num++;
            hslApt.notifyDataSetChanged();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", num + "");
        map.put("pageSize", entry + "");
        postEnqueue(28, "http://admin.science-platform.example/m/service/1201", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        switch (requestCode) {
            case 28:   //服务列表请求数据的
                Log.e("服务列表请求数据", "-----》" + response.body());
                Gson gson = new Gson();
                ServiceListBean serviceListBean = gson.fromJson(response.body(), new ServiceListBean().getClass());
                // Only a parsed, successful response with data updates totalPage and appends
                // items; a null parse result skips both branches and leaves the list as it was.
                if (serviceListBean != null && serviceListBean.isSuccess() && serviceListBean.getData() != null) {
                    totalPage = serviceListBean.getData().getTotalPage();
                    serviceList.addAll(serviceListBean.getData().getDataList());
                    hslApt.notifyDataSetChanged();
                } else if (serviceListBean != null) {
                    // Undoes the increment made in sendSL so the next load-more asks for the same
                    // page again; the guard keeps num at least 1.
                    if (num > 1) num--;
                    ToastUtil.show(mContext, serviceListBean.getMessage());
                }
                // The empty check runs after every response, so a refresh that returns nothing
                // hides the grid and shows the no-data layout.
                if (serviceList.size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // Fewer than ten items in total means a single partial page was loaded, so
                // load-more is turned off; ten or more turns it back on.
                if (serviceList.size() < 10) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // A failed request also rolls back the page counter and stops both spinners so the user
        // can pull again.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }
}
