/*
 * Binds SubmitValueItem rows that the user fills in: a key, a unit, and a value field that is
 * prefilled or left blank with a "please enter" hint built from the key. Each bind swaps the
 * holder's TextWatcher. Every text change is checked with AppUtil.isInput, which toggles an error
 * background and warning, and then reports the text, or "" when rejected, to the single
 * OnEditChangeListener with the row position.
 */
package com.evvibex.ui.support.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.support.entity.SubmitValueItem;
import com.evvibex.util.AppUtil;

import java.util.List;

public class AdapterSubmitValue extends BaseQuickAdapter<SubmitValueItem, AdapterSubmitValue.Holder> {

    public AdapterSubmitValue(List<SubmitValueItem> data) {
        super(R.layout.adapter_submit_value, data);
    }

    @Override
    protected void convert(@NonNull Holder holder, SubmitValueItem item) {

        holder.key.setText(item.getDiagnosisKey());
        holder.unit.setText(item.getDiagnosisUnit());
        // The watcher from the previous binding is removed before setText. Otherwise this text
        // change would be reported as an edit, and watchers would pile up on the recycled field,
        // reporting each keystroke several times.
        if (holder.watcher != null) {
            holder.value.removeTextChangedListener(holder.watcher);
        }

        if (!AppUtil.isNull(item.getDiagnosisValue())) {
            holder.value.setText(item.getDiagnosisValue());
        } else {
            holder.value.setText("");
            holder.value.setHint("请输入" + item.getDiagnosisKey());
        }

        // The new watcher is attached only after the value is filled in, so only later edits reach
        // the listener.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {

                // Rejected input reports an empty string, so the listener holds "" for that
                // position rather than the text shown in the field.
                if (!AppUtil.isInput(text.toString())) {

                    holder.inputItem.setBackgroundResource(R.drawable.error_r_bak_whihe);
                    holder.toast.setVisibility(View.VISIBLE);

                    if (listener != null && text != null) {
                        // The position is read at change time, so edits are stored against the
                        // row's current index even if rows shifted since binding.
                        listener.onEditChange("", holder.getAdapterPosition());
                    }

                } else {
                    holder.inputItem.setBackgroundResource(R.drawable.gray_r_bak_whihe);
                    holder.toast.setVisibility(View.GONE);

                    if (listener != null && text != null) {
                        listener.onEditChange(text.toString(), holder.getAdapterPosition());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        };
        holder.value.addTextChangedListener(holder.watcher);

    }


    /**
     * 自定义监听接口
     */
    public interface OnEditChangeListener {
        /**
         * Receives each row's accepted value, or "" when the input failed validation, together
         * with the adapter position of that row.
         */
        void onEditChange(String value, int position);
    }

    /**
     * One listener serves all rows. While it is null, edits only change the row's appearance.
     */
    OnEditChangeListener listener;

    public void setOnEditChangeListener(OnEditChangeListener listener) {
        this.listener = listener;
    }

    class Holder extends BaseViewHolder {

        TextView key;
        TextView value;
        TextView unit;

        LinearLayout inputItem;
        TextView toast;
        /**
         * Holds the watcher currently attached to value so the next convert can detach it.
         */
        TextWatcher watcher;

        public Holder(@NonNull View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.key);
            value = itemView.findViewById(R.id.value);
            unit = itemView.findViewById(R.id.unit);

            inputItem = itemView.findViewById(R.id.inputItem);
            toast = itemView.findViewById(R.id.toast);
        }
    }
}
