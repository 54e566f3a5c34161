/*
 * Looks for an attached USB device whose vendor ID equals DeviceFinder.EIKONTouchTCS1_VendorID and
 * makes sure the app may use it. If permission is already held, the method returns 1. Otherwise it
 * asks the system and returns 0, and the user's answer arrives later as an ACTION_USB_PERMISSION
 * broadcast.
 */
package com.cytadex;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.Pelderex.Component.FP.BiomSDK.DeviceFinder;

import java.util.HashMap;
import java.util.Iterator;

public class PrecisionUSBPermission {
	public static String ACTION_USB_PERMISSION = "com.example.pbas.USB_PERMISSION";

	// Returns 1 if permitted, 0 if permission was requested, -1 if no matching device, -2 on error
	public static int checkusbpermission(Context conn) {
		int flag = 0;
		try {
			UsbManager manager = (UsbManager) conn
					.getSystemService(Context.USB_SERVICE);

			// The result is delivered only to a receiver registered for ACTION_USB_PERMISSION.
			PendingIntent mPermissionIntent = PendingIntent.getBroadcast(
					conn, 0, new Intent(ACTION_USB_PERMISSION), 0);
			HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

			if (deviceIterator.hasNext()) {
				UsbDevice device = deviceIterator.next();
				// the reader need not come first among the attached devices
				while (device.getVendorId() != DeviceFinder.EIKONTouchTCS1_VendorID && deviceIterator.hasNext()) {
					device = deviceIterator.next();
				}

				// This check is still needed because the loop also stops when the list runs out,
				// which leaves the last device in place even when its vendor ID does not match.
				if (device.getVendorId() == DeviceFinder.EIKONTouchTCS1_VendorID) {
					if (!manager.hasPermission(device)) {
						manager.requestPermission(device, mPermissionIntent);
					} else {
						flag = 1;
					}
				} else {
					flag = -1;
				}
			} else {
				flag = -1;
			}
		} catch (Exception e) {
			// Any exception during the lookup or the request returns -2.
			flag = -2;
		}
		return flag;
	}

}
