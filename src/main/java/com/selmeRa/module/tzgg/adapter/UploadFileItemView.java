/*
 * Row view for a file entry, made of an editable name field and a delete button inflated from a
 * layout. The button carries the position given at construction as its tag, and a click fires
 * EventSourceCatch.EVENT_REMOVE with that index, so the removal itself is done by whatever handles
 * that event. Because the position is fixed when the view is built, the view cannot be reused for
 * another row.
 */
package com.selmeRa.module.tzgg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.R;

public class UploadFileItemView extends LinearLayout{

	private EditText fileName = null;
	private Button delbtn = null;
	/**
	 * Fixed at construction and copied into the delete button's tag.
	 */
	private int position = 0;
	FileUploadAdapter adapter = null;
	public UploadFileItemView(Context context,int position) 
	{
		super(context);
		this.position = position;
		initialize(context);
	}
	
	private void initialize(Context context)
	{
		// The layout is inflated without a parent and then added as this layout's only child.
		View rootView = LayoutInflater.from(context).inflate(R.layout.upload_items_layout, null);
		this.addView(rootView);
		fileName = rootView.findViewById(R.id.file_name_jdcx_xxgl_et);
		delbtn = rootView.findViewById(R.id.delete_button_aaaaaaaaaa);
		delbtn.setTag(position);	//设置要删除的position
		delbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The tag was stored as an Integer by autoboxing and is cast back here.
				int index = (Integer)v.getTag();
				System.out.println("index=============="+index);
				EventSourceCatch.EVENT_REMOVE.TriggerEvent(index);
			}
		});
	}
	
	
	/**
	 * Only the name text changes; the delete position stays the one set at construction.
	 */
	public void setData(String data)
	{
		fileName.setText(data);
	}
	
	
}
