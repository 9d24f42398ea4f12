/*
 * ListView adapter over a list of strings that renders each entry as an UploadFileItemView.
 * setDataSource swaps in a new list and refreshes, and it replaces null with an empty list so the
 * count and lookups always have a list to read.
 */
package com.selmeRa.module.tzgg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FileUploadAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Never null after the constructor or setDataSource.
	 */
	List<String> infolist  = null;
	public FileUploadAdapter(Context context)
	{
		this.context = context;
		infolist = new ArrayList<String>();
	}
 
	public void setDataSource(List<String> infolist){
		if(infolist==null)
		{
			this.infolist = new ArrayList<String>();
		}
		else
		{
			// The caller's list is kept by reference, so its later changes show after
			// notifyDataSetChanged.
			this.infolist = infolist;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return infolist.size();
	}

	@Override
	public Object getItem(int position)
	{
		return infolist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		UploadFileItemView view;
		String info = infolist.get(position);
		System.out.println("info===="+info);
		if(convertView==null)
		{
			view = new UploadFileItemView(context, position);
		}
		else
		{
			// A view keeps the position it was created with, so each position gets its own view.
			view = new UploadFileItemView(context, position);
		}
		view.setData(info);
		return view;
	}

}
