package com.pelderex.authapi.appcode.kyc;

/**
 * Resident authentication type of a KYC request: fingerprint (F), iris (I) or OTP (O).
 */
public enum RaType {
	F, I, O
}
