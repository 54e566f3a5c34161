/*
 * Runs once at construction to detect a supported scanner through DeviceFinder and, when one is
 * attached, ask for USB permission on the attached devices. The UsbManager is kept in the static
 * mManager. The found scanner's product ID is published to DeviceFinder.iConnectedScanner.
 * isDialogClosed is a shared flag the capture dialogs set just before they dismiss themselves.
 */
package com.Pelderex.Component.FP.BiomSDK;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Iterator;

public class FPCaptureInit {
	public static UsbManager mManager;
	public static UsbDevice mDevice;
	private static final String ACTION_USB_PERMISSION = "com.Pelderex.Component.FP.BiomSDK.USB_PERMISSION";
	Context context;

	/**
	 * Volatile because it is written from the dismiss timer threads of GetFeature and
	 * GetFeatureAccrual, and may be read on other threads.
	 */
	public static volatile boolean isDialogClosed=false;
	PendingIntent mPermissionIntent;
	UsbDevice device=null;

	@SuppressLint("NewApi")
	public FPCaptureInit(Context mcontext) {
		// Any Exception raised during detection is printed instead of propagating out of the
		// constructor, so the object is created even when detection fails.
		try {

			context = mcontext;
			mManager = (UsbManager) context
					.getSystemService(Context.USB_SERVICE);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_USB_PERMISSION);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			FindVendorDevice();
		} catch (Exception ex) {
			System.out.println("Exception in Biometric Component:"
					+ ex.getMessage());
		}
	}

	@SuppressLint("NewApi")
	private boolean FindVendorDevice() {
		DeviceFinder objDeviceFinder = new DeviceFinder(context);
		objDeviceFinder.FindSupportedDevice();
		if (DeviceFinder.scannerAttached) {
			mManager = (UsbManager) context
					.getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			// Request permission for every attached USB device
			while (deviceIterator.hasNext()) {

				UsbDevice objUsbDevice = deviceIterator.next();
				// Uses the same request code 0 and the same action for each device.
				// PendingIntent.getBroadcast therefore returns the existing matching intent rather
				// than a new one per device.
				mPermissionIntent = PendingIntent.getBroadcast(context, 0,
						new Intent(ACTION_USB_PERMISSION), 0);
				mManager.requestPermission(objUsbDevice, mPermissionIntent);
			}
			// The scanner that FindSupportedDevice found, whatever other devices are attached.
			DeviceFinder.iConnectedScanner = objDeviceFinder.device.getProductId();
			return true;
		} else {
			return false;
		}
	}
}
