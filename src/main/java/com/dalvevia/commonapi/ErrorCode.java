/*
 * Defines the common API layer's result codes as public static, non-final ints: 0 for success, 1
 * for comparison success, -11 for an exception, and -501 to -525 for device and capture errors.
 */
package com.dalvevia.commonapi;

public class ErrorCode {

	public static int PB_SUCCESS = 0;
	/**
	 * This is also the value of PBCore.PB_GENERALIZE_FAILED.
	 */
	public static int PB_EXCEPTION = -11;

	public static int PB_DEVICE_INIT_FAILED = -501;
	public static int PB_DEVICE_ALREADY_INIT = -502;
	public static int PB_CALIBRATION_FAILED = -503;
	public static int PB_DEINIT_FAILED = -504;
	public static int PB_DEINIT_ALL_FAILED = -505;
	public static int PB_CAPTURE_SET_MODE_FAILED = -506;
	public static int PB_CAPTURE_START_FAILED = -507;
	public static int PB_APP_SENSOR_TIMEOUT = -508;
	public static int PB_CAPTURE_DEVICE_INFO_FAILED = -509;
	public static int PB_DEVICE_UNPLUGGED = -510;
	public static int PB_THRESHOLD_QUALITY_NOT_OBTAINED = -511;
	public static int PB_INVALID_DEVICE_ID = -512;
	public static int PB_INVALID_THRESHOLD_QUALITY = -513;
	public static int PB_NO_DEVICE = -514;
	public static int PB_CAPTURE_TIME_OUT = -515;
	public static int PB_BIOMETRIC_DATA_TYPE_EMPTY = -516;
	public static int PB_BIOMETRIC_DATA_TYPE_INVALID = -517;
	public static int PB_CAPTURE_ABORTED = -518;
	public static int PB_FMR_FAILED = -519;
	public static int PB_FIR_FAILED = -520;
	public static int PB_CAPTURE_FAILED = -521;
	public static int PB_LICENSE_FAILED = -522;
	public static int PB_INVALID_CAPTURE_TIMEOUT = -523;
	public static int PB_DEVICE_NOT_GRANTED = -524;
	/**
	 * This is the only code in the -500 block with no counterpart in either ErrorCodes or
	 * ErrorCodeUareU4500.
	 */
	public static int PB_DATA_NULL = -525;
	/**
	 * The only positive code here, matching ErrorCodes.PB_COMPARISON_SUCCESS and
	 * PBCore.PB_FINGERPRINT_COMPARISON_SUCCESS.
	 */
	public static int PB_COMPARISON_SUCCESS = 1;

}
