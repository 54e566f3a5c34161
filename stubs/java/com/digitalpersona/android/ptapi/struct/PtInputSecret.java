// Stand-in for the reader SDK (PTAPI) of the EIKON Touch fingerprint reader: a plain structure.
package com.digitalpersona.android.ptapi.struct;

public class PtInputSecret {
	public int form;
	public byte[] secret;
}
