/*
 * Carries a department's budget summary with a result code: the budget, the current balance and
 * the month and year costs, each as a String.
 */
package com.ralviria.carmanage.hxv2.domain;

public class DeptBalanceDomain {
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getDetpId() {
		return DetpId;
	}

	public void setDetpId(String detpId) {
		DetpId = detpId;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getBudget() {
		return Budget;
	}

	public void setBudget(String budget) {
		Budget = budget;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

	public String getMonthCost() {
		return MonthCost;
	}

	public void setMonthCost(String monthCost) {
		MonthCost = monthCost;
	}

	public String getYearCost() {
		return YearCost;
	}

	public void setYearCost(String yearCost) {
		YearCost = yearCost;
	}

	/**
	 * Nothing here derives Balance from Budget and the costs, so Budget "1000", YearCost "400" and
	 * Balance "700" are stored exactly as given.
	 */
	private String resultCode;
	private String DetpId;
	private String DeptName;
	private String Budget;
	private String Balance;
	private String MonthCost;
	private String YearCost;
	
}
