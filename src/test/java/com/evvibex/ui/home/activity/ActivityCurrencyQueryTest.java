/*
 * Exercises the general-package lookup, where a brand > series > model path picked in a
 * three-level popup loads matching packages, and a year chosen on a wheel narrows them. The
 * car-type list is a static field, so it outlives a single screen instance.
 */
package com.evvibex.ui.home.activity;

import static com.evvibex.Views.row;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;
import com.itheima.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The general-package lookup by brand, series and model, narrowed by year. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCurrencyQueryTest extends JobTest {

    @Test
    public void pickACarThenAYearAndSeeItsPackages() {
        start(ActivityCurrencyQuery.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // carTypes is static and survives across instances, so asserting 3 after two loads checks
        // that a second visit does not append the brands again.
        ActivityCurrencyQuery activity = start(ActivityCurrencyQuery.class);   // a second visit
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, ActivityCurrencyQuery.carTypes.size());

        activity.findViewById(R.id.carName).performClick();
        View picker = Views.popup().getContentView();
        row(picker.findViewById(R.id.recy), 0).findViewById(R.id.ripple).performClick();        // 大众
        row(picker.findViewById(R.id.recyTwo), 0).findViewById(R.id.ripp).performClick();       // 朗逸
        row(picker.findViewById(R.id.recyThree), 0).findViewById(R.id.ripp).performClick();     // 朗逸 1.5L 自动舒适版
        // Picking row 0 at each of the three levels fills the field with the names joined by ">".
        assertEquals("大众>朗逸>朗逸 1.5L 自动舒适版", ((TextView) activity.findViewById(R.id.carName)).getText().toString());
        // Choosing a model alone triggers a query, which returns two packages for this model.
        await(() -> activity.mList.size() == 2);

        activity.findViewById(R.id.selectTime).performClick();
        View years = Views.popup().getContentView();
        ((WheelPicker) years.findViewById(R.id.select)).setSelectedItemPosition(1);
        years.findViewById(R.id.confirm).performClick();
        assertEquals("2021", ((TextView) activity.findViewById(R.id.selectTime)).getText().toString());
        await(() -> activity.mList.size() == 1);
        assertEquals("朗逸1.5L氧传感器通用包", activity.mList.get(0).getTitle());
    }
}
