/*
 * Holds one set of capture results: raw image bytes with height and width, a status code, error
 * text, a completion flag, ISO data bytes, a quality score and an NFIQ value. Each field starts at
 * a marker value (-1, null, an empty string or false), which lets a reader tell that it was never
 * set.
 */
package com.Pelderex.Component.Global;

public class FingerprintCapturedData
{
	private byte[] byrawImage = null;
	private int iImageHeight = -1;
	private int iImageWidth = -1;
	private int istatus = -1;
	private String strerrorMessage = "";
	private boolean bcomplete = false;
	private byte[] byISOData = null;
	private int iQuality = -1;
	private int iNFIQValue = -1;
	/**
	 * This field is static, so every instance shares one value, and creating a new object does not
	 * reset it.
	 */
	public static int logstatus = -1;

	public byte[] getByrawImage()
	{
		return byrawImage;
	}

	public void setByrawImage(byte[] byrawImage)
	{
		this.byrawImage = byrawImage;
	}

	public int getiImageHeight()
	{
		return iImageHeight;
	}

	public void setiImageHeight(int iImageHeight)
	{
		this.iImageHeight = iImageHeight;
	}

	public int getiImageWidth()
	{
		return iImageWidth;
	}

	public void setiImageWidth(int iImageWidth)
	{
		this.iImageWidth = iImageWidth;
	}

	public int getIstatus()
	{
		return istatus;
	}

	public void setIstatus(int istatus)
	{
		this.istatus = istatus;
	}

	public String getStrerrorMessage()
	{
		return strerrorMessage;
	}

	public void setStrerrorMessage(String strerrorMessage)
	{
		this.strerrorMessage = strerrorMessage;
	}

	public boolean isBcomplete()
	{
		return bcomplete;
	}

	public void setBcomplete(boolean bcomplete)
	{
		this.bcomplete = bcomplete;
	}

	public byte[] getByISOData()
	{
		return byISOData;
	}

	public void setByISOData(byte[] byISOData)
	{
		this.byISOData = byISOData;
	}

	public int getiQuality()
	{
		return iQuality;
	}

	public void setiQuality(int iQuality)
	{
		this.iQuality = iQuality;
	}

	public int getiNFIQValue()
	{
		return iNFIQValue;
	}

	public void setiNFIQValue(int iNFIQValue)
	{
		this.iNFIQValue = iNFIQValue;
	}

}
