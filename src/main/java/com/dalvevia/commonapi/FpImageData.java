/*
 * Carries one capture result: raw pixels, size, return code, quality and several template forms.
 * Setters store the given array or list reference as is, and getters return it, with no checks.
 * GetFIR is a native method bound from whichever native library has been loaded.
 */
package com.dalvevia.commonapi;

import java.util.List;

public class FpImageData {

	private byte[] rawImageData;
	private int iWidth;
	private int iHeight;
	/**
	 * PreEIKONTouch's capture thread compares this against ErrorCode values to pick its callback.
	 */
	private int iRetCode;
	/**
	 * PreEIKONTouch maps this quality onto a 1-5 score.
	 */
	private int iImageQuality;
	private byte[] ISOTemplate;
	private byte[] byICSTemplate;
	private String strTemplate;
	private List<String> listbyISOImage;

	public void setRawImageData(byte[] rawImageData) {
		this.rawImageData = rawImageData;
	}

	public byte[] getRawImageData() {
		return rawImageData;
	}

	public void setWidth(int iWidth) {
		this.iWidth = iWidth;
	}

	public int getWidth() {
		return iWidth;
	}

	public void setHeight(int iHeight) {
		this.iHeight = iHeight;
	}

	public int getHeight() {
		return iHeight;
	}

	public void setRetCode(int iRetCode) {
		this.iRetCode = iRetCode;
	}

	public int getRetCode() {
		return iRetCode;
	}

	public void setISOTemplate(byte[] byISOTemplate) {
		this.ISOTemplate = byISOTemplate;
	}

	public byte[] getISOTemplate() {
		return ISOTemplate;
	}

	public void setBase64Template(String strISO) {
		this.strTemplate = strISO;
	}

	public String getBase64Template() {
		return strTemplate;
	}

	public void setICSTemplate(byte[] ICSTemplate) {
		byICSTemplate = ICSTemplate;
	}

	public byte[] getICSTemplate() {
		return byICSTemplate;
	}

	public void setImageQuailty(int imgquality) {
		iImageQuality = imgquality;
	}

	public int getImageQuality() {
		return iImageQuality;
	}

	public void setListISOImage(List<String> isoImage) {
		listbyISOImage = isoImage;
	}

	public List<String> getListISOImage() {
		return listbyISOImage;
	}

	public native int GetFIR();

}
