/*
 * Walks the user through a diesel-engine diagnosis one question at a time. getData fetches the
 * first step for the parent id passed in the Intent, and setValue turns up to three entries of
 * each reply into the question text and radio options, keeping the step in currDiagnosis. Picking
 * an option runs onSubmit, which either fetches the next step and pushes the answered one onto
 * resultList, shown as a history list, or reveals the submit button. onSubmitDiagnosis then
 * fetches the final result and opens ActivityDiagnosisResult. Tapping a history entry rewinds to
 * that step through alter, and all three requests post JSON to the same endpoint.
 */
package com.evvibex.ui.support.activity.diseselEngined;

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
import com.evvibex.ui.support.activity.diseselEngined.adapter.AdapterChildDisesel;
import com.evvibex.ui.support.entity.DieselEnginedResultItem;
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

public class ActivityDieselChildTwo extends ActivityBase {
    TextView exit;
    TextView time;
    TextView km;
    TextView carName;
    TextView displacement;
    TextView help;
    LinearLayout submitView;
    RippleView submit;
    RecyclerView recyResult;
    AdapterChildDisesel adapterChildTwoDiagnosisResult;
    /**
     * Answered steps in the order they were answered; the adapter is built on this list, and alter
     * truncates it when the user rewinds.
     */
    List<DieselEnginedResultItem> resultList = new ArrayList<>();
    /**
     * Step currently on screen, replaced by setValue on each new reply and by alter when
     * rewinding; the option listeners and both submit methods read its code.
     */
    DieselEnginedResultItem currDiagnosis = null;
    boolean isCheck = false;
    TextView content, step, stepChild;
    RadioGroup radioGroup;
    RadioButton optionOne, optionTwo, optionThree;
    /**
     * Parent id from the launching Intent, sent as parentId in every request of this screen.
     */
    String id = "";
    //上一级的id
    String parentId = "";
    String previousId = "";
    /**
     * Option id saved by onSubmit when the picked option has lastFlag 2, and posted later by
     * onSubmitDiagnosis.
     */
    String configId = "";
    /**
     * diagnosticResult text from the last reply that carried one; onSubmitDiagnosis passes its own
     * copy on to ActivityDiagnosisResult.
     */
    String childResult = "";
    LinearLayout isData;
    @Override
    protected void initView() {
        if (getIntent()!=null){
            id = getIntent().getStringExtra("id");
        }
        exit = (TextView) findViewById(R.id.exit);
        time = (TextView) findViewById(R.id.time);
        km = (TextView) findViewById(R.id.km);
        carName = (TextView) findViewById(R.id.carName);
        displacement = (TextView) findViewById(R.id.displacement);
        help = (TextView) findViewById(R.id.help);
        submitView = (LinearLayout) findViewById(R.id.submitView);
        submit = (RippleView) findViewById(R.id.submit);
        recyResult = (RecyclerView) findViewById(R.id.recyResult);
        content = (TextView) findViewById(R.id.content);
        step = (TextView) findViewById(R.id.step);
        stepChild = (TextView) findViewById(R.id.stepChild);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        optionOne = (RadioButton) findViewById(R.id.optionOne);
        optionTwo = (RadioButton) findViewById(R.id.optionTwo);
        optionThree = (RadioButton) findViewById(R.id.optionThree);
        isData = (LinearLayout) findViewById(R.id.isData);
    }

    @Override
    protected void setView() {
        submit.setOnRippleCompleteListener(view1 -> onSubmitDiagnosis(view1));
        adapterChildTwoDiagnosisResult = new AdapterChildDisesel(resultList);
        // The history list never scrolls vertically on its own; it stays laid out within the page.
        recyResult.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyResult.setItemAnimator(new DefaultItemAnimator());
        recyResult.setAdapter(adapterChildTwoDiagnosisResult);
        // Each option listener acts only when isChecked is true, so the clearCheck calls
        // elsewhere, which uncheck the current button, never send a request. The chosen label is
        // stored on the step before submitting, and that step object is what later goes into
        // resultList.
        optionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    currDiagnosis.setSelectValue(optionOne.getText().toString());
                    // Option one sends its own id and lastFlag; options two and three below do the
                    // same with their own pair.
                    onSubmit(currDiagnosis.getIdOne(), currDiagnosis.getLastFlag());
                }
            }
        });
        optionTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    currDiagnosis.setSelectValue(optionTwo.getText().toString());
                    onSubmit(currDiagnosis.getIdTwo(), currDiagnosis.getLastFlagTwo());
                }
            }
        });
        optionThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    currDiagnosis.setSelectValue(optionThree.getText().toString());
                    onSubmit(currDiagnosis.getIdThree(), currDiagnosis.getLastFlagThree());
                }
            }
        });
        adapterChildTwoDiagnosisResult.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //点击
                LogUtil.d("TAG", "点击=" + position);
                alter(position);
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit opens MainActivity and closes this screen instead of just going back one
                // step.
                startActivity(new Intent(ActivityDieselChildTwo.this, MainActivity.class));
                finish();
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDieselChildTwo.this, ActivityHelp.class));
            }
        });
        // The first step is loaded only after the views and listeners exist, since the reply
        // writes into them.
        getData();
    }

    /**
     * Takes the chosen option's id and its lastFlag. lastFlag 2 fetches nothing: the submit button
     * appears and the id waits in configId. Any other value posts code, option id and parent id.
     * If the reply's first entry carries the result title, the submit button is shown and its
     * diagnosticResult kept; otherwise the answered step is archived and the reply becomes the
     * next question. An empty or missing data array changes nothing.
     */
    private void onSubmit(String configId, int lastFlag) {
        if (lastFlag==2){
            submitView.setVisibility(View.VISIBLE);
            this.configId = configId;
        }else {
            JSONObject object = new JSONObject();
            try {
                object.put("code", currDiagnosis.getCode());
                object.put("configId", configId);
                object.put("parentId", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new Model().send(object.toString(), new OnRequestCallBack() {
                @Override
                public void onResult(String response) {
                    try {
                        JSONObject object1 = new JSONObject(response);
                        JSONArray array = object1.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            JSONObject object = array.optJSONObject(0);
                            if (object.optString("title").equals("诊断结果")) {
                                submitView.setVisibility(View.VISIBLE);
                                childResult = object.optString("diagnosticResult");
                            } else {
                                submitView.setVisibility(View.GONE);
                                // Clearing first keeps the new question from appearing
                                // pre-answered; the listeners ignore the resulting uncheck.
                                radioGroup.clearCheck();
                                // The current step is captured before setValue, which replaces
                                // currDiagnosis with the new step; adding it afterwards would
                                // archive the wrong object.
                                DieselEnginedResultItem item = currDiagnosis;
                                resultList.add(item);
                                adapterChildTwoDiagnosisResult.notifyDataSetChanged();
                                setValue(array);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    // On failure the selection is cleared so the same option can be picked again
                    // to retry.
                    radioGroup.clearCheck();
                }
            }, "http://api.service.example/api/api/diagnostic/store/diesel/two", ActivityDieselChildTwo.this);
        }
    }

    /**
     * Final request: posts the current step's code with the configId saved by onSubmit. A
     * non-empty reply's first entry supplies diagnosticResult, which is handed to
     * ActivityDiagnosisResult before this screen finishes; an empty reply or a failure leaves the
     * screen as it is.
     */
    private void onSubmitDiagnosis(View view) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", currDiagnosis.getCode());
            object.put("configId", configId);
            object.put("parentId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Model().send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject object1 = new JSONObject(response);
                    JSONArray array = object1.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        JSONObject object = array.optJSONObject(0);
                            childResult = object.optString("diagnosticResult");
                            startActivity(new Intent(ActivityDieselChildTwo.this, ActivityDiagnosisResult.class)
                                    .putExtra("childResult", childResult));
                            finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.service.example/api/api/diagnostic/store/diesel/two", ActivityDieselChildTwo.this);
    }

    /**
     * Initial request carrying only the parent id. isData is made visible whenever the reply
     * parses, even without a data array, in which case setValue finds no step and the question
     * stays empty.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        try {
            object.put("parentId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Model().send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.optJSONArray("data");
                    isData.setVisibility(View.VISIBLE);
                    setValue(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.service.example/api/api/diagnostic/store/diesel/two", ActivityDieselChildTwo.this);
    }

    /**
     * Renders a step. A non-empty array builds a new currDiagnosis from the first entry and reads
     * id, judgeValue and lastFlag from entries 0 to 2 into options one to three; later entries are
     * ignored, so a reply of four answers shows three. A null array, as alter passes, redraws the
     * existing currDiagnosis. Options and content start hidden and are shown again only for values
     * that are present, so a step with two answers shows two buttons.
     */
    private void setValue(JSONArray array) {
        content.setVisibility(View.GONE);
        optionOne.setVisibility(View.GONE);
        optionTwo.setVisibility(View.GONE);
        optionThree.setVisibility(View.GONE);
        JSONObject object = null;
        if (array != null && array.length() > 0)
            object = array.optJSONObject(0);
        if (object != null) {
            currDiagnosis = new DieselEnginedResultItem();
            currDiagnosis.setCode(object.optString("code"));
            currDiagnosis.setTitle(object.optString("title"));
            currDiagnosis.setContent(object.optString("remark"));
            currDiagnosis.setRemark(object.optString("content"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.optJSONObject(i);
                if (i == 0) {
                    currDiagnosis.setIdOne(object1.optString("id"));
                    currDiagnosis.setJudgeValueOne(object1.optString("judgeValue"));
                    currDiagnosis.setLastFlag(object1.optInt("lastFlag"));
                    optionOne.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    currDiagnosis.setIdTwo(object1.optString("id"));
                    currDiagnosis.setJudgeValueTwo(object1.optString("judgeValue"));
                    currDiagnosis.setLastFlagTwo(object1.optInt("lastFlag"));
                    optionTwo.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    currDiagnosis.setIdThree(object1.optString("id"));
                    currDiagnosis.setJudgeValueThree(object1.optString("judgeValue"));
                    currDiagnosis.setLastFlagThree(object1.optInt("lastFlag"));
                    optionThree.setVisibility(View.VISIBLE);
                }
            }
        }
        // Reached with a null or empty array before any step exists, such as an empty first reply;
        // nothing is drawn.
        if (currDiagnosis == null) return;
        step.setText(currDiagnosis.getTitle());
        // org.json's optString gives the text "null" for a JSON null, so that string is treated
        // like a missing remark and the sub-step line is hidden and emptied.
        if (currDiagnosis.getRemark()==null
                ||currDiagnosis.getRemark().equals("null")){
            stepChild.setVisibility(View.GONE);
            stepChild.setText("");
        }else {
            stepChild.setVisibility(View.VISIBLE);
            stepChild.setText(currDiagnosis.getRemark());
        }
        if (!AppUtil.isNull(currDiagnosis.getJudgeValueOne())) {
            optionOne.setText(currDiagnosis.getJudgeValueOne());
            optionOne.setVisibility(View.VISIBLE);
        }
        if (!AppUtil.isNull(currDiagnosis.getJudgeValueTwo())) {
            optionTwo.setText(currDiagnosis.getJudgeValueTwo());
            optionTwo.setVisibility(View.VISIBLE);
        }
        if (!AppUtil.isNull(currDiagnosis.getJudgeValueThree())) {
            optionThree.setText(currDiagnosis.getJudgeValueThree());
            optionThree.setVisibility(View.VISIBLE);
        }
        if (!AppUtil.isNull(currDiagnosis.getContent())) {
            content.setVisibility(View.VISIBLE);
            content.setText(currDiagnosis.getContent());
        }
    }

    /**
     * Rewinds to the history entry at position. That entry becomes the current question again, and
     * it and every later entry leave resultList: with four answered steps, tapping position 1
     * keeps only step 0 and asks step 1 again. The submit button stays hidden until an option
     * leads to it again.
     */
    private void alter(int position) {
        radioGroup.clearCheck();
        content.setVisibility(View.GONE);
        submitView.setVisibility(View.GONE);
        currDiagnosis = resultList.get(position);
        // Passing null makes setValue redraw the restored step instead of building a new one.
        setValue(null);
        // The entries before position are copied first, since clearing resultList in place would
        // lose them.
        List<DieselEnginedResultItem> lists = new ArrayList<>();
        for (int i = 0; i < position; i++) {
            lists.add(resultList.get(i));
        }
        resultList.clear();
        resultList.addAll(lists);
        adapterChildTwoDiagnosisResult.notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_diesel_child_two;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; requests go straight through Model.
        return null;
    }
}
