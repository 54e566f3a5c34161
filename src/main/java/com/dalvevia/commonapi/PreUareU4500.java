package com.dalvevia.commonapi;

/**
 * Settings of the U.are.U 4500 reader shared with FPCaptureUareU4500: the serial number of the
 * opened reader and the biometric data type a capture hands back ("FMR" or "FIR").
 */
public class PreUareU4500 {
	public static String SerialNumber = "";
	public static String FPBiometricDataType = "FMR";
}
