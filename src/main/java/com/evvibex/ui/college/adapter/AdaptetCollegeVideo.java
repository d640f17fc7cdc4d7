/*
 * Binds CollegeVideo entries as grid cards and opens ActivityCollegeVideoInfo with the entry's id
 * when a card's item layout is tapped. Besides the text fields, convert sets each card's margins
 * from the parity of its adapter position, so the spacing between cards depends on where they sit.
 */
package com.evvibex.ui.college.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.ui.college.activity.ActivityCollegeVideoInfo;
import com.evvibex.ui.college.entity.CollegeVideo;
import com.evvibex.util.AppHelp;

import java.util.List;

public class AdaptetCollegeVideo extends BaseQuickAdapter<CollegeVideo, AdaptetCollegeVideo.Holder> {
    public AdaptetCollegeVideo(List<CollegeVideo> data) {
        super(R.layout.adapter_college_video, data);
    }

    @Override
    protected void convert(Holder helper, CollegeVideo item) {
        helper.image.setImageURI(item.getImageLink());
        helper.time.setText(item.getTime());
        helper.title.setText(item.getTitle());
        helper.viewVolume.setText(item.getViewVolume() + "人看过");
        helper.watch.setText(AppHelp.watchTimeTxt(item.getWatch()));
        helper.scoreTxt.setText(item.getScore() + "分");
        // Even positions get a 20-pixel right margin and odd ones none; both get 30 at the bottom.
        // Position 4 gives (0, 0, 20, 30) and position 5 gives (0, 0, 0, 30). A holder with no
        // position reports -1, whose remainder is -1, so it takes the odd branch.
        if (helper.getAdapterPosition() % 2 == 0) {
            // The cast holds only while item's layout params come from a GridLayoutManager, so
            // item has to be the card root in a grid-laid list; any other params throw
            // ClassCastException.
            GridLayoutManager.LayoutParams margins = (GridLayoutManager.LayoutParams) helper.item.getLayoutParams();
            margins.setMargins(0, 0, 20, 30);
            // Setting margins in both branches keeps a recycled card from carrying over the other
            // parity's margin.
            helper.item.setLayoutParams(margins);
        } else {
            GridLayoutManager.LayoutParams margins = (GridLayoutManager.LayoutParams) helper.item.getLayoutParams();
            margins.setMargins(0, 0, 0, 30);
            helper.item.setLayoutParams(margins);
        }
        // The tap target is item, not the holder's itemView.
        helper.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ActivityCollegeVideoInfo.class).putExtra("id", item.getId()));
            }
        });
    }

    class Holder extends BaseViewHolder {
        SimpleDraweeView image;
        LinearLayout item;
        TextView time;
        TextView scoreTxt;
        TextView title;
        TextView viewVolume;
        TextView watch;

        public Holder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            time = (TextView) itemView.findViewById(R.id.time);
            scoreTxt = (TextView) itemView.findViewById(R.id.scoreTxt);
            title = (TextView) itemView.findViewById(R.id.title);
            viewVolume = (TextView) itemView.findViewById(R.id.viewVolume);
            watch = (TextView) itemView.findViewById(R.id.watch);
        }
    }
}
