/*
 * Binds each DiagnosisResultItem to a list row showing its step title, an optional intro and the
 * selected value. A custom Holder looks up the row's text views once when it is created. Row
 * clicks are forwarded to the adapter's registered item-click listener.
 */
package com.evvibex.ui.support.activity.car.childTwo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.support.entity.DiagnosisResultItem;

import java.util.List;

public class AdapterChildTwoDiagnosisResult extends BaseQuickAdapter<DiagnosisResultItem, AdapterChildTwoDiagnosisResult.Holder> {
    public AdapterChildTwoDiagnosisResult(List<DiagnosisResultItem> data) {
        super(R.layout.adapter_child_two_diagnosis_result, data);
    }

    @Override
    protected void convert(Holder helper, DiagnosisResultItem item) {
        helper.title.setText(item.getStep());
        // The intro is hidden both for null and for the literal text "null". The else branch is
        // needed because a recycled row may still carry the previous item's visibility.
        if (item.getIntro() != null && !item.getIntro().equals("null")) {
            helper.intro.setVisibility(View.VISIBLE);
            helper.intro.setText(item.getIntro());
        } else {
            helper.intro.setVisibility(View.GONE);
        }
        helper.value.setText(item.getSelectValue());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects any moves made since binding.
                getOnItemClickListener().onItemClick(AdapterChildTwoDiagnosisResult.this, v, helper.getAdapterPosition());
            }
        });

    }

    class Holder extends BaseViewHolder {
        TextView title, intro, value, alter;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            intro = view.findViewById(R.id.intro);
            value = view.findViewById(R.id.value);
            alter = view.findViewById(R.id.alter);
        }
    }
}
