/*
 * Walks the store form through its three steps, each advanced by the sava button. The new-store
 * test stores an account, starts the form with region and phone extras, and adds a gallery photo
 * marked as the display picture. It then feeds back a map result and picks business days and
 * hours. Finally it checks the audit-result screen, the saved login and the stored store. The
 * rejected-store test loads ID-0003 by id, renames it and clicks through all three steps. It then
 * checks the store went back to audit with its reason cleared and its picture kept.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.utils.ImageUtil;
import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.ui.map.ActivityMapMain;
import com.evvibex.ui.map.MapAddress;
import com.evvibex.util.UserData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;


import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The store form in its three steps, submitted for audit (new store), and resubmitted after a
 * rejection. The map address step belongs to the device-bound jobs: here the map screen's result
 * (a MapAddress in extra "address") is handed back as that screen would.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditStoreAuditTest extends JobTest {


    /**
     * An exact 1080 width and an AT_MOST 1920 height, then layout at the measured height, give the
     * photo grid children. It is called again after the photo arrives so the new children are laid
     * out.
     */
    private static RecyclerView laidOut(Activity activity) {
        RecyclerView photos = activity.findViewById(R.id.recy);
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        photos.layout(0, 0, 1080, photos.getMeasuredHeight());
        return photos;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newStoreUploadsAPhotoAndIsSubmittedForAudit() throws Exception {
        // The account uses the same phone and identification as the extras passed to the form
        // below.
        JSONObject account = new JSONObject().put("phone", "13900000009").put("identification", "ID-NEW");
        server.store().add("accounts", account);
        ActivityEditStore activity = start(ActivityEditStore.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityEditStore.class)
                        .putExtra("identification", "ID-NEW").putExtra("registerRegionId", "430104")
                        .putExtra("provinceId", "430000").putExtra("cityId", "430100")
                        .putExtra("addressTxt", "湖南省长沙市岳麓区").putExtra("phone", "13900000009"));
        // The phone shown is the one passed in the phone extra.
        assertEquals("13900000009", ((TextView) activity.findViewById(R.id.phone)).getText().toString());

        // step 1: basic information and a photo from the gallery, marked as the display picture
        type(activity, R.id.name, "新开汽修店");
        ((CheckBox) activity.findViewById(R.id.carType2)).setChecked(true);
        type(activity, R.id.shopResponsible, "赵师傅");
        // Child 0 is the add tile; its addImage view opens a popup whose type1 view starts the
        // gallery.
        laidOut(activity).getChildAt(0).findViewById(R.id.addImage).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.type1).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        File picked = new File(ImageUtil.getCropDir(activity), "shop.png");
        // The file gets a .png name, and the stored picture URL checked later ends in .png.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // Two items means the picked photo plus the add tile; the photo takes position 0.
        await(() -> laidOut(activity).getAdapter().getItemCount() == 2);
        // Selecting the photo marks it as the display picture, checked later as showPicture
        // matching the uploaded URL.
        laidOut(activity).getChildAt(0).findViewById(R.id.select).performClick();
        activity.findViewById(R.id.sava).performClick();

        // step 2: the region came from the region pick; the address from the map screen
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_view).getVisibility());
        assertEquals("湖南省长沙市岳麓区", ((TextView) activity.findViewById(R.id.region)).getText().toString());
        activity.findViewById(R.id.address).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMapMain.class.getName(), map.getComponent().getClassName());
        MapAddress place = new MapAddress();
        place.setAddres("湖南省长沙市岳麓区桐梓坡路10号");
        place.setLatitude(28.21);
        place.setLongitude(112.89);
        // The map screen is not run; its result, a MapAddress in the "address" extra, is delivered
        // for the intent the form started.
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", place));
        type(activity, R.id.addresInfo, "临街门面");
        activity.findViewById(R.id.sava).performClick();

        // step 3: business days and hours, size; then submit
        ((CheckBox) activity.findViewById(R.id.all)).setChecked(true);
        activity.findViewById(R.id.selectTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's content holds the wheels layout, whose first child is the top bar. Its
        // confirm button accepts the defaults, which shows as 00:00-23:30.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((DefaultTopBar) wheels.getChildAt(0)).getBtnConfirm().performClick();
        assertEquals("00:00-23:30", ((TextView) activity.findViewById(R.id.selectTime)).getText().toString());
        type(activity, R.id.area, "150");
        type(activity, R.id.carNum, "4");
        type(activity, R.id.personNum, "6");
        // The third sava click submits the form.
        activity.findViewById(R.id.sava).performClick();
        await(activity::isFinishing);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySubmitStoreResult.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("type", 0));
        UserData user = new UserData(activity);
        // Submitting a new store also saves a login holding the new store's identification.
        assertTrue(user.getIsLogin());
        assertEquals("ID-NEW", user.getStoreData("identification"));
        JSONObject shop = server.store().find("stores", "identification", "ID-NEW");
        assertEquals(0, shop.getInt("auditStatus"));
        assertEquals("新开汽修店", shop.getString("name"));
        // Checking carType2 is stored as governments ["1"].
        assertEquals("[\"1\"]", shop.getJSONArray("governments").toString());
        assertEquals(7, shop.getJSONArray("businessCycles").length());
        // The stored regionName is only the district, 岳麓区, out of the region text passed in.
        assertEquals("岳麓区", shop.getString("regionName"));
        assertEquals("湖南省长沙市岳麓区桐梓坡路10号", shop.getString("positionAddress"));
        String url = shop.getJSONArray("storeResources").getJSONObject(0).getString("pictureUrl");
        // The uploaded picture is stored under a numeric name that keeps the picked file's .png
        // extension.
        assertTrue(url, url.matches("http://oss.example/oss/\\d+\\.png"));
        assertEquals(url, shop.getString("showPicture"));
    }

    @Test
    public void rejectedStoreIsResubmittedWithItsLoadedData() throws Exception {
        // This test does not log in; the id extra alone makes the form load store ID-0003.
        ActivityEditStore activity = start(ActivityEditStore.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityEditStore.class).putExtra("id", "ID-0003"));
        EditText name = activity.findViewById(R.id.name);
        // The name field fills once the store loads, so its text marks that the load is done.
        await(() -> name.getText().toString().equals("驳回汽修店"));
        assertEquals("广东省广州市天河区", ((TextView) activity.findViewById(R.id.region)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.carType1)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.all)).isChecked());

        name.setText("驳回汽修店（已整改）");
        // With everything loaded, the first two clicks pass steps 1 and 2 and the third submits.
        activity.findViewById(R.id.sava).performClick();
        activity.findViewById(R.id.sava).performClick();
        activity.findViewById(R.id.sava).performClick();
        await(activity::isFinishing);

        assertEquals(ActivitySubmitStoreResult.class.getName(), nextStarted(activity));
        JSONObject shop = server.store().find("stores", "identification", "ID-0003");
        // Resubmitting sets auditStatus to 0, clears auditReason, keeps the loaded picture and
        // records a new submitTime.
        assertEquals(0, shop.getInt("auditStatus"));
        assertEquals("", shop.getString("auditReason"));
        assertEquals("驳回汽修店（已整改）", shop.getString("name"));
        assertEquals("http://oss.example/oss/store-3.png", shop.getString("showPicture"));
        assertTrue(!shop.getString("submitTime").equals("2026-11-20 15:00:00"));
    }
}
