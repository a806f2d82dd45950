package com.ralviria.carmanage.hxv2.domain;

/**
 * One entry of the side menu: its title and icon, whether the signed-in user may open it
 * (permission "1") and the activity it opens.
 */
public class PermissionDomain {
	private String title;
	private String permission;
	private int iconresourceid;
	private String type;
	private String activityName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public int getIconresourceid() {
		return iconresourceid;
	}

	public void setIconresourceid(int iconresourceid) {
		this.iconresourceid = iconresourceid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
}
