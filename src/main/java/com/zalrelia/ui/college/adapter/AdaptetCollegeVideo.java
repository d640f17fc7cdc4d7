/*
 * Shows CollegeVideo entries as tiles in a grid, gives alternating tiles different margins, and
 * opens ActivityCollegeVideoInfo on tap. BaseQuickAdapter inflates adapter_college_video into a
 * Holder, which caches the root LinearLayout and the image, and convert styles each tile.
 */
package com.zalrelia.ui.college.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.zalrelia.ui.college.activity.ActivityCollegeVideoInfo;
import com.zalrelia.ui.college.entity.CollegeVideo;

import java.util.List;

public class AdaptetCollegeVideo extends BaseQuickAdapter<CollegeVideo, AdaptetCollegeVideo.Holder> {
    public AdaptetCollegeVideo(@Nullable List<CollegeVideo> data) {
        super(R.layout.adapter_college_video, data);
    }

    @Override
    protected void convert(Holder helper, CollegeVideo item) {
        helper.image.setImageURI("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1921096633,3188797021&fm=26&gp=0.jpg");
        // Even adapter positions get a 20 px right margin plus the 30 px bottom margin, and odd
        // positions get only the bottom one, so positions 0, 1 and 2 get right margins of 20, 0
        // and 20. The casts need the RecyclerView to use a GridLayoutManager.
        if(helper.getAdapterPosition()%2==0){
            GridLayoutManager.LayoutParams layoutParams=(GridLayoutManager.LayoutParams)helper.item.getLayoutParams();
            layoutParams.setMargins(0,0,20,30);
            helper.item.setLayoutParams(layoutParams);
        }else{
            GridLayoutManager.LayoutParams layoutParams=(GridLayoutManager.LayoutParams)helper.item.getLayoutParams();
            layoutParams.setMargins(0,0,0,30);
            helper.item.setLayoutParams(layoutParams);
        }
        // The Intent has no extras, so every tile opens the same screen without saying which video
        // was chosen.
        helper.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(),ActivityCollegeVideoInfo.class));
            }
        });
    }

    class Holder extends BaseViewHolder {
        LinearLayout item;
        SimpleDraweeView image;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            item = view.findViewById(R.id.item);
        }
    }
}
