/*
 * Holds one person's single biometric capture and, through genPid, turns it into the encrypted PID
 * fields that the getters expose. genPid wraps the capture as the only entry of a
 * DeviceCollectedAuthData, lets FormAuthXML build a Pid and its XML, and has Encrypter encrypt
 * that XML under the certificate bytes given to the constructor. The encrypted-field getters
 * return null until genPid has succeeded.
 */
package com.pelderex.authapi;

import com.pelderex.authapi.appcode.data.DeviceCollectedAuthData;
import com.pelderex.authapi.appcode.pid.Pid;
import com.pelderex.authapi.appcode.piddata.BioMetricType;
import com.pelderex.authapi.appcode.piddata.BiometricPosition;

import java.util.ArrayList;
import java.util.List;

public class PBSAUA {

	/*
	 * Class Declaration for AUA
	 */

	private String timeStamp;
	private String aadhaarNumber;
	private String macID;
	private String deviceID;
	private String encpidData;
	private String sessionKey;
	private String hmac;
	private String certExpiray;
	private BiometricPosition fpPosition;
	private BioMetricType biomType;
	private String biomData;
	private byte[] authCert;

	/*
	 * Constructor taking the certificate file as bytes
	 */
	public PBSAUA(String aadhaarNumber, String macID, String deviceID,
			String biomData, BiometricPosition fpPosition,
			BioMetricType biomType,byte[] authCert) {
		this.aadhaarNumber = aadhaarNumber;
		this.macID = macID;
		this.deviceID = deviceID;
		this.biomData = biomData;
		this.fpPosition = fpPosition;
		this.biomType = biomType;
		this.authCert=authCert;
	}

	/*
	 * PID Creation Begins
	 */
	public void genPid() {
		FormAuthXML formxml = new FormAuthXML();
		Encrypter enc = new Encrypter();
		DeviceCollectedAuthData dvcAuthData = new DeviceCollectedAuthData();

		// The list always holds just this one capture.
		DeviceCollectedAuthData.BiometricData bmData = new DeviceCollectedAuthData.BiometricData(
				this.fpPosition, this.biomType, this.biomData);

		List<DeviceCollectedAuthData.BiometricData> biometrics = new ArrayList<DeviceCollectedAuthData.BiometricData>();
		biometrics.add(bmData);
		dvcAuthData.setBiometrics(biometrics);

		try {

			// Converting Data to PID format
			Pid pid = formxml.getPIDData(dvcAuthData);

			// Encrypting PID Data
			EncryptedDetails encPidDetails = enc.encryptData(
					formxml.generatePIDXML(pid), this.authCert);
			// If encryptData returns null, this call throws, the catch below prints it, and none
			// of the fields are updated.
			this.encpidData = encPidDetails.getEncPidData();

			this.sessionKey = encPidDetails.getSessionKey();
			this.hmac = encPidDetails.getHmac();
			this.certExpiray = encPidDetails.getCi();

			// The timestamp is taken from the Pid built above rather than from the clock.
			this.timeStamp = pid.getTs();

		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	public String getMacID() {
		return macID;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getEncpidData() {
		return encpidData;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getHmac() {
		return hmac;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getCertExpiray() {
		return certExpiray;
	}

}
