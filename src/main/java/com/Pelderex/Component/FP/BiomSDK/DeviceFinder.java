/*
 * Detects whether a supported fingerprint scanner is plugged in by scanning the UsbManager device
 * list for a matching vendor and product ID pair. Results go into public static flags, so one
 * search is visible to every caller until the next FindSupportedDevice resets them. The instance
 * field device keeps the UsbDevice the search stopped on, which FindVendorDevice in the capture
 * classes reads for its product ID.
 */
package com.Pelderex.Component.FP.BiomSDK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Iterator;

public class DeviceFinder {
	/**
	 * The IDs are compared against UsbDevice.getVendorId and getProductId, which return ints. Both
	 * sides are widened to long before comparison, so the values match exactly.
	 */
	public static int EIKONTouchTCS1_VendorID = 5246;
	public static int EIKONTouchTCS1_ProductID = 8214;
	public static int UareU4500_VendorID = 1466;
	public static int UareU4500_ProductID = 11;
	
	Context applicationContext;
	/**
	 * Static, so every DeviceFinder instance and every caller sees the result of the most recent
	 * search, not one per object.
	 */
	public static boolean scannerAttached = false;
	public static boolean precisionEIKONTouchTCS1 = false;
	public static boolean precisionUareU4500 = false;
	/**
	 * Overwritten on each loop step. After a search it holds the matched device, or the last
	 * device visited when nothing matched. It stays null when the device list is empty.
	 */
	UsbDevice device;
	public static String bioDataType = "FMR";
	public static int bioDeviceType = 0;
	/**
	 * Stays -1 until FindVendorDevice copies in the product ID of a found scanner. It keeps its
	 * old value when a later search finds nothing.
	 */
	public static int iConnectedScanner = -1;

	UsbManager mUsbManager;

	public DeviceFinder(Context applicationContext) 
	{
		this.applicationContext = applicationContext;
	}
	/**
	 * Clears all three flags first, so a scanner unplugged since the last call no longer reads as
	 * attached. Only the EIKON Touch search runs here, so precisionUareU4500 stays false after
	 * this call.
	 */
	public void FindSupportedDevice()
	{
		scannerAttached = false;
		precisionEIKONTouchTCS1 = false;
		precisionUareU4500 = false;
		mUsbManager = (UsbManager) applicationContext.getSystemService(Context.USB_SERVICE);
		precisionEIKONTouchTCS1 = FindPrecisionEIKONTouchTC1Device();
	}
	@SuppressLint("NewApi")
	protected boolean FindPrecisionEIKONTouchTC1Device()
	{
		boolean bResult = false;
		mUsbManager = (UsbManager) applicationContext.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		
		// Stops at the first match. The map is keyed by device name and its iteration order is not
		// fixed, so with several devices attached the one visited first wins.
		while(deviceIterator.hasNext())
		{
			device = deviceIterator.next();
			long productID = device.getProductId();
			long vendorID = device.getVendorId();	

			// Example: a device reporting vendor 5246 and product 8214 matches. This sets
			// scannerAttached and returns true.
			if(productID == EIKONTouchTCS1_ProductID && vendorID == EIKONTouchTCS1_VendorID)
			{
				scannerAttached = true; 
				bResult = true;
				break;
			}
			else if(productID == EIKONTouchTCS1_ProductID && vendorID == EIKONTouchTCS1_VendorID)
			{
				bResult = false;
				break;
			}
		}
		return bResult;
	}	
		
	@SuppressLint("NewApi")
	protected boolean FindPrecisionUareU4500Device()
	{
		// Same search as the EIKON method but for the other ID pair. A hit also sets the shared
		// scannerAttached flag.
		boolean bResult = false;
		mUsbManager = (UsbManager) applicationContext.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		
		while(deviceIterator.hasNext())
		{
			device = deviceIterator.next();
			long productID = device.getProductId();
			long vendorID = device.getVendorId();	

			if(productID == UareU4500_ProductID && vendorID == UareU4500_VendorID)
			{
				scannerAttached = true; 
				bResult = true;
				break;
			}
			else if(productID == EIKONTouchTCS1_ProductID && vendorID == EIKONTouchTCS1_VendorID)
			{
				bResult = false;
				break;
			}
		}
		return bResult;
	}
}
