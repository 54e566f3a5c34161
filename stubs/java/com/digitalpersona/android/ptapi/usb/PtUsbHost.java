// Stand-in for the reader SDK (PTAPI) of the EIKON Touch fingerprint reader: its USB permission check.
package com.digitalpersona.android.ptapi.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.digitalpersona.android.ptapi.PtException;
import com.digitalpersona.android.ptapi.PtGlobal;

public class PtUsbHost {
	/**
	 * True when the reader is attached and the app may use it; otherwise asks for the permission
	 * through permissionIntent and returns false. Throws when no reader is attached.
	 */
	public static boolean PtUsbCheckAndRequestPermissions(Context context, PendingIntent permissionIntent)
			throws PtException {
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		UsbDevice device = PtGlobal.findReader(manager);
		if (device == null) {
			throw new PtException(PtException.PT_STATUS_DEVICE_NOT_FOUND);
		}
		if (manager.hasPermission(device)) {
			return true;
		}
		manager.requestPermission(device, permissionIntent);
		return false;
	}
}
