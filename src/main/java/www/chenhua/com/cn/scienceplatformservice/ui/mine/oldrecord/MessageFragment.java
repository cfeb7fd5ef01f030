/*
 * Shows a paged list of history records fetched from a personal endpoint and lets the user clear
 * them all. sendRequed builds a page request and posts it under request code 18. onSuccess appends
 * the returned items to the list that the adapter renders, stores the total page count and
 * switches between the list and the empty-state view. The page counter num is advanced before a
 * load-more request and rolled back when the server reports failure or the request errors.
 * deteleDate posts a clear request under code 37, and its success starts a full refresh.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine.oldrecord;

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
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.CollectMessgeAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarFragment;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.DataOldDeteleBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.CollectMessageBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.ui.home.NewsActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;

public class MessageFragment extends TitleBarFragment implements OnItemClickListener {

    private int num = 1;//页码

    private String TAG = "MessageFragment";

    private XRecyclerView recyclerView;
    private LinearLayout collectIv;

    private int totalPage;
    private List<CollectMessageBean.DataBean.DataListBean> list = new ArrayList<>();
    /**
     * The adapter holds this same list instance, so each change to list must be followed by
     * notifyDataSetChanged to keep the rows consistent.
     */
    private CollectMessgeAdapter adapter = new CollectMessgeAdapter(list, this);

    @Override
    public int setLayoutResource() {
        setTitleBarVisibility(View.GONE);
        return R.layout.fragment_mine_oldrecord;
    }


    @Override
    public void findViewInThisFunction(View rootView) {
        //初始化布局
        sendRequed(true);
        collectIv = rootView.findViewById(R.id.no_collect_service);
        recyclerView = rootView.findViewById(R.id.mine_oldrecold_xrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                sendRequed(true);

            }

            @Override
            public void onLoadMore() {

                // A further page is fetched only while pages remain. For example, with totalPage 3
                // and num 3, no request is sent, the footer is stopped and a no-more toast
                // appears.
                if (totalPage > num) {
                    sendRequed(false);
                } else {
                    recyclerView.loadMoreComplete();
                    ToastUtil.show(getActivity(), "暂无更多");
                }
            }
        });
    }

    /**
     * Refresh resets to page 1 and empties the list. Load-more increments num before sending, so a
     * failed page has to decrement it again, which onSuccess and onError do.
     */
    public void sendRequed(boolean isRefresh) {

        if (isRefresh) {
            list.clear();
            num = 1;
            adapter.notifyDataSetChanged();
        } else {
            num++;
            adapter.notifyDataSetChanged();
        }


        Map<String, String> map = new HashMap<>();

        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("type", "4");
        map.put("pageNum", "" + num);
        map.put("pageSize", "10");
        postEnqueue(18, "http://admin.service.example/m/personal/1311", map);


    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {

        Gson gson = new Gson();
        switch (requestCode) {

            case 18:

                Log.e(TAG, response.body());
                // Code 18 is the page request sent by sendRequed. A null parse result skips the
                // append but still reaches the empty-state check and the completion calls below.
                CollectMessageBean collectMessageBean = gson.fromJson(response.body(), new CollectMessageBean().getClass());
                if (collectMessageBean != null) {
                    if (collectMessageBean.isSuccess()) {
                        List<CollectMessageBean.DataBean.DataListBean> dataList = collectMessageBean.getData().getDataList();
                        list.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        // totalPage is refreshed from every successful page and compared with num
                        // in onLoadMore.
                        totalPage = collectMessageBean.getData().getTotalPage();
                    } else {
                        // Undoes the load-more increment, so num stays the last page actually
                        // loaded. For example, a failed page 3 returns num to 2, and the next
                        // load-more asks for 3 again. A failed refresh keeps num at 1.
                        if (num > 1) num--;
                        if (collectMessageBean.getErrCode() != 0)
                            ToastUtil.show(getActivity(), collectMessageBean.getMessage());
                        else ToastUtil.show(getActivity(), "获取数据失败");
                    }
                }

                if (list.size() == 0) {
                    collectIv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    collectIv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }


                // Both completions are called because the callback cannot tell whether a
                // pull-to-refresh or a load-more started the request.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                break;

            // Code 37 answers the clear request from deteleDate.
            case 37:

                Log.e(TAG, response.body());
                DataOldDeteleBean bean = gson.fromJson(response.body(), DataOldDeteleBean.class);

                if (bean.isSuccess()) {

                // Reloading from page 1 empties the list first, so a fully cleared history ends on
                // the empty-state view.
                sendRequed(true);

                } else {
                    ToastUtil.show(getContext(), bean.getMessage());
                }

                break;

        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Same rollback as a failed response, so the next load-more asks for the page that failed.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void OnItemClickListener(View v, int position) {

        Intent intent = new Intent(getActivity(), NewsActivity.class);
        // position indexes list directly, and the item's content ID, type and title are passed to
        // NewsActivity as string extras.
        CollectMessageBean.DataBean.DataListBean dataListBean = list.get(position);

        Bundle bundle = new Bundle();

        bundle.putString("id",""+dataListBean.getContentId());
        bundle.putString("type",""+dataListBean.getType());
        bundle.putString("title" ,dataListBean.getTitle());

        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * 清空数据
     */
    public void deteleDate() {


        Map<String, String> map = new HashMap<>();
        // Sends no ids and uses infoType "4". The response is handled under code 37 in onSuccess.
        map.put("type", "0");
        map.put("infoType", "4");
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());
        postEnqueue(37, "http://admin.service.example/m/personal/1320", map);

    }
}
