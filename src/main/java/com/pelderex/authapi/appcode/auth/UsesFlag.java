package com.pelderex.authapi.appcode.auth;

/**
 * Whether an authentication uses a factor (Y) or not (N).
 */
public enum UsesFlag {
	Y, N
}
