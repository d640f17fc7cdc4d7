/*
 * Shows a list of OrderItem rows in a RecyclerView and opens one of two detail screens when a row
 * is tapped. onCreateViewHolder inflates the row layout and the Holder caches its views.
 * onBindViewHolder then fills them from the item at that position, and setState maps the numeric
 * order status to a label, a colour and the visibility of the toast view. The list passed in is
 * kept by reference, so the owner can add or clear rows and then call a notify method to refresh
 * the list.
 */
package com.evvibex.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.entity.OrderItem;
import com.evvibex.ui.home.activity.ActivityCreateOrderInfo;
import com.evvibex.ui.home.activity.ActivityOrderInfo;

import java.util.List;

public class AdapterHomeTypeOne extends RecyclerView.Adapter<AdapterHomeTypeOne.Holder> {

    Context context;
    /**
     * Held by reference, not copied: changes made by the owner appear after the next notify call,
     * and a null list shows zero rows.
     */
    List<OrderItem> list;
    LayoutInflater inflater;

    public AdapterHomeTypeOne(Context context, List<OrderItem> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_home_type_one, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OrderItem item = list.get(position);
        // The listener is set again on every bind because holders are recycled, so each click uses
        // the item bound at that moment. The item's id is passed as the "id" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderType 1 opens ActivityCreateOrderInfo; every other value, including 0 when
                // the field is absent, opens ActivityOrderInfo.
                if (item.getOrderType() == 1){
                    context.startActivity(new Intent(context, ActivityCreateOrderInfo.class).putExtra("id", item.getId()));
                }else {
                    context.startActivity(new Intent(context, ActivityOrderInfo.class).putExtra("id", item.getId()));
                }
            }
        });
        // Only carType 1 and 2 have their own icon and label; 0 and any other value fall back to
        // the no-type icon and label.
        if (item.getCarType() == 1) {
            holder.icon.setBackgroundResource(R.mipmap.icon_che_type_1);
            holder.carType.setText("汽油车");
        } else if (item.getCarType() == 2) {
            holder.icon.setBackgroundResource(R.mipmap.icon_che_type_2);
            holder.carType.setText("柴油车");
        } else {
            holder.icon.setBackgroundResource(R.mipmap.icon_che_type_no);
            holder.carType.setText("无车型");
        }

        // The tag is hidden in the else branch so that a recycled row that last showed an
        // orderType 1 item does not keep the tag visible.
        if (item.getOrderType() == 1){
            holder.mOrderType.setVisibility(View.VISIBLE);
        }else {
            holder.mOrderType.setVisibility(View.GONE);
        }

        holder.time.setText("预计到店日期: " + item.getTime());
        holder.carNum.setText("车牌号: " + item.getCarNum());
        holder.phone.setText("手机号码: " + item.getPhone());

        setState(holder, item);


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Only status 1 shows the toast view. Statuses 4 and 7 share one label and colour, while 5 and
     * any unlisted value go to the default branch, which clears the label.
     */
    private void setState(Holder holder, OrderItem item) {
        int state = item.getState();
        switch (state) {
            case 1:
                holder.state.setText("待接单");
                holder.state.setTextColor(Color.parseColor("#F82845"));
                holder.toast.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.state.setText("待接车");
                holder.state.setTextColor(Color.parseColor("#F84A28"));
                holder.toast.setVisibility(View.GONE);
                break;
            case 3:
                holder.state.setText("待维修");
                holder.state.setTextColor(Color.parseColor("#FF9045"));
                holder.toast.setVisibility(View.GONE);
                break;
            case 4:
            case 7:
                holder.state.setText("维修完成");
                holder.state.setTextColor(Color.parseColor("#0A73F0"));
                holder.toast.setVisibility(View.GONE);
                break;
            case 6:
                holder.state.setText("已关闭");
                holder.state.setTextColor(Color.parseColor("#666666"));
                holder.toast.setVisibility(View.GONE);
                break;
            // The text colour is not set in this branch.
            default:
                holder.state.setText("");
                holder.toast.setVisibility(View.GONE);
                break;
        }

    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView carType, state, time, carNum, phone;
        View toast;
        TextView mOrderType;

        public Holder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            carType = view.findViewById(R.id.carType);
            state = view.findViewById(R.id.state);
            time = view.findViewById(R.id.time);
            carNum = view.findViewById(R.id.carNum);
            phone = view.findViewById(R.id.phone);
            toast = view.findViewById(R.id.toast);
            mOrderType = view.findViewById(R.id.order_type);
        }
    }

}
