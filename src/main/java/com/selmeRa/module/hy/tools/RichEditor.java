package com.selmeRa.module.hy.tools;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述：会议模块的富文本编辑器，与工作要点编辑用同一个编辑器
 * (com.selmeRa.module.gzyd.RichEditor); the meeting screens keep it hidden and use a plain text box.
 **/
public class RichEditor extends com.selmeRa.module.gzyd.RichEditor {

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
