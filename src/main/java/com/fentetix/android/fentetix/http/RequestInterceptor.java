/*
 * Adds Accept-Encoding: gzip to each outgoing request unless that header is already present, so a
 * caller's own choice is kept.
 */
package com.fentetix.android.fentetix.http;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for a gzip-compressed reply; ResponseInterceptor undoes it.
 */
class RequestInterceptor implements HttpRequestInterceptor {

    public void process(HttpRequest request, HttpContext context) throws HttpException {
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
    }
}
