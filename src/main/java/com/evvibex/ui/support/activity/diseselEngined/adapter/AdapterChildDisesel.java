/*
 * Binds each DieselEnginedResultItem to a row from adapter_child_disesel, showing its title and
 * selected value, and showing remark and content only when AppUtil.isNull does not flag them. A
 * tap anywhere on the row is passed to the item click listener kept by BaseQuickAdapter, along
 * with the row's current adapter position.
 */
package com.evvibex.ui.support.activity.diseselEngined.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.support.entity.DieselEnginedResultItem;
import com.evvibex.util.AppUtil;

import java.util.List;

public class AdapterChildDisesel extends BaseQuickAdapter<DieselEnginedResultItem, AdapterChildDisesel.Holder> {
    public AdapterChildDisesel(List<DieselEnginedResultItem> data) {
        super(R.layout.adapter_child_disesel, data);
    }

    @Override
    protected void convert(@NonNull Holder holder, DieselEnginedResultItem item) {

        holder.title.setText(item.getTitle());

        // Visibility is set in both branches because BaseQuickAdapter reuses holders. Without the
        // GONE branch, a row that once showed a remark would keep showing it after being rebound
        // to an item that has none.
        if (AppUtil.isNull(item.getRemark())) {
            holder.intro.setVisibility(View.GONE);
        } else {
            holder.intro.setVisibility(View.VISIBLE);
            holder.intro.setText(item.getRemark());
        }

        holder.value.setText(item.getSelectValue());

        // Content follows the same rule as the remark, with the branches in the opposite order.
        if (!AppUtil.isNull(item.getContent())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(item.getContent());
        } else {
            holder.content.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row is bound. That keeps
                // it correct after rows above it are inserted or removed without this row being
                // rebound.
                getOnItemClickListener().onItemClick(AdapterChildDisesel.this
                        , view
                        , holder.getAdapterPosition());
            }
        });
    }

    class Holder extends BaseViewHolder {

        TextView title;
        TextView intro;
        TextView value;
        TextView alter;
        TextView content;


        public Holder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            intro = itemView.findViewById(R.id.intro);
            value = itemView.findViewById(R.id.value);
            alter = itemView.findViewById(R.id.alter);
            content = itemView.findViewById(R.id.content);
        }
    }
}
