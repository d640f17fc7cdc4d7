/*
 * Opens case 301 and checks the fields drawn from the stored case. These are the car path, the
 * store name, the measuring method, limits and values before and after treatment, and the plan. It
 * also checks the views that stay hidden for a passed case. It then lays out the photo list and
 * taps a photo, to check that the preview dialog shows all photos and opens on the one tapped.
 */
package com.evvibex.ui.support;

import static com.evvibex.Views.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.JobTest;
import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Read a passed case: the car, the method, values before and after treatment, the plan, its photos. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCaseInfoTest extends JobTest {

    @Test
    public void readACaseAndBrowseItsPhotos() {
        ActivityCaseInfo a = start(ActivityCaseInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCaseInfo.class).putExtra("id", "301"));
        // The case number is filled in only after the case loads, so its text serves as the sign
        // that the load finished.
        await(() -> !text(a, R.id.caseNum).isEmpty());
        assertEquals("大众>朗逸>朗逸 1.5L 自动舒适版", text(a, R.id.carInfo));
        assertEquals("1.5L", text(a, R.id.displacement));
        assertEquals("示例汽修门店", text(a, R.id.name));
        assertEquals("双怠速法", text(a, R.id.diagnosticMethod));
        // The key shows the HC limit in parentheses (100 ppm). The value 160 ppm is above it, so
        // the value is drawn in the error colour.
        assertEquals("HC值(100 ppm)", text(a, R.id.hcKey));
        assertEquals("160 ppm", text(a, R.id.hcValue));
        assertEquals(a.getResources().getColor(R.color.error_color), a.hcValue.getCurrentTextColor());   // over the limit
        assertEquals("λ值(0.95~1.05)", text(a, R.id.lambdaKey));
        assertEquals("1.08", text(a, R.id.lambdaValue));
        assertEquals(View.GONE, a.nox.getVisibility());                                                   // not measured before
        assertEquals("NOx值", text(a, R.id.afterNoxKey));
        assertEquals("120ppm", text(a, R.id.afterNoxValue));
        assertEquals("1.01", text(a, R.id.afterLambdaValue));
        assertEquals(View.GONE, a.afterSmokePm.getVisibility());
        assertEquals("清洗节气门和喷油嘴，更换三元催化器", text(a, R.id.governancePlan));
        // The state and bottom views stay hidden for this passed case.
        assertEquals(View.GONE, a.stateView.getVisibility());
        assertEquals(View.GONE, a.bottomView.getVisibility());

        RecyclerView photos = a.findViewById(R.id.recy);
        // The photo list is measured and laid out so its rows exist for getChildAt.
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 400);
        assertEquals(2, photos.getAdapter().getItemCount());
        photos.getChildAt(1).findViewById(R.id.image).performClick();
        // The preview's ViewPager is the first child of the dialog's content view. It holds both
        // photos and opens at index 1, the photo tapped.
        ViewPager preview = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, preview.getAdapter().getCount());
        assertEquals(1, preview.getCurrentItem());
    }
}
