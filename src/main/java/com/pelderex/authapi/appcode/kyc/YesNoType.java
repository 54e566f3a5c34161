package com.pelderex.authapi.appcode.kyc;

/**
 * A yes (Y) or no (N) answer of a KYC request.
 */
public enum YesNoType {
	Y, N
}
