/*
 * Shows a service's comments in a list, one service_evaluate_list_item view per comment. Each row
 * has an avatar, nickname, time, text, up to five attached images and the first reply. init swaps
 * in the data. getView reuses recycled rows through a ViewHolder tag, hides every image slot, then
 * shows one slot for each image the comment carries.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.ServiceCommentBean;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;

public class CommodityCommentAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until init supplies the comments.
     */
    private List<ServiceCommentBean.DataBean.DataListBean> data = new ArrayList<ServiceCommentBean.DataBean.DataListBean>();
    private Context context;

    private LayoutInflater mLayoutInflater;

    public CommodityCommentAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 初始化数据
     *
     * @param list
     */
    public void init(List<ServiceCommentBean.DataBean.DataListBean> list) {
        this.data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New row: look up all views once and keep them in the holder stored as the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.service_evaluate_list_item, null);

            holder.log = (ImageView) view.findViewById(R.id.service_evaluate_list_item_imageview);
            holder.name = (TextView) view.findViewById(R.id.service_evaluate_list_item_name);
            holder.time = (TextView) view.findViewById(R.id.service_evaluate_list_item_time);
            holder.content = (TextView) view.findViewById(R.id.service_evaluate_content);
            holder.reply = (TextView) view.findViewById(R.id.business_reply);
            holder.img1 = (ImageView) view.findViewById(R.id.service_evaluate_img1);
            holder.img2 = (ImageView) view.findViewById(R.id.service_evaluate_img2);
            holder.img3 = (ImageView) view.findViewById(R.id.service_evaluate_img3);
            holder.img4 = (ImageView) view.findViewById(R.id.service_evaluate_img4);
            holder.img5 = (ImageView) view.findViewById(R.id.service_evaluate_img5);
            // Slots go into imgList in order img1 to img5, so index i in the loop below maps to
            // the i-th image of a comment.
            holder.imgList.add(holder.img1);
            holder.imgList.add(holder.img2);
            holder.imgList.add(holder.img3);
            holder.imgList.add(holder.img4);
            holder.imgList.add(holder.img5);
            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }

        // Replaced on every bind, so the holder only ever points at the current comment's images.
        holder.imgges = data.get(position).getImages();
        // Slots a previous row showed are hidden first, so only this comment's images appear.
        for (ImageView img : holder.imgList) {
            img.setVisibility(View.GONE);
        }
        if (holder.imgges != null) {
            // Image i goes into slot i and becomes visible. With 2 images, slots 0 and 1 show and
            // slots 2 to 4 stay gone from the reset above.
            for (int i = 0; i < holder.imgges.size(); i++) {
                String url = holder.imgges.get(i).getImageUrl();
                // The server gives image addresses, loaded as the other comment lists load them.
                ImageUtil.loadImage(url, holder.imgList.get(i));
                holder.imgList.get(i).setVisibility(View.VISIBLE);
            }

        }
        String path = data.get(position).getLogo();
        // The avatar goes through loadImageHeader, not the loadImage used for the attachments.
        ImageUtil.loadImageHeader(path, holder.log);

        holder.name.setText(data.get(position).getNickname());
        holder.time.setText(data.get(position).getCreateTime());
        holder.content.setText(data.get(position).getCommentContent());

        //回复
        // The comment's own first reply; a comment without replies shows none.
        List<ServiceCommentBean.DataBean.DataListBean.ReplysBean> replys = data.get(position).getReplys();
        // The empty string also clears a reply left in a reused row by an earlier comment.
        holder.reply.setText(replys.size() > 0 ? replys.get(0).getReplyContent() : "");

        return view;
    }

    public class ViewHolder {
        public ImageView log;
        public TextView name;
        public TextView time;
        public TextView content;
        public TextView reply;
        public ImageView img1;
        public ImageView img2;
        public ImageView img3;
        public ImageView img4;
        public ImageView img5;
        /**
         * Built once when the row is inflated and reused on every later bind of that row.
         */
        public ArrayList<ImageView> imgList = new ArrayList<>();
        public List<ServiceCommentBean.DataBean.DataListBean.ImagesBean> imgges = new ArrayList<>();

    }
}
