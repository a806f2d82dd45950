/*
 * Serializable base for reply objects, holding the shared resultCode that LoginResponse inherits.
 */
package com.ralviria.carmanage.hxv2.domain.rsp;

import java.io.Serializable;

public class ResponseMoudle implements Serializable {

    protected String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
