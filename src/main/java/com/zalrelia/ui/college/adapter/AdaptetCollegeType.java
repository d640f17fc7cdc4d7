/*
 * Lists College entries in adapter_college_type_1 rows and opens ActivityCollegeTypeOneInfo when a
 * row is tapped. BaseQuickAdapter builds each Holder and calls convert to set the image and the
 * click handler.
 */
package com.zalrelia.ui.college.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.zalrelia.entity.College;
import com.zalrelia.ui.college.activity.ActivityCollegeTypeOneInfo;

import java.util.List;

public class AdaptetCollegeType extends BaseQuickAdapter<College, AdaptetCollegeType.Holder> {
    public AdaptetCollegeType(@Nullable List<College> data) {
        super(R.layout.adapter_college_type_1, data);
    }

    @Override
    protected void convert(Holder helper, College item) {
        // The College item is never read here, so all rows show one fixed image.
        helper.image.setImageURI("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1921096633,3188797021&fm=26&gp=0.jpg");
        // Each bind sets a new listener that replaces the previous one. Its Intent carries no
        // extras, so the same screen opens whichever row is tapped.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ActivityCollegeTypeOneInfo.class));
            }
        });
    }

    class Holder extends BaseViewHolder {
        SimpleDraweeView image;
        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
