/*
 * Pairs a resultCode with a rolecode as two String properties; both stay null until set and are
 * returned exactly as stored.
 */
package com.ralviria.carmanage.hxv2.domain;

public class RoleTypeDomain {

	
	private  String resultCode;
	private String rolecode;
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getRolecode() {
		return rolecode;
	}
	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}
}
