// Stand-in for the reader SDK (PTAPI) of the EIKON Touch fingerprint reader: a plain structure.
package com.digitalpersona.android.ptapi.struct;

public class PtSessionCfgV5 {
	public int callbackLevel;
}
