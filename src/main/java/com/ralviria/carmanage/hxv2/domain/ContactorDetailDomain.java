/*
 * One contact's id, name and phone, all strings; the fields have package access, so code in this
 * package can bypass the accessors.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

public class ContactorDetailDomain implements Serializable{
   String Contactid;
   String Name;
   String Phone;
public String getContactid() {
	return Contactid;
}
public void setContactid(String contactid) {
	Contactid = contactid;
}
public String getName() {
	return Name;
}
public void setName(String name) {
	Name = name;
}
public String getPhone() {
	return Phone;
}
public void setPhone(String phone) {
	Phone = phone;
}
   
}
