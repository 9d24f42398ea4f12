/*
 * Loads the unit address book grouped by department and checks its search dialog. The book must
 * first show two groups, with the signed-in user as the first person of the first group. A search
 * for a one-character name fragment narrows it to one group whose first person is the second user,
 * and a search with every field empty brings both groups back.
 */
package com.selmeRa.module.new_txl;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.mian.lianxiren.bean.ExpandListViewBean;
import com.selmeRa.module.new_txl.activity.NewTxl_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The unit address book by department and its search (work tab tile 2). */
@RunWith(RobolectricTestRunner.class)
public class NewTxlActivityTest {

    @Test
    public void ownUnitByDepartmentThenSearchByName() throws Exception {
        StandIn.login("zhangsan", "123456");
        NewTxl_Activity txl = Robolectric.buildActivity(NewTxl_Activity.class).setup().get();
        ExpandableListView book = txl.findViewById(R.id.expandlistview_);
        // The adapter is checked for null first because it is set only once the department list
        // has loaded.
        StandIn.await(() -> book.getExpandableListAdapter() != null && book.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("张三", ((ExpandListViewBean) book.getExpandableListAdapter().getChild(0, 0)).getName());

        StandIn.click(txl.findViewById(R.id.search_img));
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.teach_name)).setText("李");
        // The search is applied when the dialog's positive button is pressed, and the group count
        // is checked right away.
        StandIn.click(search.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, book.getExpandableListAdapter().getGroupCount());
        assertEquals("李四", ((ExpandListViewBean) book.getExpandableListAdapter().getChild(0, 0)).getName());

        // a search with every field empty shows the whole book again
        StandIn.click(txl.findViewById(R.id.search_img));
        StandIn.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Layout is forced before the final count, after the empty search has rebuilt the book.
        StandIn.layout(book);
        assertEquals(2, book.getExpandableListAdapter().getGroupCount());
    }
}
