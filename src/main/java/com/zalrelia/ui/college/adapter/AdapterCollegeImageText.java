/*
 * Binds a list of CollegeImageText items to rows of adapter_college_image_text. BaseQuickAdapter
 * inflates the layout, wraps it in a Holder that finds the image view once, and calls convert for
 * each position.
 */
package com.zalrelia.ui.college.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.zalrelia.ui.college.entity.CollegeImageText;

import java.util.List;

public class AdapterCollegeImageText extends BaseQuickAdapter<CollegeImageText, AdapterCollegeImageText.Holder> {
    public AdapterCollegeImageText(@Nullable List<CollegeImageText> data) {
        super(R.layout.adapter_college_image_text, data);
    }

    @Override
    protected void convert(Holder helper, CollegeImageText item) {
        // The item is not read, so every row loads the same fixed image address into its Fresco
        // view.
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
