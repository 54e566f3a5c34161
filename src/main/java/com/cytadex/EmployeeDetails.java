/*
 * Carries one record's values as plain strings, with a getter and setter for each field and no
 * validation or conversion, so one object can hold a row from any of the tables DBWrapper creates.
 * The field groups follow those tables: employee and enrollment data, verification data, device
 * settings and Aadhaar settings. A field is null until its setter is called, and setters store
 * whatever reference they receive, including null.
 */
package com.cytadex;

//Employee details
public class EmployeeDetails {

	/**
	 * Leaves every field null, so a getter for a field that was never set returns null.
	 */
	public EmployeeDetails() {

	}


	/**
	 * These fields match columns of the EmployeeDetails and EmployeeEnroll tables;
	 * fingerprint1/FPid1 and fingerprint2/FPid2 hold EmployeeEnroll's two fingerprint and
	 * fingerprint-id values, and DDStatus matches the DEDUPE_STATUS column name.
	 */
	private String name;
	private String fingerprint;
	private String fingerprint1;
	private String fingerprint2;
	private String id;
	private String aadhaarid;
	private String type;
	private String FPid;
	private String FPid1;
	private String FPid2;
	private String onlineEnroll;
	private String DDStatus;
	private String status;

	/**
	 * Match the EmployeeVerify columns _time, _mode, _onlineverify and _DeviceId; deviceId also
	 * matches the _DeviceId column in three other tables.
	 */
	private String vrfyTime;
	private String mode;
	private String deviceId;
	private String onlineVerify;

	/**
	 * Most of these match Settings columns, which are all text, so port and volume arrive as
	 * strings and need parsing before numeric use.
	 */
	private String serverip;
	private String serverport;
	private String communicationkey;
	private String DeviceDate;
	private String DeviceTime;
	private String DeviceVolume;
	private String warnuserlog;
	private String warnadminlog;
	private String Interval;
	private String Log;
	
	/**
	 * Match the five Aadhaarsettings columns.
	 */
	private String operatorid;
	private String dateofdeploy;
	private String vendorcode;
	private String publicip;
	private String pincode;
	public String getoperatorid() {
		return operatorid;
	}

	public void setoperatorid(String operatorid) {
		this.operatorid= operatorid;
	}
	public String getdateofdeploy() {
		return dateofdeploy;
	}

	public void setdateofdeploy(String dateofdeploy) {
		this.dateofdeploy= dateofdeploy;
	}

	public String getvendorcode() {
		return vendorcode;
	}

	public void setvendorcode(String vendorcode) 
	{
		this.vendorcode= vendorcode;
	}
	public String getpublicip() {
		return publicip;
	}

	public void setpublicip(String publicip) 
	{
		this.publicip= publicip;
	}


	public String getpincode() {
		return pincode;
	}

	public void setpincode(String pincode) {
		this.pincode= pincode;
	}

	public String getwarnuserlog() {
		return warnuserlog;
	}

	public void setwarnuserlog(String warnuserlog) {
		this.warnuserlog = warnuserlog;
	}

	public String getwarnadminlog() {
		return warnadminlog;
	}

	public void setwarnadminlog(String warnadminlog) {
		this.warnadminlog = warnadminlog;
	}


	public String getDeviceDate() {
		return DeviceDate;
	}

	public void setDeviceDate(String DeviceDate) {
		this.DeviceDate = DeviceDate;
	}

	public String getDeviceTime() {
		return DeviceTime;
	}

	public void setDeviceTime(String DeviceTime) {
		this.DeviceTime = DeviceTime;
	}

	public String getDeviceVolume() {
		return DeviceVolume;
	}

	public void setDeviceVolume(String DeviceVolume) {
		this.DeviceVolume= DeviceVolume;
	}

	public String getServerip() {
		return serverip;
	}

	public void setServerip(String serverip) {
		this.serverip = serverip;
	}


	public String getServerport() {
		return serverport;
	}

	public void setServerport(String serverport) {
		this.serverport = serverport;
	}

	public String getCommunicationkey() {
		return communicationkey;
	}

	public void setCommunicationkey(String communicationkey) {
		this.communicationkey = communicationkey;
	}




	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getonlineEnroll() {
		return onlineEnroll;
	}


	public void setonlineEnroll(String onlineEnroll) {
		this.onlineEnroll = onlineEnroll;
	}
	public String getonlineVerify() {
		return onlineVerify;
	}


	public void setonlineVerify(String onlineVerify) {
		this.onlineVerify = onlineVerify;
	}

	public String getFPid() {
		return FPid;
	}


	public void setFPid(String FPid) {
		this.FPid = FPid;
	}

	public String getFPid1() {
		return FPid1;
	}


	public void setFPid1(String FPid1) {
		this.FPid1 = FPid1;
	}
	public String getFPid2() {
		return FPid2;
	}


	public void setFPid2(String FPid2) {
		this.FPid2 = FPid2;
	}
	public String getaadhaarid() {
		return aadhaarid;
	}


	public void setaadhaarid(String aadhaarid) {
		this.aadhaarid = aadhaarid;
	}



	/**
	 * Reads the field vrfyTime, whose name differs from this accessor pair.
	 */
	public String getVerifyTime() {
		return vrfyTime;
	}


	public void setVerifyTime(String vrfyTime) {
		this.vrfyTime = vrfyTime;
	}
	public String getDeviceId() {
		return deviceId;
	}


	public void setDeviceId(String deviceId) {
		this.deviceId= deviceId;
	}
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}

	public String getDDStatus() {
		return DDStatus;
	}


	public void setDDStatus(String DDStatus) {
		this.DDStatus= DDStatus;
	}

	public String getMode() {
		return mode;
	}


	public void setMode(String mode) {
		this.mode= mode;
	}

	/**
	 * getFP and setFP use the field fingerprint, and getFP1/getFP2 use fingerprint1/fingerprint2,
	 * matching DBWrapper's _fingerprint, _fingerprint1 and _fingerprint2 columns.
	 */
	public String getFP() {
		return fingerprint;
	}


	public void setFP(String fingerprint) {
		this.fingerprint= fingerprint;
	}

	public String getFP1() {
		return fingerprint1;
	}


	public void setFP1(String fingerprint1) {
		this.fingerprint1= fingerprint1;
	}
	public String getFP2() {
		return fingerprint2;
	}


	public void setFP2(String fingerprint2) {
		this.fingerprint2= fingerprint2;
	}

	public String gettype() {
		return type;
	}


	public void settype(String type) {
		this.type = type;
	}
	public String getinterval() {
		return Interval;
	}


	/**
	 * The parameter has the same name as the field Interval, so this. is required; without it the
	 * assignment would set the parameter to itself and leave the field unchanged.
	 */
	public void setinterval(String Interval) {
		this.Interval = Interval;
	}

	public String getlog() {
		return Log;
	}


	public void setlog(String Log) {
		this.Log = Log;
	}

}
