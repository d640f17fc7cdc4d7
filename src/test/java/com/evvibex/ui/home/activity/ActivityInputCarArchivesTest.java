/*
 * Covers filling in a car archive when a car arrives and editing an existing one. Fields are found
 * by their hint text, popups are driven through Views, and picked licence photos are fed back as
 * activity results. The tests check refusals first, such as an unreadable licence or a missing
 * vehicle code, and then what the saved order and archive records hold in the server store.
 */
package com.evvibex.ui.home.activity;

import static com.evvibex.Views.byHint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;
import com.donkingliang.imageselector.utils.ImageUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Enter a car archive when the car arrives, view it, edit it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityInputCarArchivesTest extends JobTest {

    /**
     * Fields are located by hint rather than id, so these tests follow the form's visible labels.
     */
    private static void type(Activity a, String hint, String text) {
        byHint(a.getWindow().getDecorView(), hint).setText(text);
    }

    /** Taps the licence, picks "album" and returns the picture as the image selector does (a cropped one goes as it is). */
    private static void pickLicence(ActivityInputCarArchives a, File photo) {
        a.binding.drivingLicense.performClick();
        Views.popup().getContentView().findViewById(R.id.type1).performClick();
        // The pending request the licence popup started is answered as the image selector answers,
        // with the file path in a one-element list under "select_result".
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
    }

    @Test
    public void receivingTheCarFilesItsArchiveWithTheLicenceRead() throws Exception {
        loginApproved();
        ActivityInputCarArchives a = start(ActivityInputCarArchives.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityInputCarArchives.class).putExtra("id", "102").putExtra("phone", "13900000002").putExtra("carNum", "京B22222"));
        // The car-type list loads asynchronously and the type popup depends on it, so the test
        // waits for it first.
        await(() -> !a.carTypes.isEmpty());
        View root = a.getWindow().getDecorView();
        // The phone passed in the intent is prefilled into the user-phone field.
        assertEquals("13900000002", byHint(root, "用户电话").getText().toString());
        type(a, "托修方名称", "钱先生");
        ((View) byHint(root, "车辆类型").getParent()).performClick();
        Views.popup().getContentView().findViewById(R.id.type2).performClick();
        Views.frames();
        assertEquals("柴油车", byHint(root, "车辆类型").getText().toString());
        ((View) byHint(root, "品牌/车系/车型").getParent()).performClick();
        View pop = Views.popup().getContentView();
        // Brand row 2, then row 0 of series and of model, gives the path asserted below. The popup
        // keeps all three lists in one view.
        Views.clickRow(pop.findViewById(R.id.recy), 2, R.id.ripple);
        Views.clickRow((RecyclerView) pop.findViewById(R.id.recyTwo), 0, R.id.ripp);
        Views.clickRow((RecyclerView) pop.findViewById(R.id.recyThree), 0, R.id.ripp);
        Views.frames();
        assertEquals("江铃>顺达>顺达 2.8T 柴油货车", byHint(root, "品牌/车系/车型").getText().toString());
        type(a, "当前里程数", "121000");

        // A file in the crop directory holding arbitrary text is not a readable licence, so
        // recognition fails and the user is asked to fill in by hand.
        File plain = new File(ImageUtil.getCropDir(a), "photo.jpg");
        Files.write(plain.toPath(), "some other photo".getBytes(StandardCharsets.UTF_8));
        pickLicence(a, plain);
        await(() -> "识别失败，请手动填写".equals(lastToast()));
        // The licence picture is a QR code whose JSON fields map onto plate, owner, engine number
        // and vehicle code.
        pickLicence(a, qrPicture(new File(ImageUtil.getCropDir(a), "licence.png"),
                "{\"plate_no\": \"京K12321\", \"owner\": \"孙七\", \"engine_no\": \"EA888-2024\", \"vin\": \"LFV2A21K8G3012345\"}"));
        // The recognised values reach the fields through posted work, so frames run on each poll
        // until the vehicle code appears.
        await(() -> {
            Views.frames();
            return "LFV2A21K8G3012345".equals(byHint(root, "车辆识别码").getText().toString());
        });
        assertEquals("孙七", byHint(root, "车辆所有人").getText().toString());
        assertEquals("EA888-2024", byHint(root, "发动机编号").getText().toString());
        // With the vehicle code cleared, confirm is refused with a toast, and the order stays at
        // status 2, showing nothing was saved.
        type(a, "车辆识别码", "");
        a.binding.confirm.performClick();
        assertEquals("请输入车辆识别码", lastToast());
        assertEquals(2, server.store().byId("orders", "102").optInt("status"));

        type(a, "车辆识别码", "LEFAFCG21GHN00102");
        a.binding.confirm.performClick();
        await(a::isFinishing);
        JSONObject order = server.store().byId("orders", "102");
        // A first filing moves the order from 2 to 3. The plate saved is the one read from the
        // licence, not the one passed in, and the model name is only the last segment of the path.
        assertEquals(3, order.optInt("status"));
        assertEquals("京K12321", order.optString("carNum"));
        assertEquals("顺达 2.8T 柴油货车", order.optString("modelName"));
        assertEquals("121000", order.optString("mileage"));
        assertEquals("LEFAFCG21GHN00102", order.optString("vehicleCode"));
        // The archive row is found by its orderId, and its updateStatus reads 1.
        assertEquals(1, server.store().find("archives", "orderId", 102).optInt("updateStatus"));
    }

    @Test
    public void viewAndEditAnArchive() {
        loginApproved();
        ActivityCarArchives view = start(ActivityCarArchives.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCarArchives.class).putExtra("id", "104"));
        await(() -> !view.binding.archivesName.getText().toString().isEmpty());
        assertEquals("王先生", view.binding.archivesName.getText().toString());
        assertEquals("150000公里", view.binding.archivesKm.getText().toString());
        assertEquals("LEFAFCG21GHN00104", view.binding.archivesVehicleCode.getText().toString());

        view.binding.edit.performClick();
        // The edit button's intent is only recorded, so the test starts the editor with it.
        Intent editIntent = shadowOf(view).getNextStartedActivity();
        ActivityInputCarArchives edit = start(ActivityInputCarArchives.class, editIntent);
        View root = edit.getWindow().getDecorView();
        await(() -> {
            Views.frames();
            return "王先生".equals(byHint(root, "托修方名称").getText().toString());
        });
        // In edit mode the confirm button reads 确定修改, and type, model path and name are prefilled
        // from the saved archive.
        assertEquals("确定修改", edit.binding.confirmTxt.getText().toString());
        assertEquals("柴油车", byHint(root, "车辆类型").getText().toString());
        assertEquals("江铃>顺达>顺达 2.8T 柴油货车", byHint(root, "品牌/车系/车型").getText().toString());
        type(edit, "当前里程数", "151000");
        edit.binding.confirm.performClick();
        await(edit::isFinishing);
        assertEquals("151000", server.store().byId("orders", "104").optString("mileage"));
        // An edit stores the new mileage. Unlike a first filing, it leaves the order at 4, not 3.
        assertEquals(4, server.store().byId("orders", "104").optInt("status"));

        ActivityCarArchives again = start(ActivityCarArchives.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCarArchives.class).putExtra("id", "104"));
        // A fresh archive screen reloads from the server, showing the edited mileage with its
        // unit.
        await(() -> "151000公里".equals(again.binding.archivesKm.getText().toString()));
        assertTrue(again.binding.archivesModel.getText().toString().contains("顺达"));
    }
}
