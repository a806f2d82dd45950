/*
 * Plain holder for a single result code string, read and written through its accessors.
 */
package com.ralviria.carmanage.hxv2.domain;

public class SimpleResultDomain {
    String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
