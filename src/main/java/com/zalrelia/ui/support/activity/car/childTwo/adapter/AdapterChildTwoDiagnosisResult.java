/*
 * Binds each DiagnosisResultItem to a list row that shows its step, an optional intro and the
 * selected value. A custom holder looks up the row's views once. Row clicks are forwarded to the
 * adapter's item click listener together with the row's current position.
 */
package com.zalrelia.ui.support.activity.car.childTwo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.zalrelia.ui.support.entity.DiagnosisResultItem;

import java.util.List;

public class AdapterChildTwoDiagnosisResult extends BaseQuickAdapter<DiagnosisResultItem,AdapterChildTwoDiagnosisResult.Holder> {

    public AdapterChildTwoDiagnosisResult(List<DiagnosisResultItem> data) {
        super(R.layout.adapter_child_two_diagnosis_result, data);
    }


    @Override
    protected void convert(Holder holder, DiagnosisResultItem twoDiagnosisResultQuestion) {
        holder.title.setText(twoDiagnosisResultQuestion.getStep());
        // The intro is hidden when it is null or the literal text "null" and shown otherwise. Both
        // branches set visibility because recycled rows keep their previous state.
        if(twoDiagnosisResultQuestion.getIntro()!=null && !twoDiagnosisResultQuestion.getIntro().equals("null")){
            holder.intro.setVisibility(View.VISIBLE);
            holder.intro.setText(twoDiagnosisResultQuestion.getIntro());
        }
        else{
            holder.intro.setVisibility(View.GONE);
        }
        holder.value.setText(twoDiagnosisResultQuestion.getSelectValue());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens, so the position reported is
                // current even after items have moved.
                getOnItemClickListener().onItemClick(AdapterChildTwoDiagnosisResult.this,v,holder.getAdapterPosition());
            }
        });
    }

    /**
     * Caches the row's title, intro, value and alter views, looked up by id when the holder is
     * built.
     */
    class Holder extends BaseViewHolder {
        TextView intro;
        TextView title;
        TextView value;
        TextView alter;

        public Holder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            intro=itemView.findViewById(R.id.intro);
            value=itemView.findViewById(R.id.value);
            alter=itemView.findViewById(R.id.alter);

        }
    }
}
