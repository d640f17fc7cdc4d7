/*
 * Opens the order tab after login and checks OrderFragment against the fake server's orders. The
 * tab titles carry per-status counts, and each status page holds its own list, reached through
 * tab.fragments. Pulling down reloads the first page, and pulling up at the end appends the next
 * page. The filter popup narrows the list by car type and by a date range picked on wheel pickers,
 * and its reset restores the full list. The checks poll the adapter's item count.
 */
package com.evvibex.ui.home;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.ui.home.activity.ActivityOrderInfo;
import com.evvibex.util.UserData;
import com.itheima.wheelpicker.WheelPicker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order tab's lists by status, their counts, pull to refresh and load more, the filter. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends JobTest {

    private OrderFragment openOrderTab() {
        loginApproved();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.order).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof OrderFragment);
        OrderFragment tab = (OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The first title reads "全部(0)" until the counts arrive, so waiting for any other text
        // means the counts are in.
        await(() -> tab.tabLayout.getTabAt(0) != null && !"全部(0)".equals(tab.tabLayout.getTabAt(0).getText().toString()));
        return tab;
    }

    private static RecyclerView list(OrderFragment tab, int page) {
        // The page fragment must already have a view, or getView() returns null here.
        return tab.fragments.get(page).getView().findViewById(R.id.recy_left);
    }

    private static int rows(OrderFragment tab, int page) {
        return list(tab, page).getAdapter().getItemCount();
    }

    private static void drag(View pull, float dy) {
        long t = SystemClock.uptimeMillis();
        // A down, a move of dy pixels 50 ms later and an up at the same spot make one drag from y
        // 500. A positive dy pulls down and a negative dy pulls up.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    @Test
    public void orderTabShowsCountsListsAndOpensAnOrder() {
        OrderFragment tab = openOrderTab();
        // The five status counts add up to the "all" count: 1+1+3+2+1 = 8.
        String[] titles = {"全部(8)", "待接单(1)", "待接车(1)", "待维修(3)", "维修完成(2)", "已关闭(1)"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tab.tabLayout.getTabAt(i).getText().toString());
        }
        assertEquals(View.VISIBLE, tab.mCreateOrder.getVisibility());
        assertEquals(true, new UserData(RuntimeEnvironment.getApplication()).getIsCreate());
        await(() -> rows(tab, 0) == 8);

        tab.viewPager.setCurrentItem(1);
        await(() -> rows(tab, 1) == 1);
        RecyclerView waiting = list(tab, 1);
        // The row is read from the laid-out children, so the wait lasts until one child exists.
        await(() -> waiting.getChildCount() == 1);
        View row = waiting.getChildAt(0);
        assertEquals("车牌号: 京A12345", ((TextView) row.findViewById(R.id.carNum)).getText().toString());
        assertEquals("待接单", ((TextView) row.findViewById(R.id.state)).getText().toString());
        row.performClick();
        assertEquals(ActivityOrderInfo.class.getName(), nextStarted(tab.getActivity()));
    }

    @Test
    public void pullRefreshesAndLoadsTheNextPage() throws Exception {
        OrderFragment tab = openOrderTab();
        await(() -> rows(tab, 0) == 8);
        // Five orders are added after the first load, so the list changes only when it reloads.
        for (int i = 0; i < 5; i++) {
            server.store().add("orders", new JSONObject().put("storeId", 1).put("status", 1).put("carType", 1)
                    .put("carNum", "京N0000" + i).put("appointmentDate", "2027-01-09"));
        }
        View pull = tab.fragments.get(0).getView().findViewById(R.id.pull);
        drag(pull, 600);
        // After the refresh, 10 of the 13 orders show, so a page holds 10. The pull up then loads
        // the remaining 3.
        await(() -> rows(tab, 0) == 10);
        ((ViewGroup) pull).getChildAt(0).scrollTo(0, 100000);
        drag(pull, -600);
        await(() -> rows(tab, 0) == 13);

        tab.orderType.performClick();
        tab.dialogPopOrderType.getContentView().findViewById(R.id.reset).performClick();
        // Reset reloads from the first page, so 10 rows show again, not 13.
        await(() -> rows(tab, 0) == 10);
    }

    @Test
    public void filterByCarTypeBothTypesAndDateRange() {
        OrderFragment tab = openOrderTab();
        await(() -> rows(tab, 0) == 8);
        tab.orderType.performClick();
        View pop = tab.dialogPopOrderType.getContentView();
        // Tapping type2 alone keeps 3 of the 8 orders.
        pop.findViewById(R.id.type2).performClick();
        pop.findViewById(R.id.resultConfrim).performClick();
        await(() -> rows(tab, 0) == 3);

        tab.orderType.performClick();
        pop.findViewById(R.id.type1).performClick();
        pickDate(pop, R.id.startTime, 7);
        pickDate(pop, R.id.endTime, 12);
        pop.findViewById(R.id.resultConfrim).performClick();
        // With type1 tapped and a range from day 7 to day 12 of the picked month, 4 orders match.
        await(() -> rows(tab, 0) == 4);

        tab.orderType.performClick();
        tab.dialogPopOrderType.getContentView().findViewById(R.id.reset).performClick();
        // Reset clears the type and the dates, so all 8 orders return.
        await(() -> rows(tab, 0) == 8);
    }

    /** Picks 2026-12-day on the popup's wheels for the start or end field. */
    private static void pickDate(View pop, int field, int day) {
        // The start and end fields share the same year, month and day wheels, so each field is
        // opened, set and confirmed on its own. The year index is the year minus 1970, month index
        // 11 is the twelfth month, and the day index is the day minus one, so day 7 is position 6.
        pop.findViewById(field).performClick();
        ((WheelPicker) pop.findViewById(R.id.selectY)).setSelectedItemPosition(2026 - 1970);
        ((WheelPicker) pop.findViewById(R.id.selectM)).setSelectedItemPosition(11);
        ((WheelPicker) pop.findViewById(R.id.selectD)).setSelectedItemPosition(day - 1);
        pop.findViewById(R.id.confirm).performClick();
        // Confirm writes the choice into the field without zero-padding, so day 7 ends in "-7".
        assertEquals("2026-12-" + day, ((TextView) pop.findViewById(field)).getText().toString());
    }
}
