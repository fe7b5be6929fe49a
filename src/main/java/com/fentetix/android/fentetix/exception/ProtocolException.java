/*
 * Checked exception with no message or cause; callers can tell it apart only by its type.
 */
package com.fentetix.android.fentetix.exception;

/**
 * 协议
 */
public class ProtocolException extends Exception {
    public ProtocolException() {
    }
}
