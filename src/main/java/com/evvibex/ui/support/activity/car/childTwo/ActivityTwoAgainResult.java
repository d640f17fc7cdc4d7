/*
 * Shows the result of a repeat diagnosis step from a JSON string passed in the launching Intent's
 * "result" extra, and loads a notice text from the server into the toast view. setState fills the
 * title, the result text and its color, and the next-button label. It also stores the process
 * number and target id that onClick later reads. The next button opens one of three diagnosis
 * screens chosen by that number, passing the id along and closing this screen; the exit button
 * just closes it.
 */
package com.evvibex.ui.support.activity.car.childTwo;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.support.activity.car.ActivityAgainDiagnosis;
import com.evvibex.util.AppUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityTwoAgainResult extends ActivityBase {
    TextView toast;
    ImageView icon;
    TextView stateTitle;
    TextView stateTxt;
    TextView resultContent;
    RippleView next;
    RippleView exit;
    TextView nextTxt;
    TextView exitTxt;
    /**
     * Process number from the result JSON, which selects the next screen in onClick. Its default
     * of 2 stays when the extra is absent or fails to parse, so next then opens
     * ActivityTwoAgainDiagnosis.
     */
    int state = 2;//结果
    /**
     * Sent as the "id" extra to the next screen, and stays empty if setState never sets it.
     */
    String id = "";//下一步详情id;
    @Override
    protected void initView() {
        toast = (TextView) findViewById(R.id.toast);
        icon = (ImageView) findViewById(R.id.icon);
        stateTitle = (TextView) findViewById(R.id.stateTitle);
        stateTxt = (TextView) findViewById(R.id.stateTxt);
        resultContent = (TextView) findViewById(R.id.resultContent);
        next = (RippleView) findViewById(R.id.next);
        exit = (RippleView) findViewById(R.id.exit);
        nextTxt = (TextView) findViewById(R.id.nextTxt);
        exitTxt = (TextView) findViewById(R.id.exitTxt);
        // Runs after every findViewById above, because setState writes into these views.
        if (getIntent() != null)
            setState(getIntent().getStringExtra("result"));
    }

    @Override
    protected void setView() {
        next.setOnRippleCompleteListener(r -> onClick(r));
        exit.setOnRippleCompleteListener(r -> onClick(r));
        getData(toast);
    }

    private void setState(String result) {
        try {
            JSONObject json = new JSONObject(result).optJSONObject("data");
            stateTitle.setText("诊断结果异常");
            resultContent.setText(json.optString("result"));
            // optInt gives 0 when "process" is missing or not numeric, and 0 matches no branch in
            // onClick, so next then does nothing.
            state = json.optInt("process");
            // The color field must be a format Color.parseColor accepts, such as "#RRGGBB". Other
            // values throw IllegalArgumentException (StringIndexOutOfBoundsException for an empty
            // string), which are caught here so the text keeps its default color.
            try {
                resultContent.setTextColor(Color.parseColor(json.optString("color")));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            nextTxt.setText(json.optString("buttonMsg"));
            // Prefers parentId, and falls back to the item's own id when AppUtil.isNull flags
            // parentId. optString yields an empty string for a missing key.
            id = AppUtil.isNull(json.optString("parentId")) ? json.optString("id") : json.optString("parentId");
        } catch (JSONException e) {
            e.printStackTrace();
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

    private void onClick(View r) {
        Intent intent = null;
        switch (r.getId()) {

            case R.id.exit:
                finish();
                break;
            case R.id.next:
                // For example, process 3 opens ActivityThreeAgainDiagnosis with the stored id. Any
                // value outside 1 to 3 leaves intent null, so the click is ignored and this screen
                // stays open.
                if (state == 1) {
                    intent = new Intent(this, ActivityAgainDiagnosis.class);
                    intent.putExtra("id", id);
                } else if (state == 2) {
                    intent = new Intent(this, ActivityTwoAgainDiagnosis.class);
                    intent.putExtra("id", id);
                } else if (state == 3) {
                    intent = new Intent(this, ActivityThreeAgainDiagnosis.class);
                    intent.putExtra("id", id);
                }

                break;
        }
        // On the next branch, this screen closes only after a new screen was started.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    private void getData(TextView view) {
        String url = "http://api.vendor.example/api/api/config/diagnosisResultNotice";
        RequestParams requestParams = new RequestParams(url);
        // onResult puts the response's "data" field into the given view. onFailure does nothing,
        // so the view keeps its layout text.
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    view.setText(json.optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, url, this);
    }
}
