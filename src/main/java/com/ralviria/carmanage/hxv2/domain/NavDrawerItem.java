package com.ralviria.carmanage.hxv2.domain;

/**
 * A row of the side menu: title and icon.
 */
public class NavDrawerItem {
	private final String title;
	private final int icon;

	public NavDrawerItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
