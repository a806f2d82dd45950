package com.ralviria.carmanage.hxv2.view.wheelview;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
