/*
 * Computes MD5 of a string: the text is encoded as UTF-8, hashed with a new MessageDigest on each
 * call, and rendered as uppercase hex with two characters per byte. A missing algorithm is
 * rethrown as RuntimeException.
 */
package com.fentetix.android.fentetix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	private static byte[] getUtf8Bytes(String input) {
		byte[] bytes = null;
		try {
			bytes = input.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	static MessageDigest getMessageDigest(String algorithm) {
		try {
			// A new instance per call, so no digest state is shared between calls or threads.
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	private static MessageDigest getMd5Digest() {
		return getMessageDigest("MD5");
	}
	
	public static byte[] md5Digest(byte[] input) {
		return getMd5Digest().digest(input);
	}
	
	public static byte[] md5Bytes(String input) {
		return md5Digest(getUtf8Bytes(input));
	}
	
	public static String bytesToHex(byte[] input) {
		StringBuffer sb = new StringBuffer("");
		int i;
		for (i = 0; i < input.length; i++) {
			// Java bytes are signed, so adding 256 maps -1 to 255 (FF). Values under 16 get a
			// leading zero, so 10 becomes "0A" after uppercasing.
			int value = input[i];
			if (value < 0)
				value += 256;
			if (value < 16)
				sb.append("0");
			sb.append(Integer.toHexString(value));
		}
		return sb.toString().toUpperCase();
	}
	
	public static String md5Hex(String input) {
		return bytesToHex(md5Bytes(input));
	}
}
