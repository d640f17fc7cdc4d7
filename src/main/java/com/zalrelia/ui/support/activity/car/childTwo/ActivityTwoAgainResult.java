/*
 * Shows the result of a repeated diagnosis and sends the user on to the next diagnosis stage.
 * initView binds the views and parses the "result" extra into the title, result text, colour,
 * button label, stage number and record id. setView wires the two ripple buttons and fetches a
 * notice string into the toast view. The stage and id stored during parsing decide which screen
 * the next button opens.
 */
package com.zalrelia.ui.support.activity.car.childTwo;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.R;
import com.zalrelia.basemvp.BasePresenter;
import com.zalrelia.baseui.ActivityBase;
import com.zalrelia.ui.support.activity.car.ActivityAgainDiagnosis;
import com.zalrelia.util.AppUtil;
import com.zalrelia.util.httpUtil.Model;
import com.zalrelia.util.httpUtil.OnRequestCallBack;
import com.zalrelia.widget.RippleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityTwoAgainResult extends ActivityBase {

    ImageView icon;
    TextView stateTitle;
    TextView resultContent;
    RippleView next;
    RippleView exit;
    TextView toast;
    TextView stateTxt;
    TextView exitTxt;
    TextView nextTxt;

    //   重新诊断的状态 ：1-选择发动机进行诊断，2-进行二阶段诊断，3-进行三阶段，
    int state=2;
    /**
     * Record id handed to the next stage's screen. It stays empty until parsing succeeds.
     */
    String id="";

    @Override
    protected void initView() {
        toast=findViewById(R.id.toast);
        icon=findViewById(R.id.icon);
        stateTitle=findViewById(R.id.stateTitle);
        stateTxt=findViewById(R.id.stateTxt);
        resultContent=findViewById(R.id.resultContent);
        next=findViewById(R.id.next);
        exit=findViewById(R.id.exit);
        nextTxt=findViewById(R.id.nextTxt);
        exitTxt=findViewById(R.id.exitTxt);

        if(getIntent()!=null){
            setState(getIntent().getStringExtra("result"));
        }

    }

    @Override
    protected void setView() {
        next.setOnRippleCompleteListener(view -> onClick(view));
        exit.setOnRippleCompleteListener(view -> onClick(view));
        getData(toast);
    }

    private void setState( String result){
        try {
            JSONObject json=new JSONObject(result).optJSONObject("data");
            stateTitle.setText("诊断结果异常");
            resultContent.setText(json.optString("result"));
            state=json.optInt("process");
            try {
                // An empty or missing colour makes parseColor throw
                // StringIndexOutOfBoundsException, and an unknown colour name throws
                // IllegalArgumentException. Both are caught, so the text keeps its layout colour.
                resultContent.setTextColor(Color.parseColor(json.optString("color")));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            nextTxt.setText(json.optString("buttonMsg"));
            // Prefers parentId. When AppUtil.isNull rejects parentId, the record's own "id" is
            // used instead.
            id=json.optString(AppUtil.isNull(json.optString("parentId"))? "id":"parentId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void onClick(View view){
        Intent intent=null;
        switch (view.getId()){
//            再次诊断  process 再次诊断的阶段 1-选择发动机进行诊断，2-进行二阶段诊断，3-进行三阶段
            case R.id.next:
                // Only stages 1, 2 and 3 map to a screen. Any other value leaves intent null and
                // keeps this screen open.
                if(state==1){
                    intent=new Intent(this,ActivityAgainDiagnosis.class);
                    intent.putExtra("id",id);
                }
                else if(state==2){
                    intent=new Intent(this,ActivityTwoAgainDiagnosis.class);
                    intent.putExtra("id",id);
                }
                else if(state==3){
                    intent=new Intent(this,ActivityThreeAgainDiagnosis.class);
                    intent.putExtra("id",id);
                }
                break;

            case  R.id.exit:
                finish();
                break;

        }
        // Finishing after starting the next stage takes this result screen off the back stack.
        if(intent!=null){
            startActivity(intent);
            finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_two_again_result;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Fetches a notice and writes its "data" string into the given view. A body that is not JSON
     * leaves the view unchanged.
     */
    private void getData(TextView textView){
        String address="https://api.diagnosis.example/api/api/config/diagnosisResultNotice";
        RequestParams params=new RequestParams(address);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    textView.setText(object.optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },address,this);
    }

}
