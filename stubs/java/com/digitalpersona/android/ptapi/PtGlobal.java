// Stand-in for the reader SDK (PTAPI) of the EIKON Touch fingerprint reader. It opens the reader
// that Android reports on USB (vendor 5246, product 8214) once the app holds the permission for it.
// This reader's secure application block slot holds no matching-engine licence, and without a
// finger on the sensor a grab gives a blank (white) frame.
package com.digitalpersona.android.ptapi;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.digitalpersona.android.ptapi.struct.PtExtendedInfo;
import com.digitalpersona.android.ptapi.struct.PtInfo;
import com.digitalpersona.android.ptapi.struct.PtInputSab;
import com.digitalpersona.android.ptapi.struct.PtInputSecret;
import com.digitalpersona.android.ptapi.struct.PtSessionCfgV5;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class PtGlobal {
	public static final int VENDOR_ID = 5246;
	public static final int PRODUCT_ID = 8214;
	static final int IMAGE_WIDTH = 256;
	static final int IMAGE_HEIGHT = 360;

	private final Context context;

	public PtGlobal(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing in this stub, so open works without it; the real PTAPI has to be initialized
	 * before a reader can be opened.
	 */
	public void initialize() throws PtException {
	}

	public void terminate() throws PtException {
	}

	/** Opens the attached reader; dsn names the transport ("USB"). */
	public PtConnectionAdvancedI open(String dsn) throws PtException {
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		UsbDevice device = findReader(manager);
		if (device == null || !manager.hasPermission(device)) {
			throw new PtException(PtException.PT_STATUS_DEVICE_NOT_FOUND);
		}
		return new Connection(device.getSerialNumber());
	}

	public static UsbDevice findReader(UsbManager manager) {
		for (UsbDevice device : manager.getDeviceList().values()) {
			if (device.getVendorId() == VENDOR_ID && device.getProductId() == PRODUCT_ID) {
				return device;
			}
		}
		return null;
	}

	private static class Connection implements PtConnectionAdvancedI {
		private final byte[] guid;
		private PtSessionCfgV5 sessionCfg = new PtSessionCfgV5();
		private boolean open = true;

		Connection(String serial) {
			UUID id = UUID.nameUUIDFromBytes(String.valueOf(serial).getBytes(StandardCharsets.UTF_8));
			guid = java.nio.ByteBuffer.allocate(16).putLong(id.getMostSignificantBits())
					.putLong(id.getLeastSignificantBits()).array();
		}

		private void check() throws PtException {
			if (!open) {
				throw new PtException(PtException.PT_STATUS_DEVICE_NOT_FOUND);
			}
		}

		public PtInfo info() throws PtException {
			check();
			PtInfo info = new PtInfo();
			info.imageWidth = IMAGE_WIDTH;
			info.imageHeight = IMAGE_HEIGHT;
			return info;
		}

		public PtExtendedInfo extendedInfo() throws PtException {
			check();
			PtExtendedInfo info = new PtExtendedInfo();
			info.guid = guid.clone();
			return info;
		}

		public PtSessionCfgV5 getSessionCfgEx(short version) throws PtException {
			check();
			return sessionCfg;
		}

		public void setSessionCfgEx(short version, PtSessionCfgV5 cfg) throws PtException {
			check();
			sessionCfg = cfg;
		}

		/**
		 * The type, timeout and waitForAcceptableFinger arguments are ignored here, and the blank
		 * frame comes back at once, whereas a real PTAPI grab waits up to the timeout for a
		 * finger.
		 */
		public byte[] grab(byte type, int timeout, boolean waitForAcceptableFinger, Object guiCallback,
				Object callbackContext) throws PtException {
			check();
			byte[] frame = new byte[IMAGE_WIDTH * IMAGE_HEIGHT];
			Arrays.fill(frame, (byte) 0xFF);
			return frame;
		}

		public byte[] getSabData(PtInputSab sab, PtInputSecret secret, int tag) throws PtException {
			check();
			return new byte[0];
		}

		public byte[] useSabData(PtInputSab sab, PtInputSecret secret, int tag, int flags, byte[] input)
				throws PtException {
			check();
			throw new PtException(PtException.PT_STATUS_SLOT_EMPTY);
		}

		public void close() throws PtException {
			open = false;
		}
	}
}
