/*
 * Fills the diesel vehicle screen for order 102 and checks the extras it passes to the values
 * screen. The year comes from a number-picker dialog, the model from the three-level tree popup
 * and the class from a popup whose type2 option sets carType 2. wheel searches the dialog's view
 * tree for the picker so its value can be set directly.
 */
package com.evvibex.ui.support.activity.diseselEngined;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The diesel vehicle (year, mileage, engine model, model from the car tree, non-road class) for an order. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDieselEnginedCarTest extends JobTest {

    @Test
    public void vehicleOfAnOrderGoesOnToTheValues() {
        loginApproved();
        ActivityDieselEnginedCar car = start(ActivityDieselEnginedCar.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDieselEnginedCar.class).putExtra("orderId", "102"));
        await(() -> !car.carTypes.isEmpty());
        car.ripple.performClick();
        // Pressing continue before a year is chosen only shows this toast; the year is the first
        // field checked.
        assertEquals("请选择出厂年份", lastToast());

        car.selectTime.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The 2016 set on the wheel is what arrives later as the time extra.
        wheel(picker.getWindow().getDecorView()).setValue(2016);
        // The confirm button is found by its hint text rather than by an id.
        Views.byHint(picker.getWindow().getDecorView(), "确定").performClick();
        car.mileage.setText("120000");
        car.engineCode.setText("YC6J220-33");
        car.selectCar.performClick();
        View pop = Views.popup().getContentView();
        // Row 2 of the first list, then row 0 of the next two lists, gives cheXingId 311 and the
        // model name asserted in the extras.
        Views.clickRow(pop.findViewById(R.id.recy), 2, R.id.ripple);
        Views.clickRow((RecyclerView) pop.findViewById(R.id.recyTwo), 0, R.id.ripp);
        Views.clickRow((RecyclerView) pop.findViewById(R.id.recyThree), 0, R.id.ripp);
        car.carTypeName.performClick();
        Views.popup().getContentView().findViewById(R.id.type2).performClick();
        assertEquals("非道路车辆", car.carTypeName.getText().toString());
        car.ripple.performClick();

        Intent next = shadowOf(car).getNextStartedActivity();
        assertEquals(ActivityDieselEnginedCarTwo.class.getName(), next.getComponent().getClassName());
        assertEquals("2016", next.getStringExtra("time"));
        assertEquals("120000", next.getStringExtra("km"));
        assertEquals("YC6J220-33", next.getStringExtra("engineCode"));
        assertEquals("102", next.getStringExtra("orderId"));
        // getIntExtra falls back to 0, so reading 2 shows that the type2 option set carType.
        assertEquals(2, next.getIntExtra("carType", 0));
        assertEquals("311", next.getStringExtra("cheXingId"));
        assertEquals("顺达 2.8T 柴油货车", next.getStringExtra("cheXingTxt"));
    }

    /**
     * Depth-first search that returns the first NumberPicker in child order, or null when the
     * subtree holds none.
     */
    private static NumberPicker wheel(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        // The instanceof check in the loop condition ends the loop at once for a view that is not
        // a ViewGroup, so a leaf that is not a picker yields null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
