/*
 * Answers the smoke questionnaire of diagnostic record 601 and follows its result: the started
 * result screen receives it as the childResult extra, and the store keeps the same text on the
 * record together with the answers given.
 */
package com.evvibex.ui.support.activity.diseselEngined;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evvibex.JobTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The smoke questionnaire of a stored road record, answered to a final option and submitted. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDieselChildOneTest extends JobTest {

    @Test
    public void answersLeadToAResultKeptOnTheRecord() {
        loginApproved();
        ActivityDieselChildOne child = start(ActivityDieselChildOne.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDieselChildOne.class).putExtra("id", "601"));
        await(() -> "读取发动机故障码".equals(child.step.getText().toString()));
        assertEquals("无故障码", child.optionTwo.getText().toString());
        child.optionTwo.performClick();
        await(() -> "检查空气滤清器".equals(child.step.getText().toString()));
        // The first answer is recorded in resultList before the second step is shown.
        assertEquals(1, child.resultList.size());
        child.optionOne.performClick();
        // No wait is used here: the submit view must already be visible after the second click,
        // since that answer ends the questionnaire.
        assertEquals(View.VISIBLE, child.submitView.getVisibility());
        child.submit.performClick();
        await(child::isFinishing);

        Intent result = shadowOf(child).getNextStartedActivity();
        assertEquals(ActivityDiagnosisResult.class.getName(), result.getComponent().getClassName());
        assertEquals("空气滤清器脏堵导致进气不足，请更换空气滤清器后复检", result.getStringExtra("childResult"));
        JSONObject record = server.store().byId("diagnostics", "601");
        assertEquals(result.getStringExtra("childResult"), record.optString("childResult"));
        // Index 1 of childAnswers is the second answer, the optionOne click on the air-filter
        // step.
        assertEquals("脏堵", record.optJSONArray("childAnswers").optJSONObject(1).optString("judgeValue"));
    }
}
