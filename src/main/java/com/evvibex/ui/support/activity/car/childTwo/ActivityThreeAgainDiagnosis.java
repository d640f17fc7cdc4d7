/*
 * Runs a step-by-step gasoline diagnosis questionnaire. On start it fetches the first step and the
 * stored vehicle record. Each step shows a question with two options, and the chosen option is
 * sent to a step-specific endpoint. The app then advances to the returned child step, or reveals
 * the submit view once the response carries a msg. Answered steps pile up in resultList, which
 * backs the result adapter; tapping one rewinds to it. Submitting serialises every answered step
 * plus the current one, posts it, and opens the result screen with the raw response.
 */
package com.evvibex.ui.support.activity.car.childTwo;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.support.activity.car.childTwo.adapter.AdapterChildTwoDiagnosisResult;
import com.evvibex.ui.support.entity.DiagnosisResultItem;
import com.evvibex.ui.user.ActivityHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityThreeAgainDiagnosis extends ActivityBase {
    TextView exit;
    TextView help;
    TextView time;
    TextView km;
    TextView carName;
    TextView displacement;
    LinearLayout submitView;
    RippleView submit;
    RecyclerView recyResult;
    AdapterChildTwoDiagnosisResult adapterChildTwoDiagnosisResult;
    /**
     * Answered steps in the order they were answered; the adapter shares this list, so each change
     * here is followed by notifyDataSetChanged.
     */
    List<DiagnosisResultItem> resultList = new ArrayList<>();
    TextView step;
    TextView stepChild;
    RadioGroup radioGroup;
    RadioButton optionOne;
    RadioButton optionTwo;

    /**
     * The step currently on screen; it stays null until the getData response arrives, and the
     * option listeners and onSubmitDiagnosis read it.
     */
    DiagnosisResultItem currDiagnosis = null;
    LinearLayout isData;
    boolean isCheck = false;
    /**
     * Starts as the intent's id and builds the getInfo URL, then getInfo's response may replace
     * it; onSubmitDiagnosis sends its final value as previousId.
     */
    String id = "";
    /**
     * Stays empty until getInfo's response is parsed.
     */
    String parentId = "";
    String previousId = "";

    @Override
    public int getLayout() {
        return R.layout.activity_two_again_diagnosis;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        if (getIntent() != null)
            id = getIntent().getStringExtra("id");
        exit = findViewById(R.id.exit);
        help = findViewById(R.id.help);
        time = findViewById(R.id.time);
        km = findViewById(R.id.km);
        carName = findViewById(R.id.carName);
        displacement = findViewById(R.id.displacement);
        submitView = findViewById(R.id.submitView);
        submit = findViewById(R.id.submit);
        recyResult = findViewById(R.id.recyResult);
        step = findViewById(R.id.step);
        stepChild = findViewById(R.id.stepChild);
        radioGroup = findViewById(R.id.radioGroup);
        optionOne = findViewById(R.id.optionOne);
        optionTwo = findViewById(R.id.optionTwo);
        isData = findViewById(R.id.isData);
    }

    @Override
    protected void setView() {
        submit.setOnRippleCompleteListener(this::onSubmitDiagnosis);
        adapterChildTwoDiagnosisResult = new AdapterChildTwoDiagnosisResult(resultList);
        // Vertical scrolling is turned off for the result list, so its rows do not scroll on their
        // own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyResult.setLayoutManager(linearLayoutManager);
        recyResult.setItemAnimator(new DefaultItemAnimator());
        recyResult.setAdapter(adapterChildTwoDiagnosisResult);

        optionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // clearCheck on the group also fires this listener with false; the guard ignores
                // unchecks, so only a real selection submits.
                if (b) {
                    currDiagnosis.setSelectValue(optionOne.getText().toString());
                    // Stores the boolean the server attached to this option, not which option was
                    // tapped; onSubmit sends this value and onSubmitDiagnosis later serialises it.
                    currDiagnosis.setSelectValueKey(currDiagnosis.isValueOne());
                    onSubmit(currDiagnosis.isValueOne());
                }
            }
        });


        optionTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    currDiagnosis.setSelectValue(optionTwo.getText().toString());
                    currDiagnosis.setSelectValueKey(currDiagnosis.isValueTwo());
                    onSubmit(currDiagnosis.isValueTwo());
                }
            }
        });

        adapterChildTwoDiagnosisResult.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                LogUtil.d("TAG", "点击=" + position);
                // Rewinds the questionnaire to the tapped answered step.
                alter(position);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the main screen and closes this one, rather than only finishing.
                startActivity(new Intent(ActivityThreeAgainDiagnosis.this, MainActivity.class));
                finish();
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityThreeAgainDiagnosis.this, ActivityHelp.class));
            }
        });
        // Both requests start together with no ordering between them: getData fills the first
        // step, while getInfo fills the vehicle header and parentId/id.
        getData();
        getInfo();
    }


    private void getInfo() {
        RequestParams requestParams = new RequestParams("http://api.diagnosis.example/api/api/diagnostic/gasoline/store/" + id);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Unwraps data then result; if either level is missing the method returns and
                    // leaves the header and ids untouched.
                    jsonObject = jsonObject.optJSONObject("data");
                    jsonObject = jsonObject == null ? null : jsonObject.optJSONObject("result");
                    if (jsonObject == null) return;
                    // optInt yields 0 for a missing key, so the label would read a year of 0.
                    time.setText("出厂日期：" + jsonObject.optInt("exFactory") + "年");
                    km.setText("行驶里程：" + jsonObject.optInt("kilometers") + "公里");
                    carName.setText("车型：" + jsonObject.optString("brandName") + ">" + jsonObject.optString("seriesName") + ">" + jsonObject.optString("modelName"));
                    displacement.setText("发动机排量：" + jsonObject.optString("displacement") + jsonObject.optString("displacementUnit"));
                    JSONArray jsonArray = jsonObject.optJSONArray("resultVOList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject item = jsonArray.optJSONObject(0);
                        // Worked case: intent id "A" and a first entry with parentId "",
                        // previousId "P", id "X" give parentId "A", previousId "P", id "X".
                        parentId = AppUtil.isNull(item.optString("parentId")) ? id : item.optString("parentId");
                        previousId = AppUtil.isNull(item.optString("previousId")) ? id : item.optString("previousId");
                        // Replaces the intent id with the id of the first stored result; this is
                        // the value later sent as previousId.
                        id = item.optString("id");
                    } else {
                        // With no stored results, both ids fall back to the intent id.
                        parentId = id;
                        previousId = id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.diagnosis.example/api/api/diagnostic/gasoline/store/", this);
    }

    /**
     * Maps the current step's id to its endpoint and query parameter, sends the chosen value, and
     * acts on the reply.
     */
    private void onSubmit(boolean value) {
        RequestParams requestParams = null;
        LogUtil.d("TAG", "当前=" + currDiagnosis.getId());
        // Step ids not listed here, such as "10" or "11", leave requestParams null, so the method
        // returns without a request and the selection stays as it is.
        switch (currDiagnosis.getId()) {
            case "1":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/child/hasErrorCode");
                requestParams.addQueryStringParameter("hasErrorCode", value);
                break;
            case "2":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/child/checkLongOrShort");
                requestParams.addQueryStringParameter("checkLongOrShort", value);
                break;
            case "3":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/child/misFire");
                requestParams.addQueryStringParameter("misFire", value);
                break;
            case "4":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/child/dOrL");
                // The boolean becomes a letter here: true sends "D" and false sends "L"; step "6"
                // below uses the same endpoint.
                requestParams.addQueryStringParameter("dOrL", value ? "D" : "L");
                break;
            case "5":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/child/preOxy");
                requestParams.addQueryStringParameter("preOxy", value);
                break;
            case "6":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/child/dOrL");
                requestParams.addQueryStringParameter("dOrL", value ? "D" : "L");
                break;
            case "7":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/childThree/airTakePre");
                requestParams.addQueryStringParameter("airTakePre", value);
                break;
            case "8":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/childThree/airIntake");
                requestParams.addQueryStringParameter("airTake", value);
                break;
            case "20":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/childThree/airFlowMeter");
                requestParams.addQueryStringParameter("airFlowMeter", value);
                break;
            case "21":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/childThree/intakeSystem");
                requestParams.addQueryStringParameter("intakeSystemFlag", value);
                break;
            // Steps "22" and "23" share the fuel pressure endpoint, as "19" and "24" share the
            // oil-gas separation one.
            case "23":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/childThree/fuelPressure");
                requestParams.addQueryStringParameter("fuelPressureFlag", value);
                break;

            case "22":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/childThree/fuelPressure");
                requestParams.addQueryStringParameter("fuelPressureFlag", value);
                break;

            case "24":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/childThree/oilGasSeparation");
                requestParams.addQueryStringParameter("oilGasSeparationFlag", value);
                break;

            case "19":
                requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/childThree/oilGasSeparation");
                requestParams.addQueryStringParameter("oilGasSeparationFlag", value);
                break;
        }

        if (requestParams == null) {
            return;
        }
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject == null) return;
                    // A msg in data ends the flow: the submit view appears and the current step is
                    // not appended, so onSubmitDiagnosis adds currDiagnosis separately.
                    if (jsonObject.has("msg")) {
                        LogUtil.d("TAG", "有msg");
                        submitView.setVisibility(View.VISIBLE);
                    } else {
                        submitView.setVisibility(View.GONE);
                        // Clearing before the next step renders means it shows with nothing
                        // selected; the uncheck callbacks this fires are ignored by the listeners'
                        // guard.
                        radioGroup.clearCheck();
                        //把当前存入结果数组
                        DiagnosisResultItem diagnosisResultItem = currDiagnosis;
                        resultList.add(diagnosisResultItem);
                        adapterChildTwoDiagnosisResult.notifyDataSetChanged();
                        LogUtil.d("TAG", "无msg");
                        jsonObject = jsonObject.optJSONObject("childrenStep");
                        // If childrenStep is absent, optJSONObject gives null and setValue redraws
                        // the step that was just appended.
                        setValue(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // On failure only the selection is cleared, so the user can choose again on the
                // same step.
                radioGroup.clearCheck();
            }
        }, "http://api.diagnosis.example/api/api/step/child/hasErrorCode", this);
    }

    /**
     * Builds one JSON object keyed by getKey from every answered step plus the current one, then
     * posts it.
     */
    private void onSubmitDiagnosis(View view) {
        JSONObject params = new JSONObject();
        try {
            for (DiagnosisResultItem item : resultList) {
                // Steps "4" and "6" send a letter: selectValueKey false gives "L" and true gives
                // "D"; other steps send the boolean itself.
                if (item.getId().equals("4") || item.getId().equals("6")) {
                    params.put(getKey(item), !item.isSelectValueKey() ? "L" : "D");
                } else {
                    // put overwrites an existing key, so steps sharing a key (for example "7" and
                    // "8" under gasVolumeFlag) keep only the last value written.
                    params.put(getKey(item), item.isSelectValueKey());
                }
            }
            // The current step is not in resultList after a msg reply, so it is added here; if it
            // is written last, its value wins over a listed step with the same key.
            if (currDiagnosis.getId().equals("4") || currDiagnosis.getId().equals("6")) {
                params.put(getKey(currDiagnosis), !currDiagnosis.isSelectValueKey() ? "L" : "D");
            } else {
                params.put(getKey(currDiagnosis), currDiagnosis.isSelectValueKey());
            }
            params.put("parentId", parentId);
            // previousId is filled from id, which getInfo may have replaced, not from the
            // previousId field.
            params.put("previousId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("TAG", params.toString());
        new Model().send(params.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                // The raw response string goes to the result screen as the "result" extra, and
                // this screen closes.
                startActivity(new Intent(ActivityThreeAgainDiagnosis.this, ActivityTwoAgainResult.class).putExtra("result", data));
                finish();
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.diagnosis.example/api/api/diagnostic/store/gasoline/three", this);


    }

    /**
     * Translates a step id into its submission key; unknown ids yield an empty key, and ids that
     * share a key overwrite each other in the payload.
     */
    private String getKey(DiagnosisResultItem item) {
        switch (item.getId()) {
            case "1":
                return "faultCodeFlag";
            case "2":
                return "longShortLessFlag";
            case "3":
                return "catchFireFlag";
            case "4":
            case "6":
                return "lorD";
            case "5":
                return "preoxygenFlag";
            case "7":
            case "8":
                return "gasVolumeFlag";
            case "19":
                return "oilGasSeparationFlag";
            case "20":
                return "airFlowMeter";
            case "21":
                return "intakeSystemFlag";
            case "22":
            case "23":
                return "fuelPressureFlag";
            case "24":
                return "oilGasSeparationFlag";
        }
        return "";
    }


    private void getData() {
        // Fetches the first step of the questionnaire; its data object is the step itself, with no
        // childrenStep wrapper.
        RequestParams requestParams = new RequestParams("http://api.diagnosis.example/api/api/step/child/stepOne");
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject == null) return;
                    // The question area is shown only once a first step has been parsed.
                    isData.setVisibility(View.VISIBLE);
                    setValue(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.diagnosis.example/api/api/step/child/stepOne", this);
    }

    /**
     * A non-null argument builds a new currDiagnosis from the step JSON; null skips that and
     * redraws whatever currDiagnosis already holds, which alter relies on.
     */
    private void setValue(JSONObject jsonObject) {
        if (jsonObject != null) {
            currDiagnosis = new DiagnosisResultItem();
            currDiagnosis.setId(jsonObject.optString("id"));
            currDiagnosis.setStep(jsonObject.optString("step"));
            currDiagnosis.setIntro(jsonObject.optString("stepChild"));
            currDiagnosis.setValueOne(jsonObject.optBoolean("valueOne"));
            currDiagnosis.setValueTwo(jsonObject.optBoolean("valueTwo"));
            currDiagnosis.setOptionOne(jsonObject.optString("optionOne"));
            currDiagnosis.setOptionTwo(jsonObject.optString("optionTwo"));
        }
        // Steps "4", "6", "10" and "11" stack their two options vertically; all others lay them
        // out side by side.
        if (!currDiagnosis.getId().equals("4") && !currDiagnosis.getId().equals("6") && !currDiagnosis.getId().equals("10") && !currDiagnosis.getId().equals("11")) {
            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            radioGroup.setOrientation(LinearLayout.VERTICAL);
        }


        step.setText(currDiagnosis.getStep());
        // The check for the text "null" also covers a JSON null, which optString turns into that
        // string.
        if (currDiagnosis.getIntro() != null && !currDiagnosis.getIntro().equals("null")) {
            stepChild.setVisibility(View.VISIBLE);
            stepChild.setText(currDiagnosis.getIntro());
        } else {
            stepChild.setVisibility(View.GONE);
            stepChild.setText("");
        }


        optionOne.setText(currDiagnosis.getOptionOne());
        optionTwo.setText(currDiagnosis.getOptionTwo());
    }

    private void onSelect(View view) {


    }

    /**
     * Worked case: with answered steps [s1, s2, s3], tapping index 1 makes s2 current again and
     * leaves [s1], so s2 and s3 must be answered again.
     */
    private void alter(int index) {
        radioGroup.clearCheck();
        submitView.setVisibility(View.GONE);
        // The chosen row becomes the current step itself, keeping its earlier selectValue, while
        // the cleared group makes the user pick again.
        currDiagnosis = resultList.get(index);
        setValue(null);

        List<DiagnosisResultItem> list = new ArrayList<>();
        for (int i = 0; i < index; i++) {
            list.add(resultList.get(i));
        }
        // Rebuilds the list in place instead of replacing it, because the adapter holds this same
        // list instance.
        resultList.clear();
        resultList.addAll(list);
        adapterChildTwoDiagnosisResult.notifyDataSetChanged();
    }

}
