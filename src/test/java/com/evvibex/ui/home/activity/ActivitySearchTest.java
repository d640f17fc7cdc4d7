/*
 * Checks the order search: an empty keyword is refused, and a keyword runs a search that fills a
 * list. Hits on self-created orders are marked and open their own detail screen, and a search with
 * no hits shows an empty view in place of the list.
 */
package com.evvibex.ui.home.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.evvibex.JobTest;
import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search orders by keyword. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest extends JobTest {

    private static void search(ActivitySearch a, String keywords) {
        a.searchView.setText(keywords);
        // Firing IME_ACTION_SEARCH stands for the keyboard's search key, the only trigger these
        // tests use.
        a.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsOrdersByPlateOrPhone() {
        loginApproved();
        ActivitySearch a = start(ActivitySearch.class);
        search(a, "");
        assertEquals("不能为空", lastToast());

        search(a, "京G");
        await(() -> a.mList.size() == 1);
        // The list is measured and laid out by hand so the RecyclerView creates child views to
        // inspect.
        a.recyLeft.measure(0, 0);
        a.recyLeft.layout(0, 0, 1080, 2000);
        // The first hit for 京G is a self-created order, marked by order_type, and clicking it
        // opens ActivityCreateOrderInfo.
        assertEquals(View.VISIBLE, a.recyLeft.getChildAt(0).findViewById(R.id.order_type).getVisibility());
        a.recyLeft.getChildAt(0).performClick();
        assertEquals(ActivityCreateOrderInfo.class.getName(), nextStarted(a));

        search(a, "1390000000");
        // A partial phone number matches all eight orders sharing that prefix.
        await(() -> a.mList.size() == 8);
        search(a, "沪Z");
        // A plate with no orders shows noData and hides the list.
        await(() -> a.noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.recyLeft.getVisibility());
    }
}
