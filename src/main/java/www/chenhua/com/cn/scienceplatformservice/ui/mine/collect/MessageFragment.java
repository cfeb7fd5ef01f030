/*
 * Shows the user's collected news items as a paged, pull-to-refresh list and opens the news screen
 * when one is tapped. Each fetch posts the stored user id, type "4", a page number and a page size
 * of 10 under request code 15. onSuccess parses the reply with Gson, appends its items to mList
 * and records totalPage. mList is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged. onStart and pull-to-refresh restart from page 1, and load-more asks for
 * the next page only while pages remain.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.CollectMessgeAdapter;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.CollectMessageBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.home.NewsActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;

/**
 * 资讯收藏
 */
public class MessageFragment extends BaseAppFragment implements OnItemClickListener{

    private LinearLayout noCollectIv;
    private XRecyclerView recyclerView;
    /**
     * One-based number of the page most recently requested. A refresh resets it to 1 and a
     * load-more raises it before the request goes out, and lowers it again if that fails.
     */
    private int num=1;
    private String TAG="MessageFragment";
    /**
     * Stays 0 until the first successful reply, so a load-more before then fails the totalPage>num
     * check and only ends the indicator.
     */
    private int totalPage;
    /**
     * The adapter was built with this exact list object. The list is only cleared and appended and
     * never reassigned, so the adapter always sees its current contents.
     */
    private List<CollectMessageBean.DataBean.DataListBean> mList=new ArrayList<>();
    private CollectMessgeAdapter adapter= new CollectMessgeAdapter(mList,this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_collect_message, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts again, so coming back to it reloads the list
        // from page 1 instead of keeping the old pages.
        sendReqused(true);
        Log.e(TAG,"-----");


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        noCollectIv= (LinearLayout) view.findViewById(R.id.no_collect_message);
        recyclerView= (XRecyclerView) view.findViewById(R.id.mine_collect_message_Recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);//设置适配器
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendReqused(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, num 2 requests page 3, while num 3 means the last
                // page is already shown, so load-more stops with a toast.
                if (totalPage>num){
                    sendReqused(false);
                }else {
                    recyclerView.loadMoreComplete();
                    ToastUtil.show(MessageFragment.this.getActivity(),"暂无更多");
                }


            }
        });

    }

    private void sendReqused(boolean isRefresh) {
        if (isRefresh){
            num=1;
            //防止叠加
            mList.clear();
            // Notifying right after the clear keeps the RecyclerView from holding positions for
            // items that are gone while the reply is still pending.
            adapter.notifyDataSetChanged();
        }else {
            num++;
        }
        Map<String,String> map=new HashMap<>();
        map.put("userId",""+ SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("type","4");
        map.put("pageNum",""+num);
        map.put("pageSize","10");
        // Code 15 is the value onSuccess checks to pick out this reply. Every page asks for 10
        // items.
        postEnqueue(15,"http://admin.example/m/personal/1308",map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        // Replies with any other request code are ignored entirely, and neither indicator is ended
        // for them.
        if (requestCode==15){
            Log.e(TAG+"~~~~",response.body());
            Gson gson=new Gson();
            CollectMessageBean collectMessageBean = gson.fromJson(response.body(), CollectMessageBean.class);
            if (collectMessageBean!=null){
                if (collectMessageBean.isSuccess()){
                    List<CollectMessageBean.DataBean.DataListBean>  dataList=collectMessageBean.getData().getDataList();
                    // A successful reply with a null list adds nothing, but totalPage is still
                    // taken from it.
                    if (dataList!=null){
                        mList.addAll(dataList);
                    }
                    adapter.notifyDataSetChanged();
                    totalPage = collectMessageBean.getData().getTotalPage();
                }else {
                    // This returns the page a failed load-more raised. After a refresh, num is
                    // already 1 and stays there.
                    if (num>1) num--;
                    // A non-zero errCode shows the server's own message, and a zero errCode with a
                    // failure falls back to fixed text.
                    if (collectMessageBean.getErrCode()!=0){
                        ToastUtil.show(getActivity(),collectMessageBean.getMessage());
                    }else {
                        ToastUtil.show(getActivity(),"数据获取失败");
                    }

                }


                // This check runs after success and failure alike. A failed refresh has already
                // cleared the list, so it shows the empty-state layout.
                if (mList.size()==0){
                    noCollectIv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    noCollectIv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            // Both calls run for every code-15 reply, even one that parsed to null, so whichever
            // indicator started is stopped.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();


        }

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // The error path ends both indicators too, so they never stay spinning after a failed
        // request, and a failed load-more gives its page back.
        if (num>1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void OnItemClickListener(View v, int position) {
        // position is used as an index into mList. The id and type are turned into strings before
        // they go into the extras for NewsActivity.
        CollectMessageBean.DataBean.DataListBean dataListBean = mList.get(position);
        Intent intent=new Intent(MessageFragment.this.getActivity(), NewsActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("id",""+dataListBean.getContentId());
        bundle.putString("type",""+dataListBean.getType());
        bundle.putString("title",dataListBean.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
