/*
 * Reuses EList_group_Adapter's checkable grouped list and overrides only groupToggled, which
 * pushes the all-checked state into AddpeopleActivity's static checkbox image and status flag.
 */
package com.selmeRa.mian.chat.qzgl.adapter;

import android.content.Context;

import com.selmeRa.R;
import com.selmeRa.mian.chat.qzgl.activity.AddpeopleActivity;
import com.selmeRa.module.cjqz.adapter.EList_group_Adapter;
import com.selmeRa.module.cjqz.bean.ChooseBm_M_New;

import java.util.List;

/**
 * 群组加人：与建群选人同样的可勾选列表，父项勾选结果写回加人界面。
 */
public class AddpeopleAdapter extends EList_group_Adapter {

    public AddpeopleAdapter(Context context, List<ChooseBm_M_New> groups) {
        super(context, groups);
    }

    @Override
    protected void groupToggled(boolean allchecked) {
        AddpeopleActivity.check_all.setImageResource(allchecked ? R.drawable.checkbox_yes : R.drawable.checkbox_no);
        AddpeopleActivity.status = allchecked;
        // Shares the adapter's own list reference, not a copy, so later checks stay visible to the
        // activity.
        AddpeopleActivity.lastgroups = groups;
    }
}
