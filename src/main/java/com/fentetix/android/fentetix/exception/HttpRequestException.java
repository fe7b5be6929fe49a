/*
 * Checked exception that HttpManager throws when building or executing a request fails or the
 * status is not 200; it can keep the underlying cause.
 */
package com.fentetix.android.fentetix.exception;

/**
 * 请求错误
 */

public class HttpRequestException extends Exception {
    public HttpRequestException() {
    }

    public HttpRequestException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public HttpRequestException(String detailMessage) {
        super(detailMessage);
    }
}
