/*
 * Binds CarType rows that show only the title. A plain click on the RippleView ripp is forwarded
 * to an AdapterView.OnItemClickListener registered through setOnItemChildClick. That listener
 * receives the row position, with null parent and view and an id of 0.
 */
package com.evvibex.ui.support.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.entity.CarType;
import com.evvibex.util.LogUtil;
import com.evvibex.widget.RippleView;

import java.util.List;

public class AdapterCarTypeChild extends BaseQuickAdapter<CarType, AdapterCarTypeChild.Holder> {

    public AdapterCarTypeChild(List<CarType> data) {
        super(R.layout.adapter_car_type_child, data);
    }

    AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemChildClick(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(@NonNull Holder holder, CarType item) {
        holder.title.setText(item.getTitle());
        // This uses an ordinary View click listener on the RippleView, not a ripple-completion
        // callback, so the callback runs on the click itself.
        holder.ripp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("TAG", "点击------");
                // A null listener means the tap is only logged.
                if (onItemClickListener != null) {
                    // The holder's current adapter position is used, so the reported index stays
                    // correct after rows shift.
                    onItemClickListener.onItemClick(null, null, holder.getAdapterPosition(), 0);
                }
            }
        });
    }

    class Holder extends BaseViewHolder {

        TextView title;
        RippleView ripp;

        public Holder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            ripp = itemView.findViewById(R.id.ripp);
        }
    }
}
