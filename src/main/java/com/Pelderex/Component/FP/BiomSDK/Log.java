package com.Pelderex.Component.FP.BiomSDK;

/**
 * Trace lines of the capture SDK. The status comes from FingerprintCapturedData.logstatus, and a
 * line reaches the device log only when it is 1.
 */
public class Log {
	public static void Write(String message, int status) {
		if (status == 1) {
			android.util.Log.d("BiomSDK", message);
		}
	}
}
