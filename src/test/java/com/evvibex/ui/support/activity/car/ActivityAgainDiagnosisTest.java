/*
 * Re-tests diagnosis record 501, whose level-1 test failed. A second failure should send the user
 * to the level-2 screen for the same record. The test waits for the record to load, enters values
 * where HC is too high, and checks the result text and the two stored rounds. It then checks that
 * the next button starts the level-2 activity with the record id.
 */
package com.evvibex.ui.support.activity.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvibex.JobTest;
import com.evvibex.ui.support.activity.car.childTwo.ActivityTwoAgainDiagnosis;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The re-test of a record whose level-1 test failed; failing again leads to level 2. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAgainDiagnosisTest extends JobTest {

    @Test
    public void failedRetestLeadsToLevelTwo() {
        loginApproved();
        ActivityAgainDiagnosis a = start(ActivityAgainDiagnosis.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAgainDiagnosis.class).putExtra("id", "501"));
        // The screen is ready only once both the parent id and the HC unit have loaded from the
        // record.
        await(() -> !a.parentId.isEmpty() && "ppm".equals(a.hcUnit.getText().toString()));
        assertEquals("车型：大众>朗逸>朗逸 1.4T 自动豪华版", a.carName.getText().toString());
        a.lambda.setText("1.01");
        // An HC of 130 makes the re-test fail, which gives the HC-too-high result and the button
        // to level 2.
        a.hc.setText("130");
        a.co.setText("0.5");
        a.nox.setText("300");
        a.submit.performClick();
        await(a::isFinishing);

        ActivityCarResult result = start(ActivityCarResult.class, shadowOf(a).getNextStartedActivity());
        assertEquals("复检HC超标，请进行二级故障诊断", result.resultContent.getText().toString());
        assertEquals("进入二级诊断", result.nextTxt.getText().toString());
        JSONArray rounds = server.store().byId("diagnostics", "501").optJSONArray("rounds");
        // The record now holds two rounds, the first and this re-test, and the first round's
        // buttonMsg is empty.
        assertEquals(2, rounds.length());
        assertEquals("", rounds.optJSONObject(0).optString("buttonMsg"));
        result.next.performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(ActivityTwoAgainDiagnosis.class.getName(), next.getComponent().getClassName());
        // The level-2 screen receives the same record id, 501.
        assertEquals("501", next.getStringExtra("id"));
    }
}
