/*
 * A fragment that supplies its layout and only logs a divider line when set up; its key hook and
 * event hook do nothing.
 */
package com.selmeRa.mian.mine.fragement;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.libs.util.KL;
import com.selmeRa.R;
import com.selmeRa.base.BaseFragement;
import com.selmeRa.general.AppEvent;

public class MineFragement extends BaseFragement {

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled by this fragment.
        return false;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_mine_fragement;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        KL.d("_______________________________________________");
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }
}
