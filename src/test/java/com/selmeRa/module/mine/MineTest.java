/*
 * Exercises the personal area: the profile header and log-out, personal info with an avatar
 * upload, changing the password, and sending feedback. Several tests change shared server user
 * records, the 1001 password and the 1002 phone and avatar, and the static TokenThead.exit flag,
 * so restore() sets them back after each test and test order does not matter. clickText presses a
 * dialog button found by its label instead of by an id. changePassword drives the security screen,
 * then the change form, then its alert, and leaves the outcome to be read from the toast that
 * follows.
 */
package com.selmeRa.module.mine;

import android.app.Activity;
import android.net.Uri;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.login.LoginActivity;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.module.grxx.GrxxActivity;
import com.selmeRa.module.mine.activity.MineActivity;
import com.selmeRa.module.yjfk.activity.FankuiActivity;
import com.selmeRa.module.yjfk.activity.YjfkActivity;
import com.selmeRa.module.zhaq.MmxgActivity;
import com.selmeRa.module.zhaq.ZhaqActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile, change password, log out, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Runs after every test and writes back the values that the logins and assertions here expect:
     * password 123456 for 1001, and the phone and an empty avatar for 1002.
     */
    @After
    public void restore() {
        TokenThead.exit = false;
        StandIn.server.store.user("1001").addProperty("password", "123456");
        StandIn.server.store.user("1002").addProperty("lxfs", "13800000002");
        StandIn.server.store.user("1002").addProperty("tximage", "");
    }

    /**
     * The login has to come first because MainActivity is built with the General.userId that it
     * sets; the built activity is not kept.
     */
    private void openMain() throws Exception {
        StandIn.login("zhangsan", "123456");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup();
    }

    /** Clicks the first view under root that shows text. */
    private static boolean clickText(View root, String text) {
        // Checks the root itself before its children, so this is a depth-first search in which the
        // first view with exactly that text is clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            StandIn.click(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            // The loop stops at the first child subtree that made a click, so at most one view is
            // clicked per call.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        // Returning false when nothing matched lets callers' assertTrue fail instead of silently
        // going on with no click.
        return false;
    }

    @Test
    public void profileShowsServerInfoAndLogOutReturnsToLogin() throws Exception {
        openMain();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView name = mine.findViewById(R.id.name);
        StandIn.await(() -> "张三".equals(name.getText().toString()));
        // The gonghao field shows the login name, not the display name.
        assertEquals("zhangsan", ((TextView) mine.findViewById(R.id.gonghao)).getText().toString());
        StandIn.click(mine.findViewById(R.id.btn_tuichu));
        // Log-out asks for confirmation; pressing the button labelled as the confirm text has to
        // lead to the login screen with iszhuxiao set.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Intent next = StandIn.nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("iszhuxiao", false));
    }

    @Test
    public void personalInfoAndAvatarAreSavedOnTheServer() throws Exception {
        // This test signs in directly and never builds MainActivity.
        StandIn.login("lisi", "654321");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        StandIn.await(() -> "李四".equals(((TextView) mine.findViewById(R.id.name)).getText().toString()));
        StandIn.click(mine.findViewById(R.id.main_gerenzhongxin));
        GrxxActivity grxx = Robolectric.buildActivity(GrxxActivity.class, StandIn.nextScreen()).setup().get();
        assertEquals("13800000002", ((EditText) grxx.findViewById(R.id.grxx_phone)).getText().toString());

        // A three-byte temp file stands in the picker result; its file Uri is what the upload
        // reads.
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        StandIn.click(grxx.findViewById(R.id.grxx_tximage));
        // The avatar click must have started an activity for result; passing its own intent back
        // to receiveResult makes the request code match.
        Intent pick = shadowOf(grxx).getNextStartedActivityForResult().intent;
        shadowOf(grxx).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload's success toast comes before saving, so the avatar is sent on its own, apart
        // from the save button.
        StandIn.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) grxx.findViewById(R.id.grxx_phone)).setText("13911112222");
        StandIn.click(grxx.findViewById(R.id.grxx_save));
        StandIn.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving writes the edited phone into the 1002 user record.
        assertEquals("13911112222", StandIn.server.store.user("1002").get("lxfs").getAsString());
        String avatar = StandIn.server.store.user("1002").get("tximage").getAsString();
        // The avatar is stored as a path starting with /upload/, and the file kept under
        // "/SchoolOA" plus that path must hold the same three bytes.
        assertTrue(avatar.startsWith("/upload/"));
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, StandIn.server.store.file("/SchoolOA" + avatar)));
    }

    /**
     * Opens the security screen and its change-password entry, types the old password and the new
     * one twice, clicks the button with id zhyaq_mmxg_return and accepts the alert; the returned
     * form is not used by the caller.
     */
    private MmxgActivity changePassword(String old, String neu) throws Exception {
        ZhaqActivity zhaq = Robolectric.buildActivity(ZhaqActivity.class).setup().get();
        StandIn.click(zhaq.findViewById(R.id.zhaq_xgmm));
        MmxgActivity form = Robolectric.buildActivity(MmxgActivity.class, StandIn.nextScreen()).setup().get();
        ((EditText) form.findViewById(R.id.jmm)).setText(old);
        ((EditText) form.findViewById(R.id.xmm)).setText(neu);
        ((EditText) form.findViewById(R.id.xmm_repeated)).setText(neu);
        StandIn.click(form.findViewById(R.id.zhyaq_mmxg_return));
        // The alert must be the one opened by the click above, otherwise getLatestAlertDialog
        // returns an older dialog or null.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return form;
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        openMain();
        // A wrong old password is refused with a toast; the right one then succeeds and leads to
        // the login screen.
        changePassword("999999", "abc123");
        StandIn.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        changePassword("123456", "abc123");
        StandIn.await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());
        // The old password now gives what 3 and the new one gives 2, so the change reached the
        // server; restore() puts 123456 back afterwards.
        assertEquals(3, StandIn.login("zhangsan", "123456").what);
        assertEquals(2, StandIn.login("zhangsan", "abc123").what);
    }

    @Test
    public void feedbackSentShowsInTheThreads() throws Exception {
        // The confirm dialog opens before the missing title is reported, so each send needs a
        // confirm click before its toast is checked.
        StandIn.login("wangwu", "111111");
        FankuiActivity form = Robolectric.buildActivity(FankuiActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.fk_content)).setText("希望增加停车位");
        StandIn.click(form.findViewById(R.id.fk_send));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.fk_theme)).setText("停车");
        StandIn.click(form.findViewById(R.id.fk_send));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        StandIn.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the next screen is the feedback thread list.
        assertEquals(YjfkActivity.class.getName(), StandIn.nextScreen().getComponent().getClassName());

        YjfkActivity threads = Robolectric.buildActivity(YjfkActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = threads.findViewById(R.id.recycler_pinglun);
        // At least one thread is required, and layout is forced so the first row has views to
        // read.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        StandIn.layout(list);
        // The first row must contain the title just sent.
        assertTrue(StandIn.texts(list.getChildAt(0), " ").contains("停车"));
        // only wangwu's own threads, not lisi's answered one
        assertTrue(!StandIn.texts(list, " ").contains("已转总务处研究"));
    }
}
