/*
 * Binds each part in a list to a row of adapter_parts. The row shows the part through data
 * binding. Its delete control removes the row at its current adapter position, and its edit
 * control passes the part to the listener set by setOnEditListener.
 */
package com.evvibex.ui.mvvm.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.databinding.AdapterPartsBinding;
import com.evvibex.ui.mvvm.entity.Parts;

import java.util.List;

public class AdapterParts extends BaseQuickAdapter<Parts, AdapterParts.Holder> {
    /**
     * Stays null until setOnEditListener is called, and edit taps are ignored while it is null.
     */
    OnEditListener listener;

    public AdapterParts(List<Parts> datas) {
        super(R.layout.adapter_parts, datas);
    }

    public void setOnEditListener(OnEditListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final Holder helper, final Parts item) {
        helper.binding.setParts(item);
        helper.binding.executePendingBindings();
        helper.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                // getAdapterPosition returns a negative value once the holder is no longer tied to
                // a position, such as while a removal is in progress, so a second tap on a row
                // being removed does nothing.
                if (position < 0) {
                    return;
                }
                remove(position);
            }
        });
        helper.binding.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(item);
                }
            }
        });
    }

    public interface OnEditListener {
        void onEdit(Parts parts);
    }


    class Holder extends BaseViewHolder {
        private AdapterPartsBinding binding;

        public Holder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }

}
