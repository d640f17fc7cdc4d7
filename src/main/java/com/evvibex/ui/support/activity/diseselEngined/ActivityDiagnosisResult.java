/*
 * Shows the outcome of a diesel engine diagnosis and offers the next step. A full result arrives
 * as a JSON string in the "result" extra. setData reads it, picks the normal or abnormal texts and
 * icon, records the process number and id, and shows either the continue button or the diagnosis
 * button. A plain "childResult" extra, handled afterwards by setChildData, forces the abnormal
 * display with that text. onClick sends continue to one of three child screens by process number
 * and every other button to MainActivity, while getData fills the toast view with a server notice.
 */
package com.evvibex.ui.support.activity.diseselEngined;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.util.AppUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityDiagnosisResult extends ActivityBase {
    TextView toast;
    ImageView resultStateImg;
    TextView resultStateTxt;
    TextView resultStateToast;
    TextView resultContent;
    RippleView diagnosis;
    RippleView continueChild;
    RippleView exit;
    LinearLayout back;
    /**
     * Process number from the result JSON. 0 hides the continue button, and 1 to 3 select the
     * child screen that continue opens.
     */
    int state = 0;//结果
    String id = "";

    @Override
    protected void initView() {
        toast = (TextView) findViewById(R.id.toast);
        resultStateImg = (ImageView) findViewById(R.id.resultStateImg);
        resultStateTxt = (TextView) findViewById(R.id.resultStateTxt);
        resultStateToast = (TextView) findViewById(R.id.resultStateToast);
        resultContent = (TextView) findViewById(R.id.resultContent);
        diagnosis = (RippleView) findViewById(R.id.diagnosis);
        continueChild = (RippleView) findViewById(R.id.continue_child);
        exit = (RippleView) findViewById(R.id.exit);
        back = (LinearLayout) findViewById(R.id.back);
    }

    @Override
    protected void setView() {
        if (getIntent() != null && getIntent().hasExtra("result")) {
            setData(getIntent().getStringExtra("result"));
        }
        // Checked after "result", so when both extras are present the child text and button layout
        // replace what setData set.
        if (getIntent() != null && getIntent().hasExtra("childResult")) {
            setChildData(getIntent().getStringExtra("childResult"));
        }
        diagnosis.setOnRippleCompleteListener(r -> onClick(r));
        exit.setOnRippleCompleteListener(r -> onClick(r));
        continueChild.setOnRippleCompleteListener(r -> onClick(r));
        getData(toast);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back view shares onClick, whose default branch returns to MainActivity.
        back.setOnClickListener(view -> onClick(view));
    }

    private void setData(String result) {
        try {
            JSONObject json = new JSONObject(result).optJSONObject("data");
            state = json.optInt("process");
            // Any nonzero process shows continue, even values above 3 for which onClick starts
            // nothing.
            if (state != 0) {
                continueChild.setVisibility(View.VISIBLE);
                diagnosis.setVisibility(View.GONE);
            } else {
                continueChild.setVisibility(View.GONE);
                diagnosis.setVisibility(View.VISIBLE);
            }

            try {
                // The parsed color stays only in the normal branch below, because the abnormal
                // branch overrides it with the error color.
                resultContent.setTextColor(Color.parseColor(json.optString("color")));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // optBoolean treats true and the string "true" as true and anything else as false. For
            // example, status true shows the error icon and the diagnosticResult text, while a
            // missing or false status shows the fixed normal texts.
            if (AppUtil.isNull(json.optString("status")) || !json.optBoolean("status")) {
                resultStateImg.setBackgroundResource(R.mipmap.result_yes);
                resultStateTxt.setText("诊断结果正常");
                resultStateToast.setText("做的不错，请继续保护爱车哦");
                resultContent.setText("本次尾气检测为正常，无需维修。");

            } else {
                resultStateImg.setBackgroundResource(R.mipmap.result_error);
                resultStateTxt.setText("诊断结果异常");
                resultStateToast.setText("请仔细查看诊断报告");
                resultContent.setText(json.optString("diagnosticResult"));
                resultContent.setTextColor(getResources().getColor(R.color.error_color));
            }
            // Read even for a normal result, and passed to the child screen on continue.
            id = json.optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setChildData(String result) {
        resultStateImg.setBackgroundResource(R.mipmap.result_error);
        resultStateTxt.setText("诊断结果异常");
        resultStateToast.setText("请仔细查看诊断报告");
        resultContent.setText(result);
        resultContent.setTextColor(getResources().getColor(R.color.error_color));
        // Continue is hidden, so the only forward action leads back to MainActivity.
        continueChild.setVisibility(View.GONE);
        diagnosis.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_disesel_engined_result;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void onClick(View r) {
        switch (r.getId()) {
            case R.id.continue_child:
                Intent intent = null;
                if (state == 1) {
                    intent = new Intent(this, ActivityDieselChildOne.class);
                } else if (state == 2) {
                    intent = new Intent(this, ActivityDieselChildTwo.class);
                } else if (state == 3) {
                    intent = new Intent(this, ActivityDieselChildThree.class);
                }
                // For a process outside 1 to 3 the click is ignored and the screen stays open.
                if (intent == null) break;
                intent.putExtra("id", id);
                startActivity(intent);
                finish();
                break;
            // Covers the diagnosis, exit and back views alike.
            default:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

        }
    }

    private void getData(TextView view) {
        String url = "http://api.vendor.example/api/api/config/diagnosisResultNotice";
        RequestParams requestParams = new RequestParams(url);
        // On success the notice in the response's "data" field replaces the toast text, and
        // failures are ignored.
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    view.setText(json.optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, url, this);
    }
}
