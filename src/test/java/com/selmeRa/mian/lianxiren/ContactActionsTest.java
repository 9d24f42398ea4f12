/*
 * Robolectric tests that log in as zhangsan and open MainActivity on its contacts tab. They expand
 * the first school in the tree so 李四 sits at adapter position 2, then drive that row's action
 * sheet to check calling, SMS and saving to the device contacts. Every test relies on the setup
 * leaving four rows with 李四 third. Started activities are read back from the application shadow
 * and contact inserts from the content resolver shadow. The static token-check flag is reset after
 * each test.
 */
package com.selmeRa.mian.lianxiren;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.selmeRa.StandIn;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.lianxiren.fragement.LianxirenFragement;
import com.selmeRa.mian.lianxiren.fragement.LxrFragment1;
import com.selmeRa.mian.onlylogin.TokenThead;

import org.junit.After;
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

/** On the 通讯录 tab's 联系人 page (LxrFragment1): call, SMS and save-to-phone for 李四 (1002, 13800000002). */
@RunWith(RobolectricTestRunner.class)
public class ContactActionsTest {
    private MainActivity host;
    /**
     * Set in openLisi before every test; the SMS test calls this fragment directly rather than
     * going through the sheet.
     */
    private LxrFragment1 tab;
    private RecyclerView tree;

    @Before
    public void openLisi() throws Exception {
        StandIn.login("zhangsan", "123456");
        // Granted before the activity is built, so permission checks on the call and contact-write
        // paths pass without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        // The userId extra is read from General.userId after the login above has run.
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup().get();
        StandIn.click(host.findViewById(R.id.ly_tab_menu_lianxiren)); // opens on its 联系人 page
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // Only the LianxirenFragement is inspected, and its first child fragment is cast to
            // LxrFragment1, so the 联系人 page must be child 0.
            if (f instanceof LianxirenFragement) tab = (LxrFragment1) f.getChildFragmentManager().getFragments().get(0);
        }
        tree = host.findViewById(R.id.lxr_recycler);
        // Before expansion the tree holds just the two school rows.
        StandIn.await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 2);
        // Holders are only bound after a layout pass; without it findViewHolderForAdapterPosition
        // returns null.
        StandIn.layout(tree);
        StandIn.click(tree.findViewHolderForAdapterPosition(0).itemView); // 第一中学 → 张三, 李四
        // Expanding the first school inserts its two people after it, giving 0 school, 1 张三, 2 李四,
        // 3 the second school.
        StandIn.await(() -> tree.getAdapter().getItemCount() == 4);
        StandIn.layout(tree);
        assertTrue(StandIn.shows(tree.findViewHolderForAdapterPosition(2).itemView, "李四"));
    }

    @After
    public void stopTokenCheck() {
        // The field is static, so without this reset its value would carry into later tests in the
        // same process.
        TokenThead.exit = false;
    }

    /**
     * Reopens 李四's sheet on each call and clicks the entry at index item; as used here 1 is call,
     * 2 SMS and 3 save. Idling the main looper afterwards lets the work posted by the click run
     * before the caller asserts.
     */
    private void pick(int item) {
        StandIn.layout(tree);
        StandIn.click(tree.findViewHolderForAdapterPosition(2).itemView);
        ListView sheet = StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, item, item);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Drains the started-activity queue and returns the first intent with the given action, or
     * null if none matches. Non-matching intents it passes over are consumed, so a later call will
     * not see them.
     */
    private Intent started(String action) {
        Intent i;
        while ((i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void callAsksFirstThenDialsTheContact() {
        // The first call pick shows a confirmation dialog, and declining it must start no
        // ACTION_CALL.
        pick(1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        StandIn.click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(started(Intent.ACTION_CALL));
        pick(1);
        StandIn.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = started(Intent.ACTION_CALL);
        // The number is 李四's, written as a tel: URI.
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void smsOpensTheMessengerOnlyForAPhoneNumber() {
        pick(2);
        Intent sms = started(Intent.ACTION_SENDTO);
        assertEquals("smsto:13800000002", sms.getDataString());
        assertTrue(sms.hasExtra("sms_body"));
        // Called directly with a non-numeric string; the earlier SENDTO was already consumed by
        // started(), so any new one would come from this call.
        tab.doSendSMSTo("no number", null);
        assertNull(started(Intent.ACTION_SENDTO));
    }

    @Test
    public void saveWritesNameAndMobileToThePhoneBook() {
        // The shadow is taken before the save so it records every insert the save makes.
        ShadowContentResolver phoneBook = Shadows.shadowOf(host.getContentResolver());
        pick(3);
        assertEquals("联系人已添加至手机通讯录！", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> rows = phoneBook.getInsertStatements();
        // Three inserts in order: the raw contact, then the name row, then the phone row. The last
        // two are tied to the first by the same RAW_CONTACT_ID, which is checked below.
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
