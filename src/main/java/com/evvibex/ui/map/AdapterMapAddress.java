/*
 * Binds MapAddress items to rows inflated from adapter_map_address. Each row shows a title and an
 * address, and a marker icon appears only for items flagged as selected.
 */
package com.evvibex.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;

import java.util.List;

public class AdapterMapAddress extends BaseQuickAdapter<MapAddress, AdapterMapAddress.Holder> {

    public AdapterMapAddress(List<MapAddress> data) {
        super(R.layout.adapter_map_address, data);
    }

    @Override
    protected void convert(Holder helper, MapAddress item) {
        helper.title.setText(item.getTitle());
        helper.address.setText(item.getAddres());

        // Using GONE means rows that are not selected keep no empty space for the icon.
        if (item.isSelect()) {
            helper.icon.setVisibility(View.VISIBLE);
        } else {
            helper.icon.setVisibility(View.GONE);
        }
    }

    /**
     * The holder looks up its three views once, and every later convert() call reuses them.
     */
    class Holder extends BaseViewHolder {
        TextView title;
        TextView address;
        ImageView icon;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            address = view.findViewById(R.id.address);
            icon = view.findViewById(R.id.icon);
        }
    }
}
