/*
 * One car-use reason: id, name and description, all strings.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

public class CarUseReasonDetailDomain implements Serializable {
   /**
    * Fields have package access, so code in this package can read or change them without the
    * accessors.
    */
   String DID;
   
   String ResonName;
    
   String ResonDesc;

public String getDID() {
	return DID;
}

public void setDID(String did) {
	DID = did;
}

public String getResonName() {
	return ResonName;
}

public void setResonName(String resonName) {
	ResonName = resonName;
}

public String getResonDesc() {
	return ResonDesc;
}

public void setResonDesc(String resonDesc) {
	ResonDesc = resonDesc;
}
   
}
