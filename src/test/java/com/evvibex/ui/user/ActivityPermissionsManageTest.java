/*
 * Builds the permissions screen directly through Robolectric, without logging in, after granting
 * only the camera permission. It lays out the four-row list and reads each row's state label.
 * Tapping a row whose permission is not held goes straight to the system app-details settings for
 * this package. Tapping a granted row first shows a confirm dialog, and only the dialog's confirm
 * leads to those settings.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The permissions list shows each permission's state; a row leads to the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPermissionsManageTest {

    @Test
    public void rowsShowStateAndOpenAppSettings() {
        // Only CAMERA is granted before the activity is built, so the first row reads as enabled
        // and the second row, the phone row, does not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityPermissionsManage activity = Robolectric.buildActivity(ActivityPermissionsManage.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recy);
        list.measure(0, 0);
        // Rows exist as child views only after layout, so getChildAt(0) and getChildAt(1) depend
        // on this step.
        list.layout(0, 0, 1080, 2000);
        assertEquals(4, list.getAdapter().getItemCount());
        View camera = list.getChildAt(0);
        View phone = list.getChildAt(1);
        assertEquals("已开启", ((TextView) camera.findViewById(R.id.state)).getText().toString());
        assertEquals("去设置", ((TextView) phone.findViewById(R.id.state)).getText().toString());

        phone.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app through a package: URI, so the user lands on its
        // own details page.
        assertEquals("package:com.evvibex", settings.getDataString());

        camera.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
