/*
 * Collects two diesel emission readings, smoke PM and NOx, under a chosen measurement method,
 * submits them for diagnosis and opens the result screen with the response. setView first loads
 * the method list, labels the two radio buttons, and then either checks the first button or, when
 * an orderId was passed, loads that order to restore its method and readings. Each radio check
 * fetches the thresholds of the checked method to set the unit labels and prefill saved readings.
 * Text watchers toggle an error hint per field, and submission treats those hints as its
 * validation state.
 */
package com.zalrelia.ui.support.activity.diseselEngined;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvibex.R;
import com.zalrelia.basemvp.BasePresenter;
import com.zalrelia.baseui.ActivityBase;
import com.zalrelia.ui.support.entity.Method;
import com.zalrelia.ui.user.ActivityHelp;
import com.zalrelia.util.AppUtil;
import com.zalrelia.util.LogUtil;
import com.zalrelia.util.ToastUtil;
import com.zalrelia.util.httpUtil.Model;
import com.zalrelia.util.httpUtil.OnRequestCallBack;
import com.zalrelia.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityDieselEnginedCar extends ActivityBase {

    RippleView submit;
    RadioGroup radioGroup;
    RadioButton type1;
    RadioButton type2;
    EditText smokePm;
    EditText nox;
    /**
     * Error hint for smoke PM. Its visibility doubles as that field's validation flag, which
     * onSubmit reads.
     */
    TextView toast;
    TextView smokePmUnit;
    TextView noxUnit;
    /**
     * Error hint for NOx, used in the same way as the smoke PM hint.
     */
    TextView toastTwo;
    LinearLayout smokePmItem;
    LinearLayout noxItem;
    ImageView help;

    /**
     * Methods in server order. Index 0 backs type1 and index 1 backs type2; further entries get no
     * button.
     */
    List<Method> mList=new ArrayList<>();
    /**
     * Method behind the checked radio button, or null when none is checked. onSubmit refuses to
     * send while it is null.
     */
    Method  method;
    /**
     * Order being revisited. It stays empty when the screen starts a fresh diagnosis.
     */
    String  orderId="";
    /**
     * Readings restored from a saved order. They prefill the inputs only once the chosen method's
     * thresholds arrive.
     */
    String  noxValue="";
    String  smokePmValue="";

    @Override
    protected void initView() {
        // The hasExtra guard keeps the empty default, rather than null, when no order is passed.
        if(getIntent()!=null && getIntent().hasExtra("orderId")){
            orderId=getIntent().getStringExtra("orderId");
        }
        titleTxt="柴油车诊断";
        submit=findViewById(R.id.submit);
        radioGroup=findViewById(R.id.radioGroup);
        type1=findViewById(R.id.type1);
        type2=findViewById(R.id.type2);
        smokePm=findViewById(R.id.smokePm);
        toast=findViewById(R.id.toast);
        toastTwo=findViewById(R.id.toastTwo);
        nox=findViewById(R.id.nox);
        smokePmItem=findViewById(R.id.smokePmItem);
        noxItem=findViewById(R.id.noxItem);
        smokePmUnit=findViewById(R.id.smokePmUnit);
        noxUnit=findViewById(R.id.noxUnit);
        help=findViewById(R.id.help);
    }

    @Override
    protected void setView() {
        getData();
        submit.setOnRippleCompleteListener(view -> onSubmit(view));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    // clearCheck reports NO_ID. Resetting method here stops a previously chosen
                    // method from being submitted.
                    case View.NO_ID:
                        method=null;
                        return;

                    case R.id.type1:
                        LogUtil.d("TAG","1111");
                        if(mList.size()<1){
                            group.clearCheck();
                            return;
                        }
                        // A check before mList holds enough methods is undone. Index 0 and 1 need
                        // at least that many methods.
                        method=mList.get(0);
                        break;

                    case R.id.type2:
                        if(mList.size()<2){
                            group.clearCheck();
                            return;
                        }
                        method=mList.get(1);
                        break;
                }
                // Every accepted check reloads the thresholds for the newly chosen method's id.
                getData(method.getId());
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityDieselEnginedCar.this, ActivityHelp.class);
                startActivity(intent);
            }
        });

        smokePm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint is visible while AppUtil.isInput rejects the current text. onSubmit
                // relies on this visibility instead of validating the value again.
                if(!AppUtil.isInput(s.toString())){
                    toast.setVisibility(View.VISIBLE);
                    smokePmItem.setBackgroundResource(R.drawable.error_r_bak_whihe);
                }
                else{
                    toast.setVisibility(View.GONE);
                    smokePmItem.setBackgroundResource(R.drawable.white_r_bak);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the NOx field and its own hint.
                if(!AppUtil.isInput(s.toString())){
                    toastTwo.setVisibility(View.VISIBLE);
                    noxItem.setBackgroundResource(R.drawable.error_r_bak_whihe);
                }
                else{
                    toastTwo.setVisibility(View.GONE);
                    noxItem.setBackgroundResource(R.drawable.white_r_bak);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Checks run in this order and stop at the first failure: method chosen, smoke PM present,
     * smoke PM accepted by the watcher, NOx present, NOx accepted.
     */
    private void onSubmit(View view){

        if(method==null){
            ToastUtil.show(this,"请选择测量方法");
            return;
        }
        String  smokePmTxt=smokePm.getText().toString();
        if(AppUtil.isNull(smokePmTxt)){
            ToastUtil.show(this,"请输入烟度PM");
            return;
        }

        // A visible hint means the watcher rejected the field's latest text.
        if(toast.getVisibility()==View.VISIBLE){
            ToastUtil.show(this,"请输入正确的检测值烟度PM");
            return;
        }

        String  noxTxt= nox.getText().toString();
        if(AppUtil.isNull(noxTxt)){
            ToastUtil.show(this,"请输入氮氧化物NOx");
            return;
        }
        if(toastTwo.getVisibility()==View.VISIBLE){
            ToastUtil.show(this,"请输入正确的检测值NOx");
            return;
        }

        // Readings are sent as the strings the user entered. orderId is added only when a saved
        // order is being revisited.
        JSONObject body=new JSONObject();
        try {
            body.put("diagnosticMethod",method.getId());
            body.put("nox",noxTxt);
            if(!AppUtil.isNull(orderId)){
                body.put("orderId",orderId);
            }
            body.put("smokePm",smokePmTxt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String address="https://api.diagnosis.example/api/api/diagnostic/store/diesel";

        new Model().send(body.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // The whole response goes to ActivityDiagnosisResult, which reads its "data"
                // object. This form then finishes, so pressing back does not return to it.
                startActivity(new Intent(ActivityDieselEnginedCar.this,ActivityDiagnosisResult.class).putExtra("result",result));
                finish();
            }

            @Override
            public void onFailure() {

            }
        },address,this);

    }
    /**
     * Builds mList from the threshold-set response, one Method per array element, taking methodId
     * and methodName. It then labels the radio buttons.
     */
    private void getData(){
        String address="https://api.diagnosis.example/api/api/threshold/set/2";
        RequestParams params=new RequestParams(address);

        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {

                try {

                    JSONObject jsonObject=new JSONObject(result);
                    JSONArray mArray=jsonObject.optJSONArray("data");

                    // mList is only appended to here. This method runs once, from setView.
                    for(int i=0;i<mArray.length();i++){
                        Method method=new Method();
                        JSONObject item=mArray.getJSONObject(i);
                        method.setId(item.optString("methodId"));
                        method.setName(item.optString("methodName"));
                        mList.add(method);
                    }
                    setValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"https://api.diagnosis.example/api/api/threshold/set",this);
    }

    /**
     * Loads a saved order. When the order carries diagnostic data, it stores the readings and
     * checks the radio button at the position of the order's method.
     */
    private void getOrder(String id){
        String address="https://api.diagnosis.example/api/api/sorder/"+id;
        RequestParams params=new RequestParams(address);

        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {

                try {
                    JSONObject jsonObject=new JSONObject(result);
                    JSONObject diagnostic=jsonObject.optJSONObject("data").optJSONObject("sdiagnosticVO");

                    if(diagnostic!=null){
                        // The readings are stored before setChecked runs below. Checking a button
                        // fires the radio listener, and that listener's threshold fetch uses these
                        // fields to prefill the inputs.
                        noxValue=diagnostic.optString("nox");
                        smokePmValue=diagnostic.optString("smokePm");
                        // Example: with methods [A, B] and saved method B, the match is at i = 1,
                        // so type2 is checked. A saved method at index 2 or beyond checks nothing
                        // and leaves method null.
                        for(int i=0;i<mList.size();i++){
                            if(diagnostic.optString("diagnosticMethod").equals(mList.get(i).getId())){
                                if(i==0){
                                    type1.setChecked(true);
                                }
                                else if(i==1){
                                    type2.setChecked(true);
                                }
                            }
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"https://api.diagnosis.example/api/api/sorder/",this);
    }

    /**
     * Fetches the full threshold set but uses only the entry whose methodId equals id. For that
     * entry's smokePm and nox keys it sets the unit label and the saved reading; other keys are
     * ignored.
     */
    private void getData(String id){
        String address="https://api.diagnosis.example/api/api/threshold/set/2";
        RequestParams params=new RequestParams(address);

        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {

                try {

                    JSONObject jsonObject=new JSONObject(result);
                    JSONArray mArray=jsonObject.optJSONArray("data");

                    for(int i=0;i<mArray.length();i++){
                        new Method();
                        JSONObject item=mArray.getJSONObject(i);
                        if(item.optString("methodId").equals(id)){
                            JSONArray thresholds=item.optJSONArray("thresholdSet");
                            for(int k=0;k<thresholds.length();k++){
                                JSONObject json=thresholds.optJSONObject(k);
                                if(json.optString("key").equals("smokePm")){
                                    smokePmUnit.setText(json.optString("unit"));
                                    // Prefill happens only when a saved order supplied a value. In
                                    // a fresh diagnosis, whatever the user typed stays in place.
                                    if(!AppUtil.isNull(smokePmValue)){
                                        smokePm.setText(smokePmValue);
                                    }
                                }
                                else if(json.optString("key").equals("nox")){
                                    noxUnit.setText(json.optString("unit"));
                                    if(!AppUtil.isNull(noxValue)){
                                        nox.setText(noxValue);
                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"https://api.diagnosis.example/api/api/threshold/set",this);
    }

    /**
     * Labels at most two buttons, one per list position. It then either restores the order or
     * checks type1 by default; checking fires the radio listener, which loads the first method's
     * thresholds.
     */
    private void setValue(){
        for(int i=0;i<mList.size();i++){

            switch (i){
                case 0:
                    type1.setText(mList.get(i).getName());
                    break;

                case 1:
                    type2.setText(mList.get(i).getName());
                    break;
            }
        }
        // With an order, the button to check is chosen from the order's saved method instead of
        // defaulting to type1.
        if(!AppUtil.isNull(orderId)){
            getOrder(orderId);
        }
        else{
            type1.setChecked(true);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_diesel_engined_car;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
