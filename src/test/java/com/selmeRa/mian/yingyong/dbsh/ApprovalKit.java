package com.selmeRa.mian.yingyong.dbsh;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmeRa.StandIn;
import com.selmeRa.mian.yingyong.dbsh.fragment.DshListFragment;

import org.robolectric.Robolectric;

/** Test-side helpers of the approvals tests. */
public final class ApprovalKit {
    private ApprovalKit() {
    }

    /** A request row in the stand-in's approvals table, as a submit would leave it. */
    public static JsonObject request(String id, String splx, String title, String applicant, String approver, String time, String... form) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("bh", id);
        r.addProperty("splx", splx);
        r.addProperty("title", title);
        r.addProperty("applicant", applicant);
        r.addProperty("approver", approver);
        r.addProperty("state", "0");
        r.addProperty("result", "1");
        r.addProperty("time", time);
        JsonArray f = new JsonArray();
        for (int i = 0; i + 1 < form.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("lable", form[i]);
            o.addProperty("source", form[i + 1]);
            f.add(o);
        }
        r.add("form", f);
        r.add("history", new JsonArray());
        r.add("handledBy", new JsonArray());
        // a rerun of the same test replaces its own rows instead of adding them twice
        StandIn.server.store.table("approvals").removeIf(a -> id.equals(a.has("id") ? a.get("id").getAsString() : ""));
        StandIn.server.store.table("approvals").add(r);
        return r;
    }

    /** Lets every reply of the screen's opening requests land (the lists ask for page 1 twice), idling the looper. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        StandIn.await(() -> System.currentTimeMillis() > end);
    }

    /** The adapter position of the row that shows text, binding rows by scrolling; -1 if none. */
    public static int row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            StandIn.layout(list);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && StandIn.shows(h.itemView, text)) return i;
        }
        return -1;
    }

    public static View rowView(RecyclerView list, String text) {
        int i = row(list, text);
        if (i < 0) throw new AssertionError("no row " + text + " in " + StandIn.texts(list, "|"));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The logged-in user's pending list (待审核), once both opening replies landed and it shows title. */
    public static RecyclerView pending(String title) throws Exception {
        DshListFragment dsh = fragment(Robolectric.buildActivity(DshListActivity.class, new Intent()).setup().get(), DshListFragment.class);
        settle();
        RecyclerView rows = dsh.getView().findViewById(com.selmeRa.R.id.list_recyclerview);
        StandIn.await(() -> rows.getAdapter() != null && row(rows, title) >= 0);
        return rows;
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Builds the screen an Intent the app started names, with that Intent. */
    public static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static JsonObject stored(String bh) {
        for (JsonObject r : StandIn.server.store.table("approvals")) if (bh.equals(oaserver.Store.str(r, "bh"))) return r;
        return null;
    }
}
