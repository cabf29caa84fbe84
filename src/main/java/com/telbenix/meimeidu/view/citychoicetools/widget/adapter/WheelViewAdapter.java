/*
 * Declares what an adapter must supply: an item count, a view for each index that may reuse a
 * convertView, a blank item view, and registration of observers for data changes.
 */
package com.telbenix.meimeidu.view.citychoicetools.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	/**
	 * 获得WheelView列表项的数量
	 */
	int getItemsCount();

	/**
	 * 获得列表项的View,item位置0-itemsCount之间 convertView可以重用或者为空
	 */
	View getItem(int item, View convertView, ViewGroup parent);

	/**
	 * 获得空的Item
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册当视图数据被改变后会被通知的Observer
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销通知Observer
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
