/*
 * Ordinals run from UNKNOWN at 0 to LEFT_LITTLE at 10.
 */
package com.Pelderex.Component.Global;

public enum PrecisionFingerPosition
{
	UNKNOWN,
	RIGHT_THUMB,
	RIGHT_INDEX,
	RIGHT_MIDDLE,
	RIGHT_RING,
	RIGHT_LITTLE,
	LEFT_THUMB,
	LEFT_INDEX,
	LEFT_MIDDLE,
	LEFT_RING,
	LEFT_LITTLE;
}
