/*
 * Walks the three-level region picker for a new store. Picking Guangdong, which has electronic
 * filing, must lead to the filing-code screen with the region ids, the joined address text and the
 * identity extras. Two back taps return to the province level. Picking Hunan, which has no
 * electronic filing, leads straight to the store form. The tap and row helpers lay the list out
 * again on every lookup, so rows bound after each tap become child views that can be searched.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new store picks province, city and district; electronic filing decides the next screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySelectEntetpriseAddressTest extends JobTest {

    /** Taps the row showing this title, once the list shows it. */
    public static void tap(RecyclerView list, String title) {
        // row runs twice: first inside await until the title shows up, then again to fetch the
        // view to click, laying the list out each time.
        await(() -> row(list, title) != null);
        row(list, title).performClick();
    }

    private static View row(RecyclerView list, String title) {
        // EXACTLY specs fix the list at 1080 by 1920, so only rows that fit in that box are
        // attached as children and searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is expected to hold a title TextView, since getText is called on it without
            // a null check.
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pickedDistrictGoesToFilingCodeOrStraightToTheStoreForm() {
        ActivitySelectEntetpriseAddress activity = start(ActivitySelectEntetpriseAddress.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySelectEntetpriseAddress.class)
                        .putExtra("id", "ID-0002").putExtra("phone", "13800000012"));
        RecyclerView list = activity.findViewById(R.id.recy);
        tap(list, "广东省");
        tap(list, "广州市");
        tap(list, "天河区");
        // The selection label joins the three names with a space and ">" between levels.
        assertEquals("广东省 >广州市 >天河区", ((TextView) activity.findViewById(R.id.selectTxt)).getText().toString());
        activity.findViewById(R.id.next).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityRegisterCodePwd.class.getName(), next.getComponent().getClassName());
        // The district, province and city ids are 440106, 440000 and 440100, while addressTxt
        // joins the three names with no separator.
        assertEquals("440106", next.getStringExtra("registerRegionId"));
        assertEquals("440000", next.getStringExtra("provinceId"));
        assertEquals("440100", next.getStringExtra("cityId"));
        assertEquals("广东省广州市天河区", next.getStringExtra("addressTxt"));
        assertEquals("ID-0002", next.getStringExtra("identification"));
        assertEquals("13800000012", next.getStringExtra("phone"));

        // back up two levels and pick a province without electronic filing
        activity.findViewById(R.id.backView).performClick();
        // Each back tap goes up one level, district to city and then city to province, so the list
        // shows provinces again.
        activity.findViewById(R.id.backView).performClick();
        tap(list, "湖南省");
        tap(list, "长沙市");
        tap(list, "岳麓区");
        activity.findViewById(R.id.next).performClick();
        // peekNextStartedActivity does not consume the intent, so it can be tested until the next
        // screen is started; getNextStartedActivity then takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityEditStore.class.getName(), next.getComponent().getClassName());
        assertEquals("430104", next.getStringExtra("registerRegionId"));
        assertEquals("湖南省长沙市岳麓区", next.getStringExtra("addressTxt"));
    }
}
