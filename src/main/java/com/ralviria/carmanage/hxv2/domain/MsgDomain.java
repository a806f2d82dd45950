/*
 * Holds a message's content, type and time, all as strings that are stored and returned unchanged,
 * with no parsing or checks.
 */
package com.ralviria.carmanage.hxv2.domain;

/**
 * A system message: its type, text and time.
 */
public class MsgDomain {
	private String content;
	private String type;
	private String dtime;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDtime() {
		return dtime;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
}
