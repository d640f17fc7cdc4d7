package com.evvibex.ui.support.activity.diseselEngined;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evvibex.JobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The diesel questionnaires' rules: only the questionnaire a record reached is answered; an answer that is itself a
 * result is submitted as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDieselChildTwoTest extends JobTest {

    private static ActivityDieselChildTwo open(String id) {
        return start(ActivityDieselChildTwo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDieselChildTwo.class).putExtra("id", id));
    }

    @Test
    public void otherLevelIsRefusedAndAResultAnswerIsSubmitted() {
        loginApproved();
        open("601");                                          // a record whose smoke value was over: questionnaire one
        await(() -> "诊断步骤已变更，请刷新诊断记录".equals(lastToast()));

        ActivityDieselChildTwo child = open("604");           // NOx over: questionnaire two
        await(() -> "读取发动机故障码".equals(child.step.getText().toString()));
        child.optionOne.performClick();
        await(() -> child.submitView.getVisibility() == View.VISIBLE);
        assertEquals("读取发动机故障码", child.step.getText().toString());
        child.submit.performClick();
        await(child::isFinishing);
        assertEquals("存在发动机故障码，请按故障码排除故障后复检", shadowOf(child).getNextStartedActivity().getStringExtra("childResult"));
        assertEquals("存在发动机故障码，请按故障码排除故障后复检", server.store().byId("diagnostics", "604").optString("childResult"));
    }
}
