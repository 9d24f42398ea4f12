/*
 * Shows a paged list of ZlxdBean_M items, loaded on demand once the fragment is both set up and
 * visible. doBusiness binds the views, creates the Handler, sets the page index to 1, and calls
 * lazyLoad. startConn shows a progress dialog and starts a ZLXDListConnection with the user id and
 * page index as JSON. Replies come back to the Handler as message codes 1, 2 and 3. Page 1
 * rebuilds the list and the adapter, and later pages are appended. Pull-down and pull-up go
 * through dataOption, which sets index before reconnecting, so index, list, adapter and
 * progressDialog are shared between the refresh path and the Handler.
 */
package com.selmeRa.module.zlxd.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.ListConnBean;
import com.selmeRa.module.zlxd.activity.ZlxdApproalActivity;
import com.selmeRa.module.zlxd.activity.ZlxdbcxqActivity;
import com.selmeRa.module.zlxd.adapter.ZlxdfsAdapter;
import com.selmeRa.module.zlxd.bean.ZlxdBean_M;
import com.selmeRa.module.zlxd.connection.ZLXDListConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 指令下达发件箱
 * 
 *
 */
public class ZlfsFragment extends LazyFragment implements
		SwipyRefreshLayout.OnRefreshListener {
	@BindView(R.id.send_recycler)
	RecyclerView sendRecycler;
	@BindView(R.id.refresh_layout_send)
	SwipyRefreshLayout refreshLayoutSend;
	@BindView(R.id.noinfo)
	TextView noinfo;

	/**
	 * Set only after the views and the Handler exist, so a lazyLoad that runs earlier returns
	 * without connecting.
	 */
	private boolean isPrepared;
	private Bundle bundle;
	private Handler handler;
	ZlxdfsAdapter adapter;
	private List<ZlxdBean_M> list;
	private List<ZlxdBean_M> morelist;
	ZLXDListConnection connection;
	public CustomProgressDialog progressDialog = null;

	private ListConnBean bean = new ListConnBean();
	/**
	 * The page number sent with each request. It equals TOP_REFRESH (1) for the first page, which
	 * is how the success branch tells a reload from a load-more.
	 */
	private int index = 0;
	private final int TOP_REFRESH = 1;
	private final int BOTTOM_REFRESH = 2;

	@Override
	public void _onEventMainThread(AppEvent event) {

	}

	@Override
	public int initLayout() {
		return R.layout.fragment_send;
	}

	@Override
	public void doBusiness(Context mContext, View view) {
        ButterKnife.bind(this, view);

		// The connection reports back through this Handler, and every message is expected to carry
		// a "msg" string in its data bundle.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				bundle = msg.getData();
				String info = bundle.getString("msg");

				switch (msg.what) {
					case 1:// 失败
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						refreshLayoutSend.setRefreshing(false);
						// A failed page beyond the first is rolled back, so the next load-more
						// asks for it again. For example, if page 3 fails, index goes back to 2,
						// and the next onLoad requests page 3 again.
						if (index > 1) {
							index--;
						}
						KL.e(info);
						break;
					case 2:// 成功
						KL.d(info);
						// For page 1, the list is rebuilt and a new adapter is installed. For any
						// other page, the fetched items are appended to list, which the item
						// clicks read from.
						if (index == TOP_REFRESH) {
							initData();
							initView();
							Log.i("aaaa", "" + list.size());
							refreshLayoutSend.setRefreshing(false);
						} else {
							morelist.clear();
							morelist = ZLXDListConnection.getlist(morelist);
							list.addAll(morelist);
							adapter.notifyDataSetChanged();
							Log.i("aaaa", "" + list.size());
							refreshLayoutSend.setRefreshing(false);
						}
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						break;
					// Same cleanup and rollback as a failure. The empty placeholder shows when the
					// list is null or empty; otherwise it is hidden and the message is toasted.
					case 3:
						KL.d(info);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						refreshLayoutSend.setRefreshing(false);
						if (index > 1) {
							index--;
						}
						if (list != null) {
							if (list.size() > 0) {
								noinfo.setVisibility(View.GONE);
								Toast.makeText(getActivity(), info,
										Toast.LENGTH_SHORT).show();
							} else {
								noinfo.setVisibility(View.VISIBLE);
							}
						} else {
							noinfo.setVisibility(View.VISIBLE);
						}
						break;
				default:
					break;
				}
			}
		};
		list = new ArrayList<>();
		morelist = new ArrayList<>();
		refreshLayoutSend.setOnRefreshListener(this);
		sendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		index = 1;
		isPrepared = true;
		lazyLoad();
	}

	@Override
	public boolean $onKey(View view, int keyCode, KeyEvent keyEvent) {
		return false;
	}

	@Override
	protected void lazyLoad() {
		// isVisible comes from LazyFragment, so the first load waits until the fragment is shown.
		if (!isPrepared || !isVisible) {
			return;
		}
		startConn();
	}

	private void startConn() {
		startProgress();

		// Only the user id and page index are serialized. Creating the connection starts the
		// request, and the result arrives later through the Handler.
		bean.setUserId(General.userId);
		bean.setIndex(index);
		String _json = new Gson().toJson(bean);
		connection = new ZLXDListConnection(_json, handler, TAG, getActivity());
	}

	/**
	 * The earlier dialog is dismissed first, so only one progress dialog is shown at a time.
	 */
	private void startProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new CustomProgressDialog(getActivity());
		progressDialog = CustomProgressDialog
				.createDialog(getActivity());
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back closes the dialog. Returning true consumes every key, so other keys do
				// nothing while it is open.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					progressDialog.dismiss();
				}
				return true;
			}
		});
		progressDialog.setMessage("请稍后...");
		progressDialog.show();
	}

	public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
		return false;
	}

	public void initParms(Bundle bundle) {

	}

	private void initData() {
		list = ZLXDListConnection.getlist(list);
		Log.e("", list.toString());
		Log.e("", list.toString());
	}

	// 初始化View组件
	private void initView() {
		if (list.size() > 0) {
			noinfo.setVisibility(View.GONE);
		}else {
			noinfo.setVisibility(View.VISIBLE);
		}
		// jsfs 1 makes state-0 rows read "未反馈".
		adapter = new ZlxdfsAdapter(1,getActivity(),ZLXDListConnection.getlist(list));
		sendRecycler.setAdapter(adapter);
		adapter.setOnItemClickListener(new ZlxdfsAdapter.MyItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Log.d("position=========", position + "");
				// State 2 opens ZlxdbcxqActivity with only zlbh. Every other state opens
				// ZlxdApproalActivity with zlbh, state and theme, plus fixed extras fsorjs 1, zllx
				// 0 and yemian "wfq". In both cases the host activity is then finished.
				if(list.get(position).getState() == 2){
					//未下达
					Intent intent = new Intent(getActivity(), ZlxdbcxqActivity.class);
					intent.putExtra("zlbh", list.get(position).getZlbh());
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), ZlxdApproalActivity.class);
					intent.putExtra("zlbh", list.get(position).getZlbh());
					intent.putExtra("state", list.get(position).getState());
					intent.putExtra("theme", list.get(position).getTheme());
					intent.putExtra("fsorjs", 1);
					intent.putExtra("zllx", 0);
					intent.putExtra("yemian", "wfq");
					startActivity(intent);
				}
				getActivity().finish();
			}
		});
	}

	@Override
	public void onRefresh(int index) {
		dataOption(TOP_REFRESH);
		Toast.makeText(getActivity(), "已经是最新数据", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoad(int index) {
		dataOption(BOTTOM_REFRESH);
	}

	// 公共数据请求
	private void dataOption(int option) {
		switch (option) {
			case TOP_REFRESH:
				index = 1;
				// Page 1 is requested again, and the reply replaces the whole list and adapter.
				sendRecycler.removeAllViews();
				startConn();
				break;
			case BOTTOM_REFRESH:
				// With no adapter yet, page 1 never loaded, so page 1 is asked for again.
				if (adapter == null) {
					index = 1;
				} else {
					// For example, with page 2 loaded, a pull-up requests page 3.
					index++;
				}
				startConn();
				break;
		}
	}
}
