/*
 * Holds configuration values in which each getter reloads the properties source and returns the
 * value for one key. Every getter calls GetConfigValue, which gets a stream from
 * LoadConfigDetails, loads it into a fresh Properties object, reads one key and closes the stream,
 * so each call re-reads the whole source. Getters overwrite their field with what was read, so a
 * value set through a setter lasts only until the matching getter is next called. The public
 * fields give whatever the last get or set left.
 */
package com.pelderex.authapi;

import java.io.InputStream;
import java.util.Properties;

public class ConfigDetails 
{
	/**
	 * Fields start empty and are filled only when their getter runs.
	 */
	public String ekycUrl="";		// EKYC URL
	public String authUrl="";		// Auth URL
	public String otpUrl="";			// OTP URL
	public String bfdUrl="";			// BFD URL
	public String aua="";				// Aua number
	public String subaua="";			// SUB AUA number
	public String publicKey="";		// Public Key file location
	public String aualk="";			// AUA license key
	public String asalk="";			// ASA license key
	public String terminalID="";		// Terminal ID
	public String dsigKey="";			// Digital signature public key
	public String signFile="";		// Signature File Name with path
	public String signKeyAlias="";	// Signature key alias name
	public String signPwd="";			// Signature Password
	public String udc="";				// UDC
	public String fdc="";				// FDC
	public String idc="";				// IDC
	public String pip="";				// Public IP
	public String loctype="";			// Location Type
	public String locvalue="";		// Location Value
	public String logPath="";			// Log Path
	public int logStatus=0;			// Log Granularity
	
	public String getEkycUrl() 
	{
		// Returns null when the key is absent from a loaded source, and an empty string when no
		// stream was available.
		ekycUrl=GetConfigValue("KYCServerURL");
		return ekycUrl;
	}
	public void setEkycUrl(String ekycUrl) 
	{
		this.ekycUrl = ekycUrl;
	}
	public String getAuthUrl() 
	{
		authUrl=GetConfigValue("AuthServerURL");
		return authUrl;
	}
	public void setAuthUrl(String authUrl) 
	{
		this.authUrl = authUrl;
	}
	public String getOtpUrl() 
	{
		otpUrl=GetConfigValue("OTPURL");
		return otpUrl;
	}
	public void setOtpUrl(String otpUrl) 
	{
		this.otpUrl = otpUrl;
	}
	public String getBfdUrl() 
	{
		bfdUrl=GetConfigValue("BFDURL");
		return bfdUrl;
	}
	public void setBfdUrl(String bfdUrl) 
	{
		this.bfdUrl = bfdUrl;
	}
	public String getAua() 
	{
		aua=GetConfigValue("AUA");
		return aua;
	}
	public void setAua(String aua) 
	{
		this.aua = aua;
	}
	public String getSubaua() 
	{
		subaua=GetConfigValue("SubAUA");
		return subaua;
	}
	public void setSubaua(String subaua) 
	{
		this.subaua = subaua;
	}
	public String getPublicKey() 
	{
		publicKey=GetConfigValue("PublicKey");
		return publicKey;
	}
	public void setPublicKey(String publicKey) 
	{
		this.publicKey = publicKey;
	}
	public String getAualk() 
	{
		aualk=GetConfigValue("AUALicenseKey");
		return aualk;
	}
	public void setAualk(String aualk) 
	{
		this.aualk = aualk;
	}
	public String getAsalk() 
	{
		asalk=GetConfigValue("ASALicenseKey");
		return asalk;
	}
	public void setAsalk(String asalk) 
	{
		this.asalk = asalk;
	}
	public String getTerminalID() 
	{
		terminalID=GetConfigValue("TerminalID");
		return terminalID;
	}
	public void setTerminalID(String terminalID) 
	{
		this.terminalID = terminalID;
	}
	/**
	 * Reads the same "PublicKey" key as getPublicKey, so both return the same value.
	 */
	public String getDsigKey() 
	{
		dsigKey=GetConfigValue("PublicKey");
		return dsigKey;
	}
	public void setDsigKey(String dsigKey) 
	{
		this.dsigKey = dsigKey;
	}
	public String getSignFile() 
	{
		signFile=GetConfigValue("SignatureFile");
		return signFile;
	}
	public void setSignFile(String signFile) 
	{
		this.signFile = signFile;
	}
	public String getSignKeyAlias() 
	{
		signKeyAlias=GetConfigValue("SignatureKeyAlias");
		return signKeyAlias;
	}
	public void setSignKeyAlias(String signKeyAlias) 
	{
		this.signKeyAlias = signKeyAlias;
	}
	public String getSignPwd() 
	{
		signPwd=GetConfigValue("SignaturePassword");
		return signPwd;
	}
	public void setSignPwd(String signPwd) 
	{
		this.signPwd = signPwd;
	}
	public String getUdc() 
	{
		udc=GetConfigValue("UDC");
		return udc;
	}
	public void setUdc(String udc) 
	{
		this.udc = udc;
	}
	public String getFdc() 
	{
		fdc=GetConfigValue("FDC");
		return fdc;
	}
	public void setFdc(String fdc) 
	{
		this.fdc = fdc;
	}
	public String getIdc() 
	{
		idc=GetConfigValue("IDC");
		return idc;
	}
	public void setIdc(String idc) 
	{
		this.idc = idc;
	}
	public String getPip() 
	{
		pip=GetConfigValue("PublicIP");
		return pip;
	}
	public void setPip(String pip) 
	{
		this.pip = pip;
	}
	public String getLoctype() 
	{
		loctype=GetConfigValue("LocationType");
		return loctype;
	}
	public void setLoctype(String loctype) 
	{
		this.loctype = loctype;
	}
	public String getLocvalue() 
	{
		locvalue=GetConfigValue("LocationValue");
		return locvalue;
	}
	public void setLocvalue(String locvalue) 
	{
		this.locvalue = locvalue;
	}
	public String getLogPath() 
	{
		logPath=GetConfigValue("LogPath");
		return logPath;
	}
	public void setLogPath(String logPath) 
	{
		this.logPath = logPath;
	}
	public int getLogStatus() 
	{
		try
		{
			// A missing key passes null to parseInt, which throws just as non-numeric text does.
			// The field then keeps its previous value, which is 0 if never set. Example: "3" gives
			// 3, while "abc" leaves 0.
			logStatus=Integer.parseInt(GetConfigValue("LogStatus"));
		}
		catch(Exception e)
		{
			
		}
		return logStatus;
	}
	public void setLogStatus(int logStatus) 
	{
		this.logStatus = logStatus;
	}

	/**
	 * Opens, loads and closes the source on every call, with no cache kept between calls.
	 */
	public static String GetConfigValue(String tagName)
	{
        String configValue = "";
        Properties dbProp = new Properties();
        InputStream inStr = null;
        try {
            LoadConfigDetails loadConfg = new LoadConfigDetails();
            inStr = loadConfg.GetConfigPropertyInputStream();
            // With no stream, the result stays the empty string.
            if (inStr != null) {
                // load a properties file
                dbProp.load(inStr);
                // getProperty gives null for an absent key, and that null is returned to the
                // caller.
                configValue = dbProp.getProperty(tagName);
            }
        } catch (Exception e) {
            // After any failure while loading, the method returns whatever configValue already
            // held, usually the empty string.
            e.printStackTrace();
        } finally {
            try {
                if (inStr != null) {
                    inStr.close();
                }
            } catch (Exception e) {
                // If close fails, a second close is tried with its errors ignored.
                closeQuietly(inStr);
                System.out.println("Failed to close streams");
            }
        }
        return configValue;
    }

	/**
	 * Closes the stream if there is one and swallows any exception, so a failed close never
	 * propagates.
	 */
	public static void closeQuietly(InputStream input) 
	{
        try {
            if (input != null)
                input.close();
        } catch (Exception ioe) {
            // ignore
        }
    }

}
