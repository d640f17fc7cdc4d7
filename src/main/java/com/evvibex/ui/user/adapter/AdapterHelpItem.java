/*
 * Lists the entries under one help topic by name. Tapping an entry starts ActivityHelpInfo and
 * passes the entry's id under the extra key "id".
 */
package com.evvibex.ui.user.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.user.ActivityHelpInfo;
import com.evvibex.ui.user.entity.HelpItem;

import java.util.List;

public class AdapterHelpItem extends BaseQuickAdapter<HelpItem, AdapterHelpItem.Holder> {

    @Override
    protected void convert(Holder holder, final HelpItem helpItem) {
        holder.title.setText(helpItem.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiving activity must read the extra with the same key, "id", and a type
                // that matches getId().
                getContext().startActivity(new Intent(getContext(), ActivityHelpInfo.class).putExtra("id", helpItem.getId()));
            }
        });
    }

    public AdapterHelpItem(List<HelpItem> data) {
        super(R.layout.adapter_help_item, data);
    }

    class Holder extends BaseViewHolder {
        TextView title;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
