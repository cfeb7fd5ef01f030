/*
 * Shows the user's service history as a paged two-column staggered grid, loaded under request code
 * 17 from the same personal endpoint with type "0". A page request resets or advances num, and the
 * response appends to mList, updates totalPage and toggles the empty-state view. Tapping an item
 * opens CommodityDetailsActivity. A long press asks for confirmation and then deletes that single
 * record. deteleDate clears everything. Both deletions post under code 37, and on success the list
 * is reloaded from page 1.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine.oldrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import www.chenhua.com.cn.scienceplatformservice.adapter.home.search.SearchServiceAdapter2;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarFragment;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.DataOldDeteleBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.OldRecordBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.SpacesItemDecoration;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.NormalDialog;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.listener.OnBtnClickL;

public class ServiceFragment extends TitleBarFragment implements OnItemClickListener, SearchServiceAdapter2.OnLongDeteleClickListener {

    private List<OldRecordBean.DataBean.DataListBean> mList = new ArrayList<>();
    private int num = 1;//页码
    private XRecyclerView recyclerView;
    /**
     * The fragment is passed twice, as the item click listener and as the long-press delete
     * listener. The adapter shares mList, so every mutation needs notifyDataSetChanged.
     */
    private SearchServiceAdapter2 adapter = new SearchServiceAdapter2(mList, this,this);


    private String TAG = "ServiceFragment";
    private int totalPage;

    private LinearLayout ivNoData;



    @Override
    public int setLayoutResource() {
        // The first page is requested here, before findViewInThisFunction assigns recyclerView and
        // ivNoData. The response handler uses both, so they must be set by the time it runs.
        snedReqused(true);
        setTitleBarVisibility(View.GONE);
        return R.layout.fragment_mine_oldrecord2;
    }


    @Override
    public void findViewInThisFunction(View rootView) {
        //初始化布局

        ivNoData = rootView.findViewById(R.id.no_collect_service);
        recyclerView = rootView.findViewById(R.id.mine_oldrecold_xrecycler);

        // Two vertical columns. The decoration spacing is 5dp, converted to pixels for the current
        // display.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        recyclerView.setAdapter(adapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(Utils.dip2px(5.0F, getActivity()));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                snedReqused(true);

            }

            @Override
            public void onLoadMore() {
                // Another page is requested only while num is below totalPage. Otherwise the
                // footer is stopped and a no-more toast is shown.
                if (totalPage > num) {
                    snedReqused(false);

                } else {
                    recyclerView.loadMoreComplete();
                    ToastUtil.show(getActivity(), "暂无更多");
                }
            }
        });
    }

    /**
     * Refresh resets num to 1 and empties mList. Load-more increments num before sending, so every
     * failure path must decrement it again.
     */
    public void snedReqused(boolean isRefresh) {

        if (isRefresh) {
            num = 1;
            mList.clear();
            adapter.notifyDataSetChanged();
        } else {
            ++num;
            adapter.notifyDataSetChanged();
        }


        Map<String, String> map = new HashMap<>();

        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("type", "0");
        map.put("pageNum", "" + num);
        map.put("pageSize", "10");

        postEnqueue(17, "http://admin.service.example/m/personal/1311", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {

        Gson gson = new Gson();

        switch (requestCode) {

            case 17:
                Log.e(TAG, response.body());
                OldRecordBean bean = gson.fromJson(response.body(), new OldRecordBean().getClass());
                if (bean != null) {
                    if (bean.isSuccess()) {
                        List<OldRecordBean.DataBean.DataListBean> dataList = bean.getData().getDataList();
                        // A null data list leaves mList unchanged, but totalPage is still taken
                        // from the response.
                        if (dataList != null)

                        {
                            mList.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }

                        totalPage = bean.getData().getTotalPage();
                    } else {
                        // Rolls back the load-more increment. Page 1 is never decremented, so num
                        // stays at least 1.
                        if (num > 1) num--;
                        if (bean.getErrCode() != 0) {
                            ToastUtil.show(getActivity(), bean.getMessage());
                        } else
                            ToastUtil.show(getActivity(), "获取数据失败");
                    }

                }

                // Evaluated even when parsing returned null, so a failed first load shows the
                // empty-state view.
                if (mList.size() == 0) {
                    ivNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    ivNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                break;

            // Code 37 answers both deteleDate and deteData, so any successful deletion reloads the
            // list from page 1.
            case 37:

                Log.e(TAG, response.body());
                DataOldDeteleBean data = gson.fromJson(response.body(), DataOldDeteleBean.class);

                if (data.isSuccess()) {
                    adapter.notifyDataSetChanged();
                    snedReqused(true);
                } else {
                    ToastUtil.show(getContext(), data.getMessage());
                }
                break;

        }
    }


    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Same rollback as a failed response, so the failed page is requested again on the next
        // load-more.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void OnItemClickListener(View v, int position) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Passes the record's content ID and service type, read from mList by position, as string
        // extras.
        bundle.putString("id", "" + mList.get(position).getContentId());

        bundle.putString("type", "" + mList.get(position).getServiceType());
        intent.putExtras(bundle);
        intent.setClass(getActivity(), CommodityDetailsActivity.class);
        getActivity().startActivity(intent);

    }

    public void deteleDate() {

        Map<String,String> map = new HashMap<>();
        // Clear-all sends no ids with type "0". deteData sends one id with type "1". Both use
        // infoType "0".
        map.put("type","0");
        map.put("infoType","0");
        map.put("userId",SharedPreferenceUtil.getUserBean(1).getData().getId());

        postEnqueue(37,"http://admin.service.example/m/personal/1320",map);


    }

    @Override
    public boolean onLongDeteleClickListener(View v, final int position) {

        Log.e(TAG, "----------长按事件------");

        // Each long press builds a new dialog. position is captured final, so the confirm button
        // deletes the record that was pressed.
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.content("你确定要删除该数据").style(0).btnNum(2).btnText("取消", "确定").show();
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
                        deteData(position);
                    }
                });

        // Returns false whether or not the user confirms, because the dialog result arrives later
        // through its button listeners.
        return false;
    }

    public void deteData(int position) {

        Map<String, String> map = new HashMap<>();

        // Uses the record's id, not the contentId used to open details. mList is read only when
        // the user confirms, so the position must still be valid then.
        map.put("ids", "" + mList.get(position).getId());
        map.put("type", "1");
        map.put("infoType", "0");
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());

        postEnqueue(37, "http://admin.service.example/m/personal/1320", map);
    }
}
