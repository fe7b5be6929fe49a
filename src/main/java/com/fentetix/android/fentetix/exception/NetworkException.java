/*
 * Checked exception that HttpManager throws when the device's network type matches none of the
 * known cases.
 */
package com.fentetix.android.fentetix.exception;

/**
 * 网络错误
 */

public class NetworkException extends Exception {
    public NetworkException() {
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }
}
