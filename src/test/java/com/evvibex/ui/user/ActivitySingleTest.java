/*
 * Reaches the product-trace page from the user tab of MainActivity: the fifth grid item launches
 * ActivitySingle. The page loads a fixed URL into its web view. After camera access is granted,
 * onQRCode and the shared scan helper deliver a code, which must come back to the page as a
 * JavaScript call with the code quoted.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.ui.homeMain.ActivityRecoveryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The product-trace page, from the user tab's grid, and its QR scan. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySingleTest extends JobTest {

    @Test
    public void productTracePageGetsTheScannedCode() throws Exception {
        loginApproved();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_4).performClick();
        // The tab switch goes through the fragment manager, so the content fragment must be a
        // UserFragment before its view is used.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof UserFragment);
        RecyclerView grid = main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.recy);
        // An approved store has five grid items, and index 4 is the last, the product-trace entry.
        await(() -> grid.getAdapter().getItemCount() == 5);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        grid.getChildAt(4).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySingle.class.getName(), open.getComponent().getClassName());

        ActivitySingle page = start(ActivitySingle.class, open);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://h5.shop.example/pages/single", shadowOf(web).getLastLoadedUrl());
        // CAMERA is granted before onQRCode, so the scan starts with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.onQRCode();
        ActivityRecoveryTest.scan(page, "DPF-20261217-0001");
        // The expected script wraps the scanned code in double quotes as the single argument of
        // onQRCodeResult.
        assertEquals("javascript:onQRCodeResult(\"DPF-20261217-0001\")", shadowOf(web).getLastEvaluatedJavascript());
    }
}
