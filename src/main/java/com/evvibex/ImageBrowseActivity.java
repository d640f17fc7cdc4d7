/*
 * Shows a list of image strings in a full-screen dialog that you can swipe through, opening at a
 * chosen image. Call setImageList before the dialog starts, because onStart builds the pager
 * adapter from imgs and then jumps to position. Each page is a zoomable PhotoView. Its image is
 * either converted at once from an inline string or loaded asynchronously through xUtils. Tapping
 * any page dismisses the dialog.
 */
package com.evvibex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.evvibex.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/***
 * 图片浏览组件（多图）
 */

public class ImageBrowseActivity extends Dialog {
    /**
     * Created in onCreate; it gets a fresh adapter on every onStart, so pages always reflect the
     * list as it is at that moment.
     */
    ViewPager viewPage;
    /**
     * Replaced by reference in setImageList, so the pager reads the caller's own list object.
     */
    List<String> imgs = new ArrayList<>();
    /**
     * Index of the page shown first; it stays 0 when no list entry matches the selected string.
     */
    int position = 0;

    public ImageBrowseActivity(Context context) {
        super(context, R.style.ALLDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        getWindow().setGravity(Gravity.CENTER);
        // MATCH_PARENT on both axes makes the dialog window cover the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewPage = findViewById(R.id.view_page);

    }

    @Override
    protected void onStart() {
        super.onStart();
        viewPage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The position parameter here shadows the field; it is the page index the pager is
                // asking for.
                PhotoView view = new PhotoView(getContext());
                view.enable();
                view.setScaleType(ImageView.ScaleType.CENTER);
                ImageOptions options = new ImageOptions.Builder()
                        .setIgnoreGif(true)
                        .setImageScaleType(ImageView.ScaleType.FIT_START)
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .setConfig(Bitmap.Config.ARGB_8888)
                        .build();
                // Any entry containing the substring "base64" is treated as inline data and
                // converted synchronously by AppUtil.stringToBitmap; every other entry goes to
                // xUtils as an address to load.
                if (imgs.get(position).contains("base64")) {
                    view.setImageDrawable(new BitmapDrawable(AppUtil.stringToBitmap(imgs.get(position))));
                } else {
                    // Loading is asynchronous: the view is added to the container immediately and
                    // receives its drawable later in onSuccess, while errors or cancellation leave
                    // the page empty.
                    x.image().loadDrawable(imgs.get(position), options, new Callback.CommonCallback<Drawable>() {
                        @Override
                        public void onSuccess(Drawable result) {
                            view.setImageDrawable(result);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
                container.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // The view itself is the page key, which isViewFromObject compares by identity and
                // destroyItem removes.
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPage.setCurrentItem(position);
    }

    /**
     * 设置图片列表
     *
     * @param list 图片列表
     */
    public void setImageList(List<String> list, String s) {
        imgs = list;
        for (int i = 0; i < list.size(); i++) {
            // The loop does not stop at a match, so with duplicates the last equal entry wins; for
            // example, list [a, b, a] with s = "a" gives position 2.
            if (TextUtils.equals(s, list.get(i))) {
                this.position = i;
            }
        }
    }


}
