/*
 * Runs a step-by-step gasoline engine diagnosis in which the server sends one question at a time
 * and the user answers with one of two radio buttons. On start, getData loads the first step and
 * getInfo fills the vehicle header and works out the id values used for the final submission. Each
 * answer goes through onSubmit to an endpoint chosen by the step id. The reply either gives the
 * next step, which setValue shows, or carries a "msg" that reveals the submit button. resultList
 * holds the answered steps in order, and currDiagnosis holds the step on screen. Tapping an
 * answered row rewinds the list to that step, and onSubmitDiagnosis posts every answer and opens
 * the result screen.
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

public class ActivityTwoAgainDiagnosis extends ActivityBase {
    /**
     * Steps already answered, in the order they were answered. The same list instance backs the
     * adapter, so changes here need a notifyDataSetChanged call.
     */
    List<DiagnosisResultItem> resultList = new ArrayList<>();
    AdapterChildTwoDiagnosisResult adapterChildTwoDiagnosisResult;
    TextView exit;
    TextView time;
    TextView km;
    TextView carName;
    TextView displacement;
    TextView help;
    LinearLayout submitView;
    RecyclerView recyResult;

    TextView step;
    TextView stepChild;

    RadioGroup radioGroup;
    RadioButton optionOne;
    RadioButton optionTwo;
    //提交
    RippleView submit;
    LinearLayout isData;
    /**
     * The step now on screen. It is replaced by setValue when a JSON step arrives and reassigned
     * by alter, and it stays null until the first step loads.
     */
    DiagnosisResultItem currDiagnosis = null;
    boolean isCheck = false;

    /**
     * Starts as the "id" intent extra, and getInfo may replace it with the id of the first stored
     * result entry.
     */
    String id = "";
    /**
     * Set by getInfo and sent as "parentId" in the final submission.
     */
    String parentId = "";
    String previousId = "";

    @Override
    public int getLayout() {
        return R.layout.activity_two_again_diagnosis;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        exit = findViewById(R.id.exit);
        time = findViewById(R.id.time);
        km = findViewById(R.id.km);
        carName = findViewById(R.id.carName);
        displacement = findViewById(R.id.displacement);
        help = findViewById(R.id.help);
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
        // The submit button only becomes visible after a step reply carries "msg", so this
        // normally runs once every question is answered.
        submit.setOnRippleCompleteListener(rippleView -> onSubmitDiagnosis(rippleView));
        adapterChildTwoDiagnosisResult = new AdapterChildTwoDiagnosisResult(resultList);
        // Turns off the result list's own vertical scrolling, so the answered rows do not scroll
        // inside the RecyclerView.
        recyResult.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyResult.setItemAnimator(new DefaultItemAnimator());
        recyResult.setAdapter(adapterChildTwoDiagnosisResult);


        optionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecked events are ignored, so radioGroup.clearCheck() after each reply or
                // rewind does not send another answer.
                if (b) {
                    currDiagnosis.setSelectValue(optionOne.getText().toString());
                    // The stored key is the boolean the server attached to this option, not the
                    // button's position. The same value is sent straight to the step endpoint.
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
        // Tapping an answered row rewinds the diagnosis to that step so it can be answered again.
        adapterChildTwoDiagnosisResult.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LogUtil.d("TAG", "点击=" + position);
                alter(position);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving goes back to the main screen and closes this one, so no answers are
                // kept.
                startActivity(new Intent(ActivityTwoAgainDiagnosis.this, MainActivity.class));
                finish();
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityTwoAgainDiagnosis.this, ActivityHelp.class));
            }
        });
        // The two requests run independently with no set order between them. Only getData's reply
        // puts a question on screen.
        getData();
        getInfo();
    }

    /**
     * Loads the stored diagnosis record for the incoming id, shows the vehicle details, and sets
     * parentId and previousId from the first result entry.
     */
    private void getInfo() {
        RequestParams params = new RequestParams("http://api.cardiag.example/api/api/diagnostic/gasoline/store/" + id);
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject jsonResult = data == null ? null : data.optJSONObject("result");
                    if (jsonResult == null) return;
                    // optInt gives 0 when a field is missing, so a missing year or mileage shows
                    // as 0.
                    time.setText("出厂日期：" + jsonResult.optInt("exFactory") + "年");
                    km.setText("行驶里程：" + jsonResult.optInt("kilometers") + "公里");
                    carName.setText("车型：" + jsonResult.optString("brandName") + ">" + jsonResult.optString("seriesName") + ">" + jsonResult.optString("modelName"));
                    displacement.setText("发动机排量：" + jsonResult.optString("displacement") + jsonResult.optString("displacementUnit"));
                    JSONArray resultVOList = jsonResult.optJSONArray("resultVOList");
                    // When there is no result entry, both ids fall back to the incoming id.
                    boolean isResultVoData = resultVOList != null && resultVOList.length() > 0;
                    if (isResultVoData) {
                        JSONObject jsonResultVO = resultVOList.optJSONObject(0);
                        // parentId and previousId are read before id is overwritten, so their
                        // fallback is the incoming id and not the new one. A field counts as
                        // missing when AppUtil.isNull reports it so.
                        parentId = AppUtil.isNull(jsonResultVO.optString("parentId")) ? id : jsonResultVO.optString("parentId");
                        previousId = AppUtil.isNull(jsonResultVO.optString("previousId")) ? id : jsonResultVO.optString("previousId");
                        id = jsonResultVO.optString("id");
                    } else {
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
        }, "http://api.cardiag.example/api/api/diagnostic/gasoline/store/", this);
    }

    /**
     * Sends one answer. It picks the URL and query parameter from the current step id, then either
     * advances to the next step or reveals the submit button.
     */
    private void onSubmit(boolean value) {
        RequestParams params = null;
        // Each step id is answered through its own endpoint
        switch (currDiagnosis.getId()) {
            case "1":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/hasErrorCode");
                params.addQueryStringParameter("hasErrorCode", value);
                break;
            case "2":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/checkLongOrShort");
                params.addQueryStringParameter("checkLongOrShort", value);
                break;
            case "3":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/misFire");
                params.addQueryStringParameter("misFire", value);
                break;
            // For steps 4 and 6 the boolean is sent as "D" when true and "L" when false, not as
            // true or false.
            case "4":
            case "6":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/dOrL");
                params.addQueryStringParameter("dOrL", value ? "D" : "L");
                break;
            case "5":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/preOxy");
                params.addQueryStringParameter("preOxy", value);
                break;
            case "7":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/airTakePre");
                params.addQueryStringParameter("airTakePre", value);
                break;
            case "8":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/airIntake");
                params.addQueryStringParameter("airTake", value);
                break;
            // These four step ids share the air filter endpoint and parameter name.
            case "9":
            case "12":
            case "14":
            case "18":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/airFilter");
                params.addQueryStringParameter("airFilterFlag", value);
                break;
            case "10":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/fuelFlag");
                params.addQueryStringParameter("fuelFlag", value);
                break;
            case "11":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/waterFlag");
                params.addQueryStringParameter("waterTemperatureFlag", value);
                break;
            case "13":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/vacuum");
                params.addQueryStringParameter("vacuumFlag", value);
                break;
            case "15":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/inletFlag");
                params.addQueryStringParameter("inletFlag", value);
                break;
            case "16":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/exhaustFlag");
                params.addQueryStringParameter("exhaustFlag", value);
                break;
            case "17":
                params = new RequestParams("http://api.cardiag.example/api/api/step/child/cylinderFlag");
                params.addQueryStringParameter("cylinderFlag", value);
                break;
        }
        // A step id outside the cases above leaves params null, so nothing is sent and the radio
        // choice stays checked.
        if (params == null) return;
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonData == null) return;
                    // A "msg" in the reply ends the question sequence. The current step stays
                    // unarchived and is included separately by onSubmitDiagnosis.
                    if (jsonData.has("msg")) {
                        LogUtil.d("TAG", "有msg");
                        submitView.setVisibility(View.VISIBLE);
                    } else {
                        submitView.setVisibility(View.GONE);
                        radioGroup.clearCheck();
                        // The answered step is archived before setValue replaces currDiagnosis
                        // with the next one, so the list keeps the object with its selection.
                        DiagnosisResultItem oldResult = currDiagnosis;
                        resultList.add(oldResult);
                        adapterChildTwoDiagnosisResult.notifyDataSetChanged();
                        LogUtil.d("TAG", "无msg");
                        JSONObject jsonChildrenStep = jsonData.optJSONObject("childrenStep");
                        // If childrenStep is missing, setValue gets null and only redraws the step
                        // that was just archived.
                        setValue(jsonChildrenStep);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // On failure the choice is unchecked so the user can answer again. Because the
                // checked handlers ignore unchecked events, this sends nothing.
                radioGroup.clearCheck();
            }
        }, "http://api.cardiag.example/api/api/step/child/hasErrorCode", this);
    }

    /**
     * Builds one flat JSON object from every archived answer plus the current step and posts it,
     * and the reply text is handed to the result screen.
     */
    private void onSubmitDiagnosis(View view) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (DiagnosisResultItem item : resultList) {
                // Keys are shared between step ids, for example 9, 12, 14 and 18 all map to
                // "airFilterFlag", and JSONObject.put replaces an earlier value. So the last step
                // with a given key decides what is sent.
                if (item.getId().equals("4") || item.getId().equals("6")) {
                    jsonObject.put(getKey(item), item.isSelectValueKey() ? "D" : "L");
                } else {
                    jsonObject.put(getKey(item), item.isSelectValueKey());
                }
            }
            // The current step is written last, so its answer wins over any archived step with the
            // same key. The ternary gives "D" for true and "L" for false, the same as in the loop.
            if (currDiagnosis.getId().equals("4") || currDiagnosis.getId().equals("6")) {
                jsonObject.put(getKey(currDiagnosis), !currDiagnosis.isSelectValueKey() ? "L" : "D");
            } else {
                jsonObject.put(getKey(currDiagnosis), currDiagnosis.isSelectValueKey());
            }
            // The current id goes out as "previousId", so the request uses the id that getInfo may
            // have replaced.
            jsonObject.put("parentId", parentId);
            jsonObject.put("previousId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("TAG", jsonObject.toString());
        Model model = new Model();
        // Uses send rather than sendGet, with the JSON text as the body. Failure is silent and the
        // user stays on this screen.
        model.send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // The raw reply string goes along as the "result" extra, and this screen closes so
                // Back does not come back to a finished diagnosis.
                startActivity(new Intent(ActivityTwoAgainDiagnosis.this, ActivityTwoAgainResult.class).putExtra("result", result));
                finish();
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.cardiag.example/api/api/diagnostic/store/gasoline/two", this);
    }

    // Maps a step id to the field name used in the final diagnosis submission
    private String getKey(DiagnosisResultItem item) {
        switch (item.getId()) {
            case "1":
                return "faultCodeFlag";
            case "2":
                return "longShortLessFlag";
            case "3":
                return "catchFireFlag";
            case "4":
                return "lorD";
            case "5":
                return "preoxygenFlag";
            case "6":
                return "lorD";
            case "7":
                return "gasVolumeFlag";
            // Steps 7 and 8 post to different endpoints during the flow but share one key in the
            // final submission.
            case "8":
                return "gasVolumeFlag";
            case "9":
                return "airFilterFlag";
            case "12":
                return "airFilterFlag";
            case "14":
                return "airFilterFlag";
            case "18":
                return "airFilterFlag";
            case "10":
                return "fuelFlag";
            case "11":
                return "waterTemperatureFlag";
            case "13":
                return "vacuumDegreeFlag";
            case "15":
                return "inletFlag";
            case "16":
                return "exhaustFlag";
            case "17":
                return "cylinderFlag";
        }
        return "";
    }


    //获取诊断信息 第一步
    private void getData() {
        RequestParams params = new RequestParams("http://api.cardiag.example/api/api/step/child/stepOne");
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonData == null) return;
                    // The question area appears only once a first step arrives, and a reply
                    // without "data" leaves it hidden.
                    isData.setVisibility(View.VISIBLE);
                    setValue(jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.cardiag.example/api/api/step/child/stepOne", ActivityTwoAgainDiagnosis.this);

    }

    /**
     * Shows currDiagnosis. With a JSON object it first builds a new DiagnosisResultItem from it,
     * and with null it redraws the existing currDiagnosis, which is how alter re-shows an archived
     * step.
     */
    private void setValue(JSONObject jsonData) {
        if (jsonData != null) {
            // A new item is made for each step, so the archived objects in resultList are not
            // changed by later steps.
            currDiagnosis = new DiagnosisResultItem();
            currDiagnosis.setId(jsonData.optString("id"));
            currDiagnosis.setStep(jsonData.optString("step"));
            currDiagnosis.setIntro(jsonData.optString("stepChild"));
            currDiagnosis.setValueOne(jsonData.optBoolean("valueOne"));
            currDiagnosis.setValueTwo(jsonData.optBoolean("valueTwo"));
            currDiagnosis.setOptionOne(jsonData.optString("optionOne"));
            currDiagnosis.setOptionTwo(jsonData.optString("optionTwo"));
        }
        // Steps 4, 6, 10 and 11 stack their options vertically and all other steps place them side
        // by side.
        if (currDiagnosis.getId().equals("4") || currDiagnosis.getId().equals("6") || currDiagnosis.getId().equals("10") ||
                currDiagnosis.getId().equals("11")) {
            radioGroup.setOrientation(RadioGroup.VERTICAL);
        } else {
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        }
        step.setText(currDiagnosis.getStep());
        // The literal text "null" counts the same as a missing intro, so the secondary line is
        // hidden and cleared.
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

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Rewinds to an answered step. For example, with answered steps [A, B, C], tapping position 1
     * makes B current and shows it again, then cuts the list to [A], so B and C must be answered
     * again.
     */
    private void alter(int position) {
        // Clearing the radio first, with the checked handlers ignoring unchecked events, stops the
        // old selection from resubmitting before the rewound step is shown.
        radioGroup.clearCheck();
        submitView.setVisibility(View.GONE);
        currDiagnosis = resultList.get(position);
        setValue(null);
        List<DiagnosisResultItem> tem = new ArrayList<>();
        // Copies only the entries before the tapped position. That item is already held in
        // currDiagnosis, and everything after it is dropped.
        for (int i = 0; i < position; i++) {
            tem.add(resultList.get(i));
        }
        resultList.clear();
        resultList.addAll(tem);
        adapterChildTwoDiagnosisResult.notifyDataSetChanged();
    }

}
