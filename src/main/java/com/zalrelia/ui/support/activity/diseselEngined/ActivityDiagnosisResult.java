/*
 * Displays the diagnosis outcome passed in the "result" extra. It sets the result text and its
 * colour and picks a normal or abnormal status icon and message. It also loads a separate notice
 * into the toast view. Parsing happens in setView, after initView has bound every view it writes
 * to.
 */
package com.zalrelia.ui.support.activity.diseselEngined;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.R;
import com.zalrelia.basemvp.BasePresenter;
import com.zalrelia.baseui.ActivityBase;
import com.zalrelia.util.httpUtil.Model;
import com.zalrelia.util.httpUtil.OnRequestCallBack;
import com.zalrelia.widget.RippleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityDiagnosisResult extends ActivityBase {
    RippleView diagnosis;
    RippleView exit;
    TextView resultContent;
    ImageView resultStateImg;
    TextView resultStateTxt;
    TextView resultStateToast;
    TextView toast;

    @Override
    protected void initView() {
        toast=findViewById(R.id.toast);
        resultStateImg=findViewById(R.id.resultStateImg);
        resultStateTxt=findViewById(R.id.resultStateTxt);
        resultStateToast=findViewById(R.id.resultStateToast);
        resultContent=findViewById(R.id.resultContent);
        diagnosis=findViewById(R.id.diagnosis);
        exit=findViewById(R.id.exit);

    }

    @Override
    protected void setView() {
        if(getIntent()!=null){
            setData(getIntent().getStringExtra("result"));
        }
        diagnosis.setOnRippleCompleteListener(view -> onClick(view));
        exit.setOnRippleCompleteListener(view -> onClick(view));
        getData(toast);
    }

    private void setData(String result){
        try {
            // Every field below is read from the nested "data" object, not from the top level of
            // the response.
            JSONObject json=new JSONObject(result).optJSONObject("data");
            resultContent.setText(json.optString("result"));
            try {
                // A missing or empty colour makes parseColor throw
                // StringIndexOutOfBoundsException, and an unknown name throws
                // IllegalArgumentException. Both are caught, so the layout colour is kept.
                resultContent.setTextColor(Color.parseColor(json.optString("color")));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // A true status marks an abnormal result. A missing status reads as false, so that
            // case shows the normal icon and message.
            if(json.optBoolean("status")){
                resultStateImg.setBackgroundResource(R.mipmap.result_error);
                resultStateTxt.setText("诊断结果异常");
                resultStateToast.setText("请仔细查看诊断报告");
            }
            else{
                resultStateImg.setBackgroundResource(R.mipmap.result_yes);
                resultStateTxt.setText("诊断结果正常");
                resultStateToast.setText("做的不错，请继续保护爱车哦");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // Both buttons close the screen
    private void onClick(View view){
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_disesel_engined_result;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Fetches a notice and puts its "data" string into the given view. A response that is not JSON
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
