/*
 * Binds image-and-text course entries to rows and opens ActivityImageTextInfo with the entry's id
 * when a row is tapped. convert fills the views cached in Holder from each item; the click
 * listener is replaced on every bind, so a recycled row always opens the entry it currently shows.
 */
package com.evvibex.ui.college.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.ui.college.activity.ActivityImageTextInfo;
import com.evvibex.ui.college.entity.CollegeImageText;
import com.evvibex.util.AppHelp;

import java.util.List;

public class AdapterCollegeImageText extends BaseQuickAdapter<CollegeImageText, AdapterCollegeImageText.Holder> {
    public AdapterCollegeImageText(List<CollegeImageText> data) {
        super(R.layout.adapter_college_image_text, data);
    }

    @Override
    protected void convert(Holder helper, CollegeImageText item) {
        helper.image.setImageURI(item.getImageLink());
        helper.time.setText(item.getTime());
        helper.viewVolume.setText(item.getViewVolume() + "人看过");
        helper.watch.setText(AppHelp.watchTimeTxt(item.getWatch()));
        // Three U+3000 ideographic spaces indent the start of the title.
        helper.title.setText("\u3000\u3000\u3000" + item.getTitle());
        helper.scoreTxt.setText(item.getScore() + "分");

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ActivityImageTextInfo.class).putExtra("id", item.getId()));
            }
        });
    }

    /**
     * Looks up each child view once when the row is inflated, so convert makes no findViewById
     * calls.
     */
    class Holder extends BaseViewHolder {
        SimpleDraweeView image;
        TextView time;
        TextView scoreTxt;
        TextView title;
        TextView viewVolume;
        TextView watch;

        public Holder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            time = (TextView) itemView.findViewById(R.id.time);
            scoreTxt = (TextView) itemView.findViewById(R.id.scoreTxt);
            title = (TextView) itemView.findViewById(R.id.title);
            viewVolume = (TextView) itemView.findViewById(R.id.viewVolume);
            watch = (TextView) itemView.findViewById(R.id.watch);
        }
    }
}
