/*
 * Pairs one HTTP response with the request that produced it, so a caller can read the body through
 * getEntity and release the connection through abort.
 */
package com.fentetix.android.fentetix.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

import com.fentetix.android.fentetix.exception.DataException;
import com.fentetix.android.fentetix.util.Logger;

public class HttpResult {

    private HttpResponse response = null;
    private HttpUriRequest request = null;

    public HttpResult(HttpResponse httpResponse, HttpUriRequest httpUriRequest) {
        response = httpResponse;
        request = httpUriRequest;
    }

    public void abort() {
        // A null request is ignored, and an already aborted request is not aborted again.
        if(request != null && !request.isAborted()) {
            Logger.logDebug("closeConn");
            request.abort();
        }

    }

    public HttpEntity getEntity()
            throws DataException {
        // Every failure comes out as DataException: the one thrown for a null entity is caught
        // below and re-created with the same message, and a null response fails here as a
        // NullPointerException whose message is used.
        try {
            HttpEntity entity = response.getEntity();
            if(entity == null) {
                throw new DataException("获取数据失败");
            } else {
                return entity;
            }
        } catch (Exception e) {
            throw new DataException(e.getMessage());
        }
    }
}
