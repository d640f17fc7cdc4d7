/*
 * Drives the complaint screen. The contact phone is filled in from the logged-in store, a
 * complaint is submitted, and the records screen then lists it first as pending. Below it sits an
 * existing handled record whose result view is visible. A second test clears the phone, then the
 * content, and checks each refusal toast. Nothing is stored beyond the one existing complaint.
 */
package com.evvibex.ui.user;

import static com.evvibex.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A complaint with the store's phone prefilled, then the complaint records. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComplaintTest extends JobTest {

    @Test
    public void complainThenSeeItPendingInTheRecords() {
        loginApproved();
        ActivityComplaint complaint = start(ActivityComplaint.class);
        EditText phone = complaint.findViewById(R.id.phone);
        // The phone arrives asynchronously, so the test waits for it before typing the rest.
        await(() -> phone.getText().toString().equals("13800000001"));
        ((RadioButton) complaint.findViewById(R.id.type1)).setChecked(true);
        ((EditText) complaint.findViewById(R.id.content)).setText("门店信息被他人冒用。");
        complaint.findViewById(R.id.apply).performClick();
        await(complaint::isFinishing);
        assertEquals("提交成功，我们将尽快处理", lastToast());

        complaint.findViewById(R.id.record).performClick();
        // nextStarted gives the class name of the activity the click asked to start; the records
        // screen is then started directly.
        assertEquals(ActivityComplaintRecord.class.getName(), nextStarted(complaint));
        ActivityComplaintRecord records = start(ActivityComplaintRecord.class);
        RecyclerView list = records.findViewById(R.id.recy);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Laying out the list creates children that getChildAt can reach; the new complaint is
        // child 0 and the handled one is child 1.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        View mine = list.getChildAt(0);
        assertEquals("类型:投诉", text(mine, R.id.type));
        assertEquals("待处理", text(mine, R.id.state));
        assertEquals("联系方式: 13800000001", text(mine, R.id.phone));
        assertEquals("门店信息被他人冒用。", text(mine, R.id.content));
        assertEquals("已处理", text(list.getChildAt(1), R.id.state));
        // The handled record shows its result view.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.result).getVisibility());
    }

    @Test
    public void complaintWithoutPhoneOrContentIsRefused() {
        loginApproved();
        ActivityComplaint complaint = start(ActivityComplaint.class);
        EditText phone = complaint.findViewById(R.id.phone);
        // Waiting for the prefill first keeps it from refilling the phone after the test clears
        // it.
        await(() -> phone.getText().length() > 0);
        phone.setText("");
        ((EditText) complaint.findViewById(R.id.content)).setText("内容");
        complaint.findViewById(R.id.apply).performClick();
        assertEquals("请填写联系电话", lastToast());
        phone.setText("13800000001");
        ((EditText) complaint.findViewById(R.id.content)).setText("");
        complaint.findViewById(R.id.apply).performClick();
        assertEquals("请填写内容", lastToast());
        assertFalse(complaint.isFinishing());
        // Neither refused complaint is stored; the store keeps only its one existing complaint.
        assertEquals(1, server.store().list("complaints").length());
    }
}
