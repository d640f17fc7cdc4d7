/*
 * Binds order records to rows of a RecyclerView and opens ActivityOrderInfo with a record's id
 * when its row is tapped. Each row shows a car-type icon and label, the appointment date, plate,
 * phone and a coloured status label. The adapter keeps the list reference it is given, so callers
 * change that list and then call notifyDataSetChanged. setState picks the status text and colour
 * from the record's numeric state.
 */
package com.zalrelia.ui.home.adapter;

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
import com.zalrelia.entity.OrderItem;
import com.zalrelia.ui.home.activity.ActivityOrderInfo;

import java.util.List;

public class AdapterHomeTypeOne extends RecyclerView.Adapter<AdapterHomeTypeOne.Holder> {
    List<OrderItem> list;
    Context context;

    public AdapterHomeTypeOne(Context context, List<OrderItem> list) {
        this.context = context;
        // Kept by reference; the activity and fragment that create this adapter clear and refill
        // this very list.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    LayoutInflater inflater;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.adapter_home_type_one, parent, false);

        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OrderItem orderItem = list.get(position);
        // The listener is set again on every bind, so a recycled row opens the record now at this
        // position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ActivityOrderInfo.class).putExtra("id", orderItem.getId()));
            }
        });

        // Types 1 and 2 get their own icon and label. 0, which optInt yields for a missing
        // carType, and any other value fall to the no-type branch.
        if (orderItem.getCarType() == 1) {
            holder.icon.setBackgroundResource(R.mipmap.icon_che_type_1);
            holder.carType.setText("汽油车/天然气车");
        } else if (orderItem.getCarType() == 2) {
            holder.icon.setBackgroundResource(R.mipmap.icon_che_type_2);
            holder.carType.setText("柴油车");
        } else {
            holder.icon.setBackgroundResource(R.mipmap.icon_che_type_no);
            holder.carType.setText("无车型");
        }
        holder.time.setText("预计到店日期: " + orderItem.getTime());
        holder.carNum.setText("车牌号: " + orderItem.getCarNum());
        holder.phone.setText("手机号码: " + orderItem.getPhone());
        setState(holder, orderItem);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up a row's child views once, when the row is created, so each bind only sets their
     * content.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView carType;
        TextView time;
        TextView carNum;
        TextView phone;
        TextView state;

        public Holder(@NonNull View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            carType = (TextView) itemView.findViewById(R.id.carType);
            state = (TextView) itemView.findViewById(R.id.state);
            time = (TextView) itemView.findViewById(R.id.time);
            carNum = (TextView) itemView.findViewById(R.id.carNum);
            phone = (TextView) itemView.findViewById(R.id.phone);
        }
    }

    private void setState(Holder holder, OrderItem orderItem) {
        switch (orderItem.getState()) {
            case 1://待接单
                holder.state.setText("待接单");
                holder.state.setTextColor(Color.parseColor("#F82845"));
                break;
            case 2://待接车
                holder.state.setText("待接车");
                holder.state.setTextColor(Color.parseColor("#F84A28"));
                break;
            case 3://待维修
                holder.state.setText("待维修");
                holder.state.setTextColor(Color.parseColor("#FF9045"));
                break;
            case 4://维修完成
            // States 4 and 7 share the same label and colour.
            case 7:
                holder.state.setText("维修完成");
                holder.state.setTextColor(Color.parseColor("#0A73F0"));
                break;
            case 6://已关闭
                holder.state.setText("已关闭");
                holder.state.setTextColor(Color.parseColor("#666666"));
                break;
            // Any other state, including 0 and 5, blanks the text; the colour from an earlier
            // binding of this recycled row stays but shows nothing.
            default:
                holder.state.setText("");
                break;
        }
    }
}
