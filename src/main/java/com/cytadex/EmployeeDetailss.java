/*
 * Holds one record as a mutable bean whose fields follow the column constants of DBTAS: employee,
 * fingerprint and punch data first, then system settings such as network addresses, server port
 * and language. Unlike EmployeeDetails, most values are ints, so a never-set int field reads as 0
 * and cannot be told apart from a stored 0, while String fields start as null. Getters and setters
 * pass values straight through with no checks.
 */
package com.cytadex;

public class EmployeeDetailss {
	public EmployeeDetailss()
	{
	}
	//data base details
	private String empId;
	/**
	 * empName matches the DBTAS column _empName, as empId above matches _empId; fpImage,
	 * fingerPrint, deviceLanguage, ipAddress, subnetMask, defaultGateway and serverip likewise
	 * match that class's string column names.
	 */
	private String empName;
	/**
	 * As an int, aadhaarId holds at most 2,147,483,647; a wider value must be cast before
	 * setaadhaarId, and (int) 2147483648L wraps to -2147483648.
	 */
	private int aadhaarId;
	private int empType;
	private int DDStatus;
	private int enrolmentStatus;
	private String fpImage;
	private String fingerPrint;
	private int fpId;
	private int punchMode;
	private int deviceId;
	private int verifyTime;
	private int verifyStyle;
	private int dataDedupeStatus;
	private int flag;
	
	//system settings
	private int deviceVolume;
	private int warnadminlog;
	private int warnuserlog;
	/**
	 * serverport and communicationkey are ints here, whereas DBWrapper stores _serverport and
	 * _communicationkey as text, so moving values between them needs parsing:
	 * Integer.parseInt("8080") gives 8080 and throws NumberFormatException on non-digits.
	 */
	private int serverport;
	private int communicationkey;
	private int gprsConnection;
	private String deviceLanguage;
	private String ipAddress;
	private String subnetMask;
	private String defaultGateway;
	private String serverip;


	public String getempId() {
		return empId;
	}

	public void setempId(String empId) {
		this.empId = empId;
	}

	public String getempName() {
		return empName;
	}

	public void setempName(String empName) {
		this.empName = empName;
	}

	public int getaadhaarId() {
		return aadhaarId;
	}

	public void setaadhaarId(int aadhaarId) {
		this.aadhaarId= aadhaarId;
	}

	public int getempType() {
		return empType;
	}

	public void setempType(int empType) {
		this.empType= empType;
	}

	public int getDDStatus() {
		return DDStatus;
	}

	public void setDDStatus(int DDStatus) {
		this.DDStatus= DDStatus;
	}

	public int getenrolmentStatus() {
		return enrolmentStatus;
	}

	public void setenrolmentStatus(int enrolmentStatus) {
		this.enrolmentStatus= enrolmentStatus;
	}

	/**
	 * The only getter for fpImage, spelled gefpImage; its setter is setfpImage.
	 */
	public String gefpImage() {
		return fpImage;
	}

	public void setfpImage(String fpImage) 
	{
		this.fpImage= fpImage;
	}
	public String getfingerPrint() {
		return fingerPrint;
	}


	public void setfingerPrint(String fingerPrint) {
		this.fingerPrint = fingerPrint;
	}
	public int getfpId() {
		return fpId;
	}


	public void setfpId(int fpId) {
		this.fpId= fpId;
	}

	public int getpunchMode() {
		return punchMode;
	}


	public void setpunchMode(int punchMode) {
		this.punchMode= punchMode;
	}

	public int getdeviceId() {
		return deviceId;
	}


	public void setdeviceId(int deviceId) {
		this.deviceId= deviceId;
	}
	public int getverifyTime() {
		return verifyTime;
	}


	public void setverifyTime(int verifyTime) {
		this.verifyTime= verifyTime;
	}
	public int getverifyStyle() {
		return verifyStyle;
	}


	public void setverifyStyle(int verifyStyle) {
		this.verifyStyle = verifyStyle;
	}


	public int getdataDedupeStatus() {
		return dataDedupeStatus;
	}


	public void setdataDedupeStatus(int dataDedupeStatus) {
		this.dataDedupeStatus = dataDedupeStatus;
	}
	public int getdeviceVolume() {
		return deviceVolume;
	}


	public void setdeviceVolume(int deviceVolume) {
		this.deviceVolume = deviceVolume;
	}
	public int getwarnadminlog() {
		return warnadminlog;
	}


	public void setwarnadminlog(int warnadminlog) {
		this.warnadminlog = warnadminlog;
	}
	public int getwarnuserlog() {
		return warnuserlog;
	}


	public void setwarnuserlog(int warnuserlog) {
		this.warnuserlog = warnuserlog;
	}
	public int getserverport() {
		return serverport;
	}


	public void setserverport(int serverport) {
		this.serverport = serverport;
	}
	public int getcommunicationkey() {
		return communicationkey;
	}


	public void setcommunicationkey(int communicationkey) {
		this.communicationkey= communicationkey;
	}
	public int getgprsConnection() {
		return gprsConnection;
	}


	public void setgprsConnection(int gprsConnection) {
		this.gprsConnection= gprsConnection;
	}
	public String getdeviceLanguage() {
		return deviceLanguage;
	}


	public void setdeviceLanguage(String deviceLanguage) {
		this.deviceLanguage= deviceLanguage;
	}
	public String getipAddress() {
		return ipAddress;
	}


	public void setipAddress(String ipAddress) {
		this.ipAddress= ipAddress;
	}
	public String getserverip() {
		return serverip;
	}


	public void setserverip(String serverip) {
		this.serverip= serverip;
	}
	public String getdefaultGateway() {
		return defaultGateway;
	}


	public void setdefaultGateway(String defaultGateway) {
		this.defaultGateway= defaultGateway;
	}
	public String getsubnetMask() {
		return subnetMask;
	}


	/**
	 * Like the other setters, stores the reference as given, so passing null clears the subnet
	 * mask.
	 */
	public void setsubnetMask(String subnetMask) {
		this.subnetMask= subnetMask;
	}

}
