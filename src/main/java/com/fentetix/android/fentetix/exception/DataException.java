/*
 * Checked exception that HttpResult throws when a response entity is missing or cannot be read.
 */
package com.fentetix.android.fentetix.exception;

/**
 * 数据错误
 */

public class DataException extends Exception {
    public DataException() {
    }

    public DataException(String detailMessage) {
        super(detailMessage);
    }
}
