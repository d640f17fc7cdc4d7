/*
 * Opens the store editor with no extras after login, so it loads the approved store. The test
 * changes the name and area, then saves with a single sava click. It checks that the stored store
 * keeps its business days and picture, and that a new editor shows the new name.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.evvibex.JobTest;
import com.evvibex.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Edit the approved store (no extras): load it, change it, save it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditStoreTest extends JobTest {

    @Test
    public void editedStoreIsSavedAndLoadsNextTime() {
        loginApproved();
        ActivityEditStore edit = start(ActivityEditStore.class);
        EditText name = edit.findViewById(R.id.name);
        await(() -> name.getText().toString().equals("示例汽修门店"));
        assertEquals("湖南省长沙市岳麓区", ((TextView) edit.findViewById(R.id.region)).getText().toString());
        // For an existing store, the button reads 保存 and one click saves, unlike the three steps
        // for a new store.
        assertEquals("保存", ((TextView) edit.findViewById(R.id.nextTxt)).getText().toString());

        name.setText("示例汽修门店（岳麓店）");
        ((EditText) edit.findViewById(R.id.area)).setText("350");
        edit.findViewById(R.id.sava).performClick();
        await(edit::isFinishing);

        // Fields left untouched, such as businessCycles and showPicture, keep their loaded values
        // after the save.
        JSONObject shop = server.store().byId("stores", 1);
        assertEquals("示例汽修门店（岳麓店）", shop.optString("name"));
        assertEquals(350, shop.optInt("area"));
        assertEquals("[1,2,3,4,5]", shop.optJSONArray("businessCycles").toString());
        assertEquals("http://img.example/store-1.png", shop.optString("showPicture"));
        // A second editor started with no extras loads the saved name from the store.
        EditText again = start(ActivityEditStore.class).findViewById(R.id.name);
        await(() -> again.getText().toString().equals("示例汽修门店（岳麓店）"));
    }
}
