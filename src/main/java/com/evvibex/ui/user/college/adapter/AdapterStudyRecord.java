/*
 * Renders StudyRecord rows with a cover, name, view count, watch progress, update time, score, hot
 * flag and a video or image-text badge. Edit mode shows a selection checkbox and moves the watch
 * text from watch to watchTwo. Tapping the checkbox flips the record's own selected flag, redraws
 * all rows and tells an optional onSelectListener. Tapping the row opens the detail screen for the
 * course type with its id, or shows a toast if the course is unavailable.
 */
package com.evvibex.ui.user.college.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.ui.college.activity.ActivityCollegeTypeOneInfo;
import com.evvibex.ui.college.activity.ActivityCollegeVideoInfo;
import com.evvibex.ui.college.activity.ActivityImageTextInfo;
import com.evvibex.ui.user.entity.StudyRecord;
import com.evvibex.util.AppHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.ToastUtil;

import java.util.List;

public class AdapterStudyRecord extends BaseQuickAdapter<StudyRecord, AdapterStudyRecord.Holder> {
    /**
     * Optional; onCheckbox calls it only when it is set.
     */
    private onSelectListener listener;

    public AdapterStudyRecord(List<StudyRecord> list) {
        super(R.layout.adapter_study_record, list);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(Holder holder, final StudyRecord item) {
        holder.image.setImageURI(item.getImageLink());
        holder.name.setText("　　　" + item.getName());
        // View count with a suffix, e.g. 120 becomes "120人看过".
        String viewVolume = item.getViewVolume() + "人看过";
        holder.viewVolume.setText(viewVolume);
        // The watch text is formatted once and written to both watch views, so whichever one the
        // edit mode leaves visible shows the same value.
        String s = AppHelp.watchTimeTxt(item.getWatch());
        holder.watch.setText(s);
        holder.watchTwo.setText(s);
        // The time view is hidden when AppUtil.isNull reports no update time. It is made visible
        // again otherwise, because holders are reused.
        if (AppUtil.isNull(item.getUpdateTime())) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(item.getUpdateTime());
        }
        holder.scoreTxt.setText(item.getScore() + "分");
        // Each branch sets all three views, so a recycled row never keeps the other mode's layout.
        if (item.isEdit()) {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.watchTwo.setVisibility(View.VISIBLE);
            holder.watch.setVisibility(View.GONE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
            holder.watchTwo.setVisibility(View.GONE);
            holder.watch.setVisibility(View.VISIBLE);
        }

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckbox(item);
            }
        });

        // The icon follows the record's selected flag, which onCheckbox toggles.
        if (item.isSelect()) {
            holder.checkbox.setBackgroundResource(R.mipmap.icon_select_h);
        } else {
            holder.checkbox.setBackgroundResource(R.mipmap.icon_select_n);
        }

        if (item.isHot()) {
            holder.hot.setVisibility(View.VISIBLE);
        } else {
            holder.hot.setVisibility(View.GONE);
        }
        // Only types 2 and 3 set the badge. Other values clear typeName.
        if (item.getType() == 2) {
            Drawable drawable2 = mContext.getResources().getDrawable(R.mipmap.college_type_2_video);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            holder.typeName.setCompoundDrawables(drawable2, null, null, null);
            holder.typeName.setText("视频");
        } else if (item.getType() == 3) {
            Drawable drawable3 = mContext.getResources().getDrawable(R.mipmap.college_type_3_image_text);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            holder.typeName.setCompoundDrawables(drawable3, null, null, null);
            holder.typeName.setText("图文");
        } else {
            holder.typeName.setCompoundDrawables(null, null, null, null);
            holder.typeName.setText("");
        }

        // Only the last row hides its divider: with 3 rows, position 2 equals 3 - 1.
        if (getData().size() - 1 == holder.getAdapterPosition()) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collegeInfo(item);
            }
        });

    }

    private void onCheckbox(StudyRecord item) {
        // Selection is stored on the record so it survives recycling; notifyDataSetChanged rebinds
        // every row before the listener hears of the change.
        item.setSelect(!item.isSelect());
        notifyDataSetChanged();
        if (null != listener) {
            listener.onSelect(item);
        }
    }

    private void collegeInfo(StudyRecord item) {
        // When isYes is false, navigation stops and a toast says the tutorial has been taken down.
        if (!item.isYes()) {
            ToastUtil.show(mContext, "该教程已下架");
            return;
        }
        Intent intent = null;
        // Types 1, 2 and 3 map to their detail activities with the id as the "id" extra; other
        // types leave intent null, and nothing opens.
        switch (item.getType()) {
            case 1:
                intent = new Intent(mContext, ActivityCollegeTypeOneInfo.class);
                break;
            case 2:
                intent = new Intent(mContext, ActivityCollegeVideoInfo.class);
                break;
            case 3:
                intent = new Intent(mContext, ActivityImageTextInfo.class);
                break;
        }
        if (null != intent) {
            intent.putExtra("id", item.getId());
            mContext.startActivity(intent);
        }
    }

    class Holder extends BaseViewHolder {
        SimpleDraweeView image;
        ImageView checkbox;
        TextView hot;
        TextView typeName;
        TextView time;
        TextView name;
        TextView scoreTxt;
        TextView viewVolume;
        TextView watch;
        TextView watchTwo;
        View line;

        /**
         * Each child view is looked up once per holder and reused on every bind.
         */
        public Holder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.image);
            checkbox = (ImageView) view.findViewById(R.id.checkbox);
            hot = (TextView) view.findViewById(R.id.hot);
            typeName = (TextView) view.findViewById(R.id.typeName);
            time = (TextView) view.findViewById(R.id.time);
            name = (TextView) view.findViewById(R.id.name);
            scoreTxt = (TextView) view.findViewById(R.id.scoreTxt);
            viewVolume = (TextView) view.findViewById(R.id.viewVolume);
            watch = (TextView) view.findViewById(R.id.watch);
            watchTwo = (TextView) view.findViewById(R.id.watchTwo);
            line = view.findViewById(R.id.line);
        }
    }

    public interface onSelectListener {
        void onSelect(StudyRecord item);
    }
}
