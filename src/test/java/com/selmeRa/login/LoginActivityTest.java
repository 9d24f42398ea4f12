/*
 * Exercises LoginActivity under Robolectric in two ways: typing credentials and pressing the login
 * button, and starting the screen with the extras used for a logout or a forced logout. Results
 * are read from the next started screen, the latest toast or dialog, the password field, and
 * whether the activity is finishing. Logins reach the server that StandIn.start brings up.
 */
package com.selmeRa.login;

import android.content.Intent;
import android.widget.EditText;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Logging in from the login screen, and the forced-logout notice. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity typeAndLogin(String user, String pwd) throws Exception {
        // The server is started before the activity is built, so the click below has something to
        // reach.
        StandIn.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edt_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edt_pwd)).setText(pwd);
        // The click only starts the login. Each caller checks the outcome itself, through
        // nextScreen, a toast wait or the view tree.
        StandIn.click(login.findViewById(R.id.login_img_logbtn));
        return login;
    }

    @Test
    public void goodPasswordOpensMainScreenWithUserId() throws Exception {
        typeAndLogin("lisi", "654321");
        Intent next = StandIn.nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the server's id for lisi, not the typed user name.
        assertEquals("1002", next.getStringExtra("userId"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity login = typeAndLogin("lisi", "000000");
        // The toast text comes from the server's reply, which arrives later, so the check polls
        // until it appears.
        StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefusedOnScreen() throws Exception {
        LoginActivity login = typeAndLogin("lisi", "");
        // An empty field is refused on screen: the message is looked for in the view tree, and no
        // request result is awaited.
        assertTrue(StandIn.shows(login.getWindow().getDecorView(), "账号或密码不能为空"));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void forcedLogoutShowsNoticeAndClearsPassword() throws Exception {
        // Started with both the qzzx and iszhuxiao extras, the screen shows the notice dialog and
        // an empty password field.
        Intent intent = new Intent().putExtra("qzzx", "qzzx").putExtra("iszhuxiao", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertTrue(StandIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "当前账号已在其他设备登录，如非本人操作，请重新登录并修改密码！"));
        assertEquals("", ((EditText) login.findViewById(R.id.login_edt_pwd)).getText().toString());
    }

    @Test
    public void logoutForgetsTheRememberedPassword() throws Exception {
        // commit writes the remembered login to SETTING_INFO synchronously, before the activity is
        // created. An empty field afterwards therefore shows that the iszhuxiao extra made the
        // screen drop the saved password.
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_INFO", 0).edit().putString("LOGIN_USN", "lisi")
                .putString("LOGIN_PWD", "654321").putBoolean("REMEMBER_PASSWORD_CHECKED", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("iszhuxiao", true)).setup().get();
        assertEquals("", ((EditText) login.findViewById(R.id.login_edt_pwd)).getText().toString());
    }
}
