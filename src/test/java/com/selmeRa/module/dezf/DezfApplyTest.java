/*
 * Drives the large-payment application screen from start to finish and checks what the server
 * stores. The test logs in and waits for the department list. It picks a department through the
 * EListViewActivity picker, which Robolectric does not run on its own, so the picker is built from
 * the recorded intent and its result is passed back by hand. It then fills the form and walks
 * through the refusals in order: missing amount, missing seal, wrong seal password, and a failing
 * submit action. The seal and apply helpers wrap the two dialog flows, and the server's dezf_sqtj
 * handler is swapped out and put back in a finally block.
 */
package com.selmeRa.module.dezf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.dezf.activity.EListViewActivity;
import com.selmeRa.module.dezf.connection.BmConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oaserver.OaServer;
import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Apply for a large payment (department from dezf_fqbm, submit dezf_sqtj) and the electronic seal (dezf_qzdl). */
@RunWith(RobolectricTestRunner.class)
public class DezfApplyTest {

    /**
     * Opens the seal dialog from form_tpsc, types the password into the EditText found under the
     * dialog's content view, and confirms. The answer comes back asynchronously, so callers await
     * a toast or the seal image instead of asserting at once.
     */
    private static void seal(Activity a, String pwd) {
        StandIn.click(a.findViewById(R.id.form_tpsc));
        Dialog d = ShadowDialog.getLatestDialog();
        StandIn.find(d.findViewById(R.id.custom_dialog_content), EditText.class).setText(pwd);
        StandIn.click(d.findViewById(R.id.custom_dialog_positive));
    }

    /**
     * Clicks apply, then the positive button of the confirmation dialog. This only works if the
     * latest dialog is the one apply just opened.
     */
    private static void apply(Activity a) {
        StandIn.click(a.findViewById(R.id.dezf_apply));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
    }

    @Test
    public void paymentIsSealedAndSubmitted() throws Exception {
        StandIn.login("zhangsan", "123456");
        Activity a = Robolectric.buildActivity(DezfApplyActivity.class, new Intent()).setup().get();
        // The department reply arrives asynchronously. Opening the picker before the list holds
        // its two entries would show nothing to pick.
        StandIn.await(() -> BmConnection.getlist(null) != null && BmConnection.getlist(null).size() == 2);

        // the department picker: school 1's second department
        StandIn.click(a.findViewById(R.id.add));
        // Robolectric only records the started intent, so the picker activity is built from it
        // here and its result is fed back below.
        ShadowActivity.IntentForResult toPick = Shadows.shadowOf(a).getNextStartedActivityForResult();
        Activity pick = Robolectric.buildActivity(EListViewActivity.class, toPick.intent).setup().get();
        ExpandableListView groups = pick.findViewById(R.id.listView);
        groups.expandGroup(0);
        // With group 0 expanded, flat position 0 is the group header, so position 2 is that
        // group's second child.
        groups.performItemClick(null, 2, 2);
        // The picker must answer with code 111. The same code is handed to receiveResult so the
        // form's result handler accepts the department.
        assertEquals(111, Shadows.shadowOf(pick).getResultCode());
        Shadows.shadowOf(a).receiveResult(toPick.intent, 111, Shadows.shadowOf(pick).getResultIntent());
        assertEquals("办公室", ((TextView) a.findViewById(R.id.dezf_ed_fqbm)).getText().toString());

        ((EditText) a.findViewById(R.id.dezf_ed_skdw)).setText("明远教材公司");
        ((EditText) a.findViewById(R.id.dezf_ed_fksy)).setText("购买下学期教材");
        ((EditText) a.findViewById(R.id.dezf_ed_ysqk)).setText("年度预算内");
        ((CheckBox) a.findViewById(R.id.excellent)).setChecked(true);
        // the amount is required
        StandIn.click(a.findViewById(R.id.dezf_apply));
        // The amount check runs before any dialog opens, so the toast is already there and needs
        // no await.
        assertEquals("请输入付款金额!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.dezf_ed_fkje)).setText("52000");

        // without the seal the stand-in refuses it
        apply(a);
        StandIn.await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));

        // A wrong seal password is refused, the right one puts the seal on
        seal(a, "000000");
        StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        seal(a, "888888");
        StandIn.await(() -> a.findViewById(R.id.tpsc_image).getVisibility() == View.VISIBLE);

        // a server that fails to answer is no success: the form stays open
        OaServer.Action submit = StandIn.server.action("dezf_sqtj");
        StandIn.server.on("dezf_sqtj", req -> { throw new IllegalStateException(); });
        try {
            ShadowToast.reset();
            apply(a);
            StandIn.await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
            // A submit that throws on the server must leave the form open for another try.
            assertFalse(a.isFinishing());
        } finally {
            StandIn.server.on("dezf_sqtj", submit);
        }

        apply(a);
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        JsonObject r = null;
        // Scans every approval row; if several forms mention the payee, the last one found wins.
        for (JsonObject x : StandIn.server.store.table("approvals")) if (Store.str(x, "form").contains("明远教材公司")) r = x;
        assertNotNull(r);
        assertEquals("13", Store.str(r, "splx"));
        assertEquals("1002", Store.str(r, "approver"));
        String form = Store.str(r, "form");
        // The form text is passed as the assertion message so a failure shows what was actually
        // stored.
        assertTrue(form, form.contains("办公室") && form.contains("52000") && form.contains("转账") && form.contains("已签章"));
    }
}
