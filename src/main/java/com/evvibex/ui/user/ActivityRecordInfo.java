/*
 * Shows one diagnosis record, reading the record id and engine type ("id", "carType") from the
 * launching intent. onCreate binds the views and then sets them up; the detail fetch runs from
 * onResume, so it runs on first show and again each time the screen returns to the front. A
 * pull-down refresh also fetches the details again. The engine type chooses the layout
 * (setCarType), the endpoint and the parser. Gasoline results become DiagnosisRecord rows in the
 * shared mList shown by the RecyclerView, while diesel results fill fixed views directly. A
 * separate request fills the bottom notice text.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.graphics.Color;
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
import com.evvibex.ui.support.activity.car.ActivityAgainDiagnosis;
import com.evvibex.ui.support.activity.car.childTwo.ActivityThreeAgainDiagnosis;
import com.evvibex.ui.support.activity.car.childTwo.ActivityTwoAgainDiagnosis;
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

/**
 * 检测记录详情
 */

public class ActivityRecordInfo extends BaseActivty {

    /**title*/
    TextView carTitle;
    /**下拉刷新*/
    PullLayout pull;
    /**出厂年份*/
    TextView time;
    /**公里数*/
    TextView km;
    /**汽车名称ll*/
    LinearLayout carInfo;
    /**汽车名称*/
    TextView carName;
    /**排量*/
    TextView displacement;
    /**检查结果是否存在故障*/
    RelativeLayout stateYes;
    /*检查结果是否不存在故障*/
    RelativeLayout stateNo;
    /**车辆检查结果*/
    TextView resultContent;
    /**检查方式*/
    TextView methodName;
    /**过量空气系数*/
    LinearLayout lambda;
    /**碳氢化合物*/
    LinearLayout hc;
    /**一氧化碳*/
    LinearLayout co;
    /**烟度排放*/
    LinearLayout smokePm;
    /**氮氧化物*/
    LinearLayout nox;
    /**
     * Container that setCarType shows only in the non-gasoline layout and hides for carType 1.
     */
    LinearLayout carType2;
    /**编号*/
    TextView code;
    /**订单时间*/
    TextView orderTime;
    /**过量空气系数key*/
    TextView lambdaKey;
    /**过量空气系数value*/
    TextView lambdaValue;
    /**碳氢化合物key*/
    TextView hcKey;
    /**碳氢化合物value*/
    TextView hcValue;
    /**一氧化碳key*/
    TextView coKey;
    /**一氧化碳value*/
    TextView coValue;
    /**烟度排放key*/
    TextView smokePmKey;
    /**烟度排放value*/
    TextView smokePmValue;
    /**氮氧化物key*/
    TextView noxKey;
    /**氮氧化物value*/
    TextView noxValue;
    /**一键诊断，进行二次诊断，三次诊断等的按钮*/
    RippleView next;
    /**时间容器*/
    LinearLayout timeView;
    /**进行二次诊断，三次诊断等的按钮文字*/
    TextView nextTxt;
    /**底部话语*/
    TextView toast;
    /**
     * Lists the gasoline DiagnosisRecord rows through adapterRecordInfo.
     */
    RecyclerView recy;
    AdapterRecordInfo adapterRecordInfo;
    /**下一次的状态:1代表需要跳转到一次二次诊断页面；2代表需要跳转到第二次诊断页面；3代表需要跳转到第三次诊断页面；其他不跳转*/
    int nextCode = 0;
    /** 1汽油发动机；2柴油发动机*/
    int carType = 1;
    /**跳转传入的ID*/
    String id = "";
    /**
     * Backing list shared with adapterRecordInfo. Only gasoline responses fill it; carTypeOne
     * replaces its rows.
     */
    List<DiagnosisRecord> mList = new ArrayList<>();
    /**首次诊断的主订单号*/
    String parentId = "";
    /**上一次的订单号*/
    String previousId = "";
    /**
     * initView must run before setView, because setView uses the bound views and creates
     * adapterRecordInfo, which onResume then needs. The first data request comes from onResume,
     * which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_info);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        titleTxt="诊断详情";
        // A missing "carType" extra yields 0 here, replacing the field default of 1. setCarType
        // then applies the non-gasoline layout.
        if(getIntent()!=null){
            id=getIntent().getStringExtra("id");
            carType=getIntent().getIntExtra("carType",0);
        }
        pull=findViewById(R.id.pull);
        carTitle=findViewById(R.id.carTitle);
        carInfo=findViewById(R.id.carInfo);
        time=findViewById(R.id.time);
        km=findViewById(R.id.km);
        carName=findViewById(R.id.carName);
        displacement=findViewById(R.id.displacement);
        stateYes=findViewById(R.id.stateYes);
        stateNo=findViewById(R.id.stateNo);
        resultContent=findViewById(R.id.result);
        methodName=findViewById(R.id.methodName);
        lambda=findViewById(R.id.lambda);
        hc=findViewById(R.id.hc);
        co=findViewById(R.id.co);
        smokePm=findViewById(R.id.smokePm);
        nox=findViewById(R.id.nox);
        carType2=findViewById(R.id.carType2);
        lambdaKey=findViewById(R.id.lambdaKey);
        lambdaValue=findViewById(R.id.lambdaValue);
        hcKey=findViewById(R.id.hcKey);
        hcValue=findViewById(R.id.hcValue);
        coKey=findViewById(R.id.coKey);
        coValue=findViewById(R.id.coValue);
        smokePmKey=findViewById(R.id.smokePmKey);
        smokePmValue=findViewById(R.id.smokePmValue);
        noxKey=findViewById(R.id.noxKey);
        noxValue=findViewById(R.id.noxValue);
        code=findViewById(R.id.code);
        orderTime=findViewById(R.id.orderTime);
        timeView=findViewById(R.id.timeView);
        next=findViewById(R.id.next);
        nextTxt=findViewById(R.id.nextTxt);
        toast=findViewById(R.id.toast);
        recy=findViewById(R.id.recy);
    }

    @Override
    protected void setView() {
        // The button's action is wired through RippleView's completion listener, not a plain click
        // listener.
        next.setOnRippleCompleteListener(view ->next(view));
        // The adapter is given mList itself. Clearing or filling mList and then calling
        // notifyDataSetChanged redraws the rows. Assigning a new list to mList would leave the
        // adapter showing the old one.
        adapterRecordInfo=new AdapterRecordInfo(mList);
        // This layout manager reports that it cannot scroll vertically, so the list never scrolls
        // on its own.
        recy.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterRecordInfo);
        // Pull-up is turned off, so only the pull-down refresh path (onRefresh) is used.
        pull.setPullUpEnable(false);
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                // Cleared before the refetch, so the rows go while the new ones load.
                mList.clear();
                adapterRecordInfo.notifyDataSetChanged();
                getInfo();
            }

            @Override
            public void onLoad() {

            }
        });
        // The layout is chosen before any data arrives. The notice request does not depend on
        // carType.
        setCarType();
        getData(toast);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are cleared before every refetch so that a returning screen does not show stale
        // rows.
        mList.clear();
        adapterRecordInfo.notifyDataSetChanged();
        getInfo();
    }

    /**根据跳转的car类型特殊处理部分布局*/
    private void setCarType(){
        // Gasoline shows the car header, car info and next button, and hides the diesel block and
        // the time row. The other branch leaves the next button as the layout declares it.
        if(carType==1){
            carTitle.setVisibility(View.VISIBLE);
            carInfo.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            carType2.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        }else{
            carTitle.setVisibility(View.GONE);
            carInfo.setVisibility(View.GONE);
            carType2.setVisibility(View.VISIBLE);
            smokePm.setVisibility(View.VISIBLE);
            nox.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        }
    }

    /**获取详情*/
    private void getInfo(){
        RequestParams params = null;
        // The endpoint is chosen by carType with the record id appended. For example, carType 2
        // and id "42" request .../diesel/store/42.
        if(carType==1){
            params=new RequestParams("https://api.diagnosis-service.example/api/api/diagnostic/gasoline/store/"+id);
        }else if(carType==2){
            params=new RequestParams("https://api.diagnosis-service.example/api/api/diagnostic/diesel/store/"+id);
        }
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // finishPull runs in both onResult and onFailure, so the refresh indicator stops
                // whether the request succeeds or fails.
                pull.finishPull();
                // Gasoline responses go to carTypeOne. Any other carType is parsed inline as a
                // diesel record.
                if(carType==1){
                    carTypeOne(result);
                } else{
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject data = obj.optJSONObject("data");
                        // If the "data" object is missing, the method returns and no views are
                        // touched.
                        if(data==null){
                            return;
                        }
                        // A true "status" shows the stateNo panel and hides stateYes. A false or
                        // missing status does the reverse.
                        if(data.optBoolean("status")){
                            stateNo.setVisibility(View.VISIBLE);
                            stateYes.setVisibility(View.GONE);
                        }else{
                            stateNo.setVisibility(View.GONE);
                            stateYes.setVisibility(View.VISIBLE);
                        }
                        resultContent.setText(data.optString("diagnosticResult"));
                        String color=data.optString("color");
                        // The server color is applied only when it is present. A string
                        // Color.parseColor cannot read (for example "red1") throws
                        // IllegalArgumentException, and the text keeps its previous color.
                        if(!AppUtil.isNull(color)){
                            try {
                                resultContent.setTextColor(Color.parseColor(color));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        methodName.setText(data.optString("methodName"));
                        code.setText(data.optString("code"));
                        orderTime.setText(data.optString("createTime"));
                        // The label shows the set limit with its unit in brackets. For example,
                        // label "PM", set "10" and unit "mg" give "PM (10mg)", and a reading of
                        // "8" shows as "8mg".
                        smokePmKey.setText(data.optString("smokePmLabel")+" ("+data.optString("smokePmSet")+data.optString("smokeUnit")+")");
                        smokePmValue.setText(data.optString("smokePm")+data.optString("smokeUnit"));
                        noxKey.setText(data.optString("noxLabel")+" ("+data.optString("noxSet")+data.optString("noxUnit")+")");
                        noxValue.setText(data.optString("nox")+data.optString("noxUnit"));
                        LogUtil.d("TAG","double="+data.optDouble("nox"));
                        LogUtil.d("TAG","string="+data.optString("nox"));
                        // A false status removes the value's drawables and sets black text. A true
                        // status keeps whatever styling the layout gave that value.
                        if(!data.optBoolean("smokePmStatus")){
                            smokePmValue.setCompoundDrawables(null,null,null,null);
                            smokePmValue.setTextColor(getResources().getColor(R.color.black));
                        }
                        if(!data.optBoolean("noxStatus")){
                            noxValue.setCompoundDrawables(null,null,null,null);
                            noxValue.setTextColor(getResources().getColor(R.color.black));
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
        },"http://api.diagnosis-service.example/api/api/diagnostic/gasoline/store",this);
    }

    /**处理汽油数据*/
    private void carTypeOne(String result){
        // Fills the car header and rebuilds mList from "data.result". Each element of
        // "resultVOList" becomes one row. A missing "data" or "result" returns before mList is
        // touched, so it stays as the caller left it.
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject data = obj.optJSONObject("data");
            if(data==null){
                return;
            }
            JSONObject ob = data.optJSONObject("result");
            if(ob==null){
                return;
            }
            // Year and mileage get unit suffixes. For example, "2015" becomes "2015年" and "80000"
            // becomes "80000公里".
            time.setText(ob.optString("exFactory")+"年");
            km.setText(ob.optString("kilometers")+"公里");
            // The car name joins brand, series and model with ">", for example "A>B>C".
            carName.setText(ob.optString("brandName")+">"+ob.optString("seriesName")+">"+ob.optString("modelName"));
            displacement.setText(ob.optString("displacement")+ob.optString("displacementUnit"));
            JSONArray array=ob.optJSONArray("resultVOList");
            // The list is cleared again here because responses arrive asynchronously. If a resume
            // fetch and a refresh fetch both return, each response replaces the rows instead of
            // appending duplicates.
            mList.clear();
            // The null check sits inside the loop condition, so a missing "resultVOList" yields
            // zero rows and still reaches the notify and code update below.
            for(int i=0;array!=null&&i<array.length();i++){
                JSONObject data2 = array.optJSONObject(i);
                DiagnosisRecord diagnosisRecord=new DiagnosisRecord();
                // Every row carries the outer record's id, while currId holds that row's own
                // result id.
                diagnosisRecord.setId(ob.optString("id"));
                diagnosisRecord.setCurrId(data2.optString("id"));
                diagnosisRecord.setLambdaActualStatus(data2.optBoolean("lambdaActualStatus"));
                diagnosisRecord.setStatus(data2.optBoolean("status"));
                diagnosisRecord.setResult(data2.optString("diagnosticResult"));
                diagnosisRecord.setResultColor(data2.optString("color"));
                diagnosisRecord.setDiagnosticMethod(data2.optString("methodName"));
                diagnosisRecord.setHc(data2.optString("hc"));
                diagnosisRecord.setHcStatus(data2.optBoolean("hcStatus"));
                diagnosisRecord.setHcUnit(data2.optString("hcUnit"));
                diagnosisRecord.setHcLabel(data2.optString("hcLabel"));
                diagnosisRecord.setHcSet(data2.optString("hcSet"));
                diagnosisRecord.setCo(data2.optString("co"));
                diagnosisRecord.setCoStatus(data2.optBoolean("coStatus"));
                diagnosisRecord.setCoUnit(data2.optString("coUnit"));
                diagnosisRecord.setCoLabel(data2.optString("coLabel"));
                diagnosisRecord.setCoSet(data2.optString("coSet"));
                diagnosisRecord.setNox(data2.optString("nox"));
                diagnosisRecord.setNoxStatus(data2.optBoolean("noxStatus"));
                diagnosisRecord.setNoxUnit(data2.optString("noxUnit"));
                diagnosisRecord.setNoxLabel(data2.optString("noxLabel"));
                diagnosisRecord.setNoxSet(data2.optString("noxSet"));
                LogUtil.d("TAG","double="+data2.optDouble("nox"));
                LogUtil.d("TAG","string="+data2.optString("nox"));
                LogUtil.d("TAG","opt="+data2.opt("nox"));
                diagnosisRecord.setSmokePm(data2.optString("smokePm"));
                diagnosisRecord.setSmokePmStatus(data2.optBoolean("smokePmStatus"));
                diagnosisRecord.setSmokeUnit(data2.optString("smokeUnit"));
                diagnosisRecord.setLambda(data2.optString("lambda"));
                diagnosisRecord.setLambdaStatus(data2.optBoolean("lambdaStatus"));
                diagnosisRecord.setLambdaLabel(data2.optString("lambdaLabel"));
                diagnosisRecord.setLambdaSet(data2.optString("lambdaSet"));
                diagnosisRecord.setTime(data2.optString("createTime"));
                diagnosisRecord.setNextTxt(data2.optString("buttonMsg"));
                diagnosisRecord.setProcess(data2.optInt("process"));
                // parentId and previousId fall back to this screen's id whenever AppUtil.isNull
                // judges the server value empty.
                diagnosisRecord.setParentId(AppUtil.isNull(data2.optString("parentId"))?id:data2.optString("parentId"));
                diagnosisRecord.setPreviousId(AppUtil.isNull(data2.optString("previousId"))?id:data2.optString("previousId"));
                mList.add(diagnosisRecord);
            }
            // A single notify after the loop redraws all rows at once.
            adapterRecordInfo.notifyDataSetChanged();
            code.setText(ob.optString("code"));
            // The gasoline view shows the record code but hides the order time that the diesel
            // branch fills.
            orderTime.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**跳转下一次诊断*/
    private void next(View view){
        // nextCode picks the target screen. A value of 1 opens ActivityAgainDiagnosis with no
        // extras, 2 and 3 open the second and third diagnosis screens with this record id, and any
        // other value starts nothing.
        Intent intent=null;
        if(nextCode==1){
            intent=new Intent(this,ActivityAgainDiagnosis.class);
        }else if(nextCode==2){
            intent=new Intent(this,ActivityTwoAgainDiagnosis.class);
            intent.putExtra("id",id);
        }else if(nextCode==3){
            intent=new Intent(this,ActivityThreeAgainDiagnosis.class);
            intent.putExtra("id",id);
        }
        if(intent!=null){
            startActivity(intent);
        }
    }

    /**获取底部提示话语*/
    private void getData(TextView v){
        // Fetches the bottom notice and writes the response's "data" string into the given view. A
        // failed request is ignored, and malformed JSON is only logged, so the view keeps its
        // layout text.
        RequestParams params = new RequestParams("https://api.diagnosis-service.example/api/api/config/diagnosisResultNotice");
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    v.setText(obj.optString("data"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.diagnosis-service.example/api/api/config/diagnosisResultNotice",this);
    }
}
