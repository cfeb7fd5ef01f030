/*
 * Shows service-detail images in NineGridView rows built from ImageBean URLs. There are as many
 * rows as images, and each bound row builds its grid from the whole list, not only from the item
 * at its position. With 3 images you get 3 rows, each showing a grid of all 3.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.ServiceDetailsBean;

public class DetailsIvAdapter extends RecyclerView.Adapter<DetailsIvAdapter.DetailsIvHolder> {

    private List<ServiceDetailsBean.DataBean.ImageBean> mList;

    public DetailsIvAdapter(List<ServiceDetailsBean.DataBean.ImageBean> mList) {
        this.mList = mList;
    }

    @Override
    public DetailsIvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_datails, parent, false);
        return new DetailsIvHolder(inflate);
    }

    @Override
    public void onBindViewHolder(DetailsIvHolder holder, int position) {
        // Logs the image count on every bind.
        Log.e("~~~~~~~~~~",mList.size()+"~~~");
        ArrayList<ImageInfo> imageInfo=new ArrayList<>();
        if (mList.size()>0){
            for (int i = 0; i < mList.size(); i++) {
                // The same URL serves as both the thumbnail and the large image for each grid
                // cell.
                ImageInfo info=new ImageInfo();
                info.setThumbnailUrl(mList.get(i).getImageUrl());
                info.setBigImageUrl(mList.get(i).getImageUrl());
                imageInfo.add(info);
            }
            // A new grid adapter is created on every bind; it is set only when there is at least
            // one image.
            holder.imageView.setAdapter(new NineGridViewClickAdapter(holder.imageView.getContext(),imageInfo));
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        if (mList==null){
            return  0;
        }
        return mList.size();
    }

    public class DetailsIvHolder extends RecyclerView.ViewHolder {
        private final NineGridView imageView;

        public DetailsIvHolder(View itemView) {
            super(itemView);
            imageView = (NineGridView) itemView.findViewById(R.id.commodity_iv);
        }
    }
}
