/*
 * Lists College entries of mixed kinds on a series page, marking each row by its type and opening
 * the matching detail screen when tapped. convert rewrites every field on each call, including
 * clearing the marker for unmarked types, because holders are reused between rows. collegeInfo
 * maps types 1, 2 and 3 to the series, video and image-text activities and passes the id; any
 * other type opens nothing. A type 1 row therefore shows no marker yet still opens another series
 * page.
 */
package com.evvibex.ui.college.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.entity.College;
import com.evvibex.ui.college.activity.ActivityCollegeTypeOneInfo;
import com.evvibex.ui.college.activity.ActivityCollegeVideoInfo;
import com.evvibex.ui.college.activity.ActivityImageTextInfo;
import com.evvibex.util.AppHelp;

import java.util.List;

public class AdapterCollegeTypeOneInfo extends BaseQuickAdapter<College, AdapterCollegeTypeOneInfo.Holder> {
    public AdapterCollegeTypeOneInfo(List<College> data) {
        super(R.layout.adapter_college_one_info, data);
    }

    @Override
    protected void convert(Holder helper, College item) {
        helper.image.setImageURI(item.getImageLink());
        helper.time.setText(item.getTime());
        helper.viewVolume.setText(item.getViewVolume() + "人看过");
        helper.watch.setText(AppHelp.watchTimeTxt(item.getWatch()));
        helper.title.setText("\u3000\u3000\u3000" + item.getTitle());
        helper.scoreTxt.setText(item.getScore() + "分");
        // Only types 2 and 3 get an icon and labels. Any other type has them cleared, so a recycled
        // holder shows nothing left over from its previous row.
        if (item.getType() == 2) {
            //视频
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.college_type_2_video);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first; the icon then sits left of the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            helper.typeName.setCompoundDrawables(drawable, null, null, null);
            helper.typeName.setText("视频");
            helper.tag.setText("视频");
        } else if (item.getType() == 3) {
            //图文
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.college_type_3_image_text);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            helper.typeName.setCompoundDrawables(drawable, null, null, null);
            helper.typeName.setText("图文");
            helper.tag.setText("图文");
        } else {
            helper.typeName.setCompoundDrawables(null, null, null, null);
            helper.typeName.setText("");
            helper.tag.setText("");
        }
        // A fresh listener on each bind captures the item now shown, not the one the holder
        // displayed first.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collegeInfo(item);
            }
        });
    }

    /**
     * 课程详情/1系列 2视频  3图文
     */
    private void collegeInfo(College college) {
        // Stays null for any type outside 1 to 3, and the null check below turns such a tap into a
        // no-op. Example: type 2 selects ActivityCollegeVideoInfo and sends the id under the key
        // id.
        Intent intent = null;
        switch (college.getType()) {
            case 1:
                intent = new Intent(getContext(), ActivityCollegeTypeOneInfo.class);
                break;
            case 2:
                intent = new Intent(getContext(), ActivityCollegeVideoInfo.class);
                break;
            case 3:
                intent = new Intent(getContext(), ActivityImageTextInfo.class);
                break;
        }
        if (intent != null) {
            intent.putExtra("id", college.getId());
            getContext().startActivity(intent);
        }
    }

    /**
     * Caches the row's child views at inflation; typeName and tag are the two that the type branch
     * in convert rewrites.
     */
    class Holder extends BaseViewHolder {
        SimpleDraweeView image;
        TextView time;
        TextView scoreTxt;
        TextView title;
        TextView viewVolume;
        TextView watch;
        TextView typeName;
        TextView tag;

        public Holder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            time = (TextView) itemView.findViewById(R.id.time);
            scoreTxt = (TextView) itemView.findViewById(R.id.scoreTxt);
            typeName = (TextView) itemView.findViewById(R.id.typeName);
            title = (TextView) itemView.findViewById(R.id.title);
            tag = (TextView) itemView.findViewById(R.id.tag);
            viewVolume = (TextView) itemView.findViewById(R.id.viewVolume);
            watch = (TextView) itemView.findViewById(R.id.watch);
        }
    }
}
