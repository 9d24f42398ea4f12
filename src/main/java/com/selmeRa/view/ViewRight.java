package com.selmeRa.view;

import android.content.Context;

/**
 * 描述：排序方式选择（下拉选项卡的内容）
 * Like ViewLeft, SpyjActivity creates it and sets its listener but never adds it as a tab.
 **/
public class ViewRight extends ViewLeft {

    public ViewRight(Context context) {
        super(context);
    }

    public interface OnSelectListener extends ViewLeft.OnSelectListener {
    }
}
