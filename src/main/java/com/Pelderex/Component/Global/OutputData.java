/*
 * Carries one finger's result to callers: a finger ID, an error code, Strings for the feature, the
 * image, the encrypted template and the encrypted image, raw image bytes with their dimensions, an
 * NFIQ value and an Android Bitmap. Every field is a plain property with a matching getter and
 * setter and no checks. Nothing stops the setters from storing values that disagree, such as raw
 * bytes whose size does not match the stored width and height.
 */
package com.Pelderex.Component.Global;

import android.graphics.Bitmap;

import java.io.Serializable;

public class OutputData implements Serializable
{

	private int iFingerID = -1;
	private String Feature = null;
	private String StringImage = null;
	/**
	 * Until set, this reads as -1, the same value as ErrorCodes.PB_FAILED.
	 */
	private int iErrorCode = -1;
	private byte[] byRawData = null;
	private int iImageHeight = -1;
	private int iImageWidth = -1;
	private int iNFIQValue = -1;
	private Bitmap bitmap = null;
	private String EncryptedTemplate = null;
	private String EncryptedImage = null;
		
	public byte[] getByRawData()
	{
		return byRawData;
	}
	public void setByRawData(byte[] byRawData)
	{
		this.byRawData = byRawData;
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
	public int getiNFIQValue()
	{
		return iNFIQValue;
	}
	public void setiNFIQValue(int iNFIQValue)
	{
		this.iNFIQValue = iNFIQValue;
	}
	
	
	public int getiFingerID()
	{
		return iFingerID;
	}
	public void setiFingerID(int iFingerID)
	{
		this.iFingerID = iFingerID;
	}
	public String getFeature()
	{
		return Feature;
	}
	public void setFeature(String feature)
	{
		Feature = feature;
	}
	public String getStringImage()
	{
		return StringImage;
	}
	public void setStringImage(String stringImage)
	{
		this.StringImage = stringImage;
	}
	
	public int getiErrorCode()
	{
		return iErrorCode;
	}
	public void setiErrorCode(int iErrorCode)
	{
		this.iErrorCode = iErrorCode;
	}
	public Bitmap getBitmap()
	{
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}
	public String getEncryptedTemplate()
	{
		return EncryptedTemplate;
	}
	public void setEncryptedTemplate(String encryptedTemplate)
	{
		EncryptedTemplate = encryptedTemplate;
	}
	public String getEncryptedImage()
	{
		return EncryptedImage;
	}
	public void setEncryptedImage(String encryptedImage)
	{
		EncryptedImage = encryptedImage;
	}
	
	

}
