package com.pelderex.authapi.appcode.pid;

/**
 * Personal identity data block: its time stamp, version and the biometric records.
 */
public class Pid {
	protected String ts;
	protected String ver;
	protected Bios bios;

	public String getTs() {
		return ts;
	}

	public void setTs(String value) {
		this.ts = value;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String value) {
		this.ver = value;
	}

	public Bios getBios() {
		return bios;
	}

	public void setBios(Bios value) {
		this.bios = value;
	}
}
