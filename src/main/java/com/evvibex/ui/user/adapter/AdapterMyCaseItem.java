/*
 * Renders one case card per CaseItem: car name and time, a fuel-type icon and label, and up to
 * five measurement lines (HC, CO, NOx, λ, smoke). Each measurement line is hidden when
 * AppUtil.isNull reports its value. Otherwise it is drawn in black, or in the error colour with an
 * error icon on the right when its status flag is true. Every branch sets visibility, colour and
 * icon explicitly, because holders are recycled and would otherwise keep the previous card's look.
 * A review state of 1, 2 or 3 picks the badge text, colour and background.
 */
package com.evvibex.ui.user.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.support.entity.CaseItem;
import com.evvibex.util.AppUtil;

import java.util.List;

public class AdapterMyCaseItem extends BaseQuickAdapter<CaseItem, AdapterMyCaseItem.Holder> {


    @Override
    protected void convert(Holder holder, CaseItem caseItem) {
        // Only the first card in the adapter shows the top line; for example, position 0 shows it
        // and position 3 hides it.
        if (holder.getAdapterPosition() == 0) {
            holder.topLien.setVisibility(View.VISIBLE);
        } else {
            holder.topLien.setVisibility(View.GONE);
        }
        holder.carName.setText(caseItem.getCarName());
        holder.time.setText(caseItem.getTime());
        //1汽油车，2柴油车
        if (caseItem.getType().equals("1")) {
            holder.icon.setBackgroundResource(R.mipmap.icon_che_type_1);
            holder.carType.setText("汽油车");
            holder.displacement.setText(caseItem.getDisplacement());
            holder.displacement.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setBackgroundResource(R.mipmap.icon_che_type_2);
            holder.carType.setText("柴油车");
            holder.displacement.setVisibility(View.GONE);
        }
        //HC值
        if (!AppUtil.isNull(caseItem.getHc())) {
            holder.hc.setVisibility(View.VISIBLE);
            // The value and its unit are joined with no separator, so a value of 12 with unit ppm
            // shows as "HC值：12ppm".
            holder.hc.setText("HC值：" + caseItem.getHc()+caseItem.getHcUnit());
            if (!caseItem.isHcStatus()) {
                holder.hc.setTextColor(getContext().getResources().getColor(R.color.black));
                // Clearing the compound drawables removes an error icon that a recycled row may
                // have shown.
                holder.hc.setCompoundDrawables(null, null, null, null);
            } else {
                // setCompoundDrawablesWithIntrinsicBounds is used because a drawable passed to
                // setCompoundDrawables needs its bounds set first, and this one is fresh from
                // resources.
                Drawable drawableRight = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                holder.hc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                holder.hc.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            holder.hc.setVisibility(View.GONE);
        }
        //CO值
        if (!AppUtil.isNull(caseItem.getCo())) {
            holder.co.setVisibility(View.VISIBLE);
            holder.co.setText("CO值：" + caseItem.getCo()+caseItem.getCoUnit());
            if (!caseItem.isCoStatus()) {
                holder.co.setTextColor(getContext().getResources().getColor(R.color.black));
                holder.co.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawableRight = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                holder.co.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                holder.co.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            holder.co.setVisibility(View.GONE);
        }

        //NOx值
        if (!AppUtil.isNull(caseItem.getNox())) {
            holder.nox.setVisibility(View.VISIBLE);
            // The NOx label wording depends on the fuel type, using the same "1" test as the icon.
            if (caseItem.getType().equals("1")) {
                holder.nox.setText("NOx值：" + caseItem.getNox()+caseItem.getNoxUnit());
            } else {
                holder.nox.setText("氮氧化物NOx：" + caseItem.getNox()+caseItem.getNoxUnit());
            }
            if (!caseItem.isNoxStatus()) {
                holder.nox.setTextColor(getContext().getResources().getColor(R.color.black));
                holder.nox.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawableRight = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                holder.nox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                holder.nox.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            holder.nox.setVisibility(View.GONE);
        }

        //λ值
        if (!AppUtil.isNull(caseItem.getLambda())) {
            holder.lambda.setVisibility(View.VISIBLE);
            // Lambda is shown without a unit, unlike the other measurements.
            holder.lambda.setText("λ值：" + caseItem.getLambda());
            if (!caseItem.isLambdaStatus()) {
                holder.lambda.setTextColor(getContext().getResources().getColor(R.color.black));
                holder.lambda.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawableRight = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                holder.lambda.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                holder.lambda.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            holder.lambda.setVisibility(View.GONE);
        }

        //烟度
        if (!AppUtil.isNull(caseItem.getSmokePm())) {
            holder.smokePm.setVisibility(View.VISIBLE);

            // The smoke value takes its unit from getSmokeUnit, not from a getter named after
            // smokePm.
            holder.smokePm.setText("烟度pm（100%）：" + caseItem.getSmokePm()+caseItem.getSmokeUnit());
            if (!caseItem.isSmokePmStatus()) {
                holder.smokePm.setTextColor(getContext().getResources().getColor(R.color.black));
                holder.smokePm.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawableRight = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                holder.smokePm.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                holder.smokePm.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            holder.smokePm.setVisibility(View.GONE);
        }

        //1审核中，2审核通过，3审核未通过
        if (caseItem.getState() == 1) {
            holder.state.setText("审核中");
            holder.state.setTextColor(getContext().getResources().getColor(R.color.main_color));
            holder.state.setBackgroundResource(R.drawable.case_state_1);
        } else if (caseItem.getState() == 2) {
            holder.state.setText("审核通过");
            holder.state.setTextColor(getContext().getResources().getColor(R.color.case_state_2));
            holder.state.setBackgroundResource(R.drawable.case_state_2);
        } else if (caseItem.getState() == 3) {
            holder.state.setText("审核未通过");
            holder.state.setTextColor(getContext().getResources().getColor(R.color.case_state_3));
            holder.state.setBackgroundResource(R.drawable.case_state_3);
        }


    }

    public AdapterMyCaseItem(List<CaseItem> data) {
        super(R.layout.adapter_my_case_item, data);
    }

    class Holder extends BaseViewHolder {
        /**
         * This field initializer runs after super(itemView) returns, so itemView is already set
         * when the lookup happens.
         */
        View topLien = itemView.findViewById(R.id.top_line);
        ImageView icon;
        TextView carType;
        TextView carName;
        TextView displacement;
        TextView time;
        TextView state;

        TextView lambda;
        TextView hc;
        TextView co;
        TextView smokePm;
        TextView nox;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            carType = itemView.findViewById(R.id.carType);
            carName = itemView.findViewById(R.id.carName);
            displacement = itemView.findViewById(R.id.displacement);
            time = itemView.findViewById(R.id.time);
            state = itemView.findViewById(R.id.state);
            lambda = itemView.findViewById(R.id.lambda);
            hc = itemView.findViewById(R.id.hc);
            co = itemView.findViewById(R.id.co);
            smokePm = itemView.findViewById(R.id.smokePm);
            nox = itemView.findViewById(R.id.nox);
        }
    }
}
