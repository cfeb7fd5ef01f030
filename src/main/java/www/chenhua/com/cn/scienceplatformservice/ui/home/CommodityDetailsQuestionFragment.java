/*
 * Shows a list of question-and-answer pairs in a RecyclerView that does not scroll on its own,
 * reusing the introduce fragment's layout. The list arrives through setData, before or after the
 * view exists. It is kept in mData, and both initView and setData attach a QuestionAdapter that
 * reads mData from the fragment at bind time instead of holding its own reference. Each row binds
 * one entry's question and answer into two text views.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.ServiceDetailsBean;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;

/**
 * 商品详情  常见问题
 */
public class CommodityDetailsQuestionFragment extends BaseAppFragment {
    private RecyclerView recyclerView;
    private ImageView img;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commodity_introduce_fragment, container, false);


        return view;
    }

    /**
     * recyclerView is set only here, once the view exists. setData called earlier only keeps the
     * list, which initView then shows.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.introduce_recycler);
        // Vertical scrolling is turned off for the list itself, so it never scrolls on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(new QuestionAdapter());

    }

    private List<ServiceDetailsBean.DataBean.DetailBean.QuestionBean> mData;

    /**
     * data must not be null, because size is called on it for the log. A new adapter is attached
     * on each call, but only once the view exists.
     */
    public void setData(List<ServiceDetailsBean.DataBean.DetailBean.QuestionBean> data) {
        mData=data;
        Log.e("CommodityDetailsActivity  -- fragment","常见问题~~~"+mData.size());
        if(recyclerView!=null){
            recyclerView.setAdapter(new QuestionAdapter());
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder>{



        @NonNull
        @Override
        public QuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_question, parent, false);

            return new QuestionHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull QuestionHolder holder, int position) {
            // Reads the outer fragment's mData directly, so rows always reflect the list set most
            // recently.
            holder.askingTv.setText(mData.get(position).getQuestion());
            holder.replyTv.setText(mData.get(position).getAnswer());
        }

        @Override
        public int getItemCount() {
            // Before setData runs, mData is null and the list shows no rows.
            if(mData==null){
                return 0;
            }
            return mData.size();
        }

        class QuestionHolder extends RecyclerView.ViewHolder{

            private final TextView askingTv;
            private final TextView replyTv;

            public QuestionHolder(View itemView) {
                super(itemView);
                askingTv = itemView.findViewById(R.id.askingTv);
                replyTv = itemView.findViewById(R.id.replyTv);
            }
        }
    }
}
