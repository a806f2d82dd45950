/*
 * Carries one violation record as six plain strings (plate, place, date, type, penalty, marking),
 * with no parsing or validation, and can go through Java serialization because every field is a
 * String.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

public class ViolationDomain implements Serializable{
  /**
   * Fields are package-private and capitalized; setters assign directly, so null or empty input is
   * stored as given.
   */
  String CarNo;
  String Address;
  String Operatedate;
  String Illegaltype;
  String Penalize;
  String Marking;

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getOperatedate() {
        return Operatedate;
    }

    public void setOperatedate(String operatedate) {
        Operatedate = operatedate;
    }

    public String getIllegaltype() {
        return Illegaltype;
    }

    public void setIllegaltype(String illegaltype) {
        Illegaltype = illegaltype;
    }

    public String getPenalize() {
        return Penalize;
    }

    public void setPenalize(String penalize) {
        Penalize = penalize;
    }

    public String getMarking() {
        return Marking;
    }

    public void setMarking(String marking) {
        Marking = marking;
    }
}
