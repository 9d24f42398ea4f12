/*
 * A lazily loaded, paged list of received instructions. doBusiness binds the views, builds the
 * Handler, sets index to page 1 and calls lazyLoad, which fetches only when the fragment is both
 * prepared and visible. startConn shows a progress dialog, sends userId and index as JSON through
 * a new ZLXDjsListConnection, and the reply comes back to the Handler as what 1, 2 or 3. Page 1
 * rebuilds the list and adapter, while later pages append to them. Pulling from the top or the
 * bottom sets index and starts the next request.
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
import com.selmeRa.module.zlxd.adapter.ZlxdjsAdapter;
import com.selmeRa.module.zlxd.bean.ZlxdBean_M;
import com.selmeRa.module.zlxd.connection.ZLXDjsListConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 指令签收收件箱（已签收标签页）
 */
public class ZljsFragment extends LazyFragment implements
		SwipyRefreshLayout.OnRefreshListener {
	@BindView(R.id.receive_recycler)
	RecyclerView receiveRecycler;
	@BindView(R.id.refresh_layout_receive)
	SwipyRefreshLayout refreshLayoutReceive;
	@BindView(R.id.noinfo)
	TextView noinfo;

	/**
	 * This is set only at the end of doBusiness, so a lazyLoad call made before the views are
	 * bound does nothing.
	 */
	private boolean isPrepared;
	private Bundle bundle;
	private Handler handler;
	ZlxdjsAdapter adapter;
	private List<ZlxdBean_M> list;
	private List<ZlxdBean_M> morelist;
	ZLXDjsListConnection connection;
	public CustomProgressDialog progressDialog = null;

	private ListConnBean bean = new ListConnBean();
	/**
	 * The page number sent with each request. It is 1 for the first page, grows by one on each
	 * bottom load and is stepped back after a failed later page.
	 */
	private int index = 0;
	/**
	 * This value equals page 1, so the Handler's check index == TOP_REFRESH really means that the
	 * first page was requested.
	 */
	private final int TOP_REFRESH = 1;
	private final int BOTTOM_REFRESH = 2;

	@Override
	public void _onEventMainThread(AppEvent event) {

	}

	@Override
	public int initLayout() {
		return R.layout.fragment_receive;
	}

	@Override
	public void doBusiness(Context mContext, View view) {
        ButterKnife.bind(this, view);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The text is read from the message's data Bundle under "msg", so the connection
				// must put it there.
				bundle = msg.getData();
				String info = bundle.getString("msg");

				switch (msg.what) {
					case 1:// 失败
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						refreshLayoutReceive.setRefreshing(false);
						// Undoes the increment from a failed bottom load. Example: page 3 fails,
						// index goes back to 2, and the next bottom load asks for page 3 again.
						// Page 1 is never lowered.
						if (index > 1) {
							index--;
						}
						KL.e(info);
						break;
					case 2:// 成功
						KL.d(info);
						// First page: initData refills list and initView builds a new adapter on
						// it.
						if (index == TOP_REFRESH) {
							initData();
							initView();
							Log.i("aaaa", "" + list.size());
							refreshLayoutReceive.setRefreshing(false);
						} else {
							// Later pages: morelist is emptied, refilled by getlist1 and appended
							// to list, then the whole adapter is refreshed.
							morelist.clear();
							morelist = ZLXDjsListConnection.getlist1(morelist);
							list.addAll(morelist);
							adapter.notifyDataSetChanged();
							Log.i("aaaa", "" + list.size());
							refreshLayoutReceive.setRefreshing(false);
						}
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						break;
					case 3:
						KL.d(info);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						refreshLayoutReceive.setRefreshing(false);
						if (index > 1) {
							index--;
						}
						// For what 3 the empty text stays hidden when rows are already shown, and
						// the server's message appears as a toast. With no rows, or no list, the
						// empty text is shown.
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
		refreshLayoutReceive.setOnRefreshListener(this);
		receiveRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		// index must be 1 before the first lazyLoad, so that the reply takes the first-page
		// branch.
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
		// isVisible is kept by LazyFragment. Both conditions have to hold, so a hidden tab fetches
		// nothing until it is shown.
		if (!isPrepared || !isVisible) {
			return;
		}
		startConn();
	}

	private void startConn() {
		startProgress();
		bean.setUserId(General.userId);
		bean.setIndex(index);
		// Gson writes the current fields of the reused ListConnBean. The connection field is
		// replaced on every call.
		String _json = new Gson().toJson(bean);
		connection = new ZLXDjsListConnection(_json, handler, TAG, getActivity());
	}

	private void startProgress() {
		// An old dialog is dismissed first, so repeated loads never stack up dialogs.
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
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					progressDialog.dismiss();
				}
				// Every key is consumed here. Back closes only the dialog; it does not close the
				// screen.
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
		// getlist1 receives the current list and returns the one to keep, so its return value has
		// to be assigned back.
		list = ZLXDjsListConnection.getlist1(list);
		Log.e("", list.toString());
		Log.e("", list.toString());
	}
	private void initView() {
		if (list.size() > 0) {
			noinfo.setVisibility(View.GONE);
		}else {
			noinfo.setVisibility(View.VISIBLE);
		}
		// The adapter and the click listener both hold list; the listener reads it at click time,
		// so positions match the rows shown.
		adapter = new ZlxdjsAdapter(0, getActivity(), list);
		receiveRecycler.setAdapter(adapter);
		adapter.setOnItemClickListener(new ZlxdjsAdapter.MyItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(getActivity(), ZlxdApproalActivity.class);
				// These extras feed ZlxdApproalActivity. fsorjs 0 and zllx 1 are fixed for this
				// tab, and the host activity is finished once the new screen starts.
				intent.putExtra("zlbh", list.get(position).getZlbh());
				intent.putExtra("state", list.get(position).getState());
				intent.putExtra("theme", list.get(position).getTheme());
				intent.putExtra("fsorjs", 0);
				intent.putExtra("zllx", 1);
				startActivity(intent);
				getActivity().finish();
			}
		});
	}

	@Override
	public void onRefresh(int index) {
		// The toast appears as soon as the request starts, before any reply has arrived.
		dataOption(TOP_REFRESH);
		Toast.makeText(getActivity(), "已经是最新数据", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoad(int index) {
		dataOption(BOTTOM_REFRESH);
	}
	private void dataOption(int option) {
		switch (option) {
			case TOP_REFRESH:
				index = 1;
				// The current rows are taken off the RecyclerView before page 1 is fetched again.
				receiveRecycler.removeAllViews();
				startConn();
				break;
			case BOTTOM_REFRESH:
				// With no adapter yet, page 1 never loaded, so page 1 is asked for again.
				if (adapter == null) {
					index = 1;
				} else {
					index++;
				}
				startConn();
				break;
		}
	}
}
