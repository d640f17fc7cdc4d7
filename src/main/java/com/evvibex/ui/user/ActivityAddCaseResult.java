/*
 * Shows the submission-success screen: one button goes to MainActivity, the other opens
 * ActivityCaseInfo for the id this screen received, and either one closes this screen.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.view.View;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.support.ActivityCaseInfo;
import com.evvibex.widget.RippleView;

public class ActivityAddCaseResult extends ActivityBase {


    RippleView home, caseInfo;

    @Override
    protected void initView() {
        titleTxt = "提交成功";

        home = findViewById(R.id.home);
        caseInfo = findViewById(R.id.caseInfo);
    }

    @Override
    protected void setView() {

        home.setOnRippleCompleteListener(view -> onClick(view));
        caseInfo.setOnRippleCompleteListener(view -> onClick(view));

    }

    private void onClick(View view) {
        Intent intent = null;
        // Both buttons share this handler and are told apart by view id; the case screen receives
        // the incoming id and isState false.
        switch (view.getId()) {
            case R.id.home:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.caseInfo:
                intent = new Intent(this, ActivityCaseInfo.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("isState", false);
                break;

        }
        // If the id matched neither case, nothing starts and the screen stays open.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_case_result;
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
