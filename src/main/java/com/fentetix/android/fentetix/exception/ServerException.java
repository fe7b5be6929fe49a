/*
 * Checked exception carrying no message or cause, distinguished from the others only by its type.
 */
package com.fentetix.android.fentetix.exception;

/**
 * 服务器
 */

public class ServerException extends Exception {
    public ServerException() {
    }
}
