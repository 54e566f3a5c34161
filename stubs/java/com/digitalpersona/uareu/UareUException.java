// Stand-in for the U.are.U SDK of the optical U.are.U 4500 reader: its error type.
package com.digitalpersona.uareu;

public class UareUException extends Exception {
	/** The reader is not open, or not streaming. */
	public static final int URU_E_INVALID_DEVICE = 96075788;

	private final int code;

	public UareUException(int code) {
		super("U.are.U error " + code);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
