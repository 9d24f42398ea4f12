/*
 * Checks that the full-size avatar screen shows its title and a placeholder image, and that back
 * closes it.
 */
package com.selmeRa.module.grxx;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.StandIn;
import com.selmeRa.general.General;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The full-size avatar: opened with the avatar's address in "headurl"; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class BigheadTest {
    @Test
    public void showsTheAvatarAndBackCloses() throws Exception {
        StandIn.login("zhangsan", "123456");
        // The address is built from General's path and avatar fields, the same way the avatar link
        // is formed.
        Intent intent = new Intent().putExtra("headurl", General._path + General.tximage);
        BigheadActivity act = Robolectric.buildActivity(BigheadActivity.class, intent).setup().get();
        assertEquals("查看大图", ((TextView) act.findViewById(R.id.title)).getText().toString());
        // the image view holds the placeholder until the picture arrives
        assertNotNull(((ImageView) act.findViewById(R.id.bigimg)).getDrawable());
        // Back must finish the activity at once; nothing is awaited.
        StandIn.click(act.findViewById(R.id.back));
        assertTrue(act.isFinishing());
    }
}
