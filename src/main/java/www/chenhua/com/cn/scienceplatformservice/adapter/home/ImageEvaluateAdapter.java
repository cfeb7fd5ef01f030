/*
 * Shows picked photos, held as LocalMedia items, in holder_image rows that each carry a delete
 * icon. Binding loads a photo with Glide only when it has been compressed, using its compressed
 * path. A tap on the delete icon removes the entry from the shared list, rebinds all rows and
 * reports the index to the OnDeteleBitmap callback, so the caller can keep its own state in step.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;

public class ImageEvaluateAdapter extends RecyclerView.Adapter<ImageEvaluateAdapter.ImageEvaluateHolde> {
    /**
     * This is the caller's own list, so removals made here are seen by the caller too.
     */
    private List<LocalMedia> imgePhotoList;
    private Activity mact;
    private OnDeteleBitmap deteleBitmap;

    public ImageEvaluateAdapter(Activity act, List<LocalMedia> photos, OnDeteleBitmap onDeteleBitmap) {
        this.imgePhotoList = photos;
        deteleBitmap = onDeteleBitmap;
        // Logs the starting count, or 0 when the list is null.
        Log.e("EvaluateActivityImageEvaluateAdapter", (imgePhotoList == null ? 0 : imgePhotoList.size()) + "");
    }

    @Override
    public ImageEvaluateHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        View view = inflate.inflate(R.layout.holder_image, parent, false);
        return new ImageEvaluateHolde(view);
    }

    @Override
    public void onBindViewHolder(ImageEvaluateHolde holder, final int position) {
        LocalMedia localMedia = imgePhotoList.get(position);
        // Rows for items that are not compressed get no image load here.
        if (localMedia.isCompressed()) {
            Glide.with(holder.imageView.getContext()).load(localMedia.getCompressPath()).into(holder.imageView);
        }
        holder.deteleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Removing first and then calling notifyDataSetChanged rebinds every row, so each
               // delete listener captures its row's new index; for example, after deleting index 1
               // of three items, the item that was at index 2 rebinds as index 1.
               imgePhotoList.remove(position);
               notifyDataSetChanged();
                // The callback runs after the list has shrunk and receives the index that was
                // removed.
                deteleBitmap.onDeteleBitmap(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (imgePhotoList == null) {
            return 0;
        }
        return imgePhotoList.size();
    }

    /**
     * Implemented by the caller to learn which index was deleted.
     */
    public interface OnDeteleBitmap{
        void onDeteleBitmap(int position);
    }


    class ImageEvaluateHolde extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final ImageView deteleIv;

        public ImageEvaluateHolde(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_evaluat);
            deteleIv = (ImageView) itemView.findViewById(R.id.detele);
        }
    }
}
