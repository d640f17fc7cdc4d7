/*
 * Lists selectable addresses in a plain RecyclerView adapter. Each row shows an optional short
 * form, a title, and a check mark with the highlight colour when the item is marked selected. Row
 * taps are forwarded to a single registered callback. The adapter only displays the selection
 * state; changing which item is selected is left to the callback's owner.
 */
package com.evvibex.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.ui.user.entity.AddressItem;
import com.evvibex.util.AppUtil;

import java.util.List;

public class AdapterSelectEnterpriseAddress extends RecyclerView.Adapter<AdapterSelectEnterpriseAddress.Holder> {

    Context context;
    List<AddressItem> list;
    LayoutInflater inflater;

    /**
     * Optional. When it is unset, row taps are ignored.
     */
    OnClickItem onClickItem;


    public AdapterSelectEnterpriseAddress(List<AddressItem> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_select_enterprise_address,viewGroup,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {
        final AddressItem item = list.get(i);
        // The short-form label is collapsed when empty, so titles without one sit without a gap.
        if(!AppUtil.isNull(item.getSimplify())) {
            holder.simplify.setText(item.getSimplify());
            holder.simplify.setVisibility(View.VISIBLE);
        } else {
            holder.simplify.setVisibility(View.GONE);
        }
        holder.title.setText(item.getTitle());
        // The check mark and the title colour are both set in each branch, so a recycled row never
        // keeps the previous item's selected look.
        if(item.isSelect()) {
            holder.select.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            holder.select.setVisibility(View.GONE);
            holder.title.setTextColor(context.getResources().getColor(R.color.text_color_1));
        }

        // A new listener per bind captures this position's item, so the callback receives the
        // address that is currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickItem != null) {
                    onClickItem.onItem(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder, which indexes the list directly, is
        // never reached in that case.
        return list == null?0:list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView simplify;
        TextView title;
        ImageView select;
        public Holder(View itemView) {
            super(itemView);
            simplify = itemView.findViewById(R.id.simplify);
            title = itemView.findViewById(R.id.title);
            select = itemView.findViewById(R.id.select);
        }
    }

    public interface OnClickItem {
        void onItem(AddressItem item);
    }
}
