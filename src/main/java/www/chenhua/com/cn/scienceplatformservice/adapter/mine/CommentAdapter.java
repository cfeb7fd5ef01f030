/*
 * Binds a list of comments into RecyclerView rows built from mine_comment_holder. Each row shows
 * the author's name, time and comment text, plus a service name and logo in the merchant block. A
 * comment's images become a strip of square thumbnails created during binding, and tapping one
 * opens the nine-grid library's ImagePreviewActivity at that image. A tap on the merchant block is
 * passed to the OnRecyclerItmeClickLiener with the row position. The Activity from the constructor
 * provides the context for new image views and window measurement, and it starts the preview.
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
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.CommentBean;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.CircleImageView;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    private String TAG = "CommentAdapter";
    /**
     * Stored by reference; a null list yields zero rows.
     */
    private List<CommentBean.DataBean.DataListBean> dataList;
    private Activity act;
    private OnRecyclerItmeClickLiener onRecyclerItmeClickLiener;

    public CommentAdapter(List<CommentBean.DataBean.DataListBean> mList, Activity mact, OnRecyclerItmeClickLiener  onRecyclerItmeClickLiener) {
        this.dataList = mList;
        this.act = mact;
        this.onRecyclerItmeClickLiener = onRecyclerItmeClickLiener;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_comment_holder, parent, false);
        return new CommentHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, final int position) {
        // The avatar URL comes from SharedPreferenceUtil.getUserBean(1), not from the row, so
        // every row shows the same logo, with icon_defulat_head as the fallback image.
        ImageUtil.loadAvatarImage(SharedPreferenceUtil.getUserBean(1).getData().getLogo(), holder.userLogo, R.mipmap.icon_defulat_head);
        holder.userName.setText(dataList.get(position).getNickname());
        holder.commentTime.setText(dataList.get(position).getCreateTime());
        holder.commM.setText(dataList.get(position).getCommentContent());
        Log.e(TAG,dataList.get(position).getImages().toString());
        // Holders are recycled, so thumbnails added for an earlier row must be cleared first;
        // without this, images from different comments would pile up in one strip.
        holder.imagerLL.removeAllViews();

        if (dataList.get(position).getImages().size()>0) {

            // Holds one ImageInfo per image, using the same URL as both thumbnail and full-size
            // image. The list is built once per bind and shared by every thumbnail's listener, so
            // the preview can page through all of this comment's images.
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
                // Each view stores its own index under the imageloader_uri tag key, and the click
                // handler reads it back to choose the starting page.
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
                            // CURRENT_ITEM sets which image the preview opens on;
                            // overridePendingTransition(0, 0) below turns off the activity switch
                            // animation.
                            bundle.putInt("CURRENT_ITEM", index);
                            intent.putExtras(bundle);
                            act.startActivity(intent);
                            act.overridePendingTransition(0, 0);
                        }
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int windowWidth = Utils.getWindowWidth(act);
                lp.setMargins(10, 2, 0, 2);
                // The side is a fifth of the window width minus the dip2px(10) and dip2px(30)
                // terms, and the height equals the width, making a square. For example, a 1080 px
                // window with those terms returning 30 and 90 gives (1080 - 30 - 90) / 5 = 192 px.
                lp.width = (windowWidth - Utils.dip2px(10, act) - Utils.dip2px(30, act)) / 5;
                lp.height = lp.width;
                iv.setLayoutParams(lp);
                // FIT_XY stretches each image to fill the square without keeping its aspect ratio.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imagerLL.addView(iv);
                ImageUtil.loadImage(dataList.get(position).getImages().get(i).getImageUrl(), iv);
            }
        } else {
            holder.imagerLL.setVisibility(View.GONE);
        }
        // comM and commdityIcon resolve the same views as merchantContent and commodityIcon, so
        // the service name and logo appear in the merchant block.
        holder.comM.setText(dataList.get(position).getServiceName());
        ImageUtil.loadImage(dataList.get(position).getServiceLogo(), holder.commdityIcon);
        holder.merchantLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row position captured at bind time is passed on.
                onRecyclerItmeClickLiener.onRecyclerItmeClickLiener(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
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
        private final TextView merchantContent;
        private final TextView commM;
        private final LinearLayout imagerLL;
        private final TextView comM;
        private final ImageView commdityIcon;
        private final NineGridView nineGridView;

        public CommentHolder(View itemView) {
            super(itemView);
            userLogo = (CircleImageView) itemView.findViewById(R.id.comment_user_logo);
            userName = (TextView) itemView.findViewById(R.id.comment_user_name);
            commentTime = (TextView) itemView.findViewById(R.id.comment_time);
            commodityIcon = (ImageView) itemView.findViewById(R.id.commodity_icon);
            commodityName = (TextView) itemView.findViewById(R.id.commodity_name);
            merchantLL = (LinearLayout) itemView.findViewById(R.id.merchantLL);
            merchantContent = (TextView) itemView.findViewById(R.id.merchant_content);
            commM= (TextView) itemView.findViewById(R.id.comment_meassage);
            imagerLL= (LinearLayout) itemView.findViewById(R.id.imagrLL);
            comM= (TextView) itemView.findViewById(R.id.merchant_content);
            commdityIcon= (ImageView) itemView.findViewById(R.id.commodity_icon);
            nineGridView= (NineGridView) itemView.findViewById(R.id.nineGrid);
        }
    }


    /**
     * Callback for taps on a row's merchant block, carrying the adapter position.
     */
    public interface OnRecyclerItmeClickLiener{
        void onRecyclerItmeClickLiener(int position);
    }
    }
