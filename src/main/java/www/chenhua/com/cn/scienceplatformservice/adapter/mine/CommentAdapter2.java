/*
 * Renders comment details into RecyclerView rows using the same mine_comment_holder layout as
 * CommentAdapter, but with the merchant text and commodity icon hidden. Each row shows the
 * author's own avatar, name, time and text, plus a strip of square thumbnails that open the
 * nine-grid preview activity at the tapped image. The Activity kept from the constructor creates
 * those image views, supplies the window width and launches the preview.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.mine;

import android.app.Activity;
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

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.CommentDetailsBean;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommentActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.CircleImageView;

public class CommentAdapter2 extends RecyclerView.Adapter<CommentAdapter2.CommentHolder> {

    private String TAG = "CommentAdapter";
    private List<CommentDetailsBean.DataBean.DataListBean> dataList;
    private Activity act;

    /**
     * Accepts a CommentActivity but keeps it only as an Activity, because nothing beyond Activity
     * methods is called on it.
     */
    public CommentAdapter2(List<CommentDetailsBean.DataBean.DataListBean> mList, CommentActivity mact) {
        this.dataList = mList;
        this.act = mact;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_comment_holder, parent, false);
        return new CommentHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, final int position) {

        // Set to GONE on every bind, so these views stay hidden whichever row a recycled holder
        // showed before.
        holder.comM.setVisibility(View.GONE);
        holder.commodityIcon.setVisibility(View.GONE);

        // Unlike CommentAdapter, the avatar comes from this row's own logo URL.
        ImageUtil.loadImageHeader(dataList.get(position).getLogo(), holder.userLogo);
        holder.userName.setText(dataList.get(position).getNickname());
        holder.commentTime.setText(dataList.get(position).getCreateTime());
        holder.commM.setText(dataList.get(position).getCommentContent());
        Log.e(TAG,dataList.get(position).getImages().toString());
        // Clears thumbnails left from the holder's previous row before this row's thumbnails are
        // added.
        holder.imagerLL.removeAllViews();

        if (dataList.get(position).getImages().size()>0) {

            // Built once per bind and captured by each thumbnail's listener, so the preview
            // receives every image of this comment, each with one URL used for both thumbnail and
            // full size.
            final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i=0; i<dataList.get(position).getImages().size(); i++) {

                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(dataList.get(position).getImages().get(i).getImageUrl());
                info.setBigImageUrl(dataList.get(position).getImages().get(i).getImageUrl());
                imageInfo.add(info);
            }

            holder.imagerLL.setVisibility(View.VISIBLE);
            for (int i=0; i<dataList.get(position).getImages().size(); i++) {

                ImageView iv = new ImageView(act);
                // The index is stored on the view and read back in onClick to set CURRENT_ITEM for
                // the preview.
                iv.setTag(R.id.imageloader_uri, i);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Object tag = view.getTag(R.id.imageloader_uri);
                        if (tag != null && tag instanceof Integer) {
                            Integer index = (Integer) tag;
                            Intent intent = new Intent(act, ImagePreviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("IMAGE_INFO", imageInfo);
                            bundle.putInt("CURRENT_ITEM", index);
                            intent.putExtras(bundle);
                            act.startActivity(intent);
                            // Zero animation resources make the switch to the preview happen
                            // without a transition.
                            act.overridePendingTransition(0, 0);
                        }
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int windowWidth = Utils.getWindowWidth(act);
                lp.setMargins(10, 2, 0, 2);
                // Square side computed from the window width as (windowWidth - dip2px(10) -
                // dip2px(30)) / 5. For example, a 720 px window with terms of 20 and 60 gives (720
                // - 20 - 60) / 5 = 128 px, used for both width and height.
                lp.width = (windowWidth - Utils.dip2px(10, act) - Utils.dip2px(30, act)) / 5;
                lp.height = lp.width;
                iv.setLayoutParams(lp);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imagerLL.addView(iv);
                ImageUtil.loadImage(dataList.get(position).getImages().get(i).getImageUrl(), iv);
            }
        } else {
            // With no images, the strip is removed from layout so it takes no space.
            holder.imagerLL.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding is never reached.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {

        private final CircleImageView userLogo;
        private final TextView userName;
        private final TextView commentTime;
        private final ImageView commodityIcon;
        private final TextView commodityName;
        private final LinearLayout merchantLL;
        private final TextView commM;
        private final LinearLayout imagerLL;
        private final TextView comM;
        private final NineGridView nineGridView;

        private final LinearLayout parentLL;

        public CommentHolder(View itemView) {
            super(itemView);
            userLogo = (CircleImageView) itemView.findViewById(R.id.comment_user_logo);
            userName = (TextView) itemView.findViewById(R.id.comment_user_name);
            commentTime = (TextView) itemView.findViewById(R.id.comment_time);
            commodityIcon = (ImageView) itemView.findViewById(R.id.commodity_icon);
            commodityName = (TextView) itemView.findViewById(R.id.commodity_name);
            merchantLL = (LinearLayout) itemView.findViewById(R.id.merchantLL);
            commM= (TextView) itemView.findViewById(R.id.comment_meassage);
            imagerLL= (LinearLayout) itemView.findViewById(R.id.imagrLL);
            // Resolves merchant_content, the view hidden at the start of every bind.
            comM= (TextView) itemView.findViewById(R.id.merchant_content);
            nineGridView= (NineGridView) itemView.findViewById(R.id.nineGrid);
            parentLL= (LinearLayout) itemView.findViewById(R.id.parentLl);
        }
    }
    }
