/*
 * Binds one diagnosis record per list row: an overall status banner, a result line with an
 * optional server-supplied colour, an optional method line, up to four measured readings, a
 * timestamp and an optional follow-up button. Each reading row follows the same pattern: hidden
 * when its value is empty, otherwise shown with a "label (set point+unit)" key and flagged in the
 * error colour with an icon when the record marks it out of range. Tapping the follow-up button
 * calls next(), which sends a GET check request for the record's currId. Only when that request
 * returns a result does it open one of four diagnosis screens, chosen by the record's process
 * code.
 */
package com.evvibex.ui.user.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.support.activity.car.ActivityActualValue;
import com.evvibex.ui.support.activity.car.ActivityAgainDiagnosis;
import com.evvibex.ui.support.activity.car.childTwo.ActivityThreeAgainDiagnosis;
import com.evvibex.ui.support.activity.car.childTwo.ActivityTwoAgainDiagnosis;
import com.evvibex.ui.user.entity.DiagnosisRecord;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import java.util.List;

import org.xutils.http.RequestParams;

public class AdapterRecordInfo extends BaseQuickAdapter<DiagnosisRecord, AdapterRecordInfo.Holder> {


    public AdapterRecordInfo(List<DiagnosisRecord> data) {
        super(R.layout.adapter_record_info,data);

    }

    @Override
    protected void convert(Holder helper, final DiagnosisRecord item) {
        // Exactly one of the three banners is left visible. A true status shows stateNo; otherwise
        // lambdaActualStatus picks noValue over stateYes. All three visibilities are set on every
        // bind because rows are recycled.
        if(item.isStatus()) {
            helper.stateNo.setVisibility(View.VISIBLE);
            helper.stateYes.setVisibility(View.GONE);
            helper.noValue.setVisibility(View.GONE);
        } else {
            if(item.isLambdaActualStatus()) {
                helper.stateNo.setVisibility(View.GONE);
                helper.stateYes.setVisibility(View.GONE);
                helper.noValue.setVisibility(View.VISIBLE);
            } else {
                helper.stateNo.setVisibility(View.GONE);
                helper.stateYes.setVisibility(View.VISIBLE);
                helper.noValue.setVisibility(View.GONE);
            }
        }

        helper.result.setText(item.getResult());
        // Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException on
        // anything else. When resultColor is empty, the text colour goes back to the layout's
        // default.
        if(!AppUtil.isNull(item.getResultColor())) {
            helper.result.setTextColor(Color.parseColor(item.getResultColor()));
        } else {
            // resultColors was read in the Holder constructor before any override was applied.
            // Restoring it here stops a recycled row from keeping the previous record's parsed
            // colour.
            helper.result.setTextColor(helper.resultColors);
        }



        // With no diagnostic method, the whole method row is collapsed rather than showing an
        // empty name.
        if(AppUtil.isNull(item.getDiagnosticMethod())) {
            helper.method.setVisibility(View.GONE);
        } else {
            helper.method.setVisibility(View.VISIBLE);
            helper.methodName.setText(item.getDiagnosticMethod());
        }

        if(!AppUtil.isNull(item.getLambda())) {
            helper.lambda.setVisibility(View.VISIBLE);
            // Lambda has no unit, so the key shows only label and set point. For example, label
            // "λ" with set "1.00" gives "λ (1.00)", and the value is shown bare.
            helper.lambdaKey.setText(item.getLambdaLabel()+" ("+item.getLambdaSet()+")");
            helper.lambdaValue.setText(item.getLambda());
            // The normal branch must reset the colour to black and clear the drawables, or a
            // recycled row would keep the error icon and colour from an earlier flagged record.
            if(!item.isLambdaStatus()) {
                helper.lambdaValue.setTextColor(getContext().getResources().getColor(R.color.black));
                helper.lambdaValue.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable errorIcon =  getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                helper.lambdaValue.setCompoundDrawablesWithIntrinsicBounds(null,null,errorIcon,null);
                helper.lambdaValue.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            helper.lambda.setVisibility(View.GONE);
        }

        if(!AppUtil.isNull(item.getHc())) {
            helper.hc.setVisibility(View.VISIBLE);
            // The unit is appended to both the set point and the value. For example, label "HC",
            // set "100" and unit "ppm" give the key "HC (100ppm)", and a reading of "85" shows as
            // "85ppm".
            helper.hcKey.setText(item.getHcLabel()+" ("+item.getHcSet()+item.getHcUnit()+")");
            helper.hcValue.setText(item.getHc()+item.getHcUnit());
            if(!item.isHcStatus()) {
                helper.hcValue.setTextColor(getContext().getResources().getColor(R.color.black));
                helper.hcValue.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable errorIcon =  getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                helper.hcValue.setCompoundDrawablesWithIntrinsicBounds(null,null,errorIcon,null);
                helper.hcValue.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            helper.hc.setVisibility(View.GONE);
        }

        // CO and NOx repeat the HC handling exactly: hidden when empty, unit appended, and reset
        // to black or flagged with the error icon and colour.
        if(!AppUtil.isNull(item.getCo())) {
            helper.co.setVisibility(View.VISIBLE);
            helper.coKey.setText(item.getCoLabel()+" ("+item.getCoSet()+item.getCoUnit()+")");
            helper.coValue.setText(item.getCo()+item.getCoUnit());
            if(!item.isCoStatus()) {
                helper.coValue.setTextColor(getContext().getResources().getColor(R.color.black));
                helper.coValue.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable errorIcon =  getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                helper.coValue.setCompoundDrawablesWithIntrinsicBounds(null,null,errorIcon,null);
                helper.coValue.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            helper.co.setVisibility(View.GONE);
        }

        if(!AppUtil.isNull(item.getNox())) {
            helper.nox.setVisibility(View.VISIBLE);
            helper.noxKey.setText(item.getNoxLabel()+" ("+item.getNoxSet()+item.getNoxUnit()+")");
            helper.noxValue.setText(item.getNox()+item.getNoxUnit());
            if(!item.isNoxStatus()) {
                helper.noxValue.setTextColor(getContext().getResources().getColor(R.color.black));
                helper.noxValue.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable errorIcon =  getContext().getResources().getDrawable(R.mipmap.icon_data_error);
                helper.noxValue.setCompoundDrawablesWithIntrinsicBounds(null,null,errorIcon,null);
                helper.noxValue.setTextColor(getContext().getResources().getColor(R.color.error_color));
            }
        } else {
            helper.nox.setVisibility(View.GONE);
        }

        helper.timeValue.setText(item.getTime());


        // The follow-up button appears only when the record supplies button text.
        if(AppUtil.isNull(item.getNextTxt())) {
            helper.next.setVisibility(View.GONE);
        } else {
            helper.nextTxt.setText(item.getNextTxt());
            helper.next.setVisibility(View.VISIBLE);
            // The listener is set again on each bind so that it captures this row's item. The
            // process code, id and currId it passes are the ones bound here, not those of whatever
            // record the recycled view showed before.
            helper.next.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    next(
                            rippleView,
                            item.getProcess(),
                            item.getId(),
                            item.getCurrId()
                    );
                }
            });
        }

    }


    /**
     * nextCode selects the destination screen, id is handed to that screen, and currId is appended
     * to the check request path. The two log lines record only the code and id.
     */
    private void next(View rippleView, final int nextCode, final String id, final String currId) {
        LogUtil.d("TAG","nextCode="+nextCode);
        LogUtil.d("TAG","id="+id);
        RequestParams params = new RequestParams("http://api.vendor.example/api/api/diagnostic/check/"+currId);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // The response body is not read. Reaching this callback is what allows navigation,
                // and every branch passes the same "id" extra.
                Intent intent = null;

                if(nextCode == 0) {
                    intent = new Intent(getContext(), ActivityActualValue.class);
                    intent.putExtra("id",id);
                } else if(nextCode == 1) {
                    intent = new Intent(getContext(), ActivityAgainDiagnosis.class);
                    intent.putExtra("id",id);
                }else if(nextCode == 2) {
                    intent = new Intent(getContext(), ActivityTwoAgainDiagnosis.class);
                    intent.putExtra("id",id);
                } else if(nextCode == 3) {
                    intent = new Intent(getContext(), ActivityThreeAgainDiagnosis.class);
                    intent.putExtra("id",id);
                }

                // Any process code outside 0 to 3 leaves intent null, so the tap ends with no
                // screen opened.
                if(intent != null) {
                    getContext().startActivity(intent);
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.vendor.example/api/api/diagnostic/check/",getContext());
    }


    /**
     * Holds every row view, looked up once when the row is created so that convert() does no
     * lookups. smokePm and its key and value are found here but are not touched by convert().
     */
    class Holder extends BaseViewHolder {
        RelativeLayout noValue;
        RelativeLayout stateYes;
        RelativeLayout stateNo;
        TextView result;
        ColorStateList resultColors;
        LinearLayout method;
        TextView methodName;
        LinearLayout lambda;
        LinearLayout hc;
        LinearLayout co;
        LinearLayout smokePm;
        LinearLayout nox;
        TextView lambdaKey;
        TextView lambdaValue;
        TextView hcKey;
        TextView hcValue;
        TextView coKey;
        TextView coValue;
        TextView smokePmKey;
        TextView smokePmValue;
        TextView noxKey;
        TextView noxValue;
        RippleView next;
        TextView nextTxt;
        TextView timeValue;


        public Holder(View itemView) {
            super(itemView);

            noValue = itemView.findViewById(R.id.noValue);
            stateYes = itemView.findViewById(R.id.stateYes);
            stateNo = itemView.findViewById(R.id.stateNo);
            result = itemView.findViewById(R.id.result);
            // Captures the result text colours from the layout before convert() ever overrides
            // them; convert() uses this as the fallback when a record has no colour string.
            resultColors = result.getTextColors();
            method = itemView.findViewById(R.id.method);
            methodName = itemView.findViewById(R.id.methodName);
            lambda = itemView.findViewById(R.id.lambda);
            hc = itemView.findViewById(R.id.hc);
            co = itemView.findViewById(R.id.co);
            smokePm = itemView.findViewById(R.id.smokePm);
            nox = itemView.findViewById(R.id.nox);
            lambdaKey = itemView.findViewById(R.id.lambdaKey);
            lambdaValue = itemView.findViewById(R.id.lambdaValue);
            hcKey = itemView.findViewById(R.id.hcKey);
            hcValue = itemView.findViewById(R.id.hcValue);
            coKey = itemView.findViewById(R.id.coKey);
            coValue = itemView.findViewById(R.id.coValue);
            smokePmKey = itemView.findViewById(R.id.smokePmKey);
            smokePmValue = itemView.findViewById(R.id.smokePmValue);
            noxKey = itemView.findViewById(R.id.noxKey);
            noxValue = itemView.findViewById(R.id.noxValue);
            next = itemView.findViewById(R.id.next);
            nextTxt = itemView.findViewById(R.id.nextTxt);
            timeValue = itemView.findViewById(R.id.timeValue);
        }
    }
}
