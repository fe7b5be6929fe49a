/*
 * Stand-in for the Renren SDK's response: the JSON answer of one request.
 */
package com.renn.rennsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RennResponse {
    private final Object response;

    RennResponse(Object response) {
        this.response = response;
    }

    public JSONArray getResponseArray() throws JSONException {
        return response instanceof JSONArray ? (JSONArray) response : new JSONArray();
    }

    public JSONObject getResponseObject() throws JSONException {
        return response instanceof JSONObject ? (JSONObject) response : new JSONObject();
    }
}
