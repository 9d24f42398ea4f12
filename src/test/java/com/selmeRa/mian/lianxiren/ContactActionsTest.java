package com.selmeRa.mian.lianxiren;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.selmeRa.StandIn;
import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.fragement.LxrFragment1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J28 on the contacts tab tree (LxrFragment1): call, SMS and save-to-phone for 李四 (1002, 13800000002). */
@RunWith(RobolectricTestRunner.class)
public class ContactActionsTest {
    private FragmentActivity host;
    private LxrFragment1 tab;
    private RecyclerView tree;

    @Before
    public void openLisi() throws Exception {
        StandIn.login("zhangsan", "123456");
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new LxrFragment1();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tree = tab.getView().findViewById(R.id.lxr_recycler);
        StandIn.await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 2);
        StandIn.layout(tree);
        StandIn.click(tree.findViewHolderForAdapterPosition(0).itemView); // 第一中学 → 张三, 李四
        StandIn.await(() -> tree.getAdapter().getItemCount() == 4);
        StandIn.layout(tree);
        assertTrue(StandIn.shows(tree.findViewHolderForAdapterPosition(2).itemView, "李四"));
    }

    private void pick(int item) {
        StandIn.layout(tree);
        StandIn.click(tree.findViewHolderForAdapterPosition(2).itemView);
        ListView sheet = StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, item, item);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent started(String action) {
        Intent i;
        while ((i = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void callAsksFirstThenDialsTheContact() {
        pick(1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        StandIn.click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(started(Intent.ACTION_CALL));
        pick(1);
        StandIn.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = started(Intent.ACTION_CALL);
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void smsOpensTheMessengerOnlyForAPhoneNumber() {
        pick(2);
        Intent sms = started(Intent.ACTION_SENDTO);
        assertEquals("smsto:13800000002", sms.getDataString());
        assertTrue(sms.hasExtra("sms_body"));
        tab.doSendSMSTo("no number", null);
        assertNull(started(Intent.ACTION_SENDTO));
    }

    @Test
    public void saveWritesNameAndMobileToThePhoneBook() {
        ShadowContentResolver phoneBook = Shadows.shadowOf(host.getContentResolver());
        pick(3);
        assertEquals("联系人已添加至手机通讯录！", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> rows = phoneBook.getInsertStatements();
        assertEquals(3, rows.size());
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, rows.get(0).getUri());
        ContentValues name = rows.get(1).getContentValues();
        assertEquals("李四", name.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
        ContentValues mobile = rows.get(2).getContentValues();
        assertEquals("13800000002", mobile.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                (int) mobile.getAsInteger(ContactsContract.CommonDataKinds.Phone.TYPE));
        assertEquals(name.getAsLong(ContactsContract.Data.RAW_CONTACT_ID), mobile.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
    }
}
