package com.selmeRa;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeRa.login.bean.LoginUpBean;
import com.selmeRa.login.connection.LoginConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import oaserver.OaServer;
import oaserver.Store;

/** Starts the OA stand-in server once per test JVM and waits for replies on the main looper. */
public final class StandIn {
    public static OaServer server;

    private StandIn() {
    }

    /** The running stand-in, started on first use with a fresh seeded store. */
    public static synchronized OaServer start() throws Exception {
        if (server == null) {
            server = new OaServer(Store.seeded()).start(Integer.getInteger("oa.port", 80));
        }
        return server;
    }

    /** Idles the main looper until done is true (at most 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply within 10 s");
            Thread.sleep(20);
        }
    }

    /** Logs in through the app's LoginConnection (fills General) and returns its reply. */
    public static Message login(String user, String pwd) throws Exception {
        start();
        LoginUpBean bean = new LoginUpBean();
        bean.setUname(user);
        bean.setUpwd(pwd);
        final Message[] reply = new Message[1];
        new LoginConnection(new Gson().toJson(bean), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = Message.obtain(msg);
            }
        }, RuntimeEnvironment.getApplication(), "test");
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** The first view under root (root included) of the given type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** True when a TextView under root shows text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Measures and lays out a view at phone size, so that lists bind their rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The texts of the TextViews under root (check boxes' own words left out), in order, joined by sep. */
    public static String texts(View root, String sep) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && !(root instanceof CompoundButton) && ((TextView) root).getText().length() > 0) out.append(((TextView) root).getText()).append(sep);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.append(texts(((ViewGroup) root).getChildAt(i), sep));
        }
        return out.toString();
    }

    /** The rows a laid-out list shows, their texts joined by "|". */
    public static String rows(View list) {
        layout(list);
        return texts(list, "|").replaceAll("\\|+", "|").replaceAll("^\\||\\|$", "");
    }

    /** Clicks a view and idles the main looper (ButterKnife takes one click per looper turn). */
    public static void click(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page at a web address the app opens (GET); fails unless it answers 200. */
    public static String page(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (c.getResponseCode() != 200) throw new AssertionError(url + " answered " + c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(com.google.common.io.ByteStreams.toByteArray(in), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Waits for the next screen the app starts (permission requests skipped). */
    public static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }
}
