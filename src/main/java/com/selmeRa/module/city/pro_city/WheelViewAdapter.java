package com.selmeRa.module.city.pro_city;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel适配器接口定义
 */
public interface WheelViewAdapter {
    /**
     * 返回列表元素的数量
     * @return List元素数量
     */
    int getItemsCount();

    /**
     * 获取与给定索引处的元素相关联的View
     *
     * @param index 项目的index
     * @param convertView 一个重用的View对象，或为null,使用重用意味着需要初始化，否则可能获取到错误的内容
     * @param parent 父View
     * @return 视图显示索引项
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 返回一个View对象作为空元素
     *
     * @param convertView 一个重用的视图，或null.应该检查可以过的视图返回类型的正确性
     * @param parent 返回视图的View对象的父级
     * @return 空元素的View对象
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个dataset观察者对象
     * @param observer 正在注册的observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销dataset观察者对象
     * @param observer 正在注销的observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
