/*
 * Binds user evaluations to rows of a review list: each row shows the name, a rating bar set from
 * the item's number, the time and the text. It builds on the BaseQuickAdapter from the
 * com.aliyun.svideo.common package, not the com.chad one used by the other adapters here.
 */
package com.evvibex.ui.college.adapter;

import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.user.entity.Evaluate;

import java.util.List;

import per.wsj.library.AndRatingBar;

public class AdapterVideoInfoEvaluate extends BaseQuickAdapter<Evaluate, AdapterVideoInfoEvaluate.Holder> {
    public AdapterVideoInfoEvaluate(List<Evaluate> data) {
        super(R.layout.adapter_video_info_evaluate, data);
    }

    @Override
    protected void convert(Holder helper, Evaluate item) {
        helper.name.setText(item.getName());
        // The item's number goes straight to the rating bar, with no scaling.
        helper.score.setRating(item.getNum());
        helper.time.setText(item.getTime());
        helper.content.setText(item.getContent());
    }

    class Holder extends BaseViewHolder {
        TextView name;
        AndRatingBar score;
        TextView time;
        TextView content;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            score = (AndRatingBar) itemView.findViewById(R.id.score);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
