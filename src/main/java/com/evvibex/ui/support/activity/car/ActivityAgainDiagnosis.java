/*
 * Runs a repeat diagnosis for a gasoline vehicle, based on a stored earlier diagnosis whose id
 * comes from the "id" extra. setView issues two requests. getData() shows the vehicle details,
 * works out the parentId of the diagnosis chain and replaces id with the latest result's id.
 * getData("4") fetches threshold sets and fills the HC, CO and NOx unit labels for method "4".
 * onSubmit checks the four readings and posts them with the chain ids, then opens
 * ActivityCarResult marked with "one".
 */
package com.evvibex.ui.support.activity.car;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.user.ActivityHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Function: 再诊断界面，只有汽油车
 */

public class ActivityAgainDiagnosis extends ActivityBase {


    TextView time, km, carName, displacement, hcUnit, coUnit, noxUnit, exit, help;
    EditText lambda, hc, co, nox;
    RadioGroup radioGroup;
    RippleView submit;

    /**
     * id starts as the extra and, after getData() sees a result, holds that result's id. parentId
     * is the root of the chain and falls back to id when empty.
     */
    String id = "", parentId = "", previousId = "";
    /**
     * Zero means no method chosen; the radio group sets 7 or 4, and getData() sets 4 only if the
     * value is still 0.
     */
    int diagnosticMethod = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_again_diagnosis;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        time = (TextView) findViewById(R.id.time);
        km = (TextView) findViewById(R.id.km);
        carName = (TextView) findViewById(R.id.carName);
        displacement = (TextView) findViewById(R.id.displacement);
        lambda = (EditText) findViewById(R.id.lambda);
        hc = (EditText) findViewById(R.id.hc);
        co = (EditText) findViewById(R.id.co);
        nox = (EditText) findViewById(R.id.nox);
        hcUnit = (TextView) findViewById(R.id.hcUnit);
        coUnit = (TextView) findViewById(R.id.coUnit);
        noxUnit = (TextView) findViewById(R.id.noxUnit);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        exit = (TextView) findViewById(R.id.exit);
        help = (TextView) findViewById(R.id.help);
        submit = (RippleView) findViewById(R.id.submit);
        if (getIntent() != null && getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void setView() {
        submit.setOnRippleCompleteListener(view -> onSubmit(view));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves the method unchanged.
                switch (i) {
                    case R.id.type1:
                        diagnosticMethod = 7;
                        break;
                    case R.id.type2:
                        diagnosticMethod = 4;
                        break;
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityAgainDiagnosis.this, MainActivity.class));
                finish();
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityAgainDiagnosis.this, ActivityHelp.class));
            }
        });
        // Both requests use the id field read in initView, so initView must have run before
        // setView.
        getData();
        getData("4");
    }

    private void onSubmit(View v) {
        String lambda1 = lambda.getText().toString();
        // Checks λ, HC, CO and NOx in that order; the first empty one shows a toast and stops.
        // Values are sent as strings, without parsing.
        if (AppUtil.isNull(lambda1)) {
            ToastUtil.show(this, "请输入λ值");
            return;
        }
        String hc1 = hc.getText().toString();
        if (AppUtil.isNull(hc1)) {
            ToastUtil.show(this, "请输入HC值");
            return;
        }
        String co1 = co.getText().toString();
        if (AppUtil.isNull(co1)) {
            ToastUtil.show(this, "请输入CO值");
            return;
        }
        String nox1 = nox.getText().toString();
        if (AppUtil.isNull(nox1)) {
            ToastUtil.show(this, "请输入NOx值");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("diagnosticMethod",diagnosticMethod);
            // Example: the extra id is "A" and the first result has an empty parentId and id "B".
            // getData() sets parentId to "A" and id to "B", so this sends parentId "A" and
            // previousId "B". Before getData() answers, both fields are sent as the extra id.
            object.put("parentId",AppUtil.isNull(parentId)?id:parentId);
            object.put("previousId",id);
            object.put("co",co1);
            object.put("hc",hc1);
            object.put("lambda",lambda1);
            object.put("nox",nox1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response is forwarded unparsed; the "one" extra marks it as coming from this single
        // repeat diagnosis.
        new Model().send(object.toString(),new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                startActivity(new Intent(ActivityAgainDiagnosis.this,ActivityCarResult.class)
                .putExtra("result",result)
                .putExtra("one","1"));
                finish();
            }

            @Override
            public void onFailure() {

            }
        },"http://api.emission-service.example/api/api/diagnostic/store/gasoline/one",this);
    }

    private void getData() {
        RequestParams params = new RequestParams("http://api.emission-service.example/api/api/diagnostic/gasoline/store/" + id);

        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    //解析json
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    JSONObject object = data == null ? null : data.optJSONObject("result");
                    if (object == null) return;
                    // optInt yields 0 when the field is missing or not numeric, so the label then
                    // shows 0.
                    time.setText("出厂日期：" + object.optInt("exFactory")+"年");
                    km.setText("行驶里程：" + object.optInt("kilometers")+"公里");
                    carName.setText("车型：" + object.optString("brandName") + ">" +
                            object.optString("seriesName") + ">" + object.optString("modelName"));
                    displacement.setText("发动机排量：" + object.optString("displacement") +
                            object.optString("displacementUnit"));
                    JSONArray array = object.optJSONArray("resultVOList");
                    if (array != null && array.length() > 0) {
                        JSONObject temp = array.optJSONObject(0);
                        // parentId and previousId fall back to the old id, so id must be
                        // overwritten only after both are computed.
                        parentId = AppUtil.isNull(temp.optString("parentId"))?id:temp.optString("parentId");
                        previousId = AppUtil.isNull(temp.optString("previousId"))?id:temp.optString("previousId");
                        id = temp.optString("id");
                    } else {
                        parentId = id;
                        previousId = id;
                    }
                    // Defaults to method 4, matching the units loaded by getData("4"), unless the
                    // user already picked one.
                    if (diagnosticMethod == 0) diagnosticMethod = 4;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.emission-service.example/api/api/diagnostic/gasoline/store/", this);
    }

    /**
     * 通过测量方法ID获取判定参数，用于设置单位
     */
    private void getData(String id) {
        // The parameter is a method id and shadows the id field, which this method leaves
        // unchanged.
        LogUtil.d("TAG","id="+id);
        RequestParams params = new RequestParams("http://api.emission-service.example/api/api/threshold/child");

        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.optJSONArray("data");
                    if (array == null) return;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        // Every entry whose methodId matches is applied in turn, so a later match
                        // overwrites unit labels set by an earlier one.
                        if (o.optString("methodId").equals(id)) {
                            JSONArray array1 = o.optJSONArray("thresholdSet");
                            setList(array1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.emission-service.example/api/api/threshold/set", this);
    }

    private void setList(JSONArray array) {
        if (array == null) return;
        for (int j = 0; j < array.length(); j++) {
            JSONObject obj = array.optJSONObject(j);
            // Only hc, co and nox have unit labels; "lambda" and any other key are skipped.
            switch (obj.optString("key")) {
                case "lambda":
                    break;
                case "hc":
                    hcUnit.setText(obj.optString("unit"));
                    break;
                case "co":
                    coUnit.setText(obj.optString("unit"));
                    break;
                case "nox":
                    noxUnit.setText(obj.optString("unit"));
                    break;
            }
        }
    }
}
