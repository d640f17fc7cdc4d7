/*
 * Checks the map step of the store form. The form opens the map with an intent, the map returns a
 * picked place, and that place flows back into the form and is saved to the store. Robolectric
 * does not return activity results by itself. The test therefore keeps the form's outgoing intent
 * and passes the map's result code and intent back to the form with receiveResult. A second test
 * checks that an empty search keyword is refused and leaves the nearby list in place.
 */
package com.evvibex.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.ui.user.ActivityEditStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store form's map step: the store's address picked on the map returns to the store form. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMapMainTest extends JobTest {

    /**
     * Runs before each test, so both screens find location and storage permission already granted.
     */
    @Before
    public void locationAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reads the title from the adapter's data rather than from row views, so it works before the
     * list is laid out.
     */
    private static String title(RecyclerView list, int row) {
        return ((AdapterMapAddress) list.getAdapter()).getData().get(row).getTitle();
    }

    @Test
    public void searchedPlaceReturnsToStoreFormWhoseRegionFollowsGeocoder() {
        loginApproved();
        ActivityEditStore form = start(ActivityEditStore.class);
        TextView region = form.findViewById(R.id.region);
        // The region first shows the stored store's province, city and district. Waiting for it
        // confirms the form has loaded before the address is tapped.
        await(() -> region.getText().toString().equals("湖南省长沙市岳麓区"));
        form.findViewById(R.id.address).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();

        ActivityMapMain map = start(ActivityMapMain.class, open);
        RecyclerView list = map.findViewById(R.id.recy);
        await(() -> list.getAdapter().getItemCount() == 2);          // within 1000 m of the fix (Tianfu Square)
        assertEquals("天府广场", title(list, 0));
        EditText search = map.findViewById(R.id.search);
        search.setText("汽车");
        // The search runs from the keyboard's search action, not from a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 2 && title(list, 0).equals("锦城汽车维修服务中心"));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Row 1 is the second search hit. Its address and coordinates are the ones asserted after
        // saving.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(5645, shadowOf(map).getResultCode());

        // The map's result code 5645 and its intent are handed back by hand, since nothing routes
        // them to the form in the test.
        shadowOf(form).receiveResult(open, 5645, shadowOf(map).getResultIntent());
        assertEquals("四川省成都市武侯区人民南路三段17号", ((TextView) form.findViewById(R.id.address)).getText().toString());
        // The region is not copied from the map. It is filled in again after geocoding, which is
        // why the test waits for it.
        await(() -> region.getText().toString().equals("四川省成都市武侯区"));
        form.findViewById(R.id.sava).performClick();
        await(form::isFinishing);
        // The stored store's coordinates and region ids are checked with the names the store
        // record uses. The id 510107 goes with the district shown above.
        JSONObject shop = server.store().byId("stores", 1);
        assertEquals("四川省成都市武侯区人民南路三段17号", shop.optString("positionAddress"));
        assertEquals(104.0689, shop.optDouble("longitude"), 1e-6);
        assertEquals(30.6342, shop.optDouble("dimension"), 1e-6);
        assertEquals(510000, shop.optInt("provinceId"));
        assertEquals(510100, shop.optInt("cityId"));
        assertEquals(510107, shop.optInt("regionId"));
    }

    @Test
    public void emptyKeywordIsRefusedWithItsToast() {
        ActivityMapMain map = start(ActivityMapMain.class);
        RecyclerView list = map.findViewById(R.id.recy);
        // Without login, the list still loads its two nearby places. The keyword is left empty
        // before the search action fires.
        await(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) map.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The refusal shows a toast and sends no search, so row 0 stays the nearby place.
        assertEquals("不能为空", lastToast());
        assertEquals("天府广场", title(list, 0));
    }
}
