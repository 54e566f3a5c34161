package com.pelderex.authapi;

/**
 * Base64 text of the encrypted PID parts (standard alphabet, no line breaks).
 */
public class Base64 {
	public static String EncryptFunc(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
