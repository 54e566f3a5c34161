package com.pelderex.authapi.appcode.data;

import com.pelderex.authapi.appcode.piddata.BioMetricType;
import com.pelderex.authapi.appcode.piddata.BiometricPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * What the device captured for one authentication: the biometric records that go into the PID.
 */
public class DeviceCollectedAuthData {
	private List<BiometricData> biometrics = new ArrayList<BiometricData>();

	public List<BiometricData> getBiometrics() {
		return biometrics;
	}

	public void setBiometrics(List<BiometricData> biometrics) {
		this.biometrics = biometrics;
	}

	/**
	 * One captured record: finger position, record type and the Base64 biometric data.
	 */
	public static class BiometricData {
		private final BiometricPosition position;
		private final BioMetricType type;
		private final String data;

		public BiometricData(BiometricPosition position, BioMetricType type, String data) {
			this.position = position;
			this.type = type;
			this.data = data;
		}

		public BiometricPosition getPosition() {
			return position;
		}

		public BioMetricType getType() {
			return type;
		}

		public String getData() {
			return data;
		}
	}
}
