/*
 * Mobile-binding request with code ZA100002; every response reaching handleResponse counts as
 * success, with code 1.
 */
package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

public class BindMobileRequest extends BaseOperate {

    public BindMobileRequest() {
        this.code = "ZA100002";
        this.name = "bindmobile";
    }

    @Override
    public void handleResponse(JSONObject json) {
    	result.setResultCode(1);
    }
}
