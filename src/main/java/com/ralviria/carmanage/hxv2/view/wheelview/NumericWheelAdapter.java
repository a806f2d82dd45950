/*
 * Supplies a WheelView with the consecutive integers from minValue to maxValue inclusive; an index
 * maps to minValue plus the index.
 */
package com.ralviria.carmanage.hxv2.view.wheelview;

import java.util.Locale;

/**
 * The numbers from min to max, each written with the given format.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 0 to 59 gives 60 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		int value = minValue + index;
		// Without a format the number is written plainly; with "%02d", 7 becomes 07, and Locale.US
		// keeps the digits ASCII.
		return format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
	}
}
