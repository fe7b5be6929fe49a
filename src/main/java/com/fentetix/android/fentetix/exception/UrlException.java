/*
 * Checked exception that HttpManager throws when a request URL cannot be parsed into a URI.
 */
package com.fentetix.android.fentetix.exception;

/**
 * URL地址错误
 */

public class UrlException extends Exception {
    public UrlException() {
    }

    public UrlException(String detailMessage) {
        super(detailMessage);
    }

}
