/*
 * Holds one frame's pixels and size for native NFIQ scoring. CaptureImage sets the three image
 * fields, calls GetNFIQ, treats 0 as success and then reads GetNFIQValue, which stays -1 until
 * set.
 */
package com.dalvevia.commonapi;

public class FpImageDataUareU4500 {
	
	private byte[] byRawImage = null;
	private int iImageHeight = -1;
	private int iImageWidth = -1;
	private int iNFIQValue = -1;
	
	static {
		// Loads PreNFIQ once, when the class is first used and before any GetNFIQ call.
		try {
			System.loadLibrary("PreNFIQ");
		} catch (Exception e) {
			System.out.println("Unable to load BioComponent");
		}
	}
	
	public void SetRawImageData(byte[] byRawImageData)
	{
		byRawImage = byRawImageData;
	}
	
	public byte[] GetRawImageData()
	{
		return byRawImage;
	}
	
	public void SetRawImageHeight(int iHeight)
	{
		iImageHeight = iHeight;
	}
	
	public int GetRawImageHeight()
	{
		return iImageHeight;
	}
	
	public void SetRawImageWidth(int iWidth)
	{
		iImageWidth = iWidth;
	}
	
	public int GetRawImageWidth()
	{
		return iImageWidth;
	}
	
	public void SetNFIQValue(int iNFIQ)
	{
		iNFIQValue = iNFIQ;
	}
	
	public int GetNFIQValue()
	{
		return iNFIQValue;
	}
	
	public native int GetNFIQ();
	
	

}
