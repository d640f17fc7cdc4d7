/*
 * Shows the outcome of a vehicle diagnosis and routes the user onward. The JSON passed in the
 * "result" intent extra decides between a "normal" and an "abnormal" display, and sets the process
 * step and record id that the next button later uses. A notice text is fetched separately and
 * written into the toast view. The back button and the hardware back key both finish the screen.
 * When the "one" extra is absent, they also open MainActivity first.
 */
package com.evvibex.ui.support.activity.car;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.support.activity.car.childTwo.ActivityThreeAgainDiagnosis;
import com.evvibex.ui.support.activity.car.childTwo.ActivityTwoAgainDiagnosis;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 诊断结果
 */
public class ActivityCarResult extends ActivityBase {
    TextView resultContent, stateTitle, stateTxt, toast, nextTxt, exitTxt;
    ImageView icon;
    RippleView again, next, exit;
    LinearLayout back;
    /**
     * Process step copied from the result's "process" field. It picks the follow-up screen opened
     * by the next button: 1, 2 and 3 each map to a diagnosis screen, and any other value opens
     * MainActivity. It keeps its default of 2 when the result reports status false.
     */
    int state = 2;
    /**
     * Record id forwarded to the follow-up diagnosis screens. It is filled by setData from
     * parentId, or from id when parentId is empty.
     */
    String id = "";

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        icon = findViewById(R.id.icon);
        again = findViewById(R.id.again);
        stateTitle = findViewById(R.id.stateTitle);
        stateTxt = findViewById(R.id.stateTxt);
        resultContent = findViewById(R.id.resultContent);
        toast = findViewById(R.id.toast);
        next = findViewById(R.id.next);
        exit = findViewById(R.id.exit);
        nextTxt = findViewById(R.id.nextTxt);
        exitTxt = findViewById(R.id.exitTxt);
    }

    @Override
    protected void setView() {
        next.setOnRippleCompleteListener((RippleView rippleView) -> onClick(rippleView));
        exit.setOnRippleCompleteListener((RippleView rippleView) -> onClick(rippleView));
        again.setOnRippleCompleteListener((RippleView rippleView) -> onClick(rippleView));
        // An empty or missing result ends the activity straight away, so the notice request is
        // never sent in that case.
        if (getIntent() != null) {
            String result = getIntent().getStringExtra("result");
            if (AppUtil.isNull(result)) {
                finish();
                return;
            }
            setData(result);
        }
        getData(toast);
    }

    @Override
    protected void onResume() {
        super.onResume();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "one" extra means this screen should just close. Without it, MainActivity is
                // opened so the user does not fall back into the diagnosis flow.
                if (getIntent().hasExtra("one")) {
                    finish();
                } else {
                    startActivity(new Intent(ActivityCarResult.this, MainActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Reads the "data" object of the result. Its status flag chooses the display, and its
     * parentId/id fields set the record id.
     */
    private void setData(String result) {
        JSONObject object;
        try {
            object = new JSONObject(result);
            object = object.optJSONObject("data");
            // A false or missing status is treated as a normal result: setState(0) replaces the
            // text, colour and buttons with fixed content.
            if (!object.optBoolean("status")) {
                LogUtil.d("TAG", "有msg");
                setState(0);
            } else {
                resultContent.setText(object.optString("result"));
                try {
                    // Color.parseColor throws on an unknown or empty colour string. Catching that
                    // leaves the text colour set by the layout.
                    resultContent.setTextColor(Color.parseColor(object.optString("color")));
                } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                nextTxt.setText(object.optString("buttonMsg"));
                // Only the abnormal branch updates the process step that routes the next button.
                state = object.optInt("process");
                setState(1);
            }
            // A non-empty parentId wins, so follow-up screens always receive the id of the parent
            // record when one exists.
            if (AppUtil.isNull(object.optString("parentId"))) {
                id = object.optString("id");
            } else {
                id = object.optString("parentId");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument only selects the icon and texts to show. The state field used for next-button
     * routing is left unchanged.
     */
    private void setState(int state) {
        switch (state) {
            case 0://诊断结果正常
                icon.setBackgroundResource(R.mipmap.result_yes);
                stateTitle.setText("诊断结果正常");
                stateTxt.setText("做的不错，请继续保护爱车哦");
                // Overrides any result text and hides the next button, so a normal result can only
                // lead to exit or again.
                resultContent.setText("本次尾气检测为正常，无需维修。");
                resultContent.setTextColor(getResources().getColor(R.color.yes_color));
                next.setVisibility(View.GONE);
                break;
            case 1://诊断结果异常
                icon.setBackgroundResource(R.mipmap.result_error);
                stateTitle.setText("诊断结果异常");
                stateTxt.setText("请仔细查看诊断报告");

                break;

        }
    }

    private void onClick(View view) {
        Intent intent = null;
        // Routing for next uses the state field taken from "process". For example, process 3 opens
        // ActivityThreeAgainDiagnosis carrying the record id.
        switch (view.getId()) {
            case R.id.next:
                if (state == 1) {
                    intent = new Intent(this, ActivityAgainDiagnosis.class);
                    intent.putExtra("id", id);
                } else if (state == 2) {
                    intent = new Intent(this, ActivityTwoAgainDiagnosis.class);
                    intent.putExtra("id", id);
                } else if (state == 3) {
                    intent = new Intent(this, ActivityThreeAgainDiagnosis.class);
                    intent.putExtra("id", id);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }
                break;
            case R.id.exit:
            case R.id.again:
                // Both branches open MainActivity, so exit and again behave the same whether or
                // not "one" was passed.
                if (getIntent().hasExtra("one")) {
                    intent = new Intent(this, MainActivity.class);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }
                break;
        }
        // A view id that matches no case leaves intent null, and the screen then stays open.
        if (intent != null) {
            startActivity(intent);
            finish();
        }

    }

    /**
     * Fetches the diagnosis notice with GET and puts the response's "data" string into the given
     * view.
     */
    private void getData(TextView view) {
        final String urlStr = "http://api.vendor.example/api/api/config/diagnosisResultNotice";
        RequestParams params = new RequestParams(urlStr);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    view.setText(object.optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, urlStr, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_car_result;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the on-screen back button. Returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().hasExtra("one")) {
                finish();
            } else {
                startActivity(new Intent(ActivityCarResult.this, MainActivity.class));
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
