package com.selmeRa.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeRa.general.AppEvent;

/**
 * 懒加载Fragment基类：与BaseFragement同样的约定（initLayout/doBusiness/_onEventMainThread/TAG），
 * 对用户可见且布局已创建时调用lazyLoad()。
 */
public abstract class LazyFragment extends BaseFragement {
    /**
     * 当前是否对用户可见（ViewPager中的当前页，或show/hide切换中未被隐藏）
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser && !isHidden();
        // Before the view exists doBusiness has not run yet; it calls lazyLoad itself.
        if (isVisible && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden && getUserVisibleHint();
        if (isVisible && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // doBusiness (run by the base class) reads isVisible to decide whether to load at once.
        isVisible = getUserVisibleHint() && !isHidden();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** 重写按键接收 **/
    @Override
    public boolean $onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    /** 可见且布局已创建时加载数据 **/
    protected abstract void lazyLoad();

    /** EventBus事件发送 **/
    public void eventBusPost(int msg, Object obj) {
        AppEvent.post(msg, obj);
    }
}
