package com.pelderex.authapi.appcode.piddata;

/**
 * Position of the captured finger or iris, as written in the PID's posh attribute.
 */
public enum BiometricPosition {
	LEFT_IRIS, RIGHT_IRIS,
	LEFT_INDEX, LEFT_LITTLE, LEFT_MIDDLE, LEFT_RING, LEFT_THUMB,
	RIGHT_INDEX, RIGHT_LITTLE, RIGHT_MIDDLE, RIGHT_RING, RIGHT_THUMB,
	UNKNOWN
}
