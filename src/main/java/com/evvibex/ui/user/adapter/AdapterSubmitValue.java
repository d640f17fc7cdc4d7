/*
 * Shows one editable row per submitted diagnosis value: a key, an optional unit, and an input
 * field pre-filled from the item. Each row's text watcher checks every edit with AppUtil.isInput.
 * It marks the row with the error background and message when the check fails, and reports the
 * text, or an empty string if invalid, to the listener together with the row's adapter position.
 * The watcher is swapped on every bind, so only one is attached to an input at a time.
 */
package com.evvibex.ui.user.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.support.entity.SubmitValueItem;
import com.evvibex.util.AppUtil;

import java.util.List;

public class AdapterSubmitValue extends BaseQuickAdapter<SubmitValueItem, AdapterSubmitValue.Holder> {

    /**
     * Receives every edit from every row. When it is unset, edits are still checked and styled but
     * not reported.
     */
    OnEditChangeListener listener;

    public AdapterSubmitValue(List<SubmitValueItem> data) {
        super(R.layout.adapter_submit_value_two, data);
    }

    @Override
    protected void convert(final Holder helper, SubmitValueItem item) {
        helper.key.setText(item.getDiagnosisKey());
        if(AppUtil.isNull(item.getDiagnosisUnit())) {
            helper.unit.setText("");
        } else {
            helper.unit.setText(item.getDiagnosisUnit());
        }
        // The previous watcher must be detached before setText. Otherwise filling a recycled row
        // would trigger it and report the bound value as a user edit, and each rebind would stack
        // one more watcher on the same field.
        if(helper.watcher != null) {
            helper.value.removeTextChangedListener(helper.watcher);
        }
        // An empty value sets a hint such as "请输入" followed by the key. The text itself is
        // cleared in this branch.
        if(AppUtil.isNull(item.getDiagnosisValue())) {
            helper.value.setText("");
            helper.value.setHint("请输入"+item.getDiagnosisKey());
        } else {
            helper.value.setText(item.getDiagnosisValue());
        }

        helper.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A failed check reports an empty string rather than the typed text, so the
                // listener's copy for that row is cleared until the input becomes acceptable
                // again.
                if(!AppUtil.isInput(charSequence.toString())) {
                    helper.inputItem.setBackgroundResource(R.drawable.error_r_bak_whihe);
                    helper.toast.setVisibility(View.VISIBLE);
                    if(listener != null && charSequence != null) {
                        // The position is read when the edit happens, not captured at bind, so it
                        // follows the row if items shift.
                        listener.onEditChange("",helper.getAdapterPosition());
                    }
                } else {
                    helper.inputItem.setBackgroundResource(R.drawable.gray_r_bak_whihe);
                    helper.toast.setVisibility(View.GONE);
                    if(listener != null && charSequence != null) {
                        listener.onEditChange(charSequence.toString(),helper.getAdapterPosition());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        helper.value.addTextChangedListener(helper.watcher);
    }

    public void setOnEditChangeListener(OnEditChangeListener listener) {
        this.listener = listener;
    }

    class Holder extends BaseViewHolder {
        TextView key;
        TextView value;
        TextView unit;
        TextView toast;
        LinearLayout inputItem;
        /**
         * Remembers the watcher attached by the last bind so that the next bind can remove it.
         */
        TextWatcher watcher;
        public Holder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.key);
            value = itemView.findViewById(R.id.value);
            unit = itemView.findViewById(R.id.unit);
            toast = itemView.findViewById(R.id.toast);
            inputItem = itemView.findViewById(R.id.inputItem);
        }
    }

    public interface OnEditChangeListener {
        void onEditChange(String value, int index);
    }
}
