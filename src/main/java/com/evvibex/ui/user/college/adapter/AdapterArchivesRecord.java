/*
 * Binds ArchiverRecord rows into a data-bound layout. In edit mode each row shows a checkbox;
 * tapping it flips the record's own selection flag, redraws the list and reports the record to an
 * optional onSelectListener. Tapping the info view opens ActivityCarArchives with the record's
 * order id as the "id" extra.
 */
package com.evvibex.ui.user.college.adapter;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.databinding.AdapterArchivesRecordBinding;
import com.evvibex.ui.home.activity.ActivityCarArchives;
import com.evvibex.ui.user.entity.ArchiverRecord;

import java.util.List;

public class AdapterArchivesRecord extends BaseQuickAdapter<ArchiverRecord, AdapterArchivesRecord.Holder> {
    /**
     * Optional; onCheckbox skips the callback while this is null.
     */
    private onSelectListener listener;

    public AdapterArchivesRecord(List<ArchiverRecord> list) {
        super(R.layout.adapter_archives_record, list);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(Holder holder, final ArchiverRecord item) {
        // Flushes pending data-binding work for the recycled row before the setters below write to
        // its views.
        holder.binding.executePendingBindings();

        if (item.isEdit()) {
            holder.binding.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.binding.checkbox.setVisibility(View.GONE);
        }

        holder.binding.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckbox(item);
            }
        });

        if (item.isSelect()) {
            holder.binding.checkbox.setBackgroundResource(R.mipmap.icon_select_h);
        } else {
            holder.binding.checkbox.setBackgroundResource(R.mipmap.icon_select_n);
        }

        // Coded fields map to fixed labels. carType 1 is petrol and any other value diesel. state
        // 1 is pending upload and anything else uploaded. orderType 1 is a self-created order, and
        // other values leave the label blank.
        String carType = item.getCarType() == 1 ? "维修车辆类型：汽油车" : "维修车辆类型：柴油车";
        holder.binding.carType.setText(carType);

        String state = item.getState() == 1 ? "待上传" : "已上传";
        holder.binding.state.setText(state);

        String time = "接车日期:  " + item.getPickDate();
        holder.binding.time.setText(time);

        String orderType = item.getOrderType() == 1 ? "自建订单" : "";
        holder.binding.orderType.setText(orderType);

        holder.binding.carNum.setText(item.getCarNum());

        holder.binding.phone.setText(item.getPhone());

        holder.binding.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ActivityCarArchives.class).putExtra("id", item.getOrderId()));
            }
        });
    }

    private void onCheckbox(ArchiverRecord item) {
        // Selection lives on the record, not the view, so it survives recycling;
        // notifyDataSetChanged rebinds every row so each checkbox icon matches its record.
        item.setSelect(!item.isSelect());
        notifyDataSetChanged();
        if (null != listener) {
            listener.onSelect(item);
        }
    }

    class Holder extends BaseViewHolder {
        private AdapterArchivesRecordBinding binding;

        public Holder(View view) {
            super(view);
            // The adapter_archives_record layout must be a data-binding layout; the binding is
            // made once per holder and reused on every bind.
            binding = DataBindingUtil.bind(view);
        }
    }

    public interface onSelectListener {
        void onSelect(ArchiverRecord item);
    }
}
