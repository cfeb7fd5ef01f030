/*
 * Binds cart items to rows showing name, title, formatted price, logo, quantity, a checkbox and a
 * discount label, and lets the user step each quantity between 1 and 1000. A quantity press first
 * notifies the OnClickUpAndDownChangCountMoney callback, then updates the row text, picks a
 * discount through getActivity and writes the count and discount id back into the item bean. The
 * item beans in the caller's list are the shared state, and the adapter changes them directly. The
 * checkbox handler also keeps collectCheckedCount in step with the beans' checked flags so the
 * host can read it.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.shopping;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.shopping.ShoppingListBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class ShoppingListViewAdapter extends RecyclerView.Adapter<ShoppingListViewAdapter.ShoppingHolder> {

    /**
     * This is the caller's list reference, so the setters called in the click handlers change the
     * same beans the host holds.
     */
    private List<ShoppingListBean.DataBean.DataListBean> mList;
    private OnClickUpAndDownChangCountMoney onClickUpAndDownChangCountMoneys;
    private FragmentActivity act;
    /**
     * When true, which is the default, each bind wires the checkbox handler that updates checked
     * flags and collectCheckedCount.
     */
    private boolean isCollectDelete = true;
    /**
     * Running count of boxes ticked through row clicks. Only box clicks and the setter change it,
     * and nothing here recomputes it from the list.
     */
    private int collectCheckedCount = 0;
    private OnItemClickListener onItemClickListener;
    private OnBoxClickListener onBoxClickListener;
    private String commodityNumCount;

    public OnBoxClickListener getOnBoxClickListener() {
        return onBoxClickListener;
    }

    public void setOnBoxClickListener(OnBoxClickListener onBoxClickListener) {
        this.onBoxClickListener = onBoxClickListener;
    }

    //构造函数
    public ShoppingListViewAdapter(FragmentActivity act, List<ShoppingListBean.DataBean.DataListBean> list, OnClickUpAndDownChangCountMoney onClickUpAndDownChangCounMoney, OnItemClickListener onItemClickListener) {
        this.act = act;
        this.mList = list;
        this.onClickUpAndDownChangCountMoneys = onClickUpAndDownChangCounMoney;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 以下是各种删除商品的set,get方法
     *
     * @return
     */
    public boolean isCollectDelete() {
        return isCollectDelete;
    }

    public void setCollectDelete(boolean collectDelete) {
        isCollectDelete = collectDelete;
    }

    public int getCollectCheckedCount() {
        return collectCheckedCount;
    }

    public void setCollectCheckedCount(int collectCheckedCount) {
        this.collectCheckedCount = collectCheckedCount;
    }

    @Override
    public ShoppingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_buy_item, parent, false);

        return new ShoppingHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ShoppingHolder holder, final int position) {
        holder.tileTv.setText(mList.get(position).getServiceName());
        holder.particularsTv.setText(mList.get(position).getTitle());
        holder.priceTv.setText("￥" + Utils.getFormatMoney(mList.get(position).getPrice()));
        ImageUtil.loadImage(mList.get(position).getLogo(), holder.commodityIv);
        holder.commodityNumber.setText("" + mList.get(position).getServiceNum());
        holder.box.setChecked(mList.get(position).isChecked());
        // The quantity is read back from the label so the discount lookup uses the same string
        // that the buttons edit later.
        String commodityNumCount = holder.commodityNumber.getText().toString();

        // With an empty activity list the label says there is no discount and the stored
        // discount id is left untouched.
        if (mList.get(position).getActivities().size() > 0) {

            ShoppingListBean.DataBean.DataListBean.ActivitiesBean activitiesBean = getActivity(position,commodityNumCount);
            if (activitiesBean == null) {
                holder.discounttTv.setText("暂无优惠活动");
            } else {
                holder.discounttTv.setText(activitiesBean.getActivityName());
                // The chosen activity's id is stored on the bean as a string. When no activity
                // matches, the id stored earlier stays.
                mList.get(position).setActivityDiscountId(activitiesBean.getId()+"");
            }
        } else {
            holder.discounttTv.setText("暂无优惠活动");
        }

        holder.upTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the bean's count changes, so a listener reading
                // getServiceNum sees the old value. It also fires when the 1000 cap stops the
                // increment.
                onClickUpAndDownChangCountMoneys.onClickUp(v, position);

                String commodityNumCount = holder.commodityNumber.getText().toString();

                // The cap is a string comparison against the label, so the label must hold a plain
                // decimal count. For example, 999 becomes 1000, and a further press only shows the
                // toast.
                if (!commodityNumCount.equals("1000")) {
                    commodityNumCount = (Integer.valueOf(commodityNumCount) + 1) + "";
                    holder.commodityNumber.setText(commodityNumCount);
                    ShoppingListBean.DataBean.DataListBean.ActivitiesBean activitiesBean = getActivity(position, commodityNumCount);
                    if (activitiesBean == null) {
                        holder.discounttTv.setText("暂无优惠活动");
                    } else {
                        holder.discounttTv.setText(activitiesBean.getActivityName());
                        mList.get(position).setActivityDiscountId(activitiesBean.getId() + "");
                    }
                } else {
                    Toast.makeText(holder.upTv.getContext(), "不能超过最大数量", Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so at the cap it writes back the unchanged 1000.
                mList.get(position).setServiceNum(Integer.valueOf(commodityNumCount));

            }

        });

        holder.downTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order matches the up button: the callback sees the count before the
                // decrement and fires even at the floor of 1.
                onClickUpAndDownChangCountMoneys.onClickDown(v, position);
                // 对数量进行判断
                String commodityNumCount = holder.commodityNumber.getText().toString();

                // For example, 2 becomes 1 and the discount is picked again for 1. At 1 only the
                // toast shows, and the bean keeps 1.
                if (!commodityNumCount.equals("1")) {
                    commodityNumCount = (Integer.valueOf(commodityNumCount) - 1) + "";
                    holder.commodityNumber.setText(commodityNumCount);
                    ShoppingListBean.DataBean.DataListBean.ActivitiesBean activitiesBean = getActivity(position, commodityNumCount);
                    if (activitiesBean == null) {
                        holder.discounttTv.setText("暂无优惠活动");
                    } else {
                        holder.discounttTv.setText(activitiesBean.getActivityName());
                        mList.get(position).setActivityDiscountId(activitiesBean.getId() + "");
                    }
                } else {
                    Toast.makeText(holder.downTv.getContext(), "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                }
                mList.get(position).setServiceNum(Integer.valueOf(commodityNumCount));
            }
        });

        if (isCollectDelete) {
            Log.e("ShoppingFragmentadapter","~????~");
            // The setOnClickListener call below marks the box clickable again, so this call alone
            // does not stop taps.
            holder.box.setClickable(false);
            holder.box.setChecked(mList.get(position).isChecked());
            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A CheckBox toggles its own state before its click listener runs, so
                    // isChecked already holds the new state here. The counter and the bean's flag
                    // follow that state.
                    if (holder.box.isChecked()) {
                        collectCheckedCount++;
                        holder.box.setChecked(true);
                        mList.get(position).setChecked(true);
                    } else {
                        collectCheckedCount--;
                        holder.box.setChecked(false);
                        mList.get(position).setChecked(false);
                    }
                    // The optional box listener is told after the bean and the counter are
                    // updated, so it can read the new total.
                    if (onBoxClickListener != null) {
                        onBoxClickListener.onBoxClickListener(view);
                    }
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener comes from the constructor and is called without a null check, so
                // it must be supplied.
                onItemClickListener.OnItemClickListener(v, position);
            }
        });
    }

    /**
     * Returns the first activity in list order whose minimum quantity is at or below the count, or
     * null if none qualifies, so list order decides rather than the highest threshold. For
     * example, with minimums [5, 2], a count of 3 skips 5 and returns the entry for 2, while a
     * count of 6 returns the entry for 5. The count string must parse as an int, or
     * Integer.valueOf throws.
     */
    private ShoppingListBean.DataBean.DataListBean.ActivitiesBean getActivity(int position, String commodityNumCount) {
        ShoppingListBean.DataBean.DataListBean.ActivitiesBean activitiesBean = null;
        List<ShoppingListBean.DataBean.DataListBean.ActivitiesBean> activities = mList.get(position).getActivities();
        for (ShoppingListBean.DataBean.DataListBean.ActivitiesBean bean : activities) {
            if (Integer.valueOf(commodityNumCount) >= bean.getMinNum()) {
                activitiesBean = bean;
                break;
            }
        }
        return activitiesBean;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing here.
        return mList == null ? 0 : mList.size();
    }

    //创建一个增减的接口回调,传出去一个点击view和下标,让activity做数据处理
    public interface OnClickUpAndDownChangCountMoney {
        /**
         * Called with the pressed view and row position on each up press, before the adapter
         * changes the count.
         */
        void onClickUp(View view, int position);

        void onClickDown(View view, int position);
    }

    //自定义viewHolder
    class ShoppingHolder extends RecyclerView.ViewHolder {

        private final TextView tileTv;
        private final TextView particularsTv;
        private final TextView priceTv;
        private final ImageView commodityIv;
        private final TextView commodityNumber;
        private final TextView upTv;
        private final TextView downTv;
        private final CheckBox box;
        private final LinearLayout itemL;
        private final TextView discounttTv;

        /**
         * Looks up each row view once from shopping_buy_item so later binds reuse the references.
         */
        public ShoppingHolder(View itemView) {
            super(itemView);
            tileTv = (TextView) itemView.findViewById(R.id.shopping_title);
            particularsTv = (TextView) itemView.findViewById(R.id.shopping_introduce);
            priceTv = (TextView) itemView.findViewById(R.id.shopping_price);
            commodityIv = (ImageView) itemView.findViewById(R.id.shopping_imgchange);
            commodityNumber = (TextView) itemView.findViewById(R.id.shopping_text_change);
            upTv = (TextView) itemView.findViewById(R.id.shopping_text_up);
            downTv = (TextView) itemView.findViewById(R.id.shopping_text_down);
            box = (CheckBox) itemView.findViewById(R.id.check_box);
            itemL = (LinearLayout) itemView.findViewById(R.id.itemLL);
            discounttTv = (TextView) itemView.findViewById(R.id.shopping_discount);
        }
    }

    /**
     * 选择框点击后的接口回调
     */
    public interface OnBoxClickListener {
        /**
         * Receives the checkbox view after a box click has updated the bean and
         * collectCheckedCount.
         */
        void onBoxClickListener(View view);
    }

}
