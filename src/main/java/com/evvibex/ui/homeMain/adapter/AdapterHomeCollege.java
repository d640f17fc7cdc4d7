/*
 * Builds and fills the pages of a banner carousel, one College per page. createView inflates
 * adapter_college_item and keeps its child views in fields, and onBind then writes a College into
 * those fields. The picture is center-cropped and shown with rounded corners. A hot badge is shown
 * or removed, and the title, a view count with its suffix and a relative watch-time text are set.
 */
package com.evvibex.ui.homeMain.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evvibex.R;
import com.evvibex.entity.College;
import com.evvibex.util.AppHelp;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class AdapterHomeCollege implements MZViewHolder<College> {
    /**
     * 图片组件
     */
    private ImageView image;
    /**
     * 热门
     */
    TextView hot;
    /**
     * 标题
     */
    TextView name;
    /**
     * 观看人数
     */
    TextView viewVolume;
    /**
     * 多长时间前观看
     */
    TextView watch;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_college_item, null);
        // These lookups store the views in instance fields. onBind writes into whatever createView
        // last inflated, so createView must run on this holder before onBind.
        image = view.findViewById(R.id.image);
        hot = view.findViewById(R.id.hot);
        name = view.findViewById(R.id.name);
        viewVolume = view.findViewById(R.id.viewVolume);
        watch = view.findViewById(R.id.watch);
        return view;
    }

    @Override
    public void onBind(Context context, int position, College data) {
        // 数据绑定
        RequestOptions imgOpt = new RequestOptions()
                .transform(new CenterCrop());
        // Glide decodes the link as a Bitmap and center-crops it to the view. The custom target
        // then swaps in a rounded drawable instead of the plain bitmap.
        Glide.with(context)
                .asBitmap()
                .load(data.getImageLink())
                .apply(imgOpt)
                .into(new BitmapImageViewTarget(image) {
                    @Override
                    protected void setResource(final Bitmap resource) {
                        // The superclass sets the plain bitmap first, and the next lines replace
                        // it with a rounded copy of the same bitmap.
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The corner radius is 20 pixels, since RoundedBitmapDrawable takes its
                        // radius in pixels and not dp.
                        circularBitmapDrawable.setCornerRadius(20);
                        image.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // 热门
        if (data.isHot()) {
            hot.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the badge takes no space on pages that are not hot.
            hot.setVisibility(View.GONE);
        }
        // 标题
        name.setText(data.getTitle());
        // 观看人数
        viewVolume.setText(data.getViewVolume() + "人看过");
        // 多长时间前观看
        watch.setText(AppHelp.watchTimeTxt(data.getWatch()));
    }
}
