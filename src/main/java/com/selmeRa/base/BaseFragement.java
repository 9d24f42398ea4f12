/*
 * A Fragment base that inflates the layout named by initLayout, binds views with ButterKnife, and
 * routes key presses to $onKey before handing off to doBusiness. EventBus registration is opt-in
 * through registerEventBus and is undone in onDestroyView. Any network call stored under TAG in
 * BaseApplication.map is cancelled in onDestroy. Subclasses receive AppEvent posts on the main
 * thread through _onEventMainThread.
 */
package com.selmeRa.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.libs.util.KL;
import com.selmeRa.general.AppEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类：与BaseActivity、LazyFragment同样的约定（initLayout/doBusiness/$onKey/_onEventMainThread/TAG），
 * 布局创建后立即处理业务（不做懒加载）。
 */
public abstract class BaseFragement extends Fragment implements View.OnKeyListener {
    /**
     * 日志输出标志，也是本界面网络请求在BaseApplication.map中的键
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * 是否注册了EventBus
     */
    private boolean allowRegister = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KL.i("        -----> 当前所在Fragment:" + TAG + " <-----");
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(initLayout(), container, false);
        // 此工具类使用注入方式初始化控件
        ButterKnife.bind(this, view);
        // 接收按键（返回键等）
        view.setFocusableInTouchMode(true);
        // Key events are delivered only to the focused view, so the root must be focusable and
        // focused for onKey to fire.
        view.requestFocus();
        view.setOnKeyListener(this);
        // 处理具体业务
        doBusiness(getActivity(), view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unregister happens only if registerEventBus did the registering, and the flag is
        // reset, so a recreated view can register again.
        if (allowRegister) {
            EventBus.getDefault().unregister(this);
            allowRegister = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same as BaseActivity.onDestroy: the request stored under TAG is cancelled and removed.
        if (BaseApplication.map != null) {
            // A missing entry gives null here, and remove is still harmless.
            Call call = BaseApplication.map.get(TAG);
            if (call != null) {
                call.cancel();
            }
            BaseApplication.map.remove(TAG);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return $onKey(v, keyCode, event);
    }

    /** 重写按键接收 **/
    public abstract boolean $onKey(View view, int keyCode, KeyEvent event);

    /** 初始化布局方法 **/
    public abstract int initLayout();

    /** 编写具体事务逻辑 **/
    public abstract void doBusiness(Context mContext, View view);

    /** 注册EventBus事件 **/
    public void registerEventBus(boolean isRegister) {
        // With isRegister false, or with this fragment already registered, nothing changes and
        // allowRegister keeps its value.
        if (isRegister && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            allowRegister = true;
        }
    }

    /** 响应EventBus方法 **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent bean) {
        // EventBus delivers this on the main thread, so subclasses may touch views directly.
        _onEventMainThread(bean);
    }

    public abstract void _onEventMainThread(AppEvent bean);
}
