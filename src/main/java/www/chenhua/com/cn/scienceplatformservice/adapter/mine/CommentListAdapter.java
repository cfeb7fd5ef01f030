/*
 * Adapts comment details to a ListView through BaseAdapter, reusing the mine_comment_holder row
 * layout. getView inflates a row only when no recycled view is offered, keeps a ViewHolder in the
 * view's tag, and refreshes that holder's view references. It then fills in the avatar, name, time
 * and text and hides the merchant block. Images are passed to the nine-grid library's NineGridView
 * through a NineGridViewClickAdapter, which lays out the thumbnails and handles taps, instead of
 * building image views by hand.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.mine;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.CommentDetailsBean;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.view.CircleImageView;

public class CommentListAdapter extends BaseAdapter {
    private List<CommentDetailsBean.DataBean.DataListBean> list;
    private Context mContext;

    private LayoutInflater mInflater;

    public CommentListAdapter(List<CommentDetailsBean.DataBean.DataListBean> mList, Context context) {
        list=mList;
        mContext=context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list counts as zero rows; otherwise the size is also logged on every call.
     */
    @Override public int getCount() {
        if (list==null){
            return 0;
        }
        Log.e("CommentActivity-------" ,list.size()+"");
        return list.size();
    }

    @Override public CommentDetailsBean.DataBean.DataListBean getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is simply the position, so it follows the row's place in the list rather than its
     * data.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so no layout params come from the ListView at this point;
            // the new ViewHolder is stored as the tag so the view can be reused.
            convertView = mInflater.inflate(R.layout.mine_comment_holder, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        CommentDetailsBean.DataBean.DataListBean dataListBean = getItem(position);

        // These lookups run on every call, so the holder's fields are reassigned whether or not
        // the view was recycled.
        holder.userLog=(CircleImageView) convertView.findViewById(R.id.comment_user_logo);
        holder.userName=(TextView) convertView.findViewById(R.id.comment_user_name);
        holder.commentTime=(TextView) convertView.findViewById(R.id.comment_time);
        holder.commentMes=(TextView) convertView.findViewById(R.id.comment_meassage);
        holder.parentLl=(LinearLayout) convertView.findViewById(R.id.parentLl);
        holder.nineGridView=(NineGridView) convertView.findViewById(R.id.nineGrid);
        holder.commentL=(LinearLayout) convertView.findViewById(R.id.merchantLL);

        holder.commentIv=(ImageView) convertView.findViewById(R.id.commodity_icon);
        holder.contentTv=(TextView) convertView.findViewById(R.id.merchant_content);

        ImageUtil.loadImageHeader(dataListBean.getLogo(),holder.userLog);
        holder.userName.setText(dataListBean.getNickname());
        holder.commentTime.setText(dataListBean.getCreateTime());
        holder.commentMes.setText(dataListBean.getCommentContent());

        // merchantLL is set to GONE on every call, so the merchant block never appears in this
        // list.
        holder.commentL.setVisibility(View.GONE);

        if (dataListBean.getImages().size()>0) {
            holder.nineGridView.setVisibility(View.VISIBLE);
            // Each image URL becomes both the thumbnail URL and the full-size URL of one
            // ImageInfo; the grid adapter built from this list handles display and taps.
            final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            List<CommentDetailsBean.DataBean.DataListBean.ImagesBean> images = dataListBean.getImages();
            if (images!=null){
                for (CommentDetailsBean.DataBean.DataListBean.ImagesBean imageDetail : images) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(imageDetail.getImageUrl());
                    info.setBigImageUrl(imageDetail.getImageUrl());
                    imageInfo.add(info);
                }
            }

            holder.nineGridView.setAdapter(new NineGridViewClickAdapter(mContext,imageInfo));
        } else {
            // Both branches set visibility on every call, so a recycled row never keeps a grid
            // from a previous comment that had images.
            holder.nineGridView.setVisibility(View.GONE);
        }



        return convertView;
    }

    /**
     * ViewHolder Pattern
     */
    class ViewHolder  {

        /**
         * getView fills these fields on each call; the constructor only records the row view in
         * rootView.
         */
        LinearLayout parentLl;
        CircleImageView userLog;
        TextView userName;
        TextView commentTime;
        TextView commentMes;
        NineGridView nineGridView;

        LinearLayout commentL;
        ImageView commentIv;
        TextView contentTv;
        public ViewHolder(View convertView) {
            rootView=convertView;


        }

        private View rootView;

    }


}
