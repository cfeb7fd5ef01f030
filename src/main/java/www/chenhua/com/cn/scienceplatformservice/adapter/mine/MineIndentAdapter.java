/*
 * Lists the user's orders and shows, on each row, the action buttons that match the order's status
 * and payment status. Binding hides all five buttons and then reveals a subset chosen by those two
 * values. Each button either opens a screen with the order passed as a Serializable extra, hands
 * the tap to the OnItemClickListener (pay), or calls deteleIndent. deteleIndent posts the user and
 * order ids and shows the progress dialog while the request runs. On success it removes the order
 * from the list and asks MineIndentActivity to refresh. The dialog is created in
 * onCreateViewHolder, so deteleIndent relies on at least one holder having been created first.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.dialog.CustomProgressDialog;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.DeteleIntendBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.IndentBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.ui.home.LabelsView;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.EvaluateActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.IntentParticularsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.MineIndentActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.PayCourseActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.RefundActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class MineIndentAdapter extends RecyclerView.Adapter<MineIndentAdapter.MineIndentHolder> {
    private static final String TAG = "MineIndentAdapter";
    private List<IndentBean.DataBean.DataListBean> mList;
    private MineIndentActivity mAct;
    /**
     * A new dialog replaces this one each time a holder is created, and deteleIndent uses
     * whichever dialog was created last.
     */
    private CustomProgressDialog dialog;
    private OnItemClickListener listener;

    public MineIndentAdapter(MineIndentActivity act, List<IndentBean.DataBean.DataListBean> list, OnItemClickListener onlistener) {
        mList = list;
        mAct = act;
        listener = onlistener;
    }

    @Override
    public MineIndentHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        dialog = new CustomProgressDialog(parent.getContext());
        return new MineIndentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_indent_holder, null));
    }

    @Override
    public void onBindViewHolder(MineIndentHolder holder, final int position) {
        // The status is turned into text so the checks below can compare it with "0" and "1".
        String payStatus = "" + mList.get(position).getPayStatus();//支付状态 0:待支付 1:已支付
        int isComment = mList.get(position).getIsComment();//是否评论 0:没有 1:评论
        final String orderStatus = mList.get(position).getOrderStatus();//订单状态
        // Captured as final so the click listeners below can pass this order to the screens they
        // open.
        final IndentBean.DataBean.DataListBean dataListBean = mList.get(position);
        // Opens the order detail screen with the order under the key "bigLinearL" and its status
        // under "orderStatus".
        holder.bigLinearL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, IntentParticularsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bigLinearL", dataListBean);
                intent.putExtras(bundle);
                intent.putExtra("orderStatus", orderStatus);
                mAct.startActivity(intent);

            }
        });
        ImageUtil.loadImage(mList.get(position).getServiceLogo(), holder.iconIv);
        holder.nameTv.setText(mList.get(position).getServiceName());
        holder.courseTv.setText(mList.get(position).getOrderStatus());
        holder.particularsTv.setText(mList.get(position).getTitle());
        holder.commodityNum.setText("总价: ￥" + Utils.getFormatMoney(mList.get(position).getDiscountPrice()));
        holder.serviceCount.setText("共" + mList.get(position).getServiceNum() + "件" + "  ");
        Log.e(TAG, payStatus + "~~~~");
        Log.e(TAG, orderStatus + "~~~~");
        final String orderId = mList.get(position).getId();
        Log.e(TAG, orderId + "~~~@@@@~~");

        // Every button starts hidden because holders are reused; without this step a row could
        // keep buttons left over from the order bound before it.
        holder.deteleTv.setVisibility(View.GONE);
        holder.jinChengTv.setVisibility(View.GONE);
        holder.pingjiaTv.setVisibility(View.GONE);
        holder.tuikunTv.setVisibility(View.GONE);
        holder.payTv.setVisibility(View.GONE);
        // orderStatus must be non-null because equals is called on it. The pairs map to buttons as
        // follows. Awaiting confirmation and unpaid shows pay. In progress and paid shows progress
        // and refund. Completed and paid shows evaluate plus delete when there is no comment yet,
        // and otherwise delete only. Cancelled and unpaid, or refunded and paid, shows delete. For
        // example, completed with payStatus 1 and isComment 0 shows evaluate and delete. Any other
        // combination leaves every button hidden.
        if (orderStatus.equals("待确认") && payStatus.equals("0")) {
            holder.payTv.setVisibility(View.VISIBLE);
        } else if (orderStatus.equals("进行中") && payStatus.equals("1")) {
            holder.jinChengTv.setVisibility(View.VISIBLE);
            holder.tuikunTv.setVisibility(View.VISIBLE);
        } else if (orderStatus.equals("已完成") && payStatus.equals("1") && isComment == 0) {
            holder.pingjiaTv.setVisibility(View.VISIBLE);
            holder.deteleTv.setVisibility(View.VISIBLE);
        } else if (orderStatus.equals("已完成") && payStatus.equals("1") && isComment != 0) {
            holder.deteleTv.setVisibility(View.VISIBLE);
        } else if (orderStatus.equals("已取消") && payStatus.equals("0")) {
            holder.deteleTv.setVisibility(View.VISIBLE);
        } else if (orderStatus.equals("已退款") && payStatus.equals("1")) {
            holder.deteleTv.setVisibility(View.VISIBLE);
        }

        holder.payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Payment is left to the listener the owner supplied, which receives the tapped view
            // and the row position.
            listener.OnItemClickListener(v,position);
            }
        });

        holder.pingjiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag EvaluateActivity sets for the evaluated service.
                boolean isEvaluated = SharedPreferenceUtil.getBoolean("contentId" + dataListBean.getServiceId());
                // An already evaluated service only shows a toast; otherwise EvaluateActivity
                // opens with the order under the key "pingjia".
                if (isEvaluated) {
                    ToastUtil.show(mAct, "该商品您已评价过");

                } else {
                    Intent intent = new Intent(mAct, EvaluateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pingjia", dataListBean);
                    intent.putExtras(bundle);
                    mAct.startActivity(intent);
                }

            }
        });
        holder.jinChengTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress screen receives the order under the key "jincheng".
                Intent intent = new Intent(mAct, PayCourseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("jincheng", dataListBean);
                intent.putExtras(bundle);
                mAct.startActivity(intent);
            }
        });
        holder.tuikunTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refund screen receives the order under the key "tuikun".
                Intent intent = new Intent(mAct, RefundActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tuikun", dataListBean);
                intent.putExtras(bundle);
                mAct.startActivity(intent);
            }
        });
        holder.deteleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion uses the order id and the position captured when this row was bound.
                deteleIndent(orderId, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    class MineIndentHolder extends RecyclerView.ViewHolder {
        private ImageView iconIv;
        private TextView nameTv;
        private TextView courseTv;
        private TextView particularsTv;
        private TextView goldTv;
        private TextView commodityNum;
        private TextView commodityCountTv;
        private LabelsView labelsView;
        private LinearLayout bigLinearL;
        private LinearLayout labelChiderRl;
        private final TextView pingjiaTv;
        private final TextView payTv;
        private final TextView jinChengTv;
        private final TextView tuikunTv;
        private final TextView deteleTv;
        private final TextView xiangqing;
        private final TextView serviceCount;

        public MineIndentHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.imageView);
            nameTv = itemView.findViewById(R.id.icon_name);
            courseTv = itemView.findViewById(R.id.course);
            particularsTv = itemView.findViewById(R.id.particulars);
            goldTv = itemView.findViewById(R.id.gold_commodity);
            commodityNum = itemView.findViewById(R.id.commodity_nums);
            commodityCountTv = itemView.findViewById(R.id.count_commodity);
            labelsView = itemView.findViewById(R.id.indent_labels);
            bigLinearL = itemView.findViewById(R.id.big_Ll);
            labelChiderRl = itemView.findViewById(R.id.labelChilderTextR);
            pingjiaTv = itemView.findViewById(R.id.ll_pingjia);
            payTv = itemView.findViewById(R.id.ll_pay);
            jinChengTv = itemView.findViewById(R.id.ll_jincheng);
            tuikunTv = itemView.findViewById(R.id.ll_tuikuan);
            deteleTv = itemView.findViewById(R.id.ll_detele);
            xiangqing = itemView.findViewById(R.id.ll_xiangqing);
            serviceCount = itemView.findViewById(R.id.sercertype_count);
        }
    }

    /**
     * Sends the delete request for one order and, on success, drops the order from the list at the
     * given position. The body is a single form field named "data" that holds a JSON object with
     * userId and orderId. Without a network connection, only a toast is shown and nothing is sent.
     */
    public void deteleIndent(String id, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("orderId", id);
        Map<String, String> dataParam = new HashMap<>();
        dataParam.put("data", new JSONObject(map).toString());
        Log.e("~deteleIndent~~~~~", "POST: " + dataParam.toString());
        if (NetworkUtils.isConnected()) {
            // Tagging the request with this adapter lets OkGo cancel it by that tag.
            OkGo.<String>post("http://admin.example/m/personal/1305")
                    .tag(this)
                    .params(dataParam)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG, response.body());
                            Gson gson = new Gson();
                            // The body is parsed into DeteleIntendBean; when Gson returns null, as
                            // it does for an empty body, nothing is shown.
                            DeteleIntendBean deteleIntendBean = gson.fromJson(response.body(), (new DeteleIntendBean().getClass()));
                            if (deteleIntendBean != null) {
                                if (deteleIntendBean.isSuccess()) {
                                    ToastUtil.show(mAct, "删除成功");
                                    // The removal is made on this adapter's list, and the refresh
                                    // is then requested through
                                    // MineIndentActivity.notifyDataSetChanged.
                                    mList.remove(position);
                                    mAct.notifyDataSetChanged();
                                } else {
                                    // A non-zero error code shows the server's message, while a
                                    // zero code falls back to a generic failure toast.
                                    if (deteleIntendBean.getErrCode() != 0) {
                                        ToastUtil.show(mAct, deteleIntendBean.getMessage());
                                    } else {
                                        ToastUtil.show(mAct, "删除失败");
                                    }
                                }

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            ToastUtil.show(mAct, "删除失败");
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }

                        @Override
                        public void onFinish() {
                            // The dialog is dismissed here for success as well as failure, because
                            // the success path does not close it itself.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }


                    });
        } else {
            ToastUtil.show(mAct, "网络不给力");
        }
    }
}
