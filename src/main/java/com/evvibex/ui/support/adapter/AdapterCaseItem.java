/*
 * Binds CaseItem rows showing a case record: a top line on the first row only, an icon and label
 * for the vehicle type, the time, car name and displacement, and up to five emission readings (HC,
 * CO, NOx, lambda and smoke). Each reading is hidden when its value is the literal string "null".
 * Otherwise it shows label, value and usually a unit. A true status flag switches that reading to
 * the error colour with a trailing error icon.
 */
package com.evvibex.ui.support.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.support.entity.CaseItem;
import com.evvibex.util.AppUtil;

import java.util.List;

public class AdapterCaseItem extends BaseQuickAdapter<CaseItem, AdapterCaseItem.Holder> {


    public AdapterCaseItem(List<CaseItem> data) {
        super(R.layout.adapter_case_item, data);
    }

    @Override
    protected void convert(@NonNull Holder holder, CaseItem item) {

        // Only position 0 shows the top line. The else branch clears it on recycled holders that
        // once held the first row.
        if (holder.getAdapterPosition() == 0) {
            holder.topLien.setVisibility(View.VISIBLE);
        } else {
            holder.topLien.setVisibility(View.GONE);
        }

        // Type "1" is a gasoline car, and any other value, including empty, falls to the diesel
        // branch. getType() must be non-null because equals is called on it.
        if (item.getType().equals("1")) {
            holder.icon.setBackgroundResource(R.mipmap.icon_che_type_1);
            holder.carType.setText("汽油车");
        } else {
            holder.icon.setBackgroundResource(R.mipmap.icon_che_type_2);
            holder.carType.setText("柴油车");
        }


        holder.time.setText(item.getTime());
        holder.carName.setText(item.getCarName());
        holder.displacement.setText(item.getDisplacement());

        // A missing reading is expected as the text "null", not as a Java null, and getHc() itself
        // must be non-null. HC is the only reading with a space before its unit: value 120 and
        // unit ppm end with "120 ppm".
        if (!item.getHc().equals("null")) {
            holder.hc.setVisibility(View.VISIBLE);
            holder.hc.setText(item.getHcLabel() + item.getHc() + " " + item.getHcUnit());

            // A false status is the normal state. setCompoundDrawables with nulls removes any
            // error icon left on this recycled view by an earlier item.
            if (!item.isHcStatus()) {
                holder.hc.setTextColor(getContext().getResources().getColor(R.color.text_color_1));
                holder.hc.setCompoundDrawables(null, null, null, null);
            } else {
                // The WithIntrinsicBounds call is needed because a freshly loaded drawable has no
                // bounds. It sizes the icon and places it after the text.
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                holder.hc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.hc.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }

        } else {
            holder.hc.setVisibility(View.GONE);
        }

        // CO follows the HC rules but joins value and unit with no space, so 5 and % read "5%".
        if (!item.getCo().equals("null")) {
            holder.co.setVisibility(View.VISIBLE);
            holder.co.setText(item.getCoLabel() + item.getCo() + item.getCoUnit());

            if (!item.isCoStatus()) {
                holder.co.setTextColor(getContext().getResources().getColor(R.color.text_color_1));
                holder.co.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                holder.co.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.co.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }

        } else {
            holder.co.setVisibility(View.GONE);
        }

        // NOx also needs a label. An empty label hides the row even when a value is present.
        if (!item.getNox().equals("null") && !AppUtil.isNull(item.getNoxLabel())) {
            holder.nox.setVisibility(View.VISIBLE);
            holder.nox.setText(item.getNoxLabel() + item.getNox() + item.getNoxUnit());

            if (!item.isNoxStatus()) {
                holder.nox.setTextColor(getContext().getResources().getColor(R.color.text_color_1));
                holder.nox.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                holder.nox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.nox.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            holder.nox.setVisibility(View.GONE);
        }

        // Lambda has the same label requirement as NOx. It appends no unit, so the text is just
        // label plus value.
        if (!item.getLambda().equals("null") && !AppUtil.isNull(item.getLambdaLabel())) {
            holder.lambda.setVisibility(View.VISIBLE);
            holder.lambda.setText(item.getLambdaLabel() + item.getLambda());

            if (!item.isLambdaStatus()) {
                holder.lambda.setTextColor(getContext().getResources().getColor(R.color.text_color_1));
                holder.lambda.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                holder.lambda.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.lambda.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            holder.lambda.setVisibility(View.GONE);
        }

        // Smoke takes its unit from getSmokeUnit and, like HC and CO, needs no label to be shown.
        if (!item.getSmokePm().equals("null")) {
            holder.smokePm.setVisibility(View.VISIBLE);
            holder.smokePm.setText(item.getSmokePmLabel() + item.getSmokePm() + item.getSmokeUnit());

            if (!item.isSmokePmStatus()) {
                holder.smokePm.setTextColor(getContext().getResources().getColor(R.color.text_color_1));
                holder.smokePm.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                holder.smokePm.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.smokePm.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            holder.smokePm.setVisibility(View.GONE);
        }

    }

    class Holder extends BaseViewHolder {

        /**
         * Holds the top line that convert shows only on the first row.
         */
        View topLien;
        ImageView icon;
        TextView carType;
        TextView time;
        TextView carName;
        TextView displacement;
        TextView hc, co;
        TextView smokePm; //烟度
        TextView nox, lambda;

        public Holder(@NonNull View itemView) {
            super(itemView);
            topLien = itemView.findViewById(R.id.top_line);
            icon = itemView.findViewById(R.id.icon);
            carType = itemView.findViewById(R.id.carType);
            time = itemView.findViewById(R.id.time);
            carName = itemView.findViewById(R.id.carName);
            displacement = itemView.findViewById(R.id.displacement);
            hc = itemView.findViewById(R.id.hc);
            co = itemView.findViewById(R.id.co);
            smokePm = itemView.findViewById(R.id.smokePm);
            nox = itemView.findViewById(R.id.nox);
            lambda = itemView.findViewById(R.id.lambda);
        }
    }
}
