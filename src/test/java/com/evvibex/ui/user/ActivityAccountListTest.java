/*
 * Drives the staff-account screens against the test server's store. One test starts with the two
 * seeded accounts and adds a third through the SMS-code form. It then renames the second row and
 * deletes the added one, checking both the list rows and the stored account records after each
 * step. The other test checks that the add form refuses a wrong code and then a phone that already
 * has an account, leaving that account's stored name unchanged. Both tests read the SMS code
 * straight from the store's "authCodes" object, keyed by phone, instead of from a message.
 */
package com.evvibex.ui.user;

import static com.evvibex.Views.child;
import static com.evvibex.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The store's staff accounts: list, add with an SMS code, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAccountListTest extends JobTest {

    @Test
    public void addRenameAndDeleteAStaffAccount() {
        loginApproved();
        ActivityAccountList list = start(ActivityAccountList.class);
        RecyclerView recy = list.findViewById(R.id.recy);
        // The list fills asynchronously, so row checks wait until the adapter holds the two seeded
        // rows.
        await(() -> recy.getAdapter().getItemCount() == 2);
        // Row 0, the main account, is checked through the text of its view with id delete; row 1
        // is checked through its name.
        assertEquals("主账户", text(child(recy, 0), R.id.delete));
        assertEquals("李工", text(child(recy, 1), R.id.name));

        list.findViewById(R.id.add).performClick();
        // The click only records an intent to start the add screen, so the test starts that screen
        // itself to drive it.
        assertEquals(ActivityAddAccount.class.getName(), nextStarted(list));
        ActivityAddAccount add = start(ActivityAddAccount.class);
        ((EditText) add.findViewById(R.id.name)).setText("周工");
        ((EditText) add.findViewById(R.id.phone)).setText("13900000003");
        add.findViewById(R.id.getCode).performClick();
        await(() -> "发送成功".equals(lastToast()));
        // The code sent for this phone is taken from the store's authCodes object under the phone
        // just typed.
        String code = server.store().object("authCodes").optString("13900000003");
        ((EditText) add.findViewById(R.id.code)).setText(code);
        add.findViewById(R.id.confirm).performClick();
        // Finishing the add screen marks success; the stored record is then looked up by its
        // account field, which holds the phone.
        await(add::isFinishing);
        assertNotNull(server.store().find("accounts", "account", "13900000003"));

        // A fresh list screen loads all three accounts, and the new one is the last row, at
        // position 2.
        ActivityAccountList again = start(ActivityAccountList.class);
        RecyclerView rows = again.findViewById(R.id.recy);
        await(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("周工", text(child(rows, 2), R.id.name));

        child(rows, 1).findViewById(R.id.edit).performClick();
        // Renaming opens a dialog; ShadowDialog.getLatestDialog returns it so its content field
        // can be filled and confirmed.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.content)).setText("李工长");
        rename.findViewById(R.id.confirm).performClick();
        // The row must show the new name, and the record found by the second account's phone must
        // store it too.
        await(() -> text(child(rows, 1), R.id.name).equals("李工长"));
        assertEquals("李工长", server.store().find("accounts", "account", "13800000002").optString("name"));

        // Deleting goes through a confirm dialog; after confirming, the count drops back to 2 and
        // the record is gone from the store.
        child(rows, 2).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertNull(server.store().find("accounts", "account", "13900000003"));
    }

    @Test
    public void addIsRefusedWithAWrongCodeOrAPhoneAlreadyUsed() {
        loginApproved();
        ActivityAddAccount add = start(ActivityAddAccount.class);
        ((EditText) add.findViewById(R.id.name)).setText("周工");
        ((EditText) add.findViewById(R.id.phone)).setText("13800000002");
        add.findViewById(R.id.getCode).performClick();
        await(() -> "发送成功".equals(lastToast()));
        String code = server.store().object("authCodes").optString("13800000002");
        ((EditText) add.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        add.findViewById(R.id.confirm).performClick();
        await(() -> "验证码错误".equals(lastToast()));

        ((EditText) add.findViewById(R.id.code)).setText(code);
        add.findViewById(R.id.confirm).performClick();
        // With the right code, the refusal now comes from the duplicate phone, so the screen stays
        // open and the stored name is still 李工.
        await(() -> "该手机号已注册".equals(lastToast()));
        assertTrue(!add.isFinishing());
        assertEquals("李工", server.store().find("accounts", "account", "13800000002").optString("name"));
    }
}
