/*
 * Fills the diesel values screen for road (carType 1) and non-road (carType 2) vehicles and checks
 * the reply it forwards. values builds the launch intent with fixed vehicle extras. submit starts
 * the screen, waits for the first limit to show, applies a filling step, presses continue and
 * returns the intent the screen launched; reply reads the data object from that intent's result
 * extra. The first test follows an order's record through the result and order screens; the second
 * compares status, process and diagnosticResult across limits and grades.
 */
package com.evvibex.ui.support.activity.diseselEngined;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;
import com.evvibex.ui.home.activity.ActivityOrderInfo;
import com.evvibex.ui.user.ActivityRecordInfoTwo;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emission values for the class, judged by the stand-in, and the diesel result. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDieselEnginedCarTwoTest extends JobTest {

    private static Intent values(int carType) {
        // No orderId is set here; the first test adds one for order 102, and the second test's
        // submissions go without one.
        return new Intent(RuntimeEnvironment.getApplication(), ActivityDieselEnginedCarTwo.class)
                .putExtra("time", "2014").putExtra("km", "210000").putExtra("engineCode", "YC6J220-33")
                .putExtra("carType", carType).putExtra("cheXingId", "311");
    }

    /** Fills the screen, sends it and returns the reply handed to the result screen. */
    private Intent submit(Intent intent, Consumer<ActivityDieselEnginedCarTwo> fill) {
        ActivityDieselEnginedCarTwo screen = start(ActivityDieselEnginedCarTwo.class, intent);
        // Filling waits until aValue1 shows text, so the limits are on screen before the consumer
        // asserts or clicks them.
        await(() -> !screen.aValue1.getText().toString().isEmpty());
        fill.accept(screen);
        screen.ripple.performClick();
        await(screen::isFinishing);
        // The returned intent carries the reply as its result extra, which reply parses.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void roadValuesForAnOrderGiveAResultThatLeadsToTheQuestionnaire() {
        loginApproved();
        Intent toResult = submit(values(1).putExtra("orderId", "102"), s -> {
            assertEquals("1.2m-¹", s.aValue1.getText().toString());
            assertEquals("900ppm", s.bValue3.getText().toString());
            // Limit A shows 1.2m-¹ for light absorption; the entered 1.5 exceeds it, giving the
            // abnormal result whose text quotes both numbers.
            s.limitA.performClick();
            s.lightAbsorptionCoefficient.performClick();
            s.testingValue.setText("1.5");
            s.nitrogenOxide.setText("800");
        });
        ActivityDiagnosisResult result = start(ActivityDiagnosisResult.class, toResult);
        await(() -> !result.toast.getText().toString().isEmpty());
        assertEquals("诊断结果异常", result.resultStateTxt.getText().toString());
        assertEquals("光吸收系数超标（1.5m-¹，限值1.2m-¹），请进行烟度超标排查", result.resultContent.getText().toString());
        // An over-limit result offers continueChild, which must start questionnaire one with the
        // new record's id.
        assertEquals(View.VISIBLE, result.continueChild.getVisibility());

        // The record is reached through the order's diagnosticId, so this also checks that order
        // 102 was linked to the new record.
        JSONObject record = server.store().byId("diagnostics", server.store().byId("orders", "102").opt("diagnosticId"));
        assertEquals("顺达 2.8T 柴油货车", record.optString("modelName"));
        assertEquals("800", record.optString("nitrogenOxide"));
        assertEquals("YC6J220-33", record.optString("engineModel"));
        result.continueChild.performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(ActivityDieselChildOne.class.getName(), next.getComponent().getClassName());
        assertEquals(record.optString("id"), next.getStringExtra("id"));

        ActivityOrderInfo order = start(ActivityOrderInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOrderInfo.class).putExtra("id", "102"));
        await(() -> !((TextView) order.findViewById(R.id.code)).getText().toString().isEmpty());
        order.findViewById(R.id.dieselEngined).performClick();
        Intent detail = shadowOf(order).getNextStartedActivity();
        // Order 102's diesel entry must open the detail screen for that same record id.
        assertEquals(ActivityRecordInfoTwo.class.getName(), detail.getComponent().getClassName());
        assertEquals(record.optString("id"), detail.getStringExtra("id"));
    }

    @Test
    public void roadAndNonRoadAskForDifferentValuesJudgedAgainstTheirLimits() throws Exception {
        loginApproved();
        Consumer<ActivityDieselEnginedCarTwo> nonRoad = s -> {
            // For non-road the type1 group is hidden; continuing without rated power only shows
            // this toast. Then power 45 and the ringermanBlackSeries option are chosen and the
            // grade popup is opened.
            assertEquals(View.GONE, s.type1.getVisibility());
            s.ripple.performClick();
            assertEquals("请输入发动机额定净功率", lastToast());
            s.ratedPower.setText("45");
            s.ringermanBlackSeries.performClick();
            s.selectGrade.performClick();
        };
        // andThen runs the grade pick after the shared steps, so the two submissions differ only
        // in grade: type2 gives status true, process 1 and a text with grade 2 against limit 1,
        // while type1 gives status false.
        JSONObject grade2 = reply(submit(values(2), nonRoad.andThen(s -> grade(R.id.type2))));
        assertTrue(grade2.optBoolean("status"));
        assertEquals(1, grade2.optInt("process"));
        assertEquals("林格曼黑度超标（2级，限值1级），请进行烟度超标排查", grade2.optString("diagnosticResult"));
        assertFalse(reply(submit(values(2), nonRoad.andThen(s -> grade(R.id.type1)))).optBoolean("status"));

        Consumer<ActivityDieselEnginedCarTwo> road = s -> {
            // For road the type2 group is hidden; opacity 35 and NOx 1000 are entered for both
            // limit runs.
            assertEquals(View.GONE, s.type2.getVisibility());
            s.opacity.performClick();
            s.testingValue.setText("35");
            s.nitrogenOxide.setText("1000");
        };
        // Under limit A this pair gives status false and process 0; under limit B the same values
        // give process 3 and a text naming both 35% over 30% and 1000ppm over 900ppm.
        JSONObject limitA = reply(submit(values(1), road.andThen(s -> s.limitA.performClick())));
        assertFalse(limitA.optBoolean("status"));
        assertEquals(0, limitA.optInt("process"));
        JSONObject limitB = reply(submit(values(1), road.andThen(s -> s.limitB.performClick())));
        assertEquals(3, limitB.optInt("process"));
        assertEquals("不透光度超标（35%，限值30%），氮氧化物NOx超标（1000ppm，限值900ppm），请进行烟度及氮氧化物超标排查",
                limitB.optString("diagnosticResult"));
    }

    private static void grade(int type) {
        Views.popup().getContentView().findViewById(type).performClick();
    }

    private static JSONObject reply(Intent toResult) throws Exception {
        // getJSONObject throws JSONException when data is missing, so a malformed reply fails the
        // test instead of yielding null.
        return new JSONObject(toResult.getStringExtra("result")).getJSONObject("data");
    }
}
