/*
 * Shows a list of Help topics, each with a title row and a nested RecyclerView of its HelpItems
 * that expands or collapses. The open or closed state is kept on each Help object, not on the
 * view, so it survives row recycling. Tapping a title flips that flag and redraws every row.
 */
package com.evvibex.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.user.entity.Help;

import java.util.List;

public class AdapterHelp extends BaseQuickAdapter<Help, AdapterHelp.Holder> {

    @Override
    protected void convert(Holder holder, final Help help) {

        holder.title.setText(help.getTitle());
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A new child adapter is built on every bind, so the nested list always shows the current
        // help.getList().
        AdapterHelpItem adapterHelpItem = new AdapterHelpItem(help.getList());
        holder.recyclerView.setAdapter(adapterHelpItem);
        // Both branches set the arrow and the visibility, because a recycled row may still carry
        // the other state.
        if (help.isOpen()) {
            holder.arrow.setBackgroundResource(R.mipmap.icon_arrow_up);
            holder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setBackgroundResource(R.mipmap.icon_arrow_dwon);
            holder.recyclerView.setVisibility(View.GONE);
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                help.setOpen(!help.isOpen());
                // Rebinding all rows makes convert run again, so the arrow and the nested list
                // follow the flipped flag.
                notifyDataSetChanged();
            }
        });
    }

    public AdapterHelp(List<Help> data) {
        super(R.layout.adapter_help, data);
    }

    class Holder extends BaseViewHolder {
        TextView title;
        RecyclerView recyclerView;
        LinearLayout item;
        ImageView arrow;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recy);
            item = itemView.findViewById(R.id.item);
            arrow = itemView.findViewById(R.id.arrow);
        }
    }
}
