/*
 * Seeds a notice for user 1001 with one attachment whose name is Chinese, opens it from the
 * received list and downloads the file. The bytes are stored with store.putFile, and the path it
 * returns goes into the notice's files entry as url. The test passes when a file of the same byte
 * length appears as Mydownload/值班表.txt on external storage.
 */
package com.selmeRa.module.communication;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.yingyong.dbsh.ApprovalKit;
import com.selmeRa.module.communication.activity.CommunicationActivity;
import com.selmeRa.module.communication.activity.Receive_Details_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;

import oaserver.Store;

import static org.junit.Assert.assertEquals;

/** A received notice's attachment with a Chinese name downloads (the stand-in hands out percent-encoded addresses). */
@RunWith(RobolectricTestRunner.class)
public class NoticeAttachmentTest {
    @Test
    public void attachmentWithAChineseNameDownloads() throws Exception {
        StandIn.login("zhangsan", "123456");
        Store store = StandIn.server.store;
        // Length is compared in UTF-8 bytes, the encoding the file is stored in.
        byte[] text = "周六值班：张三".getBytes(StandardCharsets.UTF_8);
        String path = store.putFile("值班表.txt", text);
        // Any earlier notice 9399 is removed first so the table never holds two rows with this id.
        store.table("notices").removeIf(n -> "9399".equals(Store.str(n, "id")));
        // Empty readBy and deletedBy make the notice unread and not deleted for receiver 1001; the
        // time is the current one from Store.nowSeconds.
        store.table("notices").add(new JsonParser().parse("{id:'9399',sender:'1002',receivers:['1001'],title:'值班通知',"
                + "content:'值班表见附件',voice:'',pictures:[],files:[{name:'值班表.txt',url:'" + path + "',size:'20'}],"
                + "time:'" + Store.nowSeconds() + "',readBy:[],deletedBy:[]}").getAsJsonObject());
        CommunicationActivity host = Robolectric.buildActivity(CommunicationActivity.class, new Intent()).setup().get();
        RecyclerView rv = host.findViewById(R.id.receive_recycler);
        // The row is found by its content text once the adapter exists.
        StandIn.await(() -> rv.getAdapter() != null && ApprovalKit.row(rv, "值班表见附件") >= 0);
        StandIn.click(ApprovalKit.rowView(rv, "值班表见附件"));
        Receive_Details_Activity d = Robolectric.buildActivity(Receive_Details_Activity.class, StandIn.nextScreen()).setup().get();
        View button = d.findViewById(R.id.xzfj_btn);
        // The button is clicked only after a listener is attached, as the details load after
        // setup.
        StandIn.await(button::hasOnClickListeners);
        StandIn.click(button);
        // The dialog's first list item starts the download of the only attachment.
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        File got = new File(Environment.getExternalStorageDirectory(), "Mydownload/值班表.txt");
        // Waits until the whole file is written; a partly written file has fewer bytes.
        StandIn.await(() -> got.length() == text.length);
        assertEquals(text.length, got.length());
    }
}
