/*
 * Turns each diagnosis record into a row showing the method, a pass or fail badge, the vehicle
 * details and up to five measured values. Car type 1 and all other types use different layouts for
 * the vehicle section and a different NOx label. Every measurement follows the same pattern. It is
 * hidden when AppUtil.isNull finds its value empty. Otherwise it is shown with its unit, drawn
 * black, or drawn in the error colour with an error icon when its status flag is true.
 */
package com.evvibex.ui.user.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.user.entity.DiagnosisRecord;
import com.evvibex.util.AppUtil;

import java.util.List;

public class AdapterDiagnosisRecord extends BaseQuickAdapter<DiagnosisRecord, AdapterDiagnosisRecord.Holder> {
    public AdapterDiagnosisRecord(List<DiagnosisRecord> data) {
        super(R.layout.adapter_diagnosis_record, data);
    }

    @Override
    protected void convert(AdapterDiagnosisRecord.Holder helper, DiagnosisRecord item) {
        // The method text is set for every record, but its container methodNameView is visible
        // only for car type 1.
        helper.methodName.setText("诊断方法："+item.getDiagnosticMethod());

        // A false status shows the qualified label on state_r_bak_2, and a true status shows the
        // unqualified label on state_r_bak_1, so true marks a failed test.
        if(!item.isStatus()){
            helper.state.setText("合格");
            helper.state.setBackgroundResource(R.drawable.state_r_bak_2);
        }else{
            helper.state.setText("不合格");
            helper.state.setBackgroundResource(R.drawable.state_r_bak_1);
        }
        helper.time.setText(item.getTime());
        // Every visibility in both branches is set explicitly because holders are reused across
        // car types; displacement appears only for type 1, and the road or non-road class only for
        // the others.
        if(item.getCarType()==1){
            helper.carName.setText(item.getCarName());
            helper.methodNameView.setVisibility(View.VISIBLE);
            helper.displacement.setVisibility(View.VISIBLE);
            helper.displacement.setText(item.getDisplacement());

            helper.classes.setVisibility(View.GONE);
            helper.engineModel.setVisibility(View.GONE);
        }else{
            helper.displacement.setVisibility(View.GONE);
            helper.carName.setText(item.getCarName());
            helper.methodNameView.setVisibility(View.GONE);
            helper.classes.setVisibility(View.VISIBLE);
            // Class 1 is labelled as a road vehicle; any other value is labelled non-road.
            helper.classes.setText(item.getClasses()==1?"道路车辆":"非道路车辆");
            helper.engineModel.setVisibility(View.GONE);
            helper.engineModel.setText("发动机型号: "+item.getEngineModel());

        }
        // Value and unit are joined with no space, so an HC of "12" with unit "ppm" ends the text
        // with 12ppm.
        if(!AppUtil.isNull(item.getHc())){
            helper.hc.setVisibility(View.VISIBLE);
            helper.hc.setText("HC值："+item.getHc()+item.getHcUnit());
            if(!item.isHcStatus()){
                helper.hc.setTextColor(getContext().getResources().getColor(R.color.black));
                // Passing nulls removes an error icon that a recycled holder may still carry from
                // a failed value.
                helper.hc.setCompoundDrawables(null,null,null,null);
            }else{
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                // The intrinsic-bounds variant is needed because a drawable fetched from resources
                // has no bounds yet, and setCompoundDrawables would draw nothing with it.
                helper.hc.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                helper.hc.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        }else{
            helper.hc.setVisibility(View.GONE);
        }
        if(!AppUtil.isNull(item.getCo())){
            helper.co.setVisibility(View.VISIBLE);
            helper.co.setText("CO值："+item.getCo()+item.getCoUnit());
            if(!item.isCoStatus()){
                helper.co.setTextColor(getContext().getResources().getColor(R.color.black));
                helper.co.setCompoundDrawables(null,null,null,null);
            }else{
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                helper.co.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                helper.co.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }

        }else{
            helper.co.setVisibility(View.GONE);
        }
        if(!AppUtil.isNull(item.getNox())){
            helper.nox.setVisibility(View.VISIBLE);
            // Only the label differs by car type; the value, unit and colouring follow the same
            // rules as HC and CO.
            if(item.getCarType()==1){
                helper.nox.setText("NOx值："+item.getNox()+item.getNoxUnit());
            }else{
                helper.nox.setText("氮氧化物NOx："+item.getNox()+item.getNoxUnit());
            }
            if(!item.isNoxStatus()){
                helper.nox.setTextColor(getContext().getResources().getColor(R.color.black));
                helper.nox.setCompoundDrawables(null,null,null,null);
            }else{
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                helper.nox.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                helper.nox.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        }else{
            helper.nox.setVisibility(View.GONE);
        }

        if(!AppUtil.isNull(item.getLambda())){
            helper.lambda.setVisibility(View.VISIBLE);
            // Lambda is shown without a unit, unlike the other measurements.
            helper.lambda.setText("λ值："+item.getLambda());
            if(!item.isLambdaStatus()){
                helper.lambda.setTextColor(getContext().getResources().getColor(R.color.black));
                helper.lambda.setCompoundDrawables(null,null,null,null);
            }else{
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                helper.lambda.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                helper.lambda.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        }else{
            helper.lambda.setVisibility(View.GONE);
        }
        if(!AppUtil.isNull(item.getSmokePm())){
            helper.smokePm.setVisibility(View.VISIBLE);
            // The unit comes from getSmokeUnit rather than a getter named after smokePm.
            helper.smokePm.setText("烟度pm（100%）："+item.getSmokePm()+item.getSmokeUnit());
            if(!item.isSmokePmStatus()){
                helper.smokePm.setTextColor(getContext().getResources().getColor(R.color.black));
                helper.smokePm.setCompoundDrawables(null,null,null,null);
            }else{
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                helper.smokePm.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                helper.smokePm.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        }else{
            helper.smokePm.setVisibility(View.GONE);
        }


    }

    /**
     * Looks up every row view once so convert only sets text, colour, icons and visibility.
     */
    class Holder extends BaseViewHolder {
        TextView time, state, methodName,classes, engineModel,  lambda, hc, co, smokePm, nox,carName,displacement;
        LinearLayout carType,methodNameView;

        public Holder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.time);
            state = (TextView) view.findViewById(R.id.state);
            methodName = (TextView) view.findViewById(R.id.methodName);
            methodNameView = (LinearLayout) view.findViewById(R.id.methodNameView);
            classes = (TextView) view.findViewById(R.id.classes);
            engineModel = (TextView) view.findViewById(R.id.engineModel);
            lambda = (TextView) view.findViewById(R.id.lambda);
            hc = (TextView) view.findViewById(R.id.hc);
            co = (TextView) view.findViewById(R.id.co);
            smokePm = (TextView) view.findViewById(R.id.smokePm);
            nox = (TextView) view.findViewById(R.id.nox);
            carType = (LinearLayout) view.findViewById(R.id.carType);
            carName = (TextView) view.findViewById(R.id.carName);
            displacement = (TextView) view.findViewById(R.id.displacement);
        }
    }
}
