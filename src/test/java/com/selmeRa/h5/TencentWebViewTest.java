/*
 * Robolectric tests of the web-page screen, driving it the way a page and the WebView would. Each
 * test builds TencentWebViewActivity from an Intent. It then reaches the WebView's registered
 * JavaScript object, its WebViewClient and its WebChromeClient through Robolectric shadows, and
 * calls them directly. Tests that need the server use StandIn to log in or to start it. Screens
 * the app starts are read from shadow queues, and entries without a component, such as permission
 * requests, are skipped. The @After reset stops the token loop that building MainActivity can
 * leave running.
 */
package com.selmeRa.h5;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.module.chooseFile.ChooseFileActivity;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.hygl.activity.HyssqActivity;
import com.selmeRa.module.qjsq.QjsqActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A web tile's page and the web-page screen: JS bridge, file chooser, download. */
@RunWith(RobolectricTestRunner.class)
public class TencentWebViewTest {
    @After
    public void stopTokenCheck() {
        // Setting exit to false is how the token-refresh test also ends TokenThead loops before
        // joining them, so each test leaves none running into the next.
        TokenThead.exit = false;
    }

    private TencentWebViewActivity open(Intent intent) {
        // setup() runs create, start and resume, so the WebView and both of its clients are
        // installed before a test touches them.
        return Robolectric.buildActivity(TencentWebViewActivity.class, intent).setup().get();
    }

    private static WebView web(Activity act) {
        return act.findViewById(R.id.x5webview);
    }

    private static TencentWebViewActivity.WebViewInterface js(Activity act) {
        // This is the same object page JavaScript calls as webviewInterface, so calling it here
        // stands in for a call from the page.
        return (TencentWebViewActivity.WebViewInterface) Shadows.shadowOf(web(act)).getJavascriptInterface("webviewInterface");
    }

    /** Clicks the item of the open action sheet that shows text. */
    private static void sheet(String text) {
        // Takes the newest dialog to be the action sheet that the preceding call opened; the
        // assertion fails at once if it has already closed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View root = d.getWindow().getDecorView();
        clickText(root, text);
    }

    /**
     * Depth-first search that clicks only the first TextView whose text matches exactly;
     * StandIn.click idles the main looper, so the click's effects have run when this returns.
     */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            StandIn.click(root);
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void salaryTileLoadsItsPageAndThePageTitleShows() throws Exception {
        // Login fills General.userId, which the main screen needs in its Intent.
        StandIn.login("zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", General.userId)).setup().get();
        RecyclerView grid = main.findViewById(R.id.work_gongneng_recyclerView);
        // The grid gets its adapter only after the function-list reply arrives, so the test polls
        // for it.
        StandIn.await(() -> grid.getAdapter() != null);
        // Layout binds the rows; without it findViewHolderForAdapterPosition(1) would return null.
        StandIn.layout(grid);
        StandIn.click(grid.findViewHolderForAdapterPosition(1).itemView);
        TencentWebViewActivity page = open(StandIn.nextScreen());
        // The expected address carries userId 1001, the id of the user logged in above.
        assertEquals("http://app.school.example//xzgl/getxz?userId=1001", Shadows.shadowOf(web(page)).getLastLoadedUrl());
        // no "title" extra: the top bar is hidden; the page's own title fills the title view
        assertEquals(View.GONE, page.findViewById(R.id.toptop).getVisibility());
        WebChromeClient chrome = Shadows.shadowOf(web(page)).getWebChromeClient();
        // Simulates the title event the WebView raises on page load; the screen copies that title
        // into its own title view.
        chrome.onReceivedTitle(web(page), "工资查询");
        assertEquals("工资查询", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // a link that is not http(s) and nothing can open: told so
        assertTrue(Shadows.shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "weixin://pay"));
        // The toast appears asynchronously, so the test waits for it rather than reading it at
        // once.
        StandIn.await(() -> "应用未安装".equals(ShadowToast.getTextOfLatestToast()));
        // An http link returns false, meaning the WebView loads it itself.
        assertTrue(!Shadows.shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "http://app.school.example/a"));
    }

    @Test
    public void jsBridgeOpensTheAppsScreensWithThePagesValues() throws Exception {
        // With a title extra, that text is shown as the title in place of the page's own.
        TencentWebViewActivity page = open(new Intent().putExtra("url", "http://app.school.example/gwgl/getGwmain2?userId=1001").putExtra("title", "公文管理"));
        assertEquals("公文管理", ((TextView) page.findViewById(R.id.title)).getText().toString());
        js(page).showtoast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // The assertions below show how the eleven arguments are mapped: the 1st becomes qjbh, the
        // 10th qjlx and the 11th szbm, while qjsq is always set to qjth. The page then closes
        // itself.
        js(page).bianji("Q1", "0", "张三", "办公室", "事假", "2", "2024-05-01", "2024-05-02", "家中有事", "lx01", "0005");
        Intent leave = StandIn.nextScreen();
        assertEquals(QjsqActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("Q1", leave.getStringExtra("qjbh"));
        assertEquals("0005", leave.getStringExtra("szbm"));
        assertEquals("lx01", leave.getStringExtra("qjlx"));
        assertEquals("qjth", leave.getStringExtra("qjsq"));
        assertTrue(page.isFinishing());

        TencentWebViewActivity page2 = open(new Intent().putExtra("url", "http://app.school.example/hy"));
        // The first argument reaches the meeting screen as hybh.
        js(page2).hys_edit("H9", "2024-05-01");
        Intent meeting = StandIn.nextScreen();
        assertEquals(HyssqActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("H9", meeting.getStringExtra("hybh"));

        // call: asks first, then dials
        TencentWebViewActivity page3 = open(new Intent().putExtra("url", "http://app.school.example/txl"));
        // The permission is granted beforehand, so the call goes straight to the confirmation
        // dialog.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        js(page3).call("13800000002");
        // A condition that is always true just idles the looper once, which lets the dialog
        // appear.
        StandIn.await(() -> true);
        StandIn.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial;
        // Other started screens, such as a permission request, come before the dial Intent and are
        // skipped.
        do {
            dial = Shadows.shadowOf(page3).getNextStartedActivity();
        } while (!Intent.ACTION_CALL.equals(dial.getAction()));
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void fileChooserHandsTheChosenFilesToThePage() throws Exception {
        TencentWebViewActivity page = open(new Intent().putExtra("url", "http://app.school.example/upload"));
        WebChromeClient chrome = Shadows.shadowOf(web(page)).getWebChromeClient();
        // Arrays let the lambda record its result; answered tells a call with null apart from no
        // call at all.
        final Uri[][] got = new Uri[1][];
        final boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> callback = value -> {
            got[0] = value;
            answered[0] = true;
        };
        // the page asks for files (type 2, at most 3): 选择文件 opens the file picker
        js(page).chooseFileType(2, 3, new String[]{"doc", "pdf"});
        // True means the screen kept the callback to answer later.
        assertTrue(chrome.onShowFileChooser(web(page), callback, null));
        sheet("选择文件");
        Intent pick;
        do {
            // the screen's own permission request comes first
            pick = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        } while (pick.getComponent() == null);
        assertEquals(ChooseFileActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(3, pick.getIntExtra("maxnum", 0));
        assertArrayEquals(new String[]{"doc", "pdf"}, pick.getStringArrayExtra("typeArray"));
        ArrayList<DocBean> chosen = new ArrayList<>();
        DocBean doc = new DocBean();
        doc.setPath("/sdcard/计划.doc");
        doc.setName("计划.doc");
        chosen.add(doc);
        // The path of each returned DocBean becomes a file Uri handed to the page, here one file
        // giving one Uri.
        Shadows.shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file", chosen));
        assertArrayEquals(new Uri[]{Uri.fromFile(new File("/sdcard/计划.doc"))}, got[0]);

        // an image request (type 1) offers camera and album; cancelling answers the page with nothing
        answered[0] = false;
        // Type 1 takes no limit and no extensions; it opens a camera/album sheet instead.
        js(page).chooseFileType(1, 0, null);
        chrome.onShowFileChooser(web(page), callback, null);
        assertTrue(StandIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机拍照"));
        assertTrue(StandIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机相册"));
        sheet("取消");
        // Cancelling must still answer the callback, with null, so that answered is true while got
        // stays null.
        assertTrue(answered[0]);
        assertNull(got[0]);
    }

    @Test
    public void oldPagesFileChooserGetsTheChosenFile() throws Exception {
        TencentWebViewActivity page = open(new Intent().putExtra("url", "http://app.school.example/upload"));
        final Uri[] got = new Uri[1];
        js(page).chooseFileType(2, 1, new String[]{"doc"});
        // The older single-Uri entry point, called on a fresh MyWebChromeClient with null accept
        // type and capture; it reuses the stored type 2, limit 1.
        page.new MyWebChromeClient().openFileChooser(value -> got[0] = value, null, null);
        sheet("选择文件");
        Intent pick;
        do {
            pick = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        } while (pick.getComponent() == null);
        ArrayList<DocBean> chosen = new ArrayList<>();
        DocBean doc = new DocBean();
        doc.setPath("/sdcard/计划.doc");
        chosen.add(doc);
        Shadows.shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file", chosen));
        // The single-Uri callback gets the first chosen file.
        assertEquals(Uri.fromFile(new File("/sdcard/计划.doc")), got[0]);
    }

    @Test
    public void downloadFromThePageSavesTheFile() throws Exception {
        // The server must be running before its store can hold the file.
        StandIn.start();
        byte[] text = "会议纪要全文".getBytes(StandardCharsets.UTF_8);
        // putFile returns the path the server serves the file under, which is then joined to the
        // host the app downloads from.
        String path = StandIn.server.store.putFile("纪要.txt", text);
        TencentWebViewActivity page = open(new Intent().putExtra("url", "http://app.school.example/hy"));
        js(page).download("http://oa.school.example" + path, "纪要.txt");
        // download only starts Downservice; Robolectric does not run started services, so the test
        // builds one with the same Intent.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Downservice.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(Downservice.class, start).create().startCommand(0, 1);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "纪要.txt");
        // The test waits for the full length, not just for the file to exist, before comparing
        // bytes.
        StandIn.await(() -> saved.exists() && saved.length() == text.length);
        assertArrayEquals(text, Files.readAllBytes(saved.toPath()));
        // The completion toast starts with 下载完成 and may carry more text after it.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("下载完成"));
    }
}
