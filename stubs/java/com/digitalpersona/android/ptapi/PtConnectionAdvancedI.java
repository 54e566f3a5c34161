// Stand-in for the reader SDK (PTAPI) of the EIKON Touch fingerprint reader: an open reader.
package com.digitalpersona.android.ptapi;

import com.digitalpersona.android.ptapi.struct.PtExtendedInfo;
import com.digitalpersona.android.ptapi.struct.PtInfo;
import com.digitalpersona.android.ptapi.struct.PtInputSab;
import com.digitalpersona.android.ptapi.struct.PtInputSecret;
import com.digitalpersona.android.ptapi.struct.PtSessionCfgV5;

public interface PtConnectionAdvancedI {
	PtInfo info() throws PtException;

	PtExtendedInfo extendedInfo() throws PtException;

	PtSessionCfgV5 getSessionCfgEx(short version) throws PtException;

	void setSessionCfgEx(short version, PtSessionCfgV5 sessionCfg) throws PtException;

	/** Grabs one frame of info().imageWidth x info().imageHeight 8-bit grey pixels. */
	byte[] grab(byte type, int timeout, boolean waitForAcceptableFinger, Object guiCallback, Object callbackContext)
			throws PtException;

	/** Reads the data stored under a tag in a secure application block slot. */
	byte[] getSabData(PtInputSab sab, PtInputSecret secret, int tag) throws PtException;

	/** Lets the data stored under a tag in a slot process the given input. */
	byte[] useSabData(PtInputSab sab, PtInputSecret secret, int tag, int flags, byte[] input) throws PtException;

	void close() throws PtException;
}
