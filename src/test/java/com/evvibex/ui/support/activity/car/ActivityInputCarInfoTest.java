/*
 * Drives one petrol diagnosis of order 103 across four screens, each started from the intent the
 * previous screen launched: vehicle, measuring method, readings and result. The order's store
 * record ties the steps together. After submission the test follows the order's diagnosticId to
 * the diagnostic record and checks the vehicle fields chosen on the first screen. The last tap
 * checks that the result screen hands that record's id on to the retest screen.
 */
package com.evvibex.ui.support.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A petrol diagnosis for an order: the vehicle, the measuring method (every method button carries a method),
 * the readings and the level-1 result.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityInputCarInfoTest extends JobTest {

    @Test
    public void diagnoseAnOrderFromVehicleToLevelOneResult() {
        loginApproved();
        ActivityInputCarInfo car = start(ActivityInputCarInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityInputCarInfo.class).putExtra("orderId", "103"));
        // The wait needs both the stored mileage and a loaded car-type tree, so the popup taps
        // below have rows to hit and the year assertion reads loaded data.
        await(() -> "83000".equals(car.mileage.getText().toString()) && !car.carTypes.isEmpty());
        assertEquals("2015", car.selectTime.getText().toString());
        car.selectCar.performClick();
        View pop = Views.popup().getContentView();
        Views.clickRow(pop.findViewById(R.id.recy), 0, R.id.ripple);
        // Rows are tapped in the first, second and third lists of the same popup, in that order;
        // the brand>series>model name asserted next records the path chosen, with row 1 picked at
        // the last level.
        Views.clickRow((RecyclerView) pop.findViewById(R.id.recyTwo), 0, R.id.ripp);
        Views.clickRow((RecyclerView) pop.findViewById(R.id.recyThree), 1, R.id.ripp);
        assertEquals("大众>朗逸>朗逸 1.4T 自动豪华版", car.carName.getText().toString());
        car.displacement.setText("1.4");
        car.displacementUnit.performClick();
        // Choosing type2 in the unit popup is what makes the stored displacementUnit "T" checked
        // near the end.
        Views.popup().getContentView().findViewById(R.id.type2).performClick();
        car.ripple.performClick();

        ActivitySelectMeasureType method = start(ActivitySelectMeasureType.class, shadowOf(car).getNextStartedActivity());
        await(() -> method.method != null);
        RadioButton[] buttons = {method.type1, method.type2, method.type3, method.type4, method.type5};
        String[] names = {"双怠速法", "稳态工况法", "简易瞬态工况法", "瞬态工况法", "遥感检测法"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(names[i], buttons[i].getText().toString());
        }
        assertTrue(method.type1.isChecked());
        // The fifth button must set method to id "11", the id the readings tests pair with the
        // remote-sensing method; the test then clicks type1 again, so the method passed on is the
        // first one.
        method.type5.performClick();
        assertEquals("11", method.method.getId());
        method.type1.performClick();
        method.next.performClick();

        ActivitySubmitValue values = start(ActivitySubmitValue.class, shadowOf(method).getNextStartedActivity());
        await(() -> values.mList.size() == 3);
        // No reading is typed on this screen; the submit goes ahead with what the screen loaded,
        // coValue included.
        assertEquals("0.9", values.coValue);
        values.submit.performClick();
        // The next started intent is read only after the readings screen finishes, so it is the
        // one launched after submission.
        await(values::isFinishing);

        Intent toResult = shadowOf(values).getNextStartedActivity();
        ActivityCarResult result = start(ActivityCarResult.class, toResult);
        // Non-empty toast text is taken as the sign that the result screen has loaded its data.
        await(() -> !result.toast.getText().toString().isEmpty());
        assertEquals("诊断结果异常", result.stateTitle.getText().toString());
        assertEquals("CO超标，建议清洗三元催化器", result.resultContent.getText().toString());
        assertEquals("进行复检", result.nextTxt.getText().toString());

        JSONObject order = server.store().byId("orders", "103");
        JSONObject record = server.store().byId("diagnostics", order.opt("diagnosticId"));
        assertTrue(order.optLong("diagnosticId") != 501);
        assertEquals("朗逸 1.4T 自动豪华版", record.optString("modelName"));
        assertEquals("T", record.optString("displacementUnit"));
        assertEquals("2015", record.optString("exFactory"));

        result.next.performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(ActivityAgainDiagnosis.class.getName(), next.getComponent().getClassName());
        // The id extra must equal the stored record's id, so the retest opens the diagnosis just
        // saved.
        assertEquals(record.optString("id"), next.getStringExtra("id"));
    }
}
