/*
 * Binds College entries as plain series cards; every tap opens ActivityCollegeTypeOneInfo with the
 * entry's id, whatever its type. Unlike AdapterCollegeTypeOneInfo it shows no score and no type
 * marker, and the title is set without indentation.
 */
package com.evvibex.ui.college.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.entity.College;
import com.evvibex.ui.college.activity.ActivityCollegeTypeOneInfo;
import com.evvibex.util.AppHelp;

import java.util.List;

public class AdaptetCollegeType extends BaseQuickAdapter<College, AdaptetCollegeType.Holder> {

    public AdaptetCollegeType(List<College> data) {
        super(R.layout.adapter_college_type_1, data);
    }

    @Override
    protected void convert(Holder helper, College item) {
        helper.image.setImageURI(item.getImageLink());
        helper.time.setText(item.getTime());
        helper.title.setText(item.getTitle());
        helper.viewVolume.setText(item.getViewVolume() + "人看过");
        helper.watch.setText(AppHelp.watchTimeTxt(item.getWatch()));
        // The listener is replaced on each bind, so a recycled card opens the entry it currently
        // shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ActivityCollegeTypeOneInfo.class).putExtra("id", item.getId()));
            }
        });
    }

    /**
     * Holds the card's five child views, looked up once when the card is inflated.
     */
    class Holder extends BaseViewHolder {
        SimpleDraweeView image;
        TextView time;
        TextView title;
        TextView viewVolume;
        TextView watch;

        public Holder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(R.id.title);
            viewVolume = (TextView) itemView.findViewById(R.id.viewVolume);
            watch = (TextView) itemView.findViewById(R.id.watch);
        }
    }
}
