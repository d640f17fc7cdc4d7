/*
 * Binds a list of image URLs to rows that each hold one SimpleDraweeView. Each URL is loaded
 * through xUtils, and the result is placed as the view's background. Tapping any row copies the
 * whole URL list and opens ImagePreview at the tapped position, with its download button hidden. A
 * second loader, setImage, goes through Fresco and falls back to the xUtils path when Fresco
 * reports a failure. The adapter reads mList directly, so it shares one list with its caller.
 */
package com.evvibex.ui.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.evvibex.ImageBrowseActivity;
import com.evvibex.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AdapterEvaluatemage extends RecyclerView.Adapter<AdapterEvaluatemage.Holder> {
    /**
     * The caller's list, kept by reference; both the item count and the list handed to the preview
     * are read from it at the moment they are needed.
     */
    List<String> mList;
    LayoutInflater inflater;
Context context;

    public AdapterEvaluatemage(Context context, List<String> list) {
        mList = list;
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_evaluate_image, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        // The image is loaded through xUtils, not Fresco, and the drawable ends up as the view's
        // background rather than as its Drawee image.
        setImgTwo(mList.get(position), holder.simpleDraweeView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImageBrowseActivity(context);
                // The preview gets a new list holding the same URLs in the same order, built at
                // tap time, so it reflects mList as it is when the row is tapped.
                List<String> list1=new ArrayList<>();
                for (String s:mList){
                    list1.add(s);
                }
             // The position is the one captured when the row was bound; with five URLs, tapping
             // the third row opens the preview on index 2.
             openImage(list1,position);

            }
        });
    }

    private void openImage(List<String> list1,int index) {
        // The ImagePreview singleton is configured step by step, and start() comes last, after the
        // context, index and list are set.
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(index)
                .setImageList(list1)
                .setShowDownButton(false)
                .start();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    private void setImage(final String url, final SimpleDraweeView draweeView) {
        BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On a Fresco failure, the same URL is retried through xUtils onto the same view.
                setImgTwo(url, draweeView);
            }
        };
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(url)
                .build();
        draweeView.setController(draweeController);
    }

    private void setImgTwo(String url, final SimpleDraweeView simpleDraweeView) {
        // The requested size is the view's current width and height, which are both zero if the
        // view has not been laid out yet.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)
                //                    图片缩放类型
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setSize(simpleDraweeView.getWidth(), simpleDraweeView.getHeight())
                .setConfig(Bitmap.Config.ARGB_8888)
                .build();
        x.image().loadDrawable(url, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // Only a successful load changes the view; the error, cancel and finish callbacks
                // set nothing.
                simpleDraweeView.setBackground(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    class Holder extends BaseViewHolder {
        SimpleDraweeView simpleDraweeView;
        public Holder(View itemView) {
            super(itemView);
            // Looks up the single image view inside the inflated row.
            simpleDraweeView=itemView.findViewById(R.id.image);
        }
    }
}
