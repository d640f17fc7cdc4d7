/*
 * Runs a step-by-step diesel engine diagnosis: getData loads the first step for the Intent id,
 * setValue shows its title, notes and up to three answer options, and checking an option posts
 * that option to the same endpoint to fetch the next step. Each answered step is pushed onto
 * resultList, which the RecyclerView shows as history, and tapping an entry restores that step and
 * drops it and every later entry. currDiagnosis holds the step on screen and is read by the option
 * listeners, onSubmit, onSubmitDiagnosis and alter, so it must be filled by setValue before any
 * option is checked. An option whose lastFlag is 2, or a reply titled 诊断结果, reveals the submit
 * area, and submit opens ActivityDiagnosisResult.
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

//柴油发动机诊断
public class ActivityDieselChildThree extends ActivityBase {
    //退出
    TextView exit;
    //时间
    TextView time;
    //公里
    TextView km;
    //车型
    TextView carName;
    //排量
    TextView displacement;
    //提交
    RippleView submit;
    //帮助
    TextView help;

    //选择View
    RadioGroup radioGroup;
    //选择1
    RadioButton optionOne;
    //选择2
    RadioButton optionTwo;
    //选择3
    RadioButton optionThree;
    //历史步骤
    RecyclerView recyResult;
    //诊断说明
    TextView content;
    //步骤
    TextView step;
    //步骤详解
    TextView stepChild;
    //是否有数据
    LinearLayout isData;
    //提交区域
    LinearLayout submitView;


    //存储数据
    List<DieselEnginedResultItem> resultList = new ArrayList<>();

    //当前的诊断步骤
    DieselEnginedResultItem currDiagnosis = null;

    boolean isCheck = false;

    //传入的id
    String id = "";
    //父id
    String parentId = "";

    //前一个id
    String previousId = "";

    //选项的id
    String configId = "";

    //结果
    String childResult = "";

    /**
     * Built over resultList in setView; onSubmit and alter change that list in place and then call
     * notifyDataSetChanged to redraw the history.
     */
    AdapterChildDisesel adapterChildTwoDiagnosisResult;



    @Override
    public int getLayout() {
        // Every id looked up in initView is taken from this layout, so a view missing from it
        // makes the later calls on that field fail.
        return R.layout.activity_diesel_child_two;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // getStringExtra gives null when the extra is absent, which replaces the empty default
            // and is later sent as parentId.
            id = getIntent().getStringExtra("id");
        }
        exit = (TextView) this.findViewById(R.id.exit);
        time = (TextView) this.findViewById(R.id.time);
        km = (TextView) this.findViewById(R.id.km);
        carName = (TextView) this.findViewById(R.id.carName);
        displacement = (TextView) this.findViewById(R.id.displacement);
        help = (TextView) this.findViewById(R.id.help);

        submitView = (LinearLayout) this.findViewById(R.id.submitView);
        submit = (RippleView) this.findViewById(R.id.submit);
        recyResult = (RecyclerView) this.findViewById(R.id.recyResult);
        content = (TextView) this.findViewById(R.id.content);
        step = (TextView) this.findViewById(R.id.step);
        stepChild = (TextView) this.findViewById(R.id.stepChild);
        radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
        optionOne = (RadioButton) this.findViewById(R.id.optionOne);
        optionTwo = (RadioButton) this.findViewById(R.id.optionTwo);
        optionThree = (RadioButton) this.findViewById(R.id.optionThree);
        isData = (LinearLayout) this.findViewById(R.id.isData);

    }

    @Override
    protected void setView() {
        // Wiring is done before getData at the end, so the first reply always finds the adapter
        // and listeners in place.
        submit.setOnRippleCompleteListener(view -> onSubmitDiagnosis(view));
        adapterChildTwoDiagnosisResult = new AdapterChildDisesel(resultList);
        // Vertical scrolling is turned off, so the history list does not scroll on its own.
        recyResult.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyResult.setItemAnimator(new DefaultItemAnimator());
        recyResult.setAdapter(adapterChildTwoDiagnosisResult);
        // Each option listener acts only when its button becomes checked; the unchecked callbacks
        // raised by radioGroup.clearCheck() are ignored, so clearing never sends a request. The
        // button text is stored as the selected value first, so the step pushed into history
        // records the answer given.
        optionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    currDiagnosis.setSelectValue(optionOne.getText().toString());
                    // Option one uses the item's main lastFlag, which setValue fills from the
                    // first array element, while options two and three use their own flags.
                    onSubmit(currDiagnosis.getIdOne(),currDiagnosis.getLastFlag());
                }
            }
        });
        optionTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    currDiagnosis.setSelectValue(optionTwo.getText().toString());
                    onSubmit(currDiagnosis.getIdTwo(),currDiagnosis.getLastFlagTwo());
                }
            }
        });
        optionThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    currDiagnosis.setSelectValue(optionThree.getText().toString());
                    onSubmit(currDiagnosis.getIdThree(),currDiagnosis.getLastFlagThree());



                }
            }
        });
        // Tapping a history row rewinds the diagnosis to that step through alter.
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
                // Leaves the flow for MainActivity and finishes this screen, so back does not
                // return to the half-done diagnosis.
                startActivity(new Intent(ActivityDieselChildThree.this,MainActivity.class));
                finish();
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityDieselChildThree.this,ActivityHelp.class));
            }
        });


        getData();


    }

    /**
     * A lastFlag of 2 sends nothing: it only saves the option id in configId and shows the submit
     * area, so onSubmitDiagnosis can send it later. Any other value fetches the next step at once.
     */
    private void onSubmit(String id,int lastFlag) {
        //lastFlag为2时只显示提交按钮，等待提交诊断
        if (lastFlag == 2){
            submitView.setVisibility(View.VISIBLE);
            configId = id;
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code",currDiagnosis.getCode());
                jsonObject.put("configId",id);
                // The parameter id shadows the field, so the qualified name is needed to send the
                // Intent id as parentId while configId carries the option id.
                jsonObject.put("parentId",ActivityDieselChildThree.this.id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            new Model().send(jsonObject.toString(), new OnRequestCallBack() {
                @Override
                public void onResult(String result) {
                    JSONArray data = null;
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        data = jsonObject1.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            JSONObject jsonObject2 = data.optJSONObject(0);
                            // Only the first element's title is checked; any title other than the
                            // result marker is treated as a further question.
                            if (!jsonObject2.optString("title").equals("诊断结果")) {
                                submitView.setVisibility(View.GONE);
                                radioGroup.clearCheck();
                                // This is the same instance, not a copy; it keeps its values
                                // because setValue, given a non-null array, assigns a new item to
                                // currDiagnosis instead of changing this one.
                                DieselEnginedResultItem historyItem = currDiagnosis;
                                resultList.add(historyItem);
                                adapterChildTwoDiagnosisResult.notifyDataSetChanged();
                                setValue(data);
                            }else {
                                // The reply already holds the result, so only the submit area is
                                // shown; configId is not updated here, so onSubmitDiagnosis sends
                                // whatever was stored there before.
                                submitView.setVisibility(View.VISIBLE);
                                childResult = jsonObject2.optString("diagnosticResult");
                            }

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure() {
                    // Unchecking after a failed request lets the user check the same option again,
                    // which fires its listener and retries.
                    radioGroup.clearCheck();
                }
            }, "http://api.diagnostics.example/api/api/diagnostic/store/diesel/three", this);
        }



    }


    /**
     * Sends the configId saved by the lastFlag 2 path together with the step code and the Intent
     * id. Only a non-empty data array moves on: its first element's diagnosticResult goes to
     * ActivityDiagnosisResult as "childResult" and this screen closes; an empty reply or a failure
     * leaves the screen as it is.
     */
    private void onSubmitDiagnosis(View view) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("code",currDiagnosis.getCode());
            jsonObject.put("configId",configId);
            jsonObject.put("parentId",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Model().send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                JSONArray data = null;
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    data = jsonObject1.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        JSONObject jsonObject2 = data.optJSONObject(0);
                        childResult = jsonObject2.optString("diagnosticResult");
                        startActivity(new Intent(ActivityDieselChildThree.this,ActivityDiagnosisResult.class).putExtra("childResult",childResult));
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure() {

            }
        }, "http://api.diagnostics.example/api/api/diagnostic/store/diesel/three", this);


    }

    /**
     * The first request carries only parentId, with no code or configId, and its reply describes
     * the opening step.
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parentId", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Model().send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                JSONArray data = null;
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    data = jsonObject1.optJSONArray("data");
                    // The content area is shown as soon as the reply parses, before setValue fills
                    // it.
                    isData.setVisibility(View.VISIBLE);
                    setValue(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure() {

            }
        }, "http://api.diagnostics.example/api/api/diagnostic/store/diesel/three", this);
    }

    /**
     * With a non-empty array, builds a new currDiagnosis from it; with null, shows currDiagnosis
     * as it is, which alter uses to redisplay a stored step. All options and the content view are
     * hidden first, so only those the step has reappear.
     */
    private void setValue(JSONArray data) {
        optionOne.setVisibility(View.GONE);
        optionTwo.setVisibility(View.GONE);
        optionThree.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        if (data != null && data.length() > 0) {
            jsonObject = data.optJSONObject(0);
        }
        //data为null时沿用当前的诊断步骤
        if (data != null) {
            currDiagnosis = new DieselEnginedResultItem();
            // With an empty array, jsonObject is still an empty object here.
            currDiagnosis.setCode(jsonObject.optString("code"));
            // The step-level fields come from the first element; note the crossover below: content
            // takes the reply's remark and remark takes its content, so stepChild shows the
            // reply's content and the content view shows its remark.
            currDiagnosis.setTitle(jsonObject.optString("title"));
            currDiagnosis.setContent(jsonObject.optString("remark"));
            currDiagnosis.setRemark(jsonObject.optString("content"));
            currDiagnosis.setLastFlag(jsonObject.optInt("lastFlag"));
            // Array positions 0, 1 and 2 map to options one, two and three, and any later elements
            // are ignored; for example a two-element reply shows options one and two and leaves
            // three hidden.
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject1 = data.optJSONObject(i);
                switch (i) {
                    case 0:
                        currDiagnosis.setIdOne(jsonObject1.optString("id"));
                        currDiagnosis.setJudgeValueOne(jsonObject1.optString("judgeValue"));
                        // This reads the same element as the step-level lastFlag, so both give the
                        // same value for option one.
                        currDiagnosis.setLastFlag(jsonObject1.optInt("lastFlag"));
                        optionOne.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        currDiagnosis.setIdTwo(jsonObject1.optString("id"));
                        currDiagnosis.setJudgeValueTwo(jsonObject1.optString("judgeValue"));
                        currDiagnosis.setLastFlagTwo(jsonObject1.optInt("lastFlag"));

                        optionTwo.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        currDiagnosis.setIdThree(jsonObject1.optString("id"));
                        currDiagnosis.setJudgeValueThree(jsonObject1.optString("judgeValue"));
                        currDiagnosis.setLastFlagThree(jsonObject1.optInt("lastFlag"));
                        optionThree.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        step.setText(currDiagnosis.getTitle());
        // optString turns a JSON null into the text "null", so that text is checked as well as a
        // Java null; a missing key gives an empty string, which passes and shows an empty
        // stepChild.
        if (currDiagnosis.getRemark() != null && !currDiagnosis.getRemark().equals("null")) {
            stepChild.setVisibility(View.VISIBLE);
            stepChild.setText(currDiagnosis.getRemark());
        } else {
            stepChild.setVisibility(View.GONE);
            stepChild.setText("");
        }


        // Options are shown again from their stored judge values, which is the only way they come
        // back when setValue gets null from alter.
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

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used here; requests go straight through Model.
        return null;
    }

    //回到历史中的某一步，并移除其后的步骤
    private void alter(int position) {
        // Clearing the check first is safe because unchecked callbacks are ignored, so no request
        // fires; the submit area is hidden because the restored step has to be answered again.
        radioGroup.clearCheck();
        content.setVisibility(View.GONE);
        submitView.setVisibility(View.GONE);
        // The stored instance itself becomes the current step, so answering it again overwrites
        // its selected value.
        currDiagnosis = resultList.get(position);
        setValue(null);

        // Only entries before the tapped one are kept; for example, with four entries and index 1
        // tapped, only entry 0 stays, and the tapped step is back on screen instead of in the
        // list.
        List<DieselEnginedResultItem> result = new ArrayList<>();

        for (int i = 0; i < position; i++){
            result.add(resultList.get(i));
        }
        resultList.clear();
        resultList.addAll(result);
       adapterChildTwoDiagnosisResult.notifyDataSetChanged();
    }
}
