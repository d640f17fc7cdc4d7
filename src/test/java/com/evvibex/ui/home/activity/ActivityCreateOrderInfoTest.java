/*
 * Drives the self-created order detail screen under Robolectric and checks what it shows and where
 * its buttons lead. Each test logs in, starts the screen with an order id, and waits for the
 * asynchronous load before touching anything. Outcomes are checked in two places: the views and
 * started intents, and the order records in the server store. Order 107 has no diagnosis, so its
 * diesel button opens the diesel screen; order 103 has one, so the same button opens the diagnosis
 * record instead.
 */
package com.evvibex.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;
import com.evvibex.ui.mvvm.view.ActivityRepairArchives;
import com.evvibex.ui.support.activity.diseselEngined.ActivityDieselEnginedCar;
import com.evvibex.ui.user.ActivityAddCase;
import com.evvibex.ui.user.ActivityRecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A self-created order's detail and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCreateOrderInfoTest extends JobTest {

    @Test
    public void selfCreatedOrderShowsItsArchiveAndOffersItsActions() {
        loginApproved();
        ActivityCreateOrderInfo a = start(ActivityCreateOrderInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCreateOrderInfo.class).putExtra("id", "107"));
        // The detail arrives asynchronously, so every read waits until the order code is filled;
        // reading earlier would see empty fields.
        await(() -> !a.code.getText().toString().isEmpty());
        assertEquals("赵先生", a.binding.archivesName.getText().toString());
        assertEquals("柴油车", a.binding.archivesType.getText().toString());
        // Mileage comes from the archive as a bare number and is shown with the 公里 suffix
        // appended.
        assertEquals("98000公里", a.binding.archivesKm.getText().toString());
        assertEquals(View.VISIBLE, a.state3.getVisibility());

        // Order 107 has no diagnosis, so this button opens the diesel-car screen rather than a
        // record. Compare the second test, where order 103 has one.
        a.dieselEngined.performClick();
        assertEquals(ActivityDieselEnginedCar.class.getName(), nextStarted(a));
        a.success.performClick();
        // Finishing hands the archive's mileage and vehicle code to the repair-archive screen as
        // extras; the mileage keeps its display form with the unit.
        Intent repair = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRepairArchives.class.getName(), repair.getComponent().getClassName());
        assertEquals("98000公里", repair.getStringExtra("carKm"));
        assertEquals("LEFAFCG21GHN00107", repair.getStringExtra("carVcode"));

        // The "more" button shows a popup. Its edit entry opens the archive editor with type 1;
        // the default 0 would mean the extra was missing.
        a.binding.more.performClick();
        Views.popup().getContentView().findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityInputCarArchives.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("type", 0));

        a.binding.more.performClick();
        // Closing needs a second step: the popup entry only raises a dialog, and nothing changes
        // until its confirm is clicked.
        Views.popup().getContentView().findViewById(R.id.colse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // After the close succeeds, the order record holds status 6, and both the "more" menu and
        // the state3 actions are hidden so a closed order offers no further steps.
        await(() -> a.binding.close.getVisibility() == View.VISIBLE);
        assertEquals(6, server.store().byId("orders", "107").optInt("status"));
        assertEquals(View.GONE, a.binding.more.getVisibility());
        assertEquals(View.GONE, a.state3.getVisibility());
    }

    @Test
    public void orderWithADiagnosisOpensItsRecordAndHandsItToTheCase() {
        loginApproved();
        ActivityCreateOrderInfo a = start(ActivityCreateOrderInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCreateOrderInfo.class).putExtra("id", "103"));
        await(() -> !a.code.getText().toString().isEmpty());

        // Order 103 carries diagnosis 501, so the diesel button opens that record by its id.
        a.dieselEngined.performClick();
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRecordInfo.class.getName(), record.getComponent().getClassName());
        assertEquals("501", record.getStringExtra("id"));
        a.updataCase.performClick();
        Intent addCase = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityAddCase.class.getName(), addCase.getComponent().getClassName());
        // The case screen gets the same diagnosis id, but under the "record" key rather than "id".
        assertEquals("501", addCase.getStringExtra("record"));
    }
}
