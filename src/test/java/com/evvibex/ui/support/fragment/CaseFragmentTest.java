/*
 * Browses the case list from the main screen and from an order. fragment reads the CaseFragment
 * held in R.id.content of either host activity. The first test adds ten copies of case 305 so the
 * unfiltered list spans two pages, pulls up for the second page, narrows the list by car type and
 * by model through popups and opens a row. The second test enters from order 102's related-cases
 * button and checks that the order's type and model filter the list and are cleared from UserData.
 * It then switches to all types.
 */
package com.evvibex.ui.support.fragment;

import static com.evvibex.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.Views;
import com.evvibex.ui.home.activity.ActivityOrderInfo;
import com.evvibex.ui.support.ActivityCaseInfo;
import com.evvibex.ui.support.ActivityCaseList;
import com.evvibex.util.UserData;
import com.xiaosu.pulllayout.PullLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browse the passed cases by page, by car type and by car; the filter handed over from an order. */
@RunWith(RobolectricTestRunner.class)
public class CaseFragmentTest extends JobTest {

    private static CaseFragment fragment(FragmentActivity a) {
        return (CaseFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void browseByPageByCarTypeAndByCarThenOpenOne() throws Exception {
        for (int i = 0; i < 10; i++) {      // ten older passed cases, so the list has a second page
            // Each copy is a new JSONObject parsed from case 305's text, so changing its id and
            // createTime leaves 305 itself unchanged in the store.
            JSONObject c = new JSONObject(server.store().byId("cases", "305").toString());
            // Ids run from 400 to 409, and createTime is built by appending i, giving each copy a
            // different time.
            server.store().add("cases", c.put("id", 400 + i).put("createTime", "2026-10-1" + i + " 08:00:00"));
        }
        loginApproved();
        MainActivity main = start(MainActivity.class);
        main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.case_list).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCaseList.class.getName(), next.getComponent().getClassName());
        ActivityCaseList a = start(ActivityCaseList.class, next);
        CaseFragment f = fragment(a);
        // The first page shows ten rows; after the pull the list must hold 13, three more than
        // that page.
        await(() -> f.mList.size() == 10);
        assertEquals("大众>帕萨特>帕萨特 2.0T 尊贵版", f.mList.get(0).getCarName());   // newest first: 305
        assertEquals("江铃>顺达>顺达 2.8T 柴油货车", f.mList.get(1).getCarName());
        long t = SystemClock.uptimeMillis();
        PullLayout pull = a.findViewById(R.id.pull);
        // The list child is scrolled to its end before the touch drag from y 1500 up to y 300, the
        // gesture after which the extra rows are awaited.
        pull.getChildAt(0).scrollTo(0, 100000);                                          // to the end of the list
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1500, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0));
        await(() -> f.mList.size() == 13);

        a.findViewById(R.id.carType).performClick();
        Views.popup().getContentView().findViewById(R.id.type2).performClick();        // 柴油车
        await(() -> f.mList.size() == 1);
        assertEquals("柴油车", text(a, R.id.carTypeTxt));
        // The single row left under this type has type "2".
        assertEquals("2", f.mList.get(0).getType());

        a.findViewById(R.id.carType).performClick();
        Views.popup().getContentView().findViewById(R.id.type1).performClick();        // 汽油车
        // Switching to type1 gives ten rows again before the model filter narrows the list to one.
        await(() -> f.mList.size() == 10);
        a.findViewById(R.id.selectCar).performClick();
        View cars = Views.popup().getContentView();
        Views.clickRow(cars.findViewById(R.id.recy), 0, R.id.ripple);                   // 大众
        Views.clickRow(cars.findViewById(R.id.recyTwo), 0, R.id.ripp);                  // 朗逸
        Views.clickRow(cars.findViewById(R.id.recyThree), 0, R.id.ripp);                // 朗逸 1.5L 自动舒适版
        // The wait needs both the count of one and the chosen model at the end of the row's car
        // name.
        await(() -> f.mList.size() == 1 && f.mList.get(0).getCarName().endsWith("朗逸 1.5L 自动舒适版"));
        assertEquals("朗逸 1.5L 自动舒适版", text(a, R.id.selectCarTxt));
        assertEquals("1.5L", f.mList.get(0).getDisplacement());

        RecyclerView list = a.findViewById(R.id.recy);
        // measure(0, 0) passes unspecified specs; the layout at 1080 by 4000 creates the first
        // row's view holder clicked next.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityCaseInfo.class.getName(), info.getComponent().getClassName());
        // The single filtered row is case 301, whose id is passed to the detail screen.
        assertEquals("301", info.getStringExtra("id"));
    }

    /** An order's related cases: its car type and model filter the case tab; "all" types then leaves carType out. */
    @Test
    public void anOrdersFilterIsUsedOnceAndAllTypesLeavesCarTypeOut() {
        loginApproved();
        ActivityOrderInfo order = start(ActivityOrderInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOrderInfo.class).putExtra("id", "102"));
        await(() -> !((TextView) order.findViewById(R.id.code)).getText().toString().isEmpty());
        order.findViewById(R.id.myCase).performClick();
        MainActivity main = start(MainActivity.class, shadowOf(order).getNextStartedActivity());
        CaseFragment f = fragment(main);
        await(() -> f.mList.size() == 1);
        assertEquals("柴油车", text(main, R.id.carTypeTxt));
        assertEquals("顺达 2.8T 柴油货车", text(main, R.id.selectCarTxt));
        UserData user = new UserData(RuntimeEnvironment.getApplication());
        // Concatenating the three stored values and expecting "" checks that all three are empty
        // after use, so the handed-over filter is not applied again.
        assertEquals("", user.getStoreData("menuType") + user.getStoreData("carType") + user.getStoreData("modelId"));

        main.findViewById(R.id.carType).performClick();
        // Picking all types still leaves the single case 302, so the model filter keeps applying
        // while carType is left out.
        Views.popup().getContentView().findViewById(R.id.type).performClick();         // 全部
        await(() -> f.mList.size() == 1);
        assertEquals("全部", text(main, R.id.carTypeTxt));
        assertEquals("302", f.mList.get(0).getId());
    }
}
