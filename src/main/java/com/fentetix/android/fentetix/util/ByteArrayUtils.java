/*
 * Both methods return a copy of the input, so the caller's array and the result are never the same
 * array; null input throws NullPointerException.
 */
package com.fentetix.android.fentetix.util;

/**
 * 协议包的封装与解封装（收发双方对称；包内容原样传送）
 */
public class ByteArrayUtils {

	public static byte[] wrapBytes(byte[] data) {
		return data.clone();
	}

	public static byte[] unwrapBytes(byte[] data) {
		return data.clone();
	}
}
