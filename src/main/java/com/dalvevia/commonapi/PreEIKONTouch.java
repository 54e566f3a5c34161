/*
 * Exposes a fingerprint reader to callers through FPCapture, with its settings in static fields
 * shared by every instance. A caller constructs it with a HelperInterface, which loads the native
 * libraries, then calls SetApplicationContext to create the shared FPCapture. It then sets the
 * data type, timeout and threshold and calls InitDevice before BeginCapture. BeginCapture runs a
 * new thread that checks the settings, calls FPCapture.CaptureImage and turns the returned code
 * into one callback.
 */
package com.dalvevia.commonapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import com.Pelderex.Component.FP.BiomSDK.DeviceFinder;

public class PreEIKONTouch {

	private byte[] byRawImageData = null;
	private int iImageHeight = -1;
	private int iImageWidth = -1;
	private byte[] byISOTemplate = null;
	/**
	 * Shared by all instances; null until SetApplicationContext, and replaced by each later call
	 * to it.
	 */
	private static FPCapture objFPCapture = null;
	/**
	 * Static settings that the capture thread reads when it runs, so a change made just after
	 * BeginCapture may still affect that capture.
	 */
	public static int iCaptureTimeOut = -1;
	public static int iThreshold = -1;
	public static double Version = 1.0;

	public static String FPBiometricDataType;
	public static int VendorID;
	public static int ProductID;
	public static int DeviceID;
	static Context mContext;

	@SuppressLint("NewApi")
	class capturethread extends Thread {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			try {
				// Checks run in a fixed order: type present, type FMR or FIR, timeout at least 0,
				// threshold above 0. The first failed check sends its own error code with nfiq and
				// score 0.
				if (FPBiometricDataType != null && !FPBiometricDataType.isEmpty()) {
					if (FPBiometricDataType.compareTo("FMR") == 0 || FPBiometricDataType.compareTo("FIR") == 0) {
						if (iCaptureTimeOut >= 0) {
							if (iThreshold > 0) {

								// Blocks this worker thread, not the caller of BeginCapture.
								FpImageData objFpImageData = objFPCapture.CaptureImage(iCaptureTimeOut, iThreshold);

								if (objFpImageData.getRetCode() == ErrorCode.PB_SUCCESS) {

									// Same 1-5 mapping as the quality score elsewhere: quality 70
									// is above 60 and at most 80, so score 2 is sent.
									if (objFpImageData.getImageQuality() <= 20)

										objHelperInterface.handlerFunction(objFpImageData.getRawImageData(),
												objFpImageData.getHeight(), objFpImageData.getWidth(),
												ErrorCode.PB_SUCCESS, "Finger Print Capture Sucess", true,
												objFpImageData.getISOTemplate(), objFpImageData.getImageQuality(), 5);
									else if (objFpImageData.getImageQuality() <= 40 && objFpImageData.getImageQuality() > 20)
										objHelperInterface.handlerFunction(objFpImageData.getRawImageData(),
												objFpImageData.getHeight(), objFpImageData.getWidth(),
												ErrorCode.PB_SUCCESS, "Finger Print Capture Sucess", true,
												objFpImageData.getISOTemplate(), objFpImageData.getImageQuality(), 4);
									else if (objFpImageData.getImageQuality() <= 60 && objFpImageData.getImageQuality() > 40)
										objHelperInterface.handlerFunction(objFpImageData.getRawImageData(),
												objFpImageData.getHeight(), objFpImageData.getWidth(),
												ErrorCode.PB_SUCCESS, "Finger Print Capture Sucess", true,
												objFpImageData.getISOTemplate(), objFpImageData.getImageQuality(), 3);

									else if (objFpImageData.getImageQuality() <= 80 && objFpImageData.getImageQuality() > 60)
										objHelperInterface.handlerFunction(objFpImageData.getRawImageData(),
												objFpImageData.getHeight(), objFpImageData.getWidth(),
												ErrorCode.PB_SUCCESS, "Finger Print Capture Sucess", true, 
												objFpImageData.getISOTemplate(), objFpImageData.getImageQuality(), 2);
									else if (objFpImageData.getImageQuality() <= 100 && objFpImageData.getImageQuality() > 80)
										objHelperInterface.handlerFunction(objFpImageData.getRawImageData(),
												objFpImageData.getHeight(), objFpImageData.getWidth(),
												ErrorCode.PB_SUCCESS, "Finger Print Capture Sucess", true, 
												objFpImageData.getISOTemplate(), objFpImageData.getImageQuality(), 1);
								} else if (objFpImageData.getRetCode() == ErrorCode.PB_CAPTURE_TIME_OUT)
									objHelperInterface.handlerFunction(null, -1, -1, ErrorCode.PB_CAPTURE_TIME_OUT,
											"Finger Print Capture TimeOut Occurs", false, null, -1, -1);
								else if (objFpImageData.getRetCode() == ErrorCode.PB_THRESHOLD_QUALITY_NOT_OBTAINED)
									objHelperInterface.handlerFunction(null, -1, -1,
											ErrorCode.PB_THRESHOLD_QUALITY_NOT_OBTAINED,
											"Finger Print Capture Quality Not Obtained", false, null, -1, -1);
								else if (objFpImageData.getRetCode() == ErrorCode.PB_DEVICE_UNPLUGGED)
									objHelperInterface.handlerFunction(null, -1, -1, ErrorCode.PB_DEVICE_UNPLUGGED, "Scanner Unplugged",
											false, null, -1, -1);
								else if (objFpImageData.getRetCode() == ErrorCode.PB_DEVICE_NOT_GRANTED)
									objHelperInterface.handlerFunction(null, -1, -1, ErrorCode.PB_DEVICE_NOT_GRANTED,
											"No Permisssion for Device", false, null, -1, -1);

								else
									objHelperInterface.handlerFunction(null, -1, -1, ErrorCode.PB_EXCEPTION,
											"Exception Occurs", false, null, -1, -1);
							} else {
								objHelperInterface.handlerFunction(null, -1, -1, ErrorCode.PB_INVALID_THRESHOLD_QUALITY,
										"Please Provide THreshold Quality", false, null, 0, 0);
							}
						} else {
							objHelperInterface.handlerFunction(null, -1, -1, ErrorCode.PB_INVALID_CAPTURE_TIMEOUT,
									"Please Provide Capture Qulaity", false, null, 0, 0);
						}
					} else {
						objHelperInterface.handlerFunction(null, -1, -1, ErrorCode.PB_BIOMETRIC_DATA_TYPE_INVALID,
								"Please Provide Correct Biometric Type", false, null, 0, 0);
					}
				} else {
					objHelperInterface.handlerFunction(null, -1, -1, ErrorCode.PB_BIOMETRIC_DATA_TYPE_EMPTY,
							"Please Provide Biometric Data Type", false, null, 0, 0);
				}
			} catch (Exception e) {
				// Any exception, including a call on a null objFPCapture, is reported as
				// PB_EXCEPTION.
				objHelperInterface.handlerFunction(null, -1, -1, ErrorCode.PB_EXCEPTION,
						"Exception in Begin Capture", false, null, 0, 0);
			}

		}
	}

	private HelperInterface objHelperInterface;

	/**
	 * Loads the native libraries on construction; an UnsatisfiedLinkError is not caught here and
	 * reaches the caller.
	 */
	public PreEIKONTouch(HelperInterface objInterface) {
		objHelperInterface = objInterface;
		loadlibrary();
	}

	/**
	 * Loads stlport_shared before BioComponent.
	 */
	public void loadlibrary() {
		System.loadLibrary("stlport_shared");
		System.loadLibrary("BioComponent");
	}

	/**
	 * Must run before InitDevice, BeginCapture, CompareFingerprint and StopCapture, since they all
	 * go through objFPCapture.
	 */
	public void SetApplicationContext(Context parentContext) {
		mContext = parentContext;
		objFPCapture = new FPCapture(mContext);
	}

	/**
	 * Returns FPCapture's initialisation code, or PB_EXCEPTION if the call throws, as it does
	 * before SetApplicationContext.
	 */
	public int InitDevice(int ScannerID) {

		int iResult = ErrorCode.PB_DEVICE_INIT_FAILED;
		try {
			iResult = objFPCapture.InitializeScanner();

		} catch (Exception e) {
			iResult = ErrorCode.PB_EXCEPTION;
		}

		return iResult;
	}

	public int UnInitDevice() {
		try {

			return objFPCapture.UnIntiateScanner();

		}

		catch (Exception e) {
			return ErrorCode.PB_EXCEPTION;
		}

	}

	/**
	 * Returns at once; results arrive later through the callback on the worker thread.
	 */
	@SuppressLint("NewApi")
	public void BeginCapture() {
		try {
			new capturethread().start();
		} catch (Exception e) {
			objHelperInterface.handlerFunction(null, -1, -1, ErrorCode.PB_EXCEPTION, "Exception in Begin Capture",
					false, null, 0, 0);
		}

	}

	/**
	 * Decodes both Base64 templates without line wrapping and compares them. Returns
	 * PB_COMPARISON_SUCCESS on a match; -1 on no match or when there is no FPCapture; PB_DATA_NULL
	 * if either string is null; and PB_EXCEPTION for malformed Base64 or a failed comparison.
	 */
	public int CompareFingerprint(String livetemplate, String DBtemplate) {
		int result = -1;
		try {
			if (objFPCapture != null) {
				if (livetemplate != null && DBtemplate != null) {
					boolean res = objFPCapture.FPComparison(Base64.decode(livetemplate, Base64.NO_WRAP),
							Base64.decode(DBtemplate, Base64.NO_WRAP));

					if (res)
						result = ErrorCode.PB_COMPARISON_SUCCESS;
					else
						result = -1;
				} else
					result = ErrorCode.PB_DATA_NULL;
			}
		} catch (Exception ex) {
			result = ErrorCode.PB_EXCEPTION;
		}
		return result;
	}

	/**
	 * Fixed values, not read from the device.
	 */
	public int GetDeviceType() {
		return 0;
	}

	public String GetDeviceMake() {
		return "Authentec";
	}

	public String GetDeviceModel() {
		return "EIKONTOUCH500";
	}

	public String GetDeviceSerialNumber() {
		// Read from a static field of FPCapture.
		return FPCapture.SerialNumber;
	}

	/**
	 * Reports fixed IDs from DeviceFinder constants instead of querying the attached device.
	 */
	public int GetAttachedDeviceID() {
		return DeviceFinder.EIKONTouchTCS1_ProductID;
	}

	public int GetAttachedDeviceVendorID() {
		return DeviceFinder.EIKONTouchTCS1_VendorID;
	}

	public void SetThresholdQuality(int Threshold) {
		iThreshold = Threshold;
	}

	/**
	 * Copies the string. A null argument throws inside the try, the message is printed, and the
	 * earlier type stays in place.
	 */
	public void SetFingerprintBiometricDataType(String dataType) {
		try {
			FPBiometricDataType = new String(dataType);
			System.out.println("FPBiometricDataType is " + FPBiometricDataType);
		} catch (RuntimeException ex) {
			System.out.println(ex.getMessage());
		}
	}

	public void SetCaptureTimeout(int capturetimeout) {
		iCaptureTimeOut = capturetimeout;
	}

	public byte[] getRawImageData() {
		return byRawImageData;
	}

	public void setRawImageData(byte[] byrawData) {
		this.byRawImageData = byrawData;
	}

	public int getImageHeight() {
		return iImageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.iImageHeight = imageHeight;
	}

	public int getImageWidth() {
		return iImageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.iImageWidth = imageWidth;
	}

	public byte[] getISOTemplate() {
		return byISOTemplate;
	}

	public void setISOTemplate(byte[] isoTemplate) {
		this.byISOTemplate = isoTemplate;
	}

	/**
	 * Delegates to FPCapture; returns -1 when no FPCapture exists.
	 */
	public int StopCapture() {
		int iresult = -1;

		if (objFPCapture != null) {
			iresult = objFPCapture.StopCapture();
		}

		return iresult;
	}
}
