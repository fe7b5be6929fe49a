package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

public class BindMobileRequest extends BaseOperate {

    public BindMobileRequest() {
        this.command = "ZA100002";
        this.action = "bindmobile";
    }

    @Override
    public void onResponse(JSONObject json) {
    	result.setResultCode(1);
    }
}
