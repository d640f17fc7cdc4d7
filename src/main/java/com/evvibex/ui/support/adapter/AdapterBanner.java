/*
 * Supplies the pages of a youth banner carousel. Each page is a full-size ImageView built in code
 * with no layout resource, and Glide loads the Banner entry's image into it when the page is
 * bound.
 */
package com.evvibex.ui.support.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvibex.entity.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class AdapterBanner extends BannerAdapter<Banner, AdapterBanner.BannerViewHolder> {
    Context context;
    public AdapterBanner(List<Banner> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // MATCH_PARENT on both axes makes each page fill the banner viewport. CENTER_CROP fills
        // the page and trims any overflow instead of leaving empty bands.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Banner data, int position, int size) {
        // Glide is started from the context given to the constructor, not from the page view, so
        // the request follows that context's lifecycle.
        Glide.with(context)
                .load(data.getImage())
                .into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
