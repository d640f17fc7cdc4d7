/*
 * Binds complaint and report records to rows: a type label, a pending or handled status badge, the
 * handling result once handled, plus time, contact and content text.
 */
package com.evvibex.ui.user.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.user.entity.ComplaintRecord;

import java.util.List;

public class AdapterComplaintRecord extends BaseQuickAdapter<ComplaintRecord, AdapterComplaintRecord.Holder> {
    public AdapterComplaintRecord(List<ComplaintRecord> data) {
        super(R.layout.adapter_complaint_record, data);
    }

    @Override
    protected void convert(AdapterComplaintRecord.Holder helper, ComplaintRecord item) {
        // Only the row at adapter position 0 shows the top line; the else branch restores it on a
        // recycled holder.
        if(helper.getAdapterPosition()!=0){
            helper.topLine.setVisibility(View.GONE);
        }else{
            helper.topLine.setVisibility(View.VISIBLE);
        }
        // Type 1 reads as a complaint; every other value, including 0, is shown as a report.
        if(item.getType()==1){
            helper.type.setText("类型:投诉");
        }else{
            helper.type.setText("类型:举报");
        }
        // Status 0 means pending and hides the result; any other status counts as handled and
        // shows getResultContent.
        if(item.getStatus()==0){
            helper.state.setText("待处理");
            helper.state.setBackgroundResource(R.drawable.state_r_bak_1);
            helper.result.setVisibility(View.GONE);
        }else{
            helper.state.setText("已处理");
            helper.state.setBackgroundResource(R.drawable.state_r_bak_2);
            helper.result.setVisibility(View.VISIBLE);
            helper.result.setText(item.getResultContent());
        }
        helper.time.setText(item.getCreateTime());
        helper.phone.setText("联系方式: "+item.getPhone());
        helper.content.setText(item.getContent());
    }

    /**
     * Caches the row's views so convert only sets text, backgrounds and visibility.
     */
    class Holder extends BaseViewHolder {
        TextView state,time,type,phone,content,result;
        View topLine;
        public Holder(View view) {
            super(view);
            topLine = view.findViewById(R.id.top_line);
            state = (TextView) view.findViewById(R.id.state);
            time = (TextView) view.findViewById(R.id.time);
            type = (TextView) view.findViewById(R.id.type);
            phone =(TextView) view.findViewById(R.id.phone);
            content = (TextView) view.findViewById(R.id.content);
            result = (TextView) view.findViewById(R.id.result);
        }
    }
}
