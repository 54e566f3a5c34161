package com.pelderex.authapi.appcode.common;

/**
 * Finger positions used by the best-finger detection records and their ranks.
 */
public enum FingerPosition {
	LEFT_INDEX, LEFT_LITTLE, LEFT_MIDDLE, LEFT_RING, LEFT_THUMB,
	RIGHT_INDEX, RIGHT_LITTLE, RIGHT_MIDDLE, RIGHT_RING, RIGHT_THUMB,
	UNKNOWN
}
