/*
 * Records one fuel-card transaction for a car as text fields: amount, balance, quantity, type,
 * time, address and goods. The getters and setters copy values straight through, so money and
 * quantities are never parsed, rounded or validated here.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

public class FillOilDomain implements Serializable{
	/**
	 * These fields have no access modifier, so other classes in the same package can read or
	 * overwrite them directly and bypass the setters; the accessors add no behaviour either way.
	 */
	String    CarNo; //车辆牌号
	String	  MoneyCount;//加油金额
	String	  Balance; //卡余额
	String  Businesstype; //交易类型
	String	  BusinessTime; //交易时间
	String 	  BusinessAdress; //交易地址
	String    GoodsName; //商品名称
	String	  GoodsType; //加油商品类型
	String  OilCount;//油品数量
	public String getCarNo() {
		return CarNo;
	}
	public void setCarNo(String carNo) {
		CarNo = carNo;
	}
	public String getMoneyCount() {
		return MoneyCount;
	}
	public void setMoneyCount(String moneyCount) {
		MoneyCount = moneyCount;
	}
	public String getBalance() {
		return Balance;
	}
	public void setBalance(String balance) {
		Balance = balance;
	}
	public String getBusinesstype() {
		return Businesstype;
	}
	public void setBusinesstype(String businesstype) {
		Businesstype = businesstype;
	}
	public String getBusinessTime() {
		return BusinessTime;
	}
	public void setBusinessTime(String businessTime) {
		BusinessTime = businessTime;
	}
	public String getBusinessAdress() {
		return BusinessAdress;
	}
	public void setBusinessAdress(String businessAdress) {
		BusinessAdress = businessAdress;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getGoodsType() {
		return GoodsType;
	}
	public void setGoodsType(String goodsType) {
		GoodsType = goodsType;
	}
	public String getOilCount() {
		return OilCount;
	}
	public void setOilCount(String oilCount) {
		OilCount = oilCount;
	}
 
}
