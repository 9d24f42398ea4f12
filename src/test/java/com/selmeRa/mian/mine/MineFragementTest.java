package com.selmeRa.mian.mine;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.selmeRa.mian.mine.fragement.MineFragement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** J56 the Mine fragment (nothing in the app shows it): its layout shows and keys pass through. */
@RunWith(RobolectricTestRunner.class)
public class MineFragementTest {
    @Test
    public void showsItsLayoutAndLetsKeysPass() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragement mine = new MineFragement();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        View view = mine.getView();
        assertNotNull(view);
        assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
