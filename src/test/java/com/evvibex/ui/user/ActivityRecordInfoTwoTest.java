/*
 * Opens the diesel record detail for two server records, both with carType 2, and checks the
 * fields it binds. Record 601 is unfinished: it shows the stateNo marker, and its next button
 * launches the first questionnaire step with the same id. Record 603 is finished: next is hidden
 * and the questionnaire's result text is shown instead. The open helper returns only once the
 * record's code is on screen, and every field assertion relies on that.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evvibex.JobTest;
import com.evvibex.ui.support.activity.diseselEngined.ActivityDieselChildOne;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A diesel diagnosis record: its detail, "next" into the questionnaire it reached, or its finished one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRecordInfoTwoTest extends JobTest {

    /**
     * Builds the intent with a String id and carType 2, then waits until the code field has text,
     * which marks the record as loaded. Without that wait the field assertions could read empty
     * views.
     */
    private static ActivityRecordInfoTwo open(String id) {
        ActivityRecordInfoTwo info = start(ActivityRecordInfoTwo.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityRecordInfoTwo.class).putExtra("id", id).putExtra("carType", 2));
        await(() -> !info.code.getText().toString().isEmpty());
        return info;
    }

    @Test
    public void recordShowsItsValuesAndGoesOnToItsQuestionnaire() {
        loginApproved();
        ActivityRecordInfoTwo info = open("601");
        assertEquals("道路车辆", info.carTypeView.getText().toString());
        assertEquals("江铃>顺达>顺达 2.8T 柴油货车", info.carName.getText().toString());
        // The label carries the limit value in parentheses, while the separate value view holds
        // the measured 1.8.
        assertEquals("光吸收系数 (1.2m-¹)", info.lightAbsorptionCoefficientText.getText().toString());
        assertEquals("1.8m-¹", info.lightAbsorptionCoefficientValue.getText().toString());
        assertEquals("820ppm", info.nitrogenOxideValue.getText().toString());
        assertEquals(View.VISIBLE, info.stateNo.getVisibility());
        info.next.performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ActivityDieselChildOne.class.getName(), next.getComponent().getClassName());
        // The questionnaire step receives the record id unchanged as a String extra.
        assertEquals("601", next.getStringExtra("id"));

        ActivityRecordInfoTwo done = open("603");
        assertEquals(View.GONE, done.next.getVisibility());
        assertEquals("增压压力不足，请检修增压器及中冷管路后复检", done.childResult.getText().toString());
    }
}
