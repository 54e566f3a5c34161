/*
 * Loads a native library in a static initialiser and declares four native methods whose bodies
 * live in that library, along with integer constants for the codes those calls can be checked
 * against. Three of the native methods take no arguments, so any per-object data they use has to
 * come through this instance's fields. Those fields hold a raw image with its height, width and
 * quality, three feature buffers, and ISO template and image buffers, each with its own size
 * count. The getters and setters store and hand back the same array objects, not copies.
 */
package com.Pelderex.Component.FP.Extraction;

public class PBCore 
{

	private byte[] firstFeature;
	private byte[] secondFeature;
	private byte[] thirdFeature;
	private byte[] rawImage;
	private int rawHeight;
	private int rawWidth;
	private int imageQuality;
	private byte[] byISOTemplate;
	/**
	 * Held apart from byISOTemplate, and nothing in this class keeps it equal to that array's
	 * length.
	 */
	private int iISOTemplateSize;
	private byte[] byISOImage;
	private int iISOImageSize;
	
	
	
	/**
	 * 1 and 0 are the only non-negative codes here, and every value from -1 down marks an error.
	 */
	public static final int PB_FINGERPRINT_COMPARISON_SUCCESS = 1; 
	public static final int PB_FINGERPRINT_COMPARISON_FAILED = 0; 
	
	public static final int PB_RESULT_FAILED = -1; 
	/**
	 * This has the same name as ErrorCodes.PB_LICENSE_FAILED but a different value (-2 against
	 * -522), so check which class a code came from.
	 */
	public static final int PB_LICENSE_FAILED = -2; 
	public static final int PB_ARGUMENT_NULL = -3; 
	public static final int PB_BS64DECRYPTION_FAILED = -4; 
	public static final int PB_EXECEPTION = -5; 
	public static final int PB_TEMPLATE_CONVERSION_FAILED = -6; 
	public static final int PB_INVALID_INPUT = -7; 
	public static final int PB_INVALID_FORMAT = -8; 
	public static final int PB_MEMORY_ALLOCATION_FAILED = -9; 
	public static final int PB_MINUTIAE_COUNT_LOW = -10; 
	/**
	 * -11 is also ErrorCode.PB_EXCEPTION in com.dalvevia.commonapi, so a bare -11 can't be read
	 * without knowing which layer returned it.
	 */
	public static final int PB_GENERALIZE_FAILED = -11; 
	
	
	static
	{
		// This runs once, when the class is initialised. If the library cannot be found,
		// System.loadLibrary throws UnsatisfiedLinkError and none of the native methods can be
		// called.
		System.loadLibrary("CoreBiomComponent"); 
	}
	
	
	
	
	//=================================================================
	// Method to extract template for the finger from the finger image
	public native int PBExtract();
	//=================================================================
	//=================================================================
	// Method to generate FIR from the extracted templates
	public native int PBGeneralize();
	
	//=================================================================
	// Method to compare 2 templates
	public native int PBBioCompare(String strTemplate1 , String strTemplate2 );
	
	//=================================================================
	// Get FIR from FIR data
	public native int PBGetFIR();
	
	
	
	
	public byte[] getFirstFeature()
	{
		return firstFeature;
	}
	public void setFirstFeature(byte[] firstFeature)
	{
		this.firstFeature = firstFeature;
	}
	public byte[] getSecondFeature()
	{
		return secondFeature;
	}
	public void setSecondFeature(byte[] secondFeature)
	{
		this.secondFeature = secondFeature;
	}
	public byte[] getThirdFeature()
	{
		return thirdFeature;
	}
	public void setThirdFeature(byte[] thirdFeature)
	{
		this.thirdFeature = thirdFeature;
	}
	
	public byte[] getRawImage()
	{
		return rawImage;
	}
	
	public void setRawImage(byte[] rawImage)
	{
		this.rawImage = rawImage;
	}

	public int getRawHeight()
	{
		return rawHeight;
	}

	public void setRawHeight(int rawHeight)
	{
		this.rawHeight = rawHeight;
	}

	public int getRawWidth()
	{
		return rawWidth;
	}

	public void setRawWidth(int rawWidth)
	{
		this.rawWidth = rawWidth;
	}

	public int getImageQuality()
	{
		return imageQuality;
	}

	public void setImageQuality(int imageQuality)
	{
		this.imageQuality = imageQuality;
	}

	public byte[] getByISOTemplate()
	{
		// Returns the stored array itself, so writes by the caller change this object's template
		// as well.
		return byISOTemplate;
	}

	public void setByISOTemplate(byte[] byISOTemplate)
	{
		this.byISOTemplate = byISOTemplate;
	}

	public int getiISOTemplateSize()
	{
		return iISOTemplateSize;
	}

	public void setiISOTemplateSize(int iISOTemplateSize)
	{
		this.iISOTemplateSize = iISOTemplateSize;
	}

	public byte[] getByISOImage()
	{
		return byISOImage;
	}

	public void setByISOImage(byte[] byISOImage)
	{
		this.byISOImage = byISOImage;
	}

	public int getiISOImageSize()
	{
		return iISOImageSize;
	}

	public void setiISOImageSize(int iISOImageSize)
	{
		this.iISOImageSize = iISOImageSize;
	}
	
	
	
	
	
	

}
