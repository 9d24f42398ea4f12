/*
 * Approves a leave request and decides a large payment on their own detail screens, under
 * Robolectric against StandIn.server. Each test seeds a record with ApprovalKit.request, builds
 * the screen with the Intent from detail, waits for the form and presses approve or return. decide
 * then fills in and confirms the opinion, and the test checks the result code and history stored
 * on the server. The last test checks how an opinion containing hyphens is shown.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selmeRa.R;
import com.selmeRa.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oaserver.Store;

import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.launch;
import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.request;
import static com.selmeRa.mian.yingyong.dbsh.ApprovalKit.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A leave request and a large payment (with the e-seal password) approved on their native screens. */
@RunWith(RobolectricTestRunner.class)
public class NativeApprovalTest {

    /**
     * Builds the extras of a pending row (state 0, isshowbtn 0); only bh, splx and the detail path
     * differ between screens.
     */
    private static Intent detail(String bh, int splx, String xqjzlj) {
        return new Intent().putExtra("bh", bh).putExtra("splx", splx).putExtra("state", 0).putExtra("xqjzlj", xqjzlj)
                .putExtra("czlx", "0").putExtra("czlxmc", "未处理").putExtra("from", "").putExtra("sqr", "王五")
                .putExtra("isshowbtn", 0);
    }

    /** The decision screen: types the opinion, submits and confirms. */
    private static void decide(String opinion) throws Exception {
        // Must follow a click on approve or return, because it opens whatever screen that click
        // launched.
        Activity spyj = launch(StandIn.nextScreen());
        ((EditText) spyj.findViewById(R.id.yj)).setText(opinion);
        StandIn.click(spyj.findViewById(R.id.tj));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_pos));
    }

    @Test
    public void leaveRequestIsAgreedOnItsNativeScreen() throws Exception {
        // The trailing pairs become form fields; the test waits for the 发烧 value.
        request("qjsp-1", "10", "王五的请假申请", "1003", "1002", "2026-01-02 08:00", "请假类型", "病假", "请假事由", "发烧");
        StandIn.login("lisi", "654321");
        Activity qj = Robolectric.buildActivity(QjApprovalActivity.class,
                detail("qjsp-1", 10, "/processMobile?action=qjck&gid=qjsp-1")).setup().get();
        View form = qj.findViewById(R.id.qjform_scro_layout);
        StandIn.await(() -> StandIn.shows(form, "发烧"));
        assertEquals(View.VISIBLE, qj.findViewById(R.id.qjapproval_yes).getVisibility());
        StandIn.click(qj.findViewById(R.id.qjapproval_yes));
        decide("注意休息");
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DshListActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        // Agreeing stores result "3" and appends a history entry of the form
        // name-decision*opinion.
        assertEquals("3", Store.str(stored("qjsp-1"), "result"));
        assertTrue(Store.str(stored("qjsp-1"), "history").contains("李四-同意*注意休息"));
    }

    @Test
    public void largePaymentNeedsTheSealPasswordThenIsReturned() throws Exception {
        request("dezf-1", "13", "王五的大额支付申请", "1003", "1002", "2026-01-02 09:00", "收款单位", "教材公司", "付款金额", "52000");
        StandIn.login("lisi", "654321");
        Activity pay = Robolectric.buildActivity(DezfApprovalActivity.class,
                detail("dezf-1", 13, "/processMobile?action=dezf_spxqjz&bh=dezf-1")).setup().get();
        View form = pay.findViewById(R.id.dezfform_scro_layout);
        StandIn.await(() -> StandIn.shows(form, "教材公司"));

        // the seal password: a wrong one is refused, the right one shows the seal
        for (String pwd : new String[]{"000000", "666666"}) {
            StandIn.click(pay.findViewById(R.id.form_tpsc));
            Dialog d = ShadowDialog.getLatestDialog();
            StandIn.find(d.findViewById(R.id.custom_dialog_content), EditText.class).setText(pwd);
            StandIn.click(d.findViewById(R.id.custom_dialog_positive));
            // Only the wrong password has a toast to wait for; success is checked by the seal
            // image below.
            if (pwd.equals("000000")) StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        }
        StandIn.await(() -> pay.findViewById(R.id.tpsc_image).getVisibility() == View.VISIBLE);

        StandIn.click(pay.findViewById(R.id.dezfapproval_no));
        decide("预算不足");
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Returning stores result "2", with 退回 in the history entry.
        assertEquals("2", Store.str(stored("dezf-1"), "result"));
        assertTrue(Store.str(stored("dezf-1"), "history").contains("李四-退回*预算不足"));
    }

    @Test
    public void leaveOpinionWithAHyphenKeepsItsTime() throws Exception {
        StandIn.login("lisi", "654321");
        // The opinion in this history entry contains hyphens of its own before the time.
        request("qjsp-2", "10", "王五的请假申请", "1003", "1002", "2026-01-02 08:00", "请假事由", "发烧")
                .getAsJsonArray("history").add("张三-同意*上午-下午-2026-01-02 10:00");
        Activity qj = Robolectric.buildActivity(QjApprovalActivity.class,
                detail("qjsp-2", 10, "/processMobile?action=qjck&gid=qjsp-2")).setup().get();
        View opinions = qj.findViewById(R.id.sp_content_rl);
        StandIn.await(() -> StandIn.texts(opinions, "|").contains("张三"));
        // The time must appear as a separate text beginning with "|", which shows the hyphens
        // inside the opinion did not split it.
        assertTrue(StandIn.texts(opinions, "|"), StandIn.texts(opinions, "|").contains("|2026-01-02 10:00"));
    }
}
