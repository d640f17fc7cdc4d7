/*
 * Hosts a single CaseFragment in the content container under the screen title, with no presenter.
 */
package com.evvibex.ui.support;

import android.widget.FrameLayout;

import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.support.fragment.CaseFragment;

/*
案例列表
 */
public class ActivityCaseList extends ActivityBase {
    FrameLayout content;
    CaseFragment caseFragment;

    @Override
    protected void initView() {
        content=(FrameLayout) findViewById(R.id.content);
        caseFragment=new CaseFragment();
    }

    @Override
    protected void setView() {
        titleTxt="技术案例";
        // After a recreation the fragment manager already holds the restored fragment, so adding
        // only when the container is empty avoids stacking a second copy over it.
        if (getSupportFragmentManager().findFragmentById(R.id.content)==null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content,caseFragment).commit();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_case_list;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
