/*
 * Renders Comment rows for the comment-history screen. Each row shows the course cover, a video or
 * image-text badge, the name, scores, the time, the comment text and a colored review-state label.
 * Tapping a row opens the detail screen for the course type with its id. If the course is marked
 * unavailable, a toast is shown instead.
 */
package com.evvibex.ui.user.college.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.ui.college.activity.ActivityCollegeTypeOneInfo;
import com.evvibex.ui.college.activity.ActivityCollegeVideoInfo;
import com.evvibex.ui.college.activity.ActivityImageTextInfo;
import com.evvibex.ui.user.entity.Comment;
import com.evvibex.util.ToastUtil;

import java.util.List;

import per.wsj.library.AndRatingBar;

public class AdapterCommentToo extends BaseQuickAdapter<Comment, AdapterCommentToo.Holder> {

    public AdapterCommentToo(List<Comment> list) {
        super(R.layout.adapter_comment_too, list);
    }

    @Override
    protected void convert(Holder holder, final Comment item) {
        // The Fresco view loads the cover from the URL string.
        holder.image.setImageURI(item.getImageLink());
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
        holder.name.setText("　　　" + item.getName());
        // totalScore is a double, so concatenation prints it with a decimal: 4.5 becomes "4.5分"
        // and 4 becomes "4.0分".
        holder.totalScore.setText(item.getTotalScore()+"分");
        holder.score.setRating(item.getScore());
        holder.scoreTxt.setText(item.getScoreTxt());
        holder.time.setText(item.getTime());
        holder.content.setText(item.getContent());

        // auditStatus codes: 0 (pending) and 2 (rejected) share the comment_state_2 background and
        // the delete color, while 1 (approved) uses the main color outline.
        if (item.getState() == 0) {
            holder.state.setText("待审核");
            holder.state.setBackgroundResource(R.drawable.comment_state_2);
            holder.state.setTextColor(mContext.getResources().getColor(R.color.delete));
        } else if (item.getState() == 1) {
            holder.state.setText("已审核");
            holder.state.setBackgroundResource(R.drawable.main_r_stroke_180);
            holder.state.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else if (item.getState() == 2) {
            holder.state.setText("已拒绝");
            holder.state.setBackgroundResource(R.drawable.comment_state_2);
            holder.state.setTextColor(mContext.getResources().getColor(R.color.delete));
        }

        // Hides the divider on the last row: with 5 rows, position 4 passes 4 >= 4. Because rows
        // are recycled, the else branch must show the divider again on every other position.
        if (holder.getAdapterPosition() >= getData().size() - 1) {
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

    private void collegeInfo(Comment item) {
        // isYes comes from the record's status field; false blocks navigation and shows a toast
        // saying the tutorial has been taken down.
        if (!item.isYes()) {
            ToastUtil.show(mContext, "该教程已下架");
            return;
        }
        Intent intent = null;
        // Types 1, 2 and 3 each open their own detail activity with the course id as the "id"
        // extra; any other type leaves intent null, and the tap does nothing.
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

    /**
     * Looks up each child view once, when the holder is created, so convert only sets values.
     */
    class Holder extends BaseViewHolder {
        SimpleDraweeView image;
        TextView typeName;
        TextView name;
        TextView totalScore;
        AndRatingBar score;
        TextView scoreTxt;
        TextView time;
        TextView state;
        TextView content;
        View line;

        public Holder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.image);
            typeName = (TextView) view.findViewById(R.id.typeName);
            name = (TextView) view.findViewById(R.id.name);
            totalScore = (TextView) view.findViewById(R.id.totalScore);
            scoreTxt = (TextView) view.findViewById(R.id.scoreTxt);
            score = (AndRatingBar) view.findViewById(R.id.score);
            time = (TextView) view.findViewById(R.id.time);
            state = (TextView) view.findViewById(R.id.state);
            content = (TextView) view.findViewById(R.id.content);
            line = view.findViewById(R.id.line);
        }
    }
}
