/*
 * Fills in the order form of an electronic-filing store and checks the record that is saved. The
 * first test types text fields and picks a vehicle type and a three-level brand, series and model.
 * It enters the plate on the form's own keyboard, shows that a missing VIN blocks the save, then
 * saves and checks the stored order and its archive. The second test feeds two album pictures
 * through the licence picker: a blank photo, and a QR picture whose JSON fields should fill the
 * form. Native graphics mode lets real pixels be decoded.
 */
package com.evvibex.ui.mvvm.view;

import static com.evvibex.Views.byHint;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Create an order (electronic-filing store). */
@RunWith(RobolectricTestRunner.class)
public class ActivityCreateOrderTest extends JobTest {

    @Test
    public void createdOrderIsStoredUnderRepairWithItsArchive() {
        loginApproved();
        ActivityCreateOrder a = start(ActivityCreateOrder.class);
        // The vehicle type popup is built from carTypes, so opening it before they load would show
        // no choices.
        await(() -> !a.carTypes.isEmpty());
        View root = a.getWindow().getDecorView();
        byHint(root, "托修方名称").setText("周先生");
        byHint(root, "用户电话").setText("13911112222");
        ((View) byHint(root, "车辆类型").getParent()).performClick();
        Views.popup().getContentView().findViewById(R.id.type1).performClick();
        ((View) byHint(root, "品牌/车系/车型").getParent()).performClick();
        View pop = Views.popup().getContentView();
        Views.clickRow(pop.findViewById(R.id.recy), 0, R.id.ripple);
        Views.clickRow((RecyclerView) pop.findViewById(R.id.recyTwo), 0, R.id.ripp);
        Views.clickRow((RecyclerView) pop.findViewById(R.id.recyThree), 0, R.id.ripp);
        byHint(root, "当前里程数").setText("30000");

        ((ViewGroup) a.activityCreateOrderBinding.carNum).getChildAt(0).performClick();
        for (String key : new String[]{"京", "M", "5", "6", "7", "8", "9", "确定"}) {
            byHint(a.activityCreateOrderBinding.keyboardWrapperId, key).performClick();
        }
        assertEquals(View.GONE, a.activityCreateOrderBinding.keyboardWrapperId.getVisibility());
        byHint(root, "车辆所有人").setText("周八");
        byHint(root, "发动机编号").setText("EA211-3000");
        a.activityCreateOrderBinding.create.performClick();
        // The save is refused with this toast while the VIN is blank.
        assertEquals("请输入车辆识别码", lastToast());

        byHint(root, "车辆识别码").setText("LSVAB4BR1EN030000");
        a.activityCreateOrderBinding.create.performClick();
        await(a::isFinishing);
        JSONArray orders = server.store().list("orders");
        // The new order is taken as the last element of the stored list.
        JSONObject created = orders.optJSONObject(orders.length() - 1);
        assertEquals("京M56789", created.optString("carNum"));
        // The order type, status and car type (1 from the type1 option) come from the store and
        // the form, and the archive found by the order id has updateStatus 1.
        assertEquals(1, created.optInt("orderType"));
        assertEquals(3, created.optInt("status"));
        assertEquals(1, created.optInt("carType"));
        assertEquals("朗逸 1.5L 自动舒适版", created.optString("modelName"));
        assertEquals("周八", created.optString("vehicleOwner"));
        assertEquals("尾气治理", created.optString("repairType"));
        assertEquals(1, server.store().find("archives", "orderId", created.opt("id")).optInt("updateStatus"));
    }

    /** A licence picture (a QR of its fields) fills the form after the app's crop and re-save; a plain photo does not. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void licencePictureFillsTheFormAfterItIsSavedAgain() throws Exception {
        // A login is needed before the order screen.
        loginApproved();
        ActivityCreateOrder a = start(ActivityCreateOrder.class);
        File plain = new File(a.getCacheDir(), "photo.png");
        // A blank 400 by 400 RGB picture has no code in it, so recognition fails and the failure
        // toast is shown.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", plain);
        pickLicence(a, plain);
        await(() -> "识别失败，请手动填写".equals(lastToast()));

        pickLicence(a, qrPicture(new File(a.getCacheDir(), "licence.png"),
                "{\"plate_no\": \"京A12345\", \"owner\": \"吴九\", \"engine_no\": \"EA211-7777\", \"vin\": \"LSVAB4BR1EN077777\"}"));
        // The form fills in after the picture is decoded, so the test waits for the VIN field
        // before checking the plate, phone and engine number.
        await(() -> "LSVAB4BR1EN077777".equals(a.orderInfo.getVehicleIdentificationCode()));
        assertEquals("京A12345", a.activityCreateOrderBinding.carNum.getNumber());
        assertEquals("吴九", a.orderInfo.getCarPhone());
        assertEquals("EA211-7777", a.orderInfo.getEngineNum());
    }

    /** Taps the licence, picks "album" and returns a picture outside the crop folder, which the app re-saves. */
    private static void pickLicence(ActivityCreateOrder a, File picture) {
        // The licence tap opens a popup whose type1 option starts the picker for a result.
        a.activityCreateOrderBinding.drivingLicense.performClick();
        Views.popup().getContentView().findViewById(R.id.type1).performClick();
        // The picker's answer is passed back by hand under the "select_result" key, as a list
        // holding one path.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
    }
}
