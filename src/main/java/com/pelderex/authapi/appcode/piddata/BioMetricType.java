package com.pelderex.authapi.appcode.piddata;

/**
 * Type of a biometric record in the PID: minutiae (FMR), finger image (FIR) or iris image (IIR).
 */
public enum BioMetricType {
	FMR, FIR, IIR
}
