/*
 * Runs a step-by-step diesel engine diagnosis: each step shows a question with up to three answer
 * options, loaded from one diagnostic endpoint. getData fetches the first step, setValue turns the
 * response array into the current step and paints it, and each checked option goes to onSubmit,
 * which either fetches the next step or reveals the submit bar. Answered steps pile up in
 * resultList, shown in a list; tapping one rewinds to it through alter. onSubmitDiagnosis sends
 * the final choice and opens the result screen with the returned diagnostic text.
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

/*
 * 柴油机问题诊断
 * */

public class ActivityDieselChildOne extends ActivityBase {

    TextView
            exit,
            time,
            km,
            carName,
            displacement,
            help,
            content,
            step,
            stepChild;
    RadioGroup
            radioGroup;
    RadioButton
            optionOne,
            optionTwo,
            optionThree;

    RippleView
            submit;
    LinearLayout
            submitView,
            isData;

    RecyclerView recyResult;

    /**
     * Adapter over resultList; it shares the same list instance, so edits to resultList followed
     * by notifyDataSetChanged redraw the history.
     */
    AdapterChildDisesel adapterChildTwoDiagnosisResult;
    /**
     * Steps already answered, oldest first; alter truncates it when the user goes back.
     */
    List<DieselEnginedResultItem> resultList = new ArrayList<>();
    /**
     * The step on screen. setValue replaces it with a new object for each fetched step, and alter
     * sets it to an earlier history entry; the option listeners and both submit paths read it.
     */
    DieselEnginedResultItem currDiagnosis = null;
    boolean isCheck = false;


    /**
     * id is the parent id from the launching intent and goes into every request as parentId.
     * configId is set only when a final option (lastFlag 2) is picked, for later use by
     * onSubmitDiagnosis. childResult holds the last diagnosticResult received.
     */
    String
            id = "",
            parentId = "",
            previousId = "",
            configId = "",
            childResult = "";

    @Override
    protected void initView() {
        // getStringExtra yields null when the extra is absent, replacing the empty default.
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

        content = findViewById(R.id.content);
        step = findViewById(R.id.step);
        stepChild = findViewById(R.id.stepChild);
        radioGroup = findViewById(R.id.radioGroup);
        optionOne = findViewById(R.id.optionOne);
        optionTwo = findViewById(R.id.optionTwo);
        optionThree = findViewById(R.id.optionThree);

        isData = findViewById(R.id.isData);
    }

    @Override
    protected void setView() {
        // The submit bar sends the final diagnosis once the ripple animation finishes, not on the
        // raw click.
        submit.setOnRippleCompleteListener(view -> onSubmitDiagnosis(view));

        adapterChildTwoDiagnosisResult = new AdapterChildDisesel(resultList);
        // Vertical scrolling is switched off in the history list's own layout manager, so the list
        // does not scroll by itself.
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isChecked guard matters because radioGroup.clearCheck, called after each
                // answer and on rewind, fires this listener with false; without it, unchecking
                // would submit again.
                if (isChecked) {
                    currDiagnosis.setSelectValue(optionOne.getText().toString());
                    // Each option passes its own id and lastFlag pair, set by index in setValue:
                    // option one uses slot 0, option two slot 1, option three slot 2.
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
                LogUtil.d("TAG", "点击=" + position);
                // Rewinds the questionnaire to the tapped history step.
                alter(position);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the diagnosis for the main screen and closes this one, while help below
                // keeps this screen open underneath.
                startActivity(new Intent(ActivityDieselChildOne.this, MainActivity.class));
                finish();
            }
        });


        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityDieselChildOne.this, ActivityHelp.class));
            }
        });

        // Called last, so the adapter and listeners already exist when the first step arrives.
        getData();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_diesel_child_one;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Handles one chosen option. A lastFlag of 2 marks a final option: the id is stored and the
     * submit bar shown without any request. Otherwise the step's code, the option id and the
     * parent id are posted, and the reply decides between a further step and a diagnosis result.
     */
    private void onSubmit(String configId, int lastFlag) {
        if (lastFlag == 2) {
            this.configId = configId;
            submitView.setVisibility(View.VISIBLE);
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("code", currDiagnosis.getCode());
            object.put("configId", configId);
            object.put("parentId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Model model = new Model();
        model.send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onFailure() {
                // A failed request unchecks the option so the same choice can be picked again.
                radioGroup.clearCheck();
            }

            @Override
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        JSONObject jsonObject = array.optJSONObject(0);
                        // A first element whose title is not the result title is treated as the
                        // next question.
                        if (!jsonObject.optString("title").equals("诊断结果")) {
                            submitView.setVisibility(View.GONE);
                            radioGroup.clearCheck();

                            // The current step goes into history before setValue replaces
                            // currDiagnosis with a new object. Reversing the order would record
                            // the new step instead of the one just answered.
                            DieselEnginedResultItem item = currDiagnosis;
                            resultList.add(item);
                            adapterChildTwoDiagnosisResult.notifyDataSetChanged();
                            setValue(array);

                        } else {
                            // A result reply does not advance the step; it keeps the text and
                            // shows the submit bar, leaving the checked option in place.
                            submitView.setVisibility(View.VISIBLE);
                            childResult = jsonObject.optString("diagnosticResult");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "https://api.diagnostics.example/api/api/diagnostic/store/diesel/one", this);
    }

    /**
     * Posts the current step's code with the stored configId and parent id. The first element's
     * diagnosticResult is passed to ActivityDiagnosisResult as "childResult", and this screen
     * finishes so back does not return to the questionnaire. Failures are ignored, and a reply
     * with an empty or missing data array leaves the screen unchanged.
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

        Model model = new Model();
        model.send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        JSONObject jsonObject = array.optJSONObject(0);
                        childResult = jsonObject.optString("diagnosticResult");
                        startActivity(new Intent(ActivityDieselChildOne.this, ActivityDiagnosisResult.class)
                                .putExtra("childResult", childResult));
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "https://api.diagnostics.example/api/api/diagnostic/store/diesel/one", this);
    }

    /**
     * Fetches the first step, sending only the parent id. The data container becomes visible once
     * any reply parses, even before setValue checks the array.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        try {
            object.put("parentId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Model model = new Model();
        model.send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.optJSONArray("data");
                    isData.setVisibility(View.VISIBLE);
                    setValue(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "https://api.diagnostics.example/api/api/diagnostic/store/diesel/one", this);
    }

    /**
     * Builds and paints a step. With a non-empty array, a new currDiagnosis is built from it. With
     * an empty array it returns after hiding the options and content. With null it repaints the
     * existing currDiagnosis, which is how alter restores an earlier step. Step-level fields come
     * from the first element, and the options come from the elements at index 0 to 2.
     */
    private void setValue(JSONArray array) {
        optionOne.setVisibility(View.GONE);
        optionTwo.setVisibility(View.GONE);
        optionThree.setVisibility(View.GONE);
        content.setVisibility(View.GONE);

        JSONObject jsonObject = null;
        if (array != null && array.length() > 0) {
            jsonObject = array.optJSONObject(0);
        }

        if (array != null && jsonObject == null) {
            return;
        }
        if (array != null) {
            currDiagnosis = new DieselEnginedResultItem();
            currDiagnosis.setCode(jsonObject.optString("code"));
            currDiagnosis.setTitle(jsonObject.optString("title"));
            currDiagnosis.setContent(jsonObject.optString("remark"));
            // The response's "remark" is stored as content and its "content" as remark. So
            // stepChild below shows the server's "content", and the content view shows the
            // server's "remark".
            currDiagnosis.setRemark(jsonObject.optString("content"));

            // Only the first three elements become options, and any further elements fall through
            // the switch. For example, a two-element array fills slots one and two and leaves
            // option three hidden.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonTwo = array.optJSONObject(i);
                switch (i) {
                    case 0:
                        currDiagnosis.setIdOne(jsonTwo.optString("id"));
                        currDiagnosis.setJudgeValueOne(jsonTwo.optString("judgeValue"));
                        currDiagnosis.setLastFlag(jsonTwo.optInt("lastFlag"));
                        optionOne.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        currDiagnosis.setIdTwo(jsonTwo.optString("id"));
                        currDiagnosis.setJudgeValueTwo(jsonTwo.optString("judgeValue"));
                        currDiagnosis.setLastFlagTwo(jsonTwo.optInt("lastFlag"));
                        optionTwo.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        currDiagnosis.setIdThree(jsonTwo.optString("id"));
                        currDiagnosis.setJudgeValueThree(jsonTwo.optString("judgeValue"));
                        currDiagnosis.setLastFlagThree(jsonTwo.optInt("lastFlag"));
                        optionThree.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        step.setText(currDiagnosis.getTitle());
        // Also filters the literal text "null", which can reach here as a string rather than a
        // null reference.
        if (currDiagnosis.getRemark() != null && !currDiagnosis.getRemark().equals("null")) {
            stepChild.setVisibility(View.VISIBLE);
            stepChild.setText(currDiagnosis.getRemark());
        } else {
            stepChild.setVisibility(View.GONE);
            stepChild.setText("");
        }

        // On the null-array repaint path this is the only place options reappear. An option shows
        // whenever its stored judgeValue passes AppUtil.isNull.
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
     * Rewinding resets the answer and hides the content and submit bar, then makes the tapped
     * entry current and repaints it. History keeps only the entries before it. For example, with
     * four entries and position 1, the entry at index 1 is shown again and the list keeps only
     * index 0.
     */
    private void alter(int position) {
        radioGroup.clearCheck();
        content.setVisibility(View.GONE);
        submitView.setVisibility(View.GONE);

        // The entry is taken before the list is rebuilt below; after truncation, position would no
        // longer hold it.
        currDiagnosis = resultList.get(position);
        setValue(null);
        List<DieselEnginedResultItem> tagList = new ArrayList<>();
        for (int index = 0; index < position; index++) {
            tagList.add(resultList.get(index));
        }
        resultList.clear();
        resultList.addAll(tagList);
        adapterChildTwoDiagnosisResult.notifyDataSetChanged();
    }
}
