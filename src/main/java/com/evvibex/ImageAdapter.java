/*
 * Banner carousel adapter that gives each Banner entity a full-size, center-cropped Fresco
 * SimpleDraweeView and loads the entity's image URI into it when the page is bound.
 */
package com.evvibex;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.entity.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<Banner,ImageAdapter.BannerViewHolder> {

    Context mContext;

    public ImageAdapter(List<Banner> mData,Context context) {
        super(mData);
        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each holder's view is created in code, without inflating a layout.
        SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Banner data, int position, int size) {
        // The string comes from Banner.getImage, which GuideActivity fills from the imgLink field
        // of the response.
        holder.simpleDraweeView.setImageURI(data.getImage());
    }

    /**
     * Holds the drawee view with its own type, so onBindView needs no lookup or cast.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;

        public BannerViewHolder(SimpleDraweeView view) {
            super(view);
            this.simpleDraweeView = view;
        }
    }

}
