/*
 * Binds CarType rows showing a Fresco logo loaded from the icon link, a title, and a home-letter
 * label when the item has one. Taps are taken from the RippleView's completion callback and
 * forwarded to an AdapterView.OnItemClickListener set through setOnItemChildClick.
 * BaseQuickAdapter's own click listener is not used for this.
 */
package com.evvibex.ui.support.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.entity.CarType;
import com.evvibex.util.LogUtil;
import com.evvibex.widget.RippleView;

import java.util.List;

public class AdapterCarType extends BaseQuickAdapter<CarType, AdapterCarType.Holder> {


    public AdapterCarType(List<CarType> data) {
        super(R.layout.adapter_car_type, data);
    }

    /**
     * Receivers can rely only on the position argument. The parent and view always arrive as null,
     * and the id is always 0.
     */
    AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemChildClick(AdapterView.OnItemClickListener onItemChildClick) {
        onItemClickListener = onItemChildClick;
    }

    @Override
    protected void convert(@NonNull Holder holder, CarType item) {

        holder.logo.setImageURI(item.getIconLink());
        holder.title.setText(item.getTitle());

        // Only a null home letter hides the label, so an empty string still leaves it visible.
        // Both branches set visibility because holders are recycled.
        if (item.getHomeLetter() == null) {
            holder.homeL.setVisibility(View.GONE);
        } else {
            holder.homeL.setVisibility(View.VISIBLE);
            holder.homeL.setText(item.getHomeLetter());
        }

        // The listener is reattached on every bind, which replaces the one from the holder's
        // previous item.
        holder.ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                LogUtil.d("TAG", "点击事件");
                // Taps that arrive before any listener is set are logged and otherwise ignored.
                if (onItemClickListener != null) {
                    // The position is read from the holder at callback time, so it reflects moves
                    // made since binding.
                    onItemClickListener.onItemClick(null, null, holder.getAdapterPosition(), 0);
                }
            }
        });
    }

    class Holder extends BaseViewHolder {

        SimpleDraweeView logo;
        TextView homeL;
        TextView title;
        RippleView ripple;

        public Holder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            homeL = itemView.findViewById(R.id.homeL);
            title = itemView.findViewById(R.id.title);
            ripple = itemView.findViewById(R.id.ripple);
        }
    }
}
