/*
 * Holds the attributes of an authentication reply as plain strings, with no parsing or checks of
 * their own; each getter returns null until its setter has run.
 */
package com.pelderex.authapi.reponse;

/**
 * Attributes of an AuthRes element: result (ret), response code, transaction, error, time stamp,
 * action and info.
 */
public class AuthResponse {
	protected String ret;
	protected String code;
	protected String txn;
	protected String err;
	protected String ts;
	protected String actn;
	protected String info;

	public String getRet() {
		return ret;
	}

	public void setRet(String value) {
		this.ret = value;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public String getTxn() {
		return txn;
	}

	public void setTxn(String value) {
		this.txn = value;
	}

	public String getErr() {
		return err;
	}

	public void setErr(String value) {
		this.err = value;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String value) {
		this.ts = value;
	}

	public String getActn() {
		return actn;
	}

	public void setActn(String value) {
		this.actn = value;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String value) {
		this.info = value;
	}
}
