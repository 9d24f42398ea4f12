/*
 * Abstract base activity that runs a fixed setup in onCreate and hands the screen-specific parts
 * to subclass hooks. initLayout supplies the layout and initParms gets the intent extras;
 * initQtData and doBusiness run after the views are bound. It also wires window flags, a
 * main-thread UIHandler whose messages go to widgetHandle, EventBus delivery to
 * _onEventMainThread, and a PushAgent whose message and click handlers refer to the current
 * activity. In onDestroy it cancels the network calls that BaseApplication.map holds under this
 * screen's keys. onKeyDown and getResources are overridden for key handling and a default
 * configuration.
 */
package com.selmeRa.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.xiaoxi.bean.HhidBean;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自己定义基类Activity
 */
public abstract class BaseActivity extends UmengBaseActivity {
    /**
     * Obtained in onCreate and used again by onResume and onDestroy, so it is set for the rest of
     * the lifecycle.
     */
    public PushAgent mPushAgent;
    /**
	 * 是否设置透明状态栏
	 */
	private boolean isSetStatusBar = false;
	/**
	 * 是否允许全屏
	 */
	private boolean allowFullScreen = false;
	/**
	 * 是否横屏显示
	 */
	private boolean allowScreenLandSpace = false;
	/**
	 * 是否允许点击过快
	 */
	private boolean allowQuickClick = false;
	/**
	 * 是否注册事件分发
	 */
	private boolean allowRegister = true;
	/**
	 * 主布局管理器
	 */
	private View mContextView = null;
	/**
	 * 日志输出标志
	 */
	protected final String TAG = this.getClass().getSimpleName();
	/**
	 * Created on the main looper when the activity is constructed; until setHandler runs in
	 * onCreate its IHandler is null, so any message received is dropped.
	 */
	public UIHandler handler = new UIHandler(Looper.getMainLooper());
	/**
	 * The activity itself; the push handlers below use it to start activities and to check which
	 * screen is current.
	 */
	public Activity cont=BaseActivity.this;
	/**
	 * Logs at info level under the application name, which BaseApplication.onCreate fills in.
	 */
	protected void $Log(String info) {
		Log.i(BaseApplication.getInstance().APP_NAME, info);
	}

	/**
	 * 上一次点击时间
	 */
	private long lastClick = 0;
	/**
	 * 需取消加载的网络框架数据方法名称列表
	 */
	protected List<String> actionmap;
	
	/**
	 * Order matters here. Window flags and orientation come before setContentView, because
	 * supportRequestWindowFeature must precede adding content. ButterKnife.bind follows
	 * setContentView so the views exist. doBusiness runs last, after parameters, the handler, data
	 * requests and the push handlers are set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		$Log(TAG + "        ------------------> Activity:onCreat <------------------");
		// 初始化公共参数容器
		Bundle bundle = getIntent().getExtras();
		// 加载主布局
		mContextView = LayoutInflater.from(this).inflate(initLayout(), null);
		KL.i("        -----> 当前所在类:" + TAG + " <-----");
		// Starts empty; onDestroy falls back to the TAG key when no names were added.
		actionmap = new ArrayList<String>();
		// 是否全屏{需根据实际情况添加，启用后沉淀式状态栏以及Actionbar都不能用}
		if (allowFullScreen) {
			// These flags are read only here, so setAllowFullScreen, setSteepStatusBar and
			// setScreenRoate take effect only if a subclass calls them before super.onCreate.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// 设置状态栏透明
		if (isSetStatusBar)
			steepStatusBar();
		// 横屏或竖屏
		if (allowScreenLandSpace) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			// Portrait is used whenever landscape was not requested.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// 初始化Activity接收参数
		initParms(bundle);
		// 初始化布局
		setContentView(mContextView);
		// 当前所在Activity放入管理类中
		BaseActivityManager.getAppManager().addActivity(this);
		// 此工具类使用注入方式初始化控件
		ButterKnife.bind(this);
		// 初始化消息接收
		setHandler();
		// 初始化请求数据
		initQtData();
		//友盟推送
		mPushAgent = PushAgent.getInstance(this);
		// The agent's message and click handlers are then set to this activity's, replacing
		// whatever was installed before.
		mPushAgent.onAppStart();
		// sdk消息接入
		mPushAgent.setMessageHandler(messageHandler);
		//自定义行为
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

		// 处理具体业务
		doBusiness(this);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		$Log(TAG + "        ------------------> Activity:onStart <------------------");
	}

	@Override
	protected void onResume() {
		super.onResume();		
		$Log(TAG + "        ------------------> Activity:onResume <------------------");
		// 前台Activity接管推送处理
		mPushAgent.setMessageHandler(messageHandler);
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
	}

	@Override
	protected void onPause() {
		super.onPause();		
		$Log(TAG + "        ------------------> Activity:onPause <------------------");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		$Log(TAG + "        ------------------> Activity:onRestart <------------------");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		$Log(TAG + "        ------------------> Activity:onStop<------------------");
		// Depends on allowRegister, which starts true and which registerEventBus sets.
		if (allowRegister)
			EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels and forgets each OkHttp Call that BaseApplication.map stores under the names
		// this screen put in actionmap; with none listed, the entry under TAG is used instead.
		// Example: actionmap ["login"] cancels map.get("login") and removes that key, leaving the
		// TAG entry alone.
		if (actionmap.size() > 0) {
			for (int i = 0; i < actionmap.size(); i++) {
				Call call = BaseApplication.map.get(actionmap.get(i));
				if (call != null) {
					call.cancel();
				}
				// The key is removed even when no Call was stored under it.
				BaseApplication.map.remove(actionmap.get(i));
			}
		} else {
			Call call = BaseApplication.map.get(TAG);
			if (call != null) {
				call.cancel();
			}
			BaseApplication.map.remove(TAG);
		}
		$Log(TAG + "        ------------------> Activity:onDestroy()<------------------");
		// Default handlers are restored only if this activity's are still installed, so a newer
		// activity that took over in onResume keeps its own.
		if (mPushAgent.getMessageHandler() == messageHandler)
			mPushAgent.setMessageHandler(new UmengMessageHandler());
		if (mPushAgent.getNotificationClickHandler() == notificationClickHandler)
			mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler());
		if (allowRegister)
			EventBus.getDefault().unregister(this);
	}

	/**
	 * 设置沉淀式状态栏
	 */
	@TargetApi(19)
	private void steepStatusBar() {
		// The translucent status and navigation flags exist from KITKAT (API 19), matching
		// @TargetApi(19); older devices get no change.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		}
	}
	
	/**
	 * 跳转Activity
	 * @param clz
	 *            Class
	 */
	public void startActivity(Class<?> clz) {
		// A null bundle adds no extras.
		startActivity(clz, null);
	}

	/**
	 * 携带数据的页面跳转
	 * @param clz
	 *            Class
	 * @param bundle
	 *            Bundle
	 */
	public void startActivity(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 携带数据的页面跳转并等待返回结果
	 * @param cls
	 *            Class
	 * @param bundle
	 *            Bundle
	 * @param requestCode
	 *            请求标识码
	 */
	public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}
	/** 初始化布局方法 **/
	public abstract int initLayout();

	/** 设置是否能全屏 **/
	public void setAllowFullScreen(boolean allow) {
		this.allowFullScreen = allow;
	}

	/** 设置是否能沉淀式状态栏 **/
	public void setSteepStatusBar(boolean is) {
		this.isSetStatusBar = is;
	}

	/** 设置是否横屏显示 **/
	public void setScreenRoate(boolean isType) {
		this.allowScreenLandSpace = isType;
	}

	/** 设置是否启用快速点击 **/
	public void setAllowQuickClick(boolean allow) {
		this.allowQuickClick = allow;
	}

	/**
	 * 初始化请求数据
	 */
	public abstract void initQtData();

	/**
	 * 初始化传递参数
	 * @param bundle
	 */
	public abstract void initParms(Bundle bundle);

	/**
	 * 编写具体事务逻辑
	 */
	public abstract void doBusiness(Context mContext);

	/**
	 * 重写返回键接收
	 */
	public abstract boolean widgetOnKey(int keyCode, KeyEvent event);

	/**
	 * 处理基类所有对象
	 * @param msg
	 */
	public abstract void widgetHandle(Message msg);

	/**
	 * 防止快速点击
	 * @return 本次点击是否有效
	 */
	public boolean fastClick() {
		// When quick clicks are not allowed, a click within 1000 ms of the last accepted one is
		// refused and does not move lastClick. Example: a click accepted at 5000 means 5800 is
		// refused (800 <= 1000) and 6001 passes (1001). lastClick starts at 0, so the first click
		// passes.
		if (!this.allowQuickClick) {
			if (System.currentTimeMillis() - lastClick <= 1000) {
				return false;
			}
			lastClick = System.currentTimeMillis();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is not called, so the subclass's widgetOnKey alone decides the result
		// and any default key handling.
		return widgetOnKey(keyCode, event);
	}

	/**
	 * Routes every UIHandler message to the subclass's widgetHandle.
	 */
	private void setHandler() {
		handler.setHandler(new IHandler() {

			@Override
			public void handleMessage(Message msg) {
				widgetHandle(msg);
			}
		});
	}

	public interface IHandler {
		public void handleMessage(Message msg);
	}

	public class UIHandler extends Handler {
		private IHandler handler;

		public UIHandler(Looper looper) {
			super(looper);
		}

		public UIHandler(Looper looper, IHandler handler) {
			super(looper);
			this.handler = handler;
		}

		public void setHandler(IHandler handler) {
			this.handler = handler;
		}

		@Override
		public void handleMessage(Message msg) {
			// Handler's own handleMessage does nothing; the IHandler, when set, does the work.
			super.handleMessage(msg);
			if (handler != null) {
				handler.handleMessage(msg);
			}
		}
	}

	/** 注册EventBus事件 **/
	public void registerEventBus(boolean isRegister) {
		// Stores the flag that onStop and onDestroy check, and registers with the default EventBus
		// only when it is true.
		this.allowRegister = isRegister;
		if (allowRegister)
			EventBus.getDefault().register(this);
	}

	/** EventBus事件发送 **/
	public void eventBusPost(int msg, Object obj) {
		AppEvent.post(msg, obj);
	}

	/** 响应EventBus方法 **/
	@Subscribe
	public void onEventMainThread(AppEvent bean) {
		// @Subscribe without a thread mode delivers on the posting thread; the method name does
		// not switch threads.
		_onEventMainThread(bean);
	}

	public abstract void _onEventMainThread(AppEvent bean);



	/**
	 * Handles taps on custom-action pushes. builder_id 1 opens SessionActivity with values from
	 * the push extras; other ids do nothing. isdrdh must be a decimal integer string, since
	 * Integer.valueOf throws otherwise, and tximage is appended to General.format_img_lxr.
	 */
	UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
		@Override
		public void dealWithCustomAction(Context context, UMessage msg) {
			Log.e(TAG, "dealWithCustomAction: 1111111111");
			switch (msg.builder_id){
				case 1:
					Map<String, String> extra = msg.extra;
					Intent i = new Intent(cont, SessionActivity.class);
					i.putExtra("id",extra.get("messId"));
					i.putExtra("lxrid",extra.get("lxrid"));
					i.putExtra("lxr",extra.get("lxr"));
					i.putExtra("isdrdh",Integer.valueOf(extra.get("isdrdh")));
					i.putExtra("yemian",0);
					i.putExtra("tximage",General.format_img_lxr+extra.get("tximage"));


					startActivity(i);
					break;
			}
		}
	};




	/**
	 * Builds the notification for each push received while this handler is installed. For
	 * builder_id 1, a current SessionActivity first reloads its data with messId and lxrid, then a
	 * notification with default sound, vibration and lights that clears on tap is returned. For
	 * any other id, a current MainActivity refreshes its message list and the library's default
	 * notification is returned.
	 */
	UmengMessageHandler messageHandler = new UmengMessageHandler(){
		@Override
		public Notification getNotification(Context context, UMessage msg) {
			HhidBean bean=new HhidBean();
			Notification notification=null;
			Log.e(TAG, "getNotification: "+msg.builder_id);
			switch (msg.builder_id) {
				case 1:
					Map<String, String> extra = msg.extra;
					Log.e(TAG, "getNotification: "+cont.getClass().getSimpleName());
					// The screen is matched by simple class name and then cast, so the string and
					// the cast class must stay the same.
					if(cont.getClass().getSimpleName().equals("SessionActivity")){
						Log.e(TAG, "getNotification:111 "+new Gson().toJson( msg.extra));
						((SessionActivity)cont).getAllData(extra.get("messId"),extra.get("lxrid"));
					}else {
						Log.e(TAG, "getNotification:222 ");
					}
					Notification.Builder builder = new Notification.Builder(context);
					builder.setSmallIcon(getSmallIconId(context, msg))
							.setContentTitle(msg.title)
							.setContentText(msg.text)
							.setTicker(msg.ticker)
							.setDefaults(Notification.DEFAULT_ALL)
							.setAutoCancel(true);
					// Builder.getNotification returns the same Notification that build() would.
					notification = builder.getNotification();
					break;
				default:
					//主页消息列表刷新
					if (cont.getClass().getSimpleName().equals("MainActivity")){
						Log.e(TAG, "getNotification:000 ");
						((MainActivity)cont).refreshMessageFragmrnt();
					}
					//调用super，会展示通知，不调用super，则不展示通知，自定义通知栏
					notification = super.getNotification(context, msg);
					break;
			}
			return notification;
		}
	};

	/**
	 * Each call applies a default Configuration (fontScale 1) to the resources before returning
	 * them, so this activity's text sizes ignore the system font-size setting.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}
