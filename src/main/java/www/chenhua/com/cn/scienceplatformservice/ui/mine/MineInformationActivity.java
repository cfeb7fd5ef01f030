/*
 * Shows the user's messages in a pull-to-refresh, load-more list and lets the user check messages
 * and delete them as a batch. Every load goes through sendReqused, which either resets to page one
 * and empties the list or advances the page counter, then posts a page request. onSuccess appends
 * the returned rows, records the page count and switches between the list and the empty view. The
 * adapter shares mList, so every add, clear or remove is followed by an adapter notify. The right
 * title-bar button moves the adapter into and out of selection mode, and the delete bar sends the
 * checked ids.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.InformationAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.NewsBean;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class MineInformationActivity extends TitleBarActivity {
    private XRecyclerView recyclerV;
    private InformationAdapter adapter;
    /**
     * Current page number, starting at 1; raised before a load-more request and lowered again when
     * that request fails.
     */
    private int num = 1;
    private String TAG = "MineInformationActivity";
    /**
     * Rows are appended in onSuccess, removed in sendDeleteRequest and cleared on refresh, always
     * in place because the adapter holds this same instance.
     */
    private List<NewsBean.DataBean.DataListBean> mList;
    private   LinearLayout noDataLL;
    private String Aids="";
    private TextView  collectDelete,collectDeleteAll;
    private LinearLayout llCollectDelete;//批量删除，全选
    /**
     * Comma-joined ids of the checked rows, rebuilt from an empty string on each sendDeleteRequest
     * call.
     */
    private String messageId;
    /**
     * Page count from the last successful list reply; stays 0 until the first success, so a
     * load-more before then sends nothing.
     */
    private int totalPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        setTitleBarText("消息中心");
        mList=new ArrayList<>();
        // The adapter keeps this list instance, which is why later code clears and appends mList
        // instead of replacing it.
        adapter=new InformationAdapter(this,mList);
        setTitleBarRight("编辑");

        // initView looks up views, so it must run after setContentView; it also sends the first
        // request itself.
        initView();
    }

    private void initView() {
        noDataLL=(LinearLayout)findViewById(R.id.no_information_data);
        recyclerV=(XRecyclerView)findViewById(R.id.information_recycler);
        recyclerV.setLayoutManager(new LinearLayoutManager(this));
        recyclerV.setAdapter(adapter);
        // Refresh and load-more both go through sendReqused, which differs only in the isRefresh
        // flag.
        recyclerV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //添加网络请求、、刷新下拉刷新数据
                sendReqused(true);
            }

            // Example: with totalPage 3 and num 3, no request is sent; the footer is stopped and
            // the no-more-data toast is shown.
            @Override
            public void onLoadMore() {
                //网络请求加载网络
                if (totalPage > num) {
                    sendReqused(false);
                } else {
                    recyclerV.loadMoreComplete();
                    Utils.noDataToast(mContext);
                }
            }
        });

        // These lookups must come before the first sendReqused call, because a refresh hides
        // llCollectDelete.
        collectDelete=findViewById(R.id.tv_collect_batch_delete);
        collectDeleteAll=findViewById(R.id.tv_collect_batch_delete_all);
        llCollectDelete=findViewById(R.id.ll_collect_delete);

        sendReqused(true);

       setTitleBarRightClick(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // Leaving selection mode hides the delete bar, clears every check and resets the
               // adapter's checked count, so the next edit starts with nothing selected.
               if( adapter.isCollectDelete()){
                   setTitleBarRight("编辑");
                   llCollectDelete.setVisibility(View.GONE);
                   adapter.setCollectDelete(false);
                   for(int i=0;i<mList.size();i++){
                       if(mList.get(i).isSetChecked()==true){
                           mList.get(i).setSetChecked(false);
                           adapter.setCollectCheckedCount(0);
                       }
                   }
               }else {
                   // Entering selection mode shows the delete bar and changes the right button's
                   // label, so the same button leaves the mode again.
                   setTitleBarRight("取消");
                   adapter.setCollectDelete(true);
                   llCollectDelete.setVisibility(View.VISIBLE);
                   adapter.setCollectDelete(true);
               }
               // One full redraw, so every row picks up the new mode and check state.
               recyclerV.getAdapter().notifyDataSetChanged();
           }
       });

        //全选
        collectDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only rows already loaded are marked; pages not yet fetched are not affected.
                for(int i=0;i<mList.size();i++){
                    mList.get(i).setSetChecked(true);
                }

                recyclerV.getAdapter().notifyDataSetChanged();
            }
        });

        collectDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDeleteRequest();
            }
        });
    }

    /**
     * Checked rows are removed from the list before the server answers. The request sends the ids
     * of the checked rows in list order, each followed by a comma; if none is checked, it sends none.
     */
    private void sendDeleteRequest() {

        messageId="";
        for(int pos = 0;pos < mList.size();pos++){
            if(mList.get(pos).isSetChecked()==true){//如果是选中的收藏
                messageId+=mList.get(pos).getId()+",";

                // Removing shifts later rows down one place, so pos is stepped back to look at the
                // row that moved into this slot. Example: ids [5, 6, 7] with 5 and 7 checked give
                // messageId "5,7," and leave [6].
                mList.remove(pos);
                recyclerV.getAdapter().notifyItemRemoved(pos); // 通知RecyclerView适配器数据发生了改变
                pos--;
            }
        }

        // A full redraw after the per-item removals brings every remaining row in line with the
        // shortened list.
        adapter.notifyDataSetChanged();
        //消息ID
        final Map<String, String> map = new HashMap<>();
        map.put("messageId", messageId);
        // The user id comes from the stored user record, the same way the list request gets it.
        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        //删除消息
        String url = "https://admin.mostch.com/m/personal/1317";
        // Request code 100 routes the reply to the delete case of onSuccess.
        postEnqueue(100,url, map);
    }

    private void sendReqused(boolean isRefresh) {
        // Refresh restarts at page one with an empty list, so the reply replaces the rows instead
        // of adding to them, and the delete bar is hidden.
        if (isRefresh) {
            num = 1;
            mList.clear();
            adapter.notifyDataSetChanged();

            llCollectDelete.setVisibility(View.GONE);
            setTitleBarRight("编辑");
            recyclerV.getAdapter().notifyItemRangeChanged(0,mList.size()); //刷新数据
        } else {
            // Load-more advances the page before sending; onSuccess or onError steps it back if
            // the request fails.
            num++;
            adapter.notifyDataSetChanged();
        }
        final Map<String, String> map = new HashMap<>();
        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("type", "0");
        // Pages are 10 rows each, numbered from 1.
        map.put("pageNum", "" + num);
        map.put("pageSize", "10");
        //消息列表
        String url = "https://admin.mostch.com/m/personal/1310";
        // Request code 19 routes the reply to the list case of onSuccess.
        postEnqueue(19,url, map);
    }

    @Override
    public void onSuccess(Response<String > response, int requestCode) {
        switch (requestCode) {
            case 19:
                Log.e(TAG,response.body());
                Gson gson = new Gson();
                // If the body parses to null, nothing is added and the code falls through to stop
                // the indicators.
                NewsBean information = gson.fromJson(response.body(), new NewsBean().getClass());

                if (information!=null) {

                    if (information.isSuccess()) {
                        // A null row list adds nothing, but the page count is still taken from the
                        // reply.
                        List<NewsBean.DataBean.DataListBean> subscribeBeans = information.getData().getDataList();

                        if (subscribeBeans != null) {
                            mList.addAll(subscribeBeans);
                            adapter.notifyDataSetChanged();
                        }
                        // Updated on every successful reply, including refreshes, so the next
                        // load-more check uses the newest count.
                        totalPage=information.getData().getTotalPage();

                    } else {
                        // A failed page gives its number back, so the next load-more asks for the
                        // same page; page 1 is never lowered.
                        if (num > 1) num--;
                        // A nonzero error code shows the server's message; a zero code shows a
                        // generic failure text.
                        if (information.getErrCode() != 0) {
                            ToastUtil.show(mContext, information.getMessage());
                        } else {
                            ToastUtil.show(mContext, "获取数据失败");
                        }
                    }
                }
                // Both indicators stop whatever the outcome, because either gesture may have
                // started the request.
                recyclerV.loadMoreComplete();
                recyclerV.refreshComplete();
                Log.e(TAG,"打印下集合的数据---"+mList.size());
                // An empty list shows the placeholder, hides the delete bar and passes false to
                // setTitleBarRightIsChcked; a non-empty one passes true.
                if(mList.size()==0){//缺省页
                    noDataLL.setVisibility(View.VISIBLE);
                    recyclerV.setVisibility(View.GONE);
                    setTitleBarRight("编辑");
                    llCollectDelete.setVisibility(View.GONE);
                    setTitleBarRightIsChcked(false);
                }else {//显示RecyclerView
                    noDataLL.setVisibility(View.GONE);
                    recyclerV.setVisibility(View.VISIBLE);
                    setTitleBarRightIsChcked(true);
                }
                break;
            case 100:
                //删除消息列表后
                setTitleBarRight("编辑");
                // The checked rows were already removed before the request, so success only resets
                // the title button and hides the delete bar.
                llCollectDelete.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Stops both indicators so a failed request does not leave the list stuck loading, and
        // gives back a load-more's page.
        if (num > 1) num--;
        recyclerV.refreshComplete();
        recyclerV.loadMoreComplete();
        Log.e(TAG,"!!!"+response.body());
    }
    //刷新适配器
    public void notifyDataSetChanged(){
        // Public, so code outside this class can redraw the list after changing row state.
        adapter.notifyDataSetChanged();
    }

}
