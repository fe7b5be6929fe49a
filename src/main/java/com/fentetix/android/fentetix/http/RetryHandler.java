/*
 * Decides whether the client resends a request after an IOException: only when the server gave no
 * response and fewer than three attempts have run.
 */
package com.fentetix.android.fentetix.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 重试机制
 */
class RetryHandler implements HttpRequestRetryHandler {
    private static final int MAX_EXECUTION_COUNT = 3;

    @Override
    public boolean retryRequest(IOException e, int executionCount, HttpContext httpContext) {
        boolean shouldRetry = false;
        // executionCount counts attempts made so far: at 1 and 2 a NoHttpResponseException is
        // retried, and at 3 the check fails, so a request runs at most three times.
        if (executionCount < MAX_EXECUTION_COUNT) {
            if (e instanceof NoHttpResponseException) {
                // Retry if the server dropped connection on us
                shouldRetry = true;
            } else {
                // Do not retry on SSL handshake exception
                if (e instanceof SSLHandshakeException) {
                    shouldRetry = false;
                } else {
                    shouldRetry = false;
                }
            }
        } else {
            shouldRetry = false;
        }
        return shouldRetry;
    }
}
