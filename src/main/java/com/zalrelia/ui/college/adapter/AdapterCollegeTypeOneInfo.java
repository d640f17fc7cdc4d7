/*
 * Shows College items in rows of adapter_college_one_info. BaseQuickAdapter inflates each row into
 * a Holder that looks up the image view once, then calls convert to fill that row.
 */
package com.zalrelia.ui.college.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.zalrelia.entity.College;

import java.util.List;

public class AdapterCollegeTypeOneInfo extends BaseQuickAdapter<College, AdapterCollegeTypeOneInfo.Holder> {
    public AdapterCollegeTypeOneInfo(@Nullable List<College> data) {
        super(R.layout.adapter_college_one_info, data);
    }

    @Override
    protected void convert(Holder helper, College item) {
        // Each row gets the same fixed image address whatever College it holds, because item is
        // not read.
        helper.image.setImageURI("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1921096633,3188797021&fm=26&gp=0.jpg");
    }

    class Holder extends BaseViewHolder {
        SimpleDraweeView image;
        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
