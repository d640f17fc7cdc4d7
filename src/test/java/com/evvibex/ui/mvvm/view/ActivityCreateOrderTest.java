package com.evvibex.ui.mvvm.view;

import static com.evvibex.Views.byHint;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D3: create an order (electronic-filing store). */
@RunWith(RobolectricTestRunner.class)
public class ActivityCreateOrderTest extends JobTest {

    @Test
    public void createdOrderIsStoredUnderRepairWithItsArchive() {
        loginApproved();
        ActivityCreateOrder a = start(ActivityCreateOrder.class);
        await(() -> !a.carTypes.isEmpty());
        View root = a.getWindow().getDecorView();
        byHint(root, "请输入托修方名称").setText("周先生");
        byHint(root, "请输入用户电话").setText("13911112222");
        ((View) byHint(root, "请选择车辆类型").getParent()).performClick();
        Views.popup().getContentView().findViewById(R.id.type1).performClick();
        ((View) byHint(root, "请选择车辆品牌/车系/车型").getParent()).performClick();
        View pop = Views.popup().getContentView();
        Views.clickRow(pop.findViewById(R.id.recy), 0, R.id.ripple);
        Views.clickRow((RecyclerView) pop.findViewById(R.id.recyTwo), 0, R.id.ripp);
        Views.clickRow((RecyclerView) pop.findViewById(R.id.recyThree), 0, R.id.ripp);
        byHint(root, "请输入当前里程数").setText("30000");

        ((ViewGroup) a.activityCreateOrderBinding.carNum).getChildAt(0).performClick();
        for (String key : new String[]{"京", "M", "5", "6", "7", "8", "9", "确定"}) {
            byHint(a.activityCreateOrderBinding.keyboardWrapperId, key).performClick();
        }
        assertEquals(View.GONE, a.activityCreateOrderBinding.keyboardWrapperId.getVisibility());
        byHint(root, "请输入车辆所有人").setText("周八");
        byHint(root, "请输入发动机编号").setText("EA211-3000");
        a.activityCreateOrderBinding.create.performClick();
        assertEquals("请输入车辆识别码", lastToast());

        byHint(root, "请输入车辆识别码").setText("LSVAB4BR1EN030000");
        a.activityCreateOrderBinding.create.performClick();
        await(a::isFinishing);
        JSONArray orders = server.store().list("orders");
        JSONObject created = orders.optJSONObject(orders.length() - 1);
        assertEquals("京M56789", created.optString("carNum"));
        assertEquals(1, created.optInt("orderType"));
        assertEquals(3, created.optInt("status"));
        assertEquals(1, created.optInt("carType"));
        assertEquals("朗逸 1.5L 自动舒适版", created.optString("modelName"));
        assertEquals("周八", created.optString("vehicleOwner"));
        assertEquals("尾气治理", created.optString("repairType"));
        assertEquals(1, server.store().find("archives", "orderId", created.opt("id")).optInt("updateStatus"));
    }
}
