/*
 * Data holder for an encrypted request: an availability flag plus the HMAC, encrypted PID data,
 * session key and certificate identifier as strings. The fields start as false and empty strings
 * and are public, so the accessors and direct field access are interchangeable.
 */
package com.pelderex.authapi;

public class EncryptedDetails 
{
	/**
	 * Stays false until setPidDetailsAvailabel is called or the field is set directly.
	 */
	public boolean isPidDetailsAvailabel=false;	// validate PID details
	public String hmac="";								// Hmac
	public String encPidData="";						// PID Data
	public String sessionKey="";						// SessionKey
	public String ci="";								// Certificate Identifier
	
	
	public boolean isPidDetailsAvailabel() 
	{
		return isPidDetailsAvailabel;
	}
	public void setPidDetailsAvailabel(boolean isPidDetailsAvailabel) 
	{
		this.isPidDetailsAvailabel = isPidDetailsAvailabel;
	}
	public String getHmac() 
	{
		return hmac;
	}
	public void setHmac(String hmac) 
	{
		this.hmac = hmac;
	}
	public String getEncPidData() 
	{
		return encPidData;
	}
	public void setEncPidData(String encPidData) 
	{
		this.encPidData = encPidData;
	}
	public String getSessionKey() 
	{
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) 
	{
		this.sessionKey = sessionKey;
	}
	public String getCi() 
	{
		return ci;
	}
	public void setCi(String ci) 
	{
		this.ci = ci;
	}
}
