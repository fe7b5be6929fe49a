/*
 * Checked exception with no message or cause, so only its type tells failures apart.
 */
package com.fentetix.android.fentetix.exception;

/**
 * 解析错误
 */

public class ParseException extends Exception {
    public ParseException() {
    }
}
