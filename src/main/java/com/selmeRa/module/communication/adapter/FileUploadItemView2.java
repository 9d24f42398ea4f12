/*
 * One file row: inflates a layout holding a file name and a delete button, and turns a press on
 * that button into an EVENT_REMOVE event carrying the row's index. The index comes from the
 * constructor. It must be stored before initilize runs, because initilize copies it into the
 * button's tag.
 */
package com.selmeRa.module.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.R;
import com.selmeRa.module.tzgg.adapter.FileUploadAdapter;

public class FileUploadItemView2 extends LinearLayout {
    TextView wjmc; // 上传文件名称
    Button delete; // 删除按钮
    int position = 0; // 行标
    // 上传文件适配器
    FileUploadAdapter adapter;

    public FileUploadItemView2(Context context, int pathition) {
        super(context);
        // Assigned before initilize, which reads position; swapping these two lines would tag
        // every button with 0.
        position = pathition;
        initilize(context);

    }

    /**
     * 初始化控件
     *
     * @param context 上下文对象
     */
    public void initilize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.upload_items_layout2, null);
        addView(view);
        wjmc = view.findViewById(R.id.tv_file_name_aaaaaaaaaaaa);
        delete = view.findViewById(R.id.delete_button_aaaaaaaaaa);
        // 设置索引
        delete.setTag(position);
        // Reads the index back from the button's tag, so the event carries the value tagged when
        // the row was created.
        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int index = (Integer) v.getTag();
                System.out.println("index==============" + index);
                // 发送删除事件
                EventSourceCatch.EVENT_REMOVE.TriggerEvent(index);

            }
        });
    }

    /**
     * 设置数据
     *
     * @param data 文件名称
     */
    public void setData(String data) {
        wjmc.setText(data); // 设置文件名称

    }

}
