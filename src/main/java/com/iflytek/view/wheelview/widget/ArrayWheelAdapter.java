/*
 * Serves a wheel's rows from an array, showing each element's toString(). Out-of-range indexes
 * return null.
 */
package com.iflytek.view.wheelview.widget;

/**
 * 数组数据的车轮适配器
 * 
 * @param <T> 元素类型，显示其toString()
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	/** 数据项 */
	private T items[];

	/**
	 * 构造函数
	 * 
	 * @param items 数据项
	 */
	public ArrayWheelAdapter(T items[]) {
		// The array is kept by reference, so later edits to it change what the wheel shows.
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	/**
	 * 最长一项的字符数
	 */
	@Override
	public int getMaximumLength() {
		int max = 0;
		for (T item : items) {
			// For example, items "Jan" and "March" give 5.
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}
