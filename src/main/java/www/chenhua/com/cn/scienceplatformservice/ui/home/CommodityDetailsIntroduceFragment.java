/*
 * Shows a list of images, one per path, in a RecyclerView that does not scroll on its own. setData
 * stores the paths and, once the view exists, attaches a fresh IntroduceAdapter; initView does the
 * same with whatever mData holds when the view is built. Each row loads the platform host plus its
 * path through Glide and the MyTran transformation, which scales the bitmap to the window width of
 * the hosting activity. An empty path shows a default picture instead.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.service.CommodityIntroduceAdapter;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * 商品详情  商品介绍
 */
public class CommodityDetailsIntroduceFragment extends BaseAppFragment {
    private RecyclerView recyclerView;
    private ImageView img;
    private CommodityIntroduceAdapter ciApt;
    private View view;
    private CommodityDetailsActivity activity;
    private String id;
    private String userId;
    private ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a CommodityDetailsActivity or this cast throws; MyTran later reads the
        // window width from it.
        activity = (CommodityDetailsActivity) getActivity();
        view = inflater.inflate(R.layout.commodity_introduce_fragment, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        recyclerView = view.findViewById(R.id.introduce_recycler);
        // Vertical scrolling is turned off for the list itself, so it never scrolls on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // mData may still be null here; getItemCount then reports 0 until setData supplies a list.
        recyclerView.setAdapter(new IntroduceAdapter(mData));

    }

    List<?> introduceList = new ArrayList<>();
      private  List<String> mData;




    /**
     * Each entry is an image path on the platform host. data must not be null, because toString is
     * called on it. Before onCreateView has run, recyclerView is null and the list is only stored
     * in mData, which initView then shows.
     */
    public void setData(List<String> data) {
        mData = data;
        Log.e("CommodityDetailsIntroduceFragment", mData.toString());
        if(recyclerView!=null){
            recyclerView.setAdapter(new IntroduceAdapter(mData));
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    class IntroduceAdapter extends RecyclerView.Adapter<IntroduceAdapter.IntroduceHolder>{

        /**
         * Holds a reference to the list passed in rather than a copy, so later changes to that
         * list appear after a notify.
         */
        private  List<String> adapterMData;

        public IntroduceAdapter(  List<String> mData) {
            adapterMData = mData;
        }

        @NonNull
        @Override
        public IntroduceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_introduce_holder, parent, false);

            return new IntroduceHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull IntroduceHolder holder, int position) {


            ImageUtil.loadImage(adapterMData.get(position),holder.holderIv);

            // A null or empty path gets the default picture; otherwise the full URL is the fixed
            // host string followed directly by the path.
            if(TextUtils.isEmpty(adapterMData.get(position))){
                holder.holderIv.setImageResource(R.mipmap.default_image2);

            }else {

                Log.e("ddd", "onBindViewHolder: " + "http://platform.example" + adapterMData.get(position));

                RequestOptions options = new RequestOptions();
                options.error(R.mipmap.default_image2);
                options.dontTransform();


                // bitmapTransform makes Glide run MyTran on the decoded bitmap before it is placed
                // in the ImageView.
                Glide.with(holder.holderIv.getContext()).load("http://platform.example" + adapterMData.get(position)).apply(RequestOptions.bitmapTransform(new MyTran())).into(holder.holderIv);


            }



        }

        public Bitmap big(Bitmap b,float x, float y) {
            int w = b.getWidth();
            int h = b.getHeight();
            float sx = x / w;
            float sy = y / h;
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy); // 长和宽放大缩小的比例
            Bitmap resizeBmp = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
            return resizeBmp;
        }

        @Override
        public int getItemCount() {
            // A null list means setData has not run yet, and the adapter reports no rows.
            if(adapterMData==null) {
                Log.e("CommodityDetailsIntroduceFragment", "为nulll>???");
                return 0;
            }else
                return adapterMData.size();

        }


         class IntroduceHolder extends RecyclerView.ViewHolder{

            private final ImageView holderIv;

            public IntroduceHolder(View itemView) {
                super(itemView);
                holderIv = itemView.findViewById(R.id.iv);

            }

        }

    }

    /**
     * Scales each decoded bitmap so its width equals the window width while keeping its aspect
     * ratio; the target size Glide passes in is only logged.
     */
    private class MyTran extends BitmapTransformation {
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Log.e("tran", "transform: "+outWidth+";;"+outHeight );
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            float sx = (float) Utils.getWindowWidth(activity) / w;
            // The h terms cancel, so sy equals sx: for a window width of 1080 and a 540x300 bitmap
            // both are 2.0 and the result is 1080x600.
            float sy = (float) (Utils.getWindowWidth(activity)) * h / w/h;//压缩
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy); // 长和宽放大缩小的比例
            // createBitmap applies the matrix with filtering on and returns the scaled bitmap to
            // Glide.
            Bitmap resizeBmp = Bitmap.createBitmap(toTransform, 0, 0, w, h, matrix, true);
            return resizeBmp;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
    }

}
