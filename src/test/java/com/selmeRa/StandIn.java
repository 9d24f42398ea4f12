package com.selmeRa;

import android.os.Looper;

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
}
