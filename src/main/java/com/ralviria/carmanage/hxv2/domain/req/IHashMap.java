/*
 * String-to-Object parameter map seeded in its constructor, with typed access to the reqData
 * entry.
 */
package com.ralviria.carmanage.hxv2.domain.req;

import java.util.HashMap;

public class IHashMap extends HashMap<String,Object>{
    public IHashMap(){
        super();
        // Every new instance already holds username and password keys alongside any added entries.
        put("username", "");
        put("password", "");
    }

    public void setReqData(String reqData){
        put("reqData", reqData);
    }

    public String getReqData(){
        return (String)get("reqData");
    }
}
