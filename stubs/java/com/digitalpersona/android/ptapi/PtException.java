// Stand-in for the reader SDK (PTAPI) of the EIKON Touch fingerprint reader: its error type.
package com.digitalpersona.android.ptapi;

public class PtException extends Exception {
	/** No reader is attached, or it was unplugged. */
	public static final int PT_STATUS_DEVICE_NOT_FOUND = -1077;
	/** The secure application block slot holds no data. */
	public static final int PT_STATUS_SLOT_EMPTY = -1090;

	private final int code;

	public PtException(int code) {
		super("PTAPI status " + code);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
