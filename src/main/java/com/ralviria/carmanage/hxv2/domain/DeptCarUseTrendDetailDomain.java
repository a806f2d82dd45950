/*
 * One trend point holding TotalCharge; toString returns it alone, so a list of points prints like
 * [12, 30].
 */
package com.ralviria.carmanage.hxv2.domain;

public class DeptCarUseTrendDetailDomain{
	public String getTotalCharge() {
		return TotalCharge;
	}

	public void setTotalCharge(String totalCharge) {
		TotalCharge = totalCharge;
	}

	String TotalCharge;
	
	public String toString(){
		return TotalCharge;
	}
}
