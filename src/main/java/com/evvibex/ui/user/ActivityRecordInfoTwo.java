/*
 * Shows one diagnosis record's details, loaded by the "id" and "carType" extras. onCreate binds
 * the views and wires the listeners. onResume and each pull-down refresh clear the shared record
 * list and call getInfo, whose endpoint and parsing depend on carType. Type 1 goes through
 * carTypeOne, which fills the vehicle header and rebuilds the list behind the adapter; any other
 * type fills the fixed emission rows, the pass/fail banner and the follow-up state inline. The
 * follow-up step parsed there is kept in nextCode and read by next() when the ripple button
 * finishes, and a separate request fills the notice text once during setup.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.support.activity.diseselEngined.ActivityDieselChildOne;
import com.evvibex.ui.support.activity.diseselEngined.ActivityDieselChildThree;
import com.evvibex.ui.support.activity.diseselEngined.ActivityDieselChildTwo;
import com.evvibex.ui.user.adapter.AdapterRecordInfo;
import com.evvibex.ui.user.entity.DiagnosisRecord;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityRecordInfoTwo extends BaseActivty {

    TextView carTitle, carName, carTypeView, code, mainTime, childResult, childTime, orderTime, nextTxt, toast;
    TextView time, km, displacement, engineModel, resultContent;
    PullLayout pull;
    LinearLayout carInfo, carType2, child, childTimeView, timeView;
    RippleView next;

    RelativeLayout stateYes, stateNo;

    /**
     * Emission row containers. getInfo only ever sets them VISIBLE, so once a row is shown it
     * stays shown across later refreshes of this screen.
     */
    LinearLayout lightAbsorptionCoefficient, opacity, nitrogenOxide, ratedPower, ringermanBlackSeries;

    TextView lightAbsorptionCoefficientText, lightAbsorptionCoefficientValue, opacityKey, opacityValue, nitrogenOxideKey, nitrogenOxideValue,
            ratedPowerKey, ratedPowerValue, ringermanBlackSeriesKey, ringermanBlackSeriesValue;

    AdapterRecordInfo adapterRecordInfo;

    RecyclerView recy;

    /**
     * nextCode is the follow-up step the next button opens; 0 means none, and only 1, 2 and 3 map
     * to a screen in next(). carType picks the endpoint and the parsing branch, but initView
     * overwrites its initial 1 with the intent extra.
     */
    int nextCode = 0, carType = 1;
    /**
     * Record id from the intent; it is appended to the request path, passed on to the follow-up
     * screen and used as the fallback parent and previous id of list entries.
     */
    String id = "";
    /**
     * Backing list owned by this activity and handed to the adapter by reference, so every clear
     * or add here must be followed by notifyDataSetChanged for the rows to match.
     */
    List<DiagnosisRecord> mList = new ArrayList<>();
    String parentId = "", previousId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before setView, because setView dereferences the view fields that
        // initView binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_info_two);

        initView();
        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "诊断详情";
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            // A missing extra yields 0 here, not the field's 1, so setCarType and getInfo then
            // take their non-type-1 branches.
            carType = getIntent().getIntExtra("carType", 0);
        }
        pull = (PullLayout) findViewById(R.id.pull);
        carTitle = (TextView) findViewById(R.id.carTitle);
        carTypeView = (TextView) findViewById(R.id.carType);
        carInfo = (LinearLayout) findViewById(R.id.carInfo);
        time = (TextView) findViewById(R.id.time);
        km = (TextView) findViewById(R.id.km);
        carName = (TextView) findViewById(R.id.carName);
        displacement = (TextView) findViewById(R.id.displacement);
        engineModel = (TextView) findViewById(R.id.engineModel);
        stateYes = (RelativeLayout) findViewById(R.id.stateYes);
        stateNo = (RelativeLayout) findViewById(R.id.stateNo);
        resultContent = (TextView) findViewById(R.id.result);
        carType2 = (LinearLayout) findViewById(R.id.carType2);
        lightAbsorptionCoefficient = (LinearLayout) findViewById(R.id.lightAbsorptionCoefficient);
        lightAbsorptionCoefficientText = (TextView) findViewById(R.id.lightAbsorptionCoefficientText);
        lightAbsorptionCoefficientValue = (TextView) findViewById(R.id.lightAbsorptionCoefficientValue);
        opacity = (LinearLayout) findViewById(R.id.opacity);
        opacityKey = (TextView) findViewById(R.id.opacityKey);
        opacityValue = (TextView) findViewById(R.id.opacityValue);
        nitrogenOxide = (LinearLayout) findViewById(R.id.nitrogenOxide);
        nitrogenOxideKey = (TextView) findViewById(R.id.nitrogenOxideKey);
        nitrogenOxideValue = (TextView) findViewById(R.id.nitrogenOxideValue);
        ratedPower = (LinearLayout) findViewById(R.id.ratedPower);
        ratedPowerKey = (TextView) findViewById(R.id.ratedPowerKey);
        ratedPowerValue = (TextView) findViewById(R.id.ratedPowerValue);
        ringermanBlackSeries = (LinearLayout) findViewById(R.id.ringermanBlackSeries);
        ringermanBlackSeriesKey = (TextView) findViewById(R.id.ringermanBlackSeriesKey);
        ringermanBlackSeriesValue = (TextView) findViewById(R.id.ringermanBlackSeriesValue);
        mainTime = (TextView) findViewById(R.id.mainTime);
        child = (LinearLayout) findViewById(R.id.child);
        childResult = (TextView) findViewById(R.id.childResult);
        childTimeView = (LinearLayout) findViewById(R.id.childTimeView);
        childTime = (TextView) findViewById(R.id.childTime);
        code = (TextView) findViewById(R.id.code);
        orderTime = (TextView) findViewById(R.id.orderTime);
        timeView = (LinearLayout) findViewById(R.id.timeView);
        next = (RippleView) findViewById(R.id.next);
        nextTxt = (TextView) findViewById(R.id.nextTxt);
        toast = (TextView) findViewById(R.id.toast);
        recy = (RecyclerView) findViewById(R.id.recy);
    }

    @Override
    protected void setView() {
        // The lambda forwards the finished ripple to next(), which decides from nextCode whether
        // anything opens.
        next.setOnRippleCompleteListener(view -> next(view));

        // The adapter is created here rather than in initView because onResume notifies it, and
        // onResume runs only after onCreate has finished.
        adapterRecordInfo = new AdapterRecordInfo(mList);
        recy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //设置RecyclerView不能上下滚动
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterRecordInfo);
        // Only pull-down refresh is used, which is why onLoad below does nothing.
        pull.setPullUpEnable(false);

        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                // Emptying the list and notifying before the request means stale rows disappear at
                // once, and the list stays empty if the request fails.
                mList.clear();
                adapterRecordInfo.notifyDataSetChanged();
                getInfo();
            }

            @Override
            public void onLoad() {
            }
        });
        // setCarType fixes the initial visibility before any response arrives; getData then fills
        // the notice text independently of the record request.
        setCarType();
        getData(toast);
    }

    @Override
    protected void onResume() {
        // The record load happens here rather than in onCreate, so it also reruns each time the
        // user comes back, for example from a follow-up screen that next() started.
        super.onResume();
        mList.clear();
        adapterRecordInfo.notifyDataSetChanged();
        getInfo();
    }

    /**
     * Type 1 shows the next button straight away; for other types its visibility is left to the
     * process check in getInfo. timeView is hidden in both branches.
     */
    private void setCarType() {
        if (carType == 1) {
            carTitle.setVisibility(View.VISIBLE);
            carInfo.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);

            carType2.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        } else {
            carInfo.setVisibility(View.VISIBLE);

            carType2.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches build a GET on a record-specific path ending in id. The callback runs once per
     * request and fills either the list (type 1) or the fixed rows (other types).
     */
    private void getInfo() {
        RequestParams params = null;
        if (carType == 1) {
            params = new RequestParams("http://api.vehicle-service.example/api/api/diagnostic/gasoline/store/" + id);
        } else if (carType == 2) {
            //柴油车
            params = new RequestParams("http://api.vehicle-service.example/api/api/diagnostic/diesel/store/" + id);
        }
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                // The pull indicator is stopped on both success and failure, so a refresh never
                // stays spinning.
                pull.finishPull();
                if (carType == 1) {
                    carTypeOne(s);
                } else {
                    try {
                        //柴油车
                        JSONObject data = new JSONObject(s).optJSONObject("data");
                        // A true status selects the stateNo banner with the error color; false
                        // selects stateYes with the yes color. Both banners are set every time, so
                        // only one of them is visible.
                        if (data.optBoolean("status")) {
                            stateNo.setVisibility(View.VISIBLE);
                            stateYes.setVisibility(View.GONE);
                            resultContent.setTextColor(getResources().getColor(R.color.error_color));
                        } else {
                            stateNo.setVisibility(View.GONE);
                            stateYes.setVisibility(View.VISIBLE);
                            resultContent.setTextColor(getResources().getColor(R.color.yes_color));
                        }
                        // classes equal to 1 selects the first label and the first row group
                        // (light absorption, opacity, nitrogen oxide); any other value selects
                        // rated power, light absorption and the Ringelmann-style row.
                        carTypeView.setText(data.optInt("classes") == 1 ? "道路车辆" : "非道路车辆");
                        if (data.optInt("classes") == 1) {
                            if (!AppUtil.isNull(data.optString("lightAbsorptionCoefficient"))) {
                                lightAbsorptionCoefficient.setVisibility(View.VISIBLE);
                                // The label joins the limit ("...Set") and the unit inside
                                // parentheses; unlike the other two labels, this limit keeps any
                                // trailing ".0".
                                lightAbsorptionCoefficientText.setText("光吸收系数 (" + data.optString("lightAbsorptionCoefficientSet")
                                        + data.optString("lightAbsorptionCoefficientUnit") + ")");
                                // The regex strips only a trailing ".0": "12.0" becomes "12",
                                // "12.05" is unchanged, and "10.0" with unit "m-1" shows as
                                // "10m-1".
                                lightAbsorptionCoefficientValue.setText(data.optString("lightAbsorptionCoefficient")
                                        .replaceAll("\\.0$", "") + data.optString("lightAbsorptionCoefficientUnit"));
                                // A false flag removes the value's compound drawables and turns
                                // its text black; a true flag leaves the drawables and color the
                                // view already had.
                                if (!data.optBoolean("lightAbsorptionCoefficientFlag")) {
                                    lightAbsorptionCoefficientValue.setCompoundDrawables(null, null, null, null);
                                    lightAbsorptionCoefficientValue.setTextColor(getResources().getColor(R.color.black));
                                }
                            }
                            if (!AppUtil.isNull(data.optString("opacity"))) {
                                opacity.setVisibility(View.VISIBLE);
                                opacityKey.setText("不透光度 (" + data.optString("opacitySet").replaceAll("\\.0$", "") + data.optString("opacityUnit") + ")");
                                opacityValue.setText(data.optString("opacity").replaceAll("\\.0$", "") + data.optString("opacityUnit"));
                                if (!data.optBoolean("opacityFlag")) {
                                    opacityValue.setCompoundDrawables(null, null, null, null);
                                    opacityValue.setTextColor(getResources().getColor(R.color.black));
                                }
                            }
                            if (!AppUtil.isNull(data.optString("nitrogenOxide"))) {
                                nitrogenOxide.setVisibility(View.VISIBLE);
                                nitrogenOxideKey.setText("氮氧化物 (" + data.optString("nitrogenOxideSet")
                                        .replaceAll("\\.0$", "") + data.optString("nitrogenOxideUnit") + ")");
                                nitrogenOxideValue.setText(data.optString("nitrogenOxide")
                                        .replaceAll("\\.0$", "") + data.optString("nitrogenOxideUnit"));
                                if (!data.optBoolean("nitrogenOxideFlag")) {
                                    nitrogenOxideValue.setCompoundDrawables(null, null, null, null);
                                    nitrogenOxideValue.setTextColor(getResources().getColor(R.color.black));
                                }
                            }
                        } else {
                            // Rated power is shown whether or not the response has a value, and
                            // the values in this branch get no unit appended. The key labels are
                            // not set here.
                            ratedPower.setVisibility(View.VISIBLE);
                            ratedPowerValue.setText(data.optString("ratedPower").replaceAll("\\.0$", ""));
                            if (!AppUtil.isNull(data.optString("lightAbsorptionCoefficient"))) {
                                lightAbsorptionCoefficient.setVisibility(View.VISIBLE);
                                lightAbsorptionCoefficientValue.setText(data.optString("lightAbsorptionCoefficient").replaceAll("\\.0$", ""));
                                if (!data.optBoolean("lightAbsorptionCoefficientFlag")) {
                                    lightAbsorptionCoefficientValue.setCompoundDrawables(null, null, null, null);
                                    lightAbsorptionCoefficientValue.setTextColor(getResources().getColor(R.color.black));
                                }
                            }
                            if (!AppUtil.isNull(data.optString("ringermanBlackSeries"))) {
                                ringermanBlackSeries.setVisibility(View.VISIBLE);
                                ringermanBlackSeriesValue.setText(data.optString("ringermanBlackSeries").replaceAll("\\.0$", ""));
                                if (!data.optBoolean("ringermanBlackSeriesFlag")) {
                                    ringermanBlackSeriesValue.setCompoundDrawables(null, null, null, null);
                                    ringermanBlackSeriesValue.setTextColor(getResources().getColor(R.color.black));
                                }
                            }
                        }
                        // These header fields are filled for both classes. optString gives an
                        // empty string for a missing key, so a missing year still shows the year
                        // suffix alone.
                        time.setText(data.optString("exFactory") + "年");
                        km.setText(data.optString("kilometers") + "公里");
                        carName.setText(data.optString("brandName") + ">" + data.optString("seriesName") + ">" + data.optString("modelName"));
                        displacement.setText(data.optString("displacement") + data.optString("displacementUnit"));
                        engineModel.setText(data.optString("engineModel"));
                        resultContent.setText(data.optString("diagnosticResult"));
                        code.setText(data.optString("code"));
                        mainTime.setText(data.optString("createTime"));

                        // A positive process means a follow-up step exists. With no childCreate
                        // the button is offered and nextCode keeps the step (1 to 3 open a
                        // screen); with a childCreate the follow-up is already done, so the button
                        // is hidden and its result and time are shown instead. A process of 0 or
                        // less changes nothing.
                        if (data.optInt("process") > 0) {
                            if (AppUtil.isNull(data.optString("childCreate"))) {
                                //没有作业
                                next.setVisibility(View.VISIBLE);
                                nextCode = data.optInt("process");
                            } else {
                                //有作业
                                next.setVisibility(View.GONE);
                                nextCode = 0;
                                child.setVisibility(View.VISIBLE);
                                childResult.setText(data.optString("childResult"));
                                childTimeView.setVisibility(View.VISIBLE);
                                childTime.setText(data.optString("childCreate"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                pull.finishPull();
            }
        }, "http://api.vehicle-service.example/api/api/diagnostic/gasoline/store", this);
    }

    /**
     * Parses a type-1 response: the header comes from data.result, and each element of
     * result.resultVOList becomes one DiagnosisRecord in mList.
     */
    private void carTypeOne(String s) {
        try {
            JSONObject data = new JSONObject(s).optJSONObject("data");
            // A missing "data" or "result" returns without touching the list, which the caller has
            // already cleared, so the screen shows an empty list.
            if (data == null) {
                return;
            }
            JSONObject item = data.optJSONObject("result");
            if (item == null) {
                return;
            }
            time.setText(item.optString("exFactory") + "年");
            km.setText(item.optString("kilometers") + "公里");
            carName.setText(item.optString("brandName") + ">" + item.optString("seriesName") + ">" + item.optString("modelName"));
            displacement.setText(item.optString("displacement") + item.optString("displacementUnit"));


            JSONArray sortedList = item.optJSONArray("resultVOList");
            // Cleared again here as well as by the caller, so a second response that arrives
            // before the first is drawn cannot append duplicates.
            mList.clear();
            // Checking sortedList for null inside the loop condition turns a missing array into
            // zero iterations instead of an exception.
            for (int i = 0; sortedList != null && i < sortedList.length(); i++) {
                JSONObject order = sortedList.optJSONObject(i);
                DiagnosisRecord record = new DiagnosisRecord();
                // id is the whole record's id, shared by every entry; currId is the id of this
                // entry within it.
                record.setId(item.optString("id"));
                record.setCurrId(order.optString("id"));
                //lambda实测
                record.setLambdaActualStatus(order.optBoolean("lambdaActualStatus"));

                record.setStatus(order.optBoolean("status"));
                record.setResult(order.optString("diagnosticResult"));
                record.setResultColor(order.optString("color"));
                record.setDiagnosticMethod(order.optString("methodName"));
                record.setHc(order.optString("hc"));
                record.setHcStatus(order.optBoolean("hcStatus"));
                record.setHcUnit(order.optString("hcUnit"));
                record.setHcLabel(order.optString("hcLabel"));
                record.setHcSet(order.optString("hcSet"));
                record.setCo(order.optString("co"));
                record.setCoStatus(order.optBoolean("coStatus"));
                record.setCoUnit(order.optString("coUnit"));
                record.setCoLabel(order.optString("coLabel"));
                record.setCoSet(order.optString("coSet"));
                record.setNox(order.optString("nox"));
                record.setNoxStatus(order.optBoolean("noxStatus"));
                record.setNoxUnit(order.optString("noxUnit"));
                record.setNoxLabel(order.optString("noxLabel"));
                record.setNoxSet(order.optString("noxSet"));

                // Logs the same nox field read as a double, as a string and as the raw stored
                // object, so the formats can be compared in the log.
                LogUtil.d("TAG", "double=" + order.optDouble("nox"));
                LogUtil.d("TAG", "string=" + order.optString("nox"));
                LogUtil.d("TAG", "opt=" + order.opt("nox"));

                record.setSmokePm(order.optString("smokePm"));
                record.setSmokePmStatus(order.optBoolean("smokePmStatus"));
                record.setSmokeUnit(order.optString("smokeUnit"));

                record.setLambda(order.optString("lambda"));
                record.setLambdaStatus(order.optBoolean("lambdaStatus"));
                record.setLambdaLabel(order.optString("lambdaLabel"));
                record.setLambdaSet(order.optString("lambdaSet"));

                record.setTime(order.optString("createTime"));
                record.setNextTxt(order.optString("buttonMsg"));
                record.setProcess(order.optInt("process"));

                // An empty parentId or previousId falls back to this screen's id, so entries
                // without their own chain point at the record being viewed.
                record.setParentId(AppUtil.isNull(order.optString("parentId")) ? id : order.optString("parentId"));
                record.setPreviousId(AppUtil.isNull(order.optString("previousId")) ? id : order.optString("previousId"));
                mList.add(record);
            }

            // A single notify after the loop redraws all rows at once. The vertical-scroll
            // override in setView means the list never scrolls on its own.
            adapterRecordInfo.notifyDataSetChanged();

            code.setText(item.optString("code"));
            // orderTime is hidden for type 1.
            orderTime.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void next(View v) {
        Intent intent = null;
        // Codes 1, 2 and 3 each map to one follow-up screen; any other value, including 0 after
        // the follow-up is done, leaves intent null.
        if (nextCode == 1) {
            //单点数据
            intent = new Intent(this, ActivityDieselChildOne.class);
        } else if (nextCode == 2) {
            //折线数据
            intent = new Intent(this, ActivityDieselChildTwo.class);
        } else if (nextCode == 3) {
            //瞬态诊断
            intent = new Intent(this, ActivityDieselChildThree.class);
        }
        // Only the record id is passed on, so the follow-up screen receives nothing else from this
        // one.
        if (intent != null) {
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    private void getData(TextView view) {
        // Fetches the notice text shown in the toast view. It is requested once from setView, not
        // on resume or refresh.
        RequestParams params = new RequestParams("http://api.vehicle-service.example/api/api" + "/config/diagnosisResultNotice");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // The response's "data" value is shown as is; if "data" is missing, optString
                    // yields an empty string.
                    view.setText(object.optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.vehicle-service.example/api/api" + "/config/diagnosisResultNotice", this);
    }

}
