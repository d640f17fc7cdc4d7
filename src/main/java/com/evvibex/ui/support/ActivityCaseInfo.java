/*
 * Shows one technical case fetched from the server. The id, and optionally a review state, arrive
 * as intent extras: initView binds every view and reads them, then setView sets up the
 * three-column image grid and the edit action and calls getInfo. getInfo issues a GET for that id
 * and, on success, fills the vehicle data, the status display and the image list, handing the
 * before and after measurement rows to setMethod. The fields id, state, isState and carType carry
 * values between these steps, and onEdit forwards id and carType to ActivityAddCase.
 */
package com.evvibex.ui.support;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.support.adapter.AdapterCaseImage;
import com.evvibex.ui.user.ActivityAddCase;
import com.evvibex.util.AppUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/*
详情
 */
public class ActivityCaseInfo extends BaseActivty {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_info);
        // initView must run first: setView uses recy, edit and adapterCaseImage created there, and
        // getInfo builds its request from the id that initView reads from the intent.
        initView();
        setView();
    }

    /**
     * hc through lambda wrap the before rows and the after-prefixed layouts wrap the after rows,
     * each paired with a Key and a Value TextView in the next list; setMethod only ever makes
     * these rows visible, so their starting visibility comes from the layout.
     */
    LinearLayout stateView, bottomView,hc,co,smokePm,nox,lambda,afterHc,afterCo,afterSmokePm,afterNox,afterLambda;
    RippleView edit;
    TextView stateTxt, errorTxt, caseNum, time, name, carInfo, displacement, diagnosticMethod,governancePlan,
            hcKey,hcValue,coKey,coValue,smokePmKey,smokePmValue,noxKey,noxValue,lambdaKey,lambdaValue,
    afterHcKey,afterHcValue,afterCoKey,afterCoValue,afterSmokePmKey,afterSmokePmValue,afterNoxKey,afterNoxValue,
    afterLambdaKey,afterLambdaValue,imageTitle;
    RecyclerView recy;
    /**
     * Image URLs for adapterCaseImage; getInfo replaces its contents and then notifies the
     * adapter.
     */
    List<String> mList = new ArrayList<>();
    AdapterCaseImage adapterCaseImage;

    @Override
    protected void initView() {
        titleTxt = "案例详情";
        stateView = (LinearLayout) findViewById(R.id.stateView);
        stateTxt = (TextView) findViewById(R.id.stateTxt);
        errorTxt = (TextView) findViewById(R.id.errorTxt);
        caseNum = (TextView) findViewById(R.id.caseNum);
        time = (TextView) findViewById(R.id.time);
        name = (TextView) findViewById(R.id.name);
        carInfo = (TextView) findViewById(R.id.carInfo);
        displacement = (TextView) findViewById(R.id.displacement);
        diagnosticMethod = (TextView) findViewById(R.id.diagnosticMethod);
        bottomView = (LinearLayout) findViewById(R.id.bottomView);
        edit = (RippleView) findViewById(R.id.edit);
        hc=(LinearLayout) findViewById(R.id.hc);
        hcKey=(TextView) findViewById(R.id.hcKey);
        hcValue=(TextView) findViewById(R.id.hcValue);
        co=(LinearLayout) findViewById(R.id.co);
        coKey=(TextView) findViewById(R.id.coKey);
        coValue=(TextView) findViewById(R.id.coValue);
        smokePm=(LinearLayout) findViewById(R.id.smokePm);
        smokePmKey=(TextView) findViewById(R.id.smokePmKey);
        smokePmValue=(TextView) findViewById(R.id.smokePmValue);
        nox=(LinearLayout) findViewById(R.id.nox);
        noxKey=(TextView) findViewById(R.id.noxKey);
        noxValue=(TextView) findViewById(R.id.noxValue);
        lambda=(LinearLayout) findViewById(R.id.lambda);
        lambdaKey=(TextView) findViewById(R.id.lambdaKey);
        lambdaValue=(TextView) findViewById(R.id.lambdaValue);
        governancePlan=(TextView) findViewById(R.id.governancePlan);
        afterHc=(LinearLayout) findViewById(R.id.afterHc);
        afterHcKey=(TextView) findViewById(R.id.afterHcKey);
        afterHcValue=(TextView) findViewById(R.id.afterHcValue);
        afterCo=(LinearLayout) findViewById(R.id.afterCo);
        afterCoKey=(TextView) findViewById(R.id.afterCoKey);
        afterCoValue=(TextView) findViewById(R.id.afterCoValue);
        afterSmokePm=(LinearLayout) findViewById(R.id.afterSmokePm);
        afterSmokePmKey=(TextView) findViewById(R.id.afterSmokePmKey);
        afterSmokePmValue=(TextView) findViewById(R.id.afterSmokePmValue);
        afterNox=(LinearLayout) findViewById(R.id.afterNox);
        afterNoxKey=(TextView) findViewById(R.id.afterNoxKey);
        afterNoxValue=(TextView) findViewById(R.id.afterNoxValue);
        afterLambda=(LinearLayout) findViewById(R.id.afterLambda);
        afterLambdaKey=(TextView) findViewById(R.id.afterLambdaKey);
        afterLambdaValue=(TextView) findViewById(R.id.afterLambdaValue);
        imageTitle=(TextView) findViewById(R.id.imageTitle);
        recy = (RecyclerView) findViewById(R.id.recy);
        // Created here with the still-empty mList so setView can attach it at once; the list is
        // filled later by getInfo.
        adapterCaseImage = new AdapterCaseImage(this, mList);

        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            // A state extra shows the review label at once, before the request returns; e.g. state
            // 3 also reveals bottomView. For isState only the presence of the extra matters, and
            // it makes getInfo redraw the label from the server's status.
            if (getIntent().hasExtra("state")) {
                state = getIntent().getIntExtra("state", 0);
                setState(state);
            }
            if (getIntent().hasExtra("isState")) {
                isState = true;
            }
        }
    }

    /**
     * id builds the request URL and is passed to ActivityAddCase; state is the review state from
     * the intent; isState selects whether getInfo redraws the label from the server; carType is
     * filled by getInfo for onEdit and stays 0 until the response arrives.
     */
    String id = "";//案例id
    int state = 0;
    boolean isState = false;
    int carType=0;

    @Override
    protected void setView() {
        // Three columns with vertical scrolling disabled on the grid itself, so 7 images lay out
        // as rows of 3, 3 and 1 without the grid scrolling on its own.
        recy.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterCaseImage);
        edit.setOnRippleCompleteListener(view -> onEdit(view));
        getInfo();
    }

    /**
     * Makes the state row visible and sets the label text, color and background for states 1, 2
     * and 3; any other value shows the row with the label as the layout or an earlier call left
     * it. Only state 3 reveals bottomView, and nothing here hides it again.
     */
    private void setState(int state) {
        stateView.setVisibility(View.VISIBLE);
        switch (state) {
            case 1:
                stateTxt.setText("审核中");
                stateTxt.setTextColor(getResources().getColor(R.color.main_color));
                stateTxt.setBackgroundResource(R.drawable.case_state_1);
                break;
            case 2:
                stateTxt.setText("审核通过");
                stateTxt.setTextColor(getResources().getColor(R.color.case_state_2));
                stateTxt.setBackgroundResource(R.drawable.case_state_2);
                break;
            case 3:
                stateTxt.setText("审核未通过");
                stateTxt.setTextColor(getResources().getColor(R.color.case_state_3));
                stateTxt.setBackgroundResource(R.drawable.case_state_3);
                bottomView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void getInfo() {
        // The request path ends with the case id taken from the intent.
        RequestParams params = new RequestParams("http://api.vehicle-support.example/api/api/case/" + id);
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String txt) {
                try {
                    // The case fields sit under "data"; when that object is missing the callback
                    // returns and every view keeps its initial content.
                    JSONObject object = new JSONObject(txt).optJSONObject("data");
                    if (object == null)
                        return;
                    caseNum.setText(object.optString("code"));
                    time.setText(object.optString("createTime"));
                    // optString gives an empty string for a missing key, so e.g. brand "A", series
                    // "B" and no model give "A>B>".
                    carInfo.setText(object.optString("brandName") + ">" + object.optString("seriesName") + ">" + object.optString("modelName"));
                    // Displacement is shown with its unit appended, e.g. "2.0" and "L" give
                    // "2.0L"; when AppUtil.isNull reports it absent the field is cleared, so the
                    // unit never shows on its own.
                    if (!AppUtil.isNull(object.optString("displacement")))
                        displacement.setText(object.optString("displacement") + object.optString("displacementUnit"));
                    else
                        displacement.setText("");
                    // optInt gives 0 when the key is missing; the value is kept only for onEdit.
                    carType=object.optInt("carType");
                    name.setText(object.optString("publisher"));

                    setMethod(object);

                    governancePlan.setText(object.optString("governancePlan"));
                    JSONArray array = object.optJSONArray("imgUrls");
                    // With isState the label is redrawn from the server's status, replacing any
                    // state extra; otherwise only status 3 has an effect, showing the message
                    // after a fixed prefix in errorTxt.
                    if (isState)
                        setState(object.optInt("status"));
                    else {
                        if (object.optInt("status") == 3) {
                            errorTxt.setVisibility(View.VISIBLE);
                            errorTxt.setText("未通过原因：" + object.optString("message"));
                        }
                    }
                    // A non-empty array replaces mList entirely, so a repeated response does not
                    // append duplicates; a missing or empty array hides imageTitle and leaves the
                    // grid as it was.
                    if (array != null && array.length() > 0) {
                        mList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            mList.add(array.optString(i));
                        }
                        adapterCaseImage.notifyDataSetChanged();
                    }
                    else
                    {
                        imageTitle.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.vehicle-support.example/api/api/case/", this);
    }

    /**
     * Fills the diagnostic method and the measurement rows. Each before row (HC, CO, NOx,
     * smoke/PM, lambda) is shown when its Before value is present, and NOx and lambda also need a
     * label. The key reads label(set unit) and the value reads value unit; a true Status flag adds
     * the error icon on the right and the error color, while false removes the icon and restores
     * the normal color. After rows show only a label and a value with unit, with no set value and
     * no status styling. Rows whose value is absent are left untouched.
     */
    private void setMethod(JSONObject object)
    {
        diagnosticMethod.setText(object.optString("methodName"));
        if (!AppUtil.isNull(object.optString("hcBefore")))
        {
            hc.setVisibility(View.VISIBLE);
            // Only the HC row strips a trailing ".0" and puts a space before the unit: hcSet
            // "100.0" with hcUnit "ppm" gives "(100 ppm)", while "100.05" is kept as it is. The
            // other rows join the number and unit directly.
            hcKey.setText(object.optString("hcLabel")+"("+object.optString("hcSet").replaceAll("\\.0$", "")+" "+object.optString("hcUnit")+")");
            hcValue.setText(object.optString("hcBefore").replaceAll("\\.0$", "")+" "+object.optString("hcUnit"));
            if (object.optBoolean("hcStatus")) {
                Drawable mErrorIcon = getResources().getDrawable(R.mipmap.icon_data_error);
                hcValue.setCompoundDrawablesWithIntrinsicBounds(null, null, mErrorIcon, null);
                hcValue.setTextColor(getResources().getColor(R.color.error_color));
            }
            else {
                hcValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                hcValue.setTextColor(getResources().getColor(R.color.text_color_1));
            }
        }

        if (!AppUtil.isNull(object.optString("coBefore")))
        {
            co.setVisibility(View.VISIBLE);
            coKey.setText(object.optString("coLabel")+"("+object.optString("coSet")+object.optString("coUnit")+")");
            coValue.setText(object.optString("coBefore")+object.optString("coUnit"));
            if (object.optBoolean("coStatus")) {
                Drawable mErrorIcon = getResources().getDrawable(R.mipmap.icon_data_error);
                coValue.setCompoundDrawablesWithIntrinsicBounds(null, null, mErrorIcon, null);
                coValue.setTextColor(getResources().getColor(R.color.error_color));
            }
            else {
                coValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                coValue.setTextColor(getResources().getColor(R.color.text_color_1));
            }
        }

        if (!AppUtil.isNull(object.optString("noxBefore"))&&!AppUtil.isNull(object.optString("noxLabel")))
        {
            nox.setVisibility(View.VISIBLE);
            noxKey.setText(object.optString("noxLabel")+"("+object.optString("noxSet")+object.optString("noxUnit")+")");
            noxValue.setText(object.optString("noxBefore")+object.optString("noxUnit"));
            if (object.optBoolean("noxStatus")) {
                Drawable mErrorIcon = getResources().getDrawable(R.mipmap.icon_data_error);
                noxValue.setCompoundDrawablesWithIntrinsicBounds(null, null, mErrorIcon, null);
                noxValue.setTextColor(getResources().getColor(R.color.error_color));
            }
            else {
                noxValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                noxValue.setTextColor(getResources().getColor(R.color.text_color_1));
            }
        }

        if (!AppUtil.isNull(object.optString("smokePmBefore")))
        {
            smokePm.setVisibility(View.VISIBLE);
            smokePmKey.setText(object.optString("smokePmLabel")+"("+object.optString("smokePmSet")+object.optString("smokePmUnit")+")");
            smokePmValue.setText(object.optString("smokePmBefore")+object.optString("smokePmUnit"));
            if (object.optBoolean("smokePmStatus")) {
                Drawable mErrorIcon = getResources().getDrawable(R.mipmap.icon_data_error);
                smokePmValue.setCompoundDrawablesWithIntrinsicBounds(null, null, mErrorIcon, null);
                smokePmValue.setTextColor(getResources().getColor(R.color.error_color));
            }
            else {
                smokePmValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                smokePmValue.setTextColor(getResources().getColor(R.color.text_color_1));
            }
        }

        if (!AppUtil.isNull(object.optString("lambdaBefore"))&&!AppUtil.isNull(object.optString("lambdaLabel")))
        {
            lambda.setVisibility(View.VISIBLE);
            // Lambda carries no unit, so both key and value show the bare numbers.
            lambdaKey.setText(object.optString("lambdaLabel")+"("+object.optString("lambdaSet")+")");
            lambdaValue.setText(object.optString("lambdaBefore"));
            if (object.optBoolean("lambdaStatus")) {
                Drawable mErrorIcon = getResources().getDrawable(R.mipmap.icon_data_error);
                lambdaValue.setCompoundDrawablesWithIntrinsicBounds(null, null, mErrorIcon, null);
                lambdaValue.setTextColor(getResources().getColor(R.color.error_color));
            }
            else {
                lambdaValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                lambdaValue.setTextColor(getResources().getColor(R.color.text_color_1));
            }
        }

        if (!AppUtil.isNull(object.optString("hcAfter")))
        {
            afterHc.setVisibility(View.VISIBLE);
            afterHcKey.setText(object.optString("afterHcLabel"));
            afterHcValue.setText(object.optString("hcAfter")+object.optString("afterHcUnit"));
        }
        if (!AppUtil.isNull(object.optString("coAfter")))
        {
            afterCo.setVisibility(View.VISIBLE);
            afterCoKey.setText(object.optString("afterCoLabel"));
            afterCoValue.setText(object.optString("coAfter")+object.optString("afterCoUnit"));
        }
        if (!AppUtil.isNull(object.optString("noxAfter")))
        {
            afterNox.setVisibility(View.VISIBLE);
            afterNoxKey.setText(object.optString("afterNoxLabel"));
            afterNoxValue.setText(object.optString("noxAfter")+object.optString("afterNoxUnit"));
        }
        if (!AppUtil.isNull(object.optString("smokePmAfter")))
        {
            afterSmokePm.setVisibility(View.VISIBLE);
            afterSmokePmKey.setText(object.optString("afterSmokeLabel"));
            afterSmokePmValue.setText(object.optString("smokePmAfter")+object.optString("afterSmokePmUnit"));
        }
        if (!AppUtil.isNull(object.optString("lambdaAfter")))
        {
            afterLambda.setVisibility(View.VISIBLE);
            afterLambdaKey.setText(object.optString("afterLambdaLabel"));
            afterLambdaValue.setText(object.optString("lambdaAfter"));
        }
    }

    //编辑
    private void onEdit(View view) {
        // carType is still 0 if this runs before getInfo has filled it.
        startActivity(new Intent(this, ActivityAddCase.class).putExtra("id", id)
        .putExtra("carType",carType)
        );
    }
}
