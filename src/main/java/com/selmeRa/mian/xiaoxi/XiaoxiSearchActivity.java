/*
 * Message search screen: the user types text, and tapping the cancel view sends a JSON request
 * carrying the user id, page index and text through a background connection. Replies come back as
 * Messages to widgetHandle, which stops the progress indicator and either shows a toast or fills
 * the RecyclerView with a new adapter. The list and mAdapter fields are shared between that
 * handler and the text watcher, which empties the results when the field is cleared.
 */
package com.selmeRa.mian.xiaoxi;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.adapter.XiaoxiSearchAdapter;
import com.selmeRa.mian.xiaoxi.bean.MessageItemBean;
import com.selmeRa.mian.xiaoxi.bean.Xxss_Sub;
import com.selmeRa.mian.xiaoxi.connection.XiaoxiSearchConnection;
import com.selmeRa.module.xxdh.tools.KeyBoard;
import com.selmeRa.util.StartProgress;

import java.util.List;

public class XiaoxiSearchActivity extends BaseActivity {

	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.cancel)
	TextView cancel;
	@BindView(R.id.lxr_search)
	EditText lxr_search;
	@BindView(R.id.recycler)
	RecyclerView mRecyclerView;

	private Bundle bundle;
	private XiaoxiSearchAdapter mAdapter;

	/**
	 * Null until the first successful reply, then the list handed to the current adapter.
	 */
	private List<MessageItemBean> list;// 存放搜索结果的数据
	private StartProgress sp;
	@Override
	public int initLayout() {
		return R.layout.activity_xiaoxi_search;
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void initQtData() {

	}

	@Override
	public void doBusiness(Context mContext) {
		// The progress indicator is created here, and onClick and widgetHandle both use it, so
		// this must run before either of them.
		sp = new StartProgress(cont);
		title.setText("搜索消息");
		mRecyclerView.setLayoutManager(new LinearLayoutManager(cont));
		KeyBoard.openSoftKeyboard(cont, lxr_search);
		lxr_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only clearing the field changes anything here; typing text never starts a search
				// by itself.
				if (Validate.isNull(s.toString())){
					if (list != null){
						list.clear();
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
	}

	@OnClick({R.id.back, R.id.cancel, R.id.title})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;

			case R.id.cancel://搜索
				sp.startProgress();
				Xxss_Sub xxss_sub = new Xxss_Sub();
				xxss_sub.setUserId(General.userId);
				// Always requests the first page.
				xxss_sub.setIndex("1");
				xxss_sub.setSearch(lxr_search.getText().toString());
				XiaoxiSearchConnection xiaoxiSearchConnection = new XiaoxiSearchConnection(new Gson().toJson(xxss_sub), handler, TAG, cont);
				xiaoxiSearchConnection.start();
				break;
		}
	}

	@Override
	public void _onEventMainThread(AppEvent e) {

	}

	@Override
	public void widgetHandle(Message msg) {
		bundle = msg.getData();
		String info = bundle.getString("msg");
		// The indicator is stopped before the switch, so it also stops for any unexpected what
		// code.
		sp.stopProgress();
		switch (msg.what) {
			case 1://失败
				KL.e(info);
				Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
				break;
			case 2://查询成功
				KL.d(info);
				// Old results are cleared before being replaced, so a reply with no items leaves
				// an empty view and shows its message as a toast.
				if(list != null){
					list.clear();
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
				// Unchecked cast, which relies on the connection putting a List of MessageItemBean
				// in obj.
				list = (List<MessageItemBean>) msg.obj;
				if (list != null && list.size()>0) {
					KeyBoard.closeSoftKeyboard(cont);
					// Each successful search builds a fresh adapter instead of updating the old
					// one.
					mAdapter = new XiaoxiSearchAdapter(cont, list);
					mRecyclerView.setAdapter(mAdapter);
				}else {
					Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
				}
				break;
			case 3://搜索失败
				Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
				KL.d(info);
				break;
		}
	}

	@Override
	public boolean widgetOnKey(int keyCode, KeyEvent event) {

		// The back key closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
			finish();
		}
		return false;
	}

}
