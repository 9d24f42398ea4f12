/*
 * Follows a document from external storage into the large-payment form and up to the server.
 * ChoseFileActivity starts ChoseFileToolActivity for a result, keeps the picked paths in its
 * static list, and 开始上传 hands them to DezfApplyActivity, which is built before the picker. Each
 * activity result is fed back by hand through Robolectric shadows; the form is then filled, sealed
 * and submitted, and the file is looked up in the stored approvals.
 */
package com.selmeRa.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.module.dezf.DezfApplyActivity;
import com.selmeRa.module.dezf.connection.BmConnection;
import com.selmeRa.module.groupspace.activity.ChoseFileToolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Files picked in ChoseFileActivity reach the large-payment form and go up with it. */
@RunWith(RobolectricTestRunner.class)
public class ChoseFileActivityTest {

    @Before
    public void grantStorage() {
        // Granted before each test so the app's storage permission checks pass when listing and
        // reading files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void pickedFileReachesThePaymentFormAndIsUploadedWithIt() throws Exception {
        StandIn.login("zhangsan", "123456");
        DezfApplyActivity form = Robolectric.buildActivity(DezfApplyActivity.class).setup().get();
        // Waits until the form's first load has set BmConnection.fileupurl.
        StandIn.await(() -> BmConnection.fileupurl != null);

        // The file sits at the top of external storage so it appears among the tool's rows by its
        // name.
        File doc = new File(Environment.getExternalStorageDirectory(), "J55报价单.txt");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "报价：52000元".getBytes(StandardCharsets.UTF_8));

        Activity pick = Robolectric.buildActivity(ChoseFileActivity.class,
                new Intent(form, ChoseFileActivity.class)).setup().get();
        StandIn.click(pick.findViewById(R.id.choseFile));
        // choseFile starts ChoseFileToolActivity for a result; the intent is kept so results can
        // be fed back against it.
        ShadowActivity.IntentForResult chooser = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(ChoseFileToolActivity.class.getName(), chooser.intent.getComponent().getClassName());

        // leaving the picker without a file adds nothing
        shadowOf(pick).receiveResult(chooser.intent, Activity.RESULT_CANCELED, new Intent());
        // A cancelled result leaves the static list empty; it is checked here, before the real
        // pick, because the list is static.
        assertEquals(0, ChoseFileActivity.list.size());

        // the picker lists external storage; tapping the file returns it
        ChoseFileToolActivity tool = Robolectric.buildActivity(ChoseFileToolActivity.class, chooser.intent).setup().get();
        ListView files = tool.findViewById(R.id.chose_file_tool_list);
        // Finds the adapter position whose item equals the file name; row stays -1 if the file is
        // not listed.
        int row = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (doc.getName().equals(files.getAdapter().getItem(i))) row = i;
        }
        assertTrue(row >= 0);
        // Clicking the row finishes the tool screen with its result, which is then passed to the
        // picker, giving one entry.
        files.performItemClick(files.getAdapter().getView(row, null, files), row, row);
        assertTrue(tool.isFinishing());
        shadowOf(pick).receiveResult(chooser.intent, shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
        assertEquals(1, ChoseFileActivity.list.size());

        // 开始上传 hands the paths to the form and closes
        StandIn.click(pick.findViewById(R.id.startUpload));
        // 开始上传 closes the picker and makes the form's attachment area visible with one row named
        // after the file.
        assertTrue(pick.isFinishing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.folder_ll).getVisibility());
        RecyclerView attached = form.findViewById(R.id.folder_recycler);
        StandIn.layout(attached);
        assertEquals(1, attached.getAdapter().getItemCount());
        assertTrue(StandIn.texts(attached, "|").contains("J55报价单.txt"));

        // fill and seal the form, then submit: the file is uploaded and stored with the request
        StandIn.click(form.findViewById(R.id.add));
        // The chooser opened by add is answered with request code 111 and the department name and
        // id extras.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 111,
                new Intent().putExtra("str", "教务处").putExtra("id", "0005"));
        ((EditText) form.findViewById(R.id.dezf_ed_skdw)).setText("J55教材公司");
        ((EditText) form.findViewById(R.id.dezf_ed_fksy)).setText("教材");
        ((EditText) form.findViewById(R.id.dezf_ed_ysqk)).setText("预算内");
        ((EditText) form.findViewById(R.id.dezf_ed_fkje)).setText("52000");
        // the generated form layout has no labels on the payment-method boxes: label and tick one
        CheckBox transfer = form.findViewById(R.id.fine);
        transfer.setText("转账");
        transfer.setChecked(true);
        // form_tpsc opens a seal dialog; typing 888888 into its text box and confirming shows
        // tpsc_image, which the submit step waits for.
        StandIn.click(form.findViewById(R.id.form_tpsc));
        Dialog seal = ShadowDialog.getLatestDialog();
        StandIn.find(seal.findViewById(R.id.custom_dialog_content), EditText.class).setText("888888");
        StandIn.click(seal.findViewById(R.id.custom_dialog_positive));
        StandIn.await(() -> form.findViewById(R.id.tpsc_image).getVisibility() == View.VISIBLE);
        StandIn.click(form.findViewById(R.id.dezf_apply));
        // A null latest toast shows submit raised no check toast and went on to the confirm
        // dialog.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // Scans every approval with a form array for the entry whose lable is the file name; its
        // source is the uploaded file's address, whose page must return the file's text.
        String source = null;
        for (JsonObject r : new ArrayList<>(StandIn.server.store.table("approvals"))) {
            if (!r.has("form")) continue;
            for (JsonElement f : r.getAsJsonArray("form")) {
                if ("J55报价单.txt".equals(Store.str(f.getAsJsonObject(), "lable"))) source = Store.str(f.getAsJsonObject(), "source");
            }
        }
        assertNotNull(source);
        assertEquals("报价：52000元", StandIn.page(source));
    }
}
