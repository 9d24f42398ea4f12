package com.selmeRa.module.qjsq;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.ryxz.qj.QjCsyxzActivity;
import com.selmeRa.mian.yingyong.dbsh.ApprovalKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The leave form's cc picker lists the school's departments (qjcsryjlbaction) and a department's people (qjcsrejlbaction); the leave goes out with that department and a picture. */
@RunWith(RobolectricTestRunner.class)
public class LeaveCcTest {
    @Test
    public void ccPeopleArePickedFromTheDepartmentLists() throws Exception {
        StandIn.login("zhangsan", "123456");
        Activity qj = Robolectric.buildActivity(QjsqActivity.class, new Intent().putExtra("splx", 10)).setup().get();
        StandIn.click(qj.findViewById(R.id.qjsq_jsr_add));
        Intent toCc = StandIn.nextScreen();
        assertEquals(QjCsyxzActivity.class.getName(), toCc.getComponent().getClassName());
        Activity cc = Robolectric.buildActivity(QjCsyxzActivity.class, toCc).setup().get();
        RecyclerView depts = cc.findViewById(R.id.listview_yj);
        StandIn.await(() -> depts.getAdapter() != null && depts.getAdapter().getItemCount() == 2);
        StandIn.layout(depts);
        // school 1 only: 教务处 and 办公室, not 总务处
        assertTrue(StandIn.texts(depts, "|"), StandIn.shows(depts, "办公室") && !StandIn.shows(depts, "总务处"));

        // nothing picked yet
        StandIn.click(cc.findViewById(R.id.qd_btn));
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());

        // a department's people load on its first tap; picking 李四 fills the form's cc
        View office = ApprovalKit.rowView(depts, "办公室");
        StandIn.click(office);
        StandIn.await(() -> {
            StandIn.layout(depts);
            return StandIn.shows(depts, "李四");
        });
        RecyclerView people = ApprovalKit.rowView(depts, "办公室").findViewById(R.id.ejrecyclerview);
        StandIn.layout(people);
        StandIn.click(people.findViewHolderForAdapterPosition(0).itemView);
        StandIn.click(cc.findViewById(R.id.qd_btn));
        assertTrue(cc.isFinishing());
        assertEquals(1, QjsqActivity.csrlist.size());
        assertEquals("办公室", ((TextView) qj.findViewById(R.id.qjsq_jsr)).getText().toString());

        // sent with a picture: the department cc is stored as its people, the picture as an attachment
        QjsqActivityTest.fill(qj, 0, "1", "2027-04-01 18:00", "2027-04-01 08:00", "带孩子看病");
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "病历.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1});
        File wrong = new File(RuntimeEnvironment.getApplication().getFilesDir(), "错图.jpg");
        Files.write(wrong.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 2});
        ((QjsqActivity) qj).onActivityResult(11, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(photo.getPath(), wrong.getPath()))));
        // the wrong picture is taken off the strip before sending
        RecyclerView strip = qj.findViewById(R.id.image_recycler);
        StandIn.layout(strip);
        StandIn.click(strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_photo));
        // refused once (end before start), then sent again: the picture is listed once
        QjsqActivityTest.apply(qj);
        StandIn.await(() -> "请假时间不正确".equals(ShadowToast.getTextOfLatestToast()));
        QjsqActivityTest.fill(qj, 0, "1", "2027-04-01 08:00", "2027-04-01 18:00", "带孩子看病");
        QjsqActivityTest.apply(qj);
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject r = QjsqActivityTest.byReason("带孩子看病");
        assertEquals("[\"1002\"]", r.get("cc").toString());
        String form = Store.str(r, "form");
        assertTrue(form, form.contains("\"lable\":\"抄送人\",\"source\":\"李四\"") && form.contains("病历.jpg") && !form.contains("错图.jpg"));
        assertEquals(form, form.indexOf("\"lable\":\"病历.jpg\""), form.lastIndexOf("\"lable\":\"病历.jpg\""));
    }
}
