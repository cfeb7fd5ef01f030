/*
 * Lists the user's coupons page by page and hands a chosen usable coupon back to the screen that
 * opened this one. sendRequest resets or advances the page counter and posts the request.
 * onSuccess appends the page, records the page count and switches between the list and the empty
 * view, while onError gives a failed load-more's page back. A tap on an unused coupon stores its
 * id in ShoppingManager and sets an OK result carrying its name, id, face value and the whole row;
 * used or expired coupons only show a toast.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.TicketAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.TicketBean;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.webutil.ShoppingManager;

/**
 * 我的优惠券
 */

public class MineTicketActivity extends TitleBarActivity implements TicketAdapter.OnItemClickListener {
    private XRecyclerView ticketRecycler;
    private LinearLayout tickedL;
    /**
     * Page last asked for, starting at 1; raised before a load-more and lowered again when it
     * fails.
     */
    private int num = 1;
    private String TAG = "MineTicketActivity";
    private List<TicketBean.DataBean.DataListBean> mList;
    private TicketAdapter adapter;
    /**
     * Total page count from the last successful reply that carried a list; it stays 0 before that,
     * so load-more stops at once.
     */
    private int TotalPage;
    private ImageView noTicketIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("我的优惠券");
        setContentView(R.layout.activity_ticket);
        mList=new ArrayList<>();
        adapter=new TicketAdapter(mList,this);
        sendRequest(true);

        initView();
    }

    private void initView() {
        tickedL=(LinearLayout)findViewById(R.id.isTickedLL);
        ticketRecycler=(XRecyclerView)findViewById(R.id.ticket_recyclerV);
        ticketRecycler.setLayoutManager(new LinearLayoutManager(this));
        ticketRecycler.setAdapter(adapter);
        ticketRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                    sendRequest(true);
            }

            // Example: TotalPage 2 and num 2 mean the last page is loaded, so no request goes out
            // and a no-more toast is shown.
            @Override
            public void onLoadMore() {
                //网络请求加载网络
                if (TotalPage > num) {
                    sendRequest(false);
                } else {
                    ticketRecycler.loadMoreComplete();
                    ToastUtil.show(mContext, "暂无更多");
                }
            }
        });
    }

    private void sendRequest(boolean flag) {
        // true restarts at page one with an empty list; false asks for the next page.
        if (flag) {
            mList.clear();
            num = 1;
            adapter.notifyDataSetChanged();
        } else {
            num++;
            adapter.notifyDataSetChanged();
        }

        final Map<String,String> map = new HashMap<>();
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId()+"");
        map.put("pageNum",num+"");
        map.put("pageSize","10");

        //得到优惠券的列表
        String url = "https://admin.mostch.com/m/personal/1307";
        // Request code 13 routes the reply to the only case in onSuccess.
        postEnqueue(13, url,map);

    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        switch (requestCode) {
            case 13:
                Log.e(TAG+"啊哈",response.body());
                Gson gson = new Gson();
                TicketBean ticketBean=gson.fromJson(response.body(),new TicketBean().getClass());

                if(ticketBean!=null){
                    if(ticketBean.isSuccess()){
                        List<TicketBean.DataBean.DataListBean> ticketlists=ticketBean.getData().getDataList();
                        // TotalPage and the rows change only when the reply carries a list; a
                        // reply with a null list keeps the old count.
                        if(ticketlists!=null){
                            TotalPage=ticketBean.getData().getTotalPage();

                            mList.addAll(ticketlists);
                            adapter.notifyDataSetChanged();
                        }

                    }else {
                        // A failed page gives its number back, so the next load-more retries it;
                        // page 1 is never lowered.
                        if(num>1) num--;
                        if(ticketBean.getErrCode()!=0){
                            ToastUtil.show(mContext,ticketBean.getMessage());
                        }else {
                            ToastUtil.show(mContext,"获取数据失败");
                        }
                    }
                }
                // Both indicators stop after any reply, parsed or not, because either gesture may
                // have sent the request.
                ticketRecycler.refreshComplete();
                ticketRecycler.loadMoreComplete();
                // An empty list shows the no-coupon view in place of the list.
                if(mList.size()==0){
                    tickedL.setVisibility(View.VISIBLE);
                    ticketRecycler.setVisibility(View.GONE);
                }else {
                    tickedL.setVisibility(View.GONE);
                    ticketRecycler.setVisibility(View.VISIBLE);
                }

                Log.e(TAG,TotalPage+"~~~~"+num);
                break;



        }
    }
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // A failed load-more returns its page number while a refresh stays at 1, and both
        // indicators stop so the list is not left loading.
        if(num>1) num--;
        ticketRecycler.refreshComplete();
        ticketRecycler.loadMoreComplete();

    }
    //得到可使用优惠券，根据位置
    @Override
    public void onItemClickListener(View v, int position) {
        Log.e(TAG,"第"+position+"个条目被点击啦");
        // Only isUse 0 produces a result; 1 and 2 show toasts, and any other value does nothing.
        if(mList.get(position).getIsUse()==0){

            // The id is also kept in the ShoppingManager singleton, so it remains available
            // outside the returned intent.
            ShoppingManager.getInstance().setTicketId(mList.get(position).getId());
            Log.e("优惠劵传递给--->MoreBuyActivirtyadapter", mList.get(position).getId()+"");
            String coupname = mList.get(position).getCouponName();
            String couponid = mList.get(position).getId()+"";
            double faceval = mList.get(position).getFacevalue();
            // The caller gets the name, the id as a string, the face value as a double and the
            // whole row under TikedBean, which requires the row type to be Serializable.
            Intent ticketintent = new Intent();
            ticketintent.putExtra("couponName",coupname);
            ticketintent.putExtra("couponid",couponid);
            ticketintent.putExtra("facevalue",faceval);
            Bundle bundleobjbean = new Bundle();
            bundleobjbean.putSerializable("TikedBean",mList.get(position));
            ticketintent.putExtras(bundleobjbean);
            // Only the result is set; the screen stays open until the user leaves it.
            setResult(RESULT_OK,ticketintent);

        }else if(mList.get(position).getIsUse()==1){

            //已使用

            ToastUtil.show(mContext,"该优惠劵已使用");

        }else if(mList.get(position).getIsUse()==2){
            //已过期

            ToastUtil.show(mContext,"该优惠劵已过期");
        }

    }

}
