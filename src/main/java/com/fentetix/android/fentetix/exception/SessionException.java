/*
 * Checked exception without message or cause; its type is the only information it carries.
 */
package com.fentetix.android.fentetix.exception;

/**
 * 会话
 */
public class SessionException extends Exception {

    public SessionException() {
    }

}
