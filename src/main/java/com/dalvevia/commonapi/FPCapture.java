/*
 * Drives a USB fingerprint reader through the DigitalPersona PTAPI and uses the Innovatrics
 * AnsiIso engine to score captured images, build templates and match them. InitializeScanner
 * registers a USB permission receiver; if permission is already held it opens and configures the
 * connection and records the reader's serial, otherwise mUsbReceiver opens the session when the
 * grant broadcast arrives. CaptureImage needs that open connection: each call first unlocks
 * AnsiIso with a challenge that the reader answers from its SAB data, then grabs an image, checks
 * its quality and builds an FMR or FIR template depending on PreEIKONTouch.FPBiometricDataType.
 * The connection and serial are static and so shared by every FPCapture instance, while the
 * PtGlobal handle belongs to one instance. UnIntiateScanner closes the connection before
 * terminating PtGlobal.
 */
package com.dalvevia.commonapi;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.Pelderex.Component.FP.BiomSDK.Log;
import com.Pelderex.Component.Global.FingerprintCapturedData;
import com.digitalpersona.android.ptapi.PtConnectionAdvancedI;
import com.digitalpersona.android.ptapi.PtException;
import com.digitalpersona.android.ptapi.PtGlobal;
import com.digitalpersona.android.ptapi.struct.PtInputSab;
import com.digitalpersona.android.ptapi.struct.PtInputSecret;
import com.digitalpersona.android.ptapi.struct.PtSessionCfgV5;
import com.digitalpersona.android.ptapi.usb.PtUsbHost;
import com.innovatrics.iengine.ansiiso.AnsiIso;
import com.innovatrics.iengine.ansiiso.RawImage;

import java.util.Arrays;

public class FPCapture {
	/**
	 * Shared by every instance. It is non-null only after InitializeScanner or
	 * openPtapiSessionInternal has opened a connection; while it is null, CaptureImage returns an
	 * FpImageData whose return code was never set.
	 */
	public static PtConnectionAdvancedI mConn = null;
	public final static int PT_ATRBOP_HMACRETURN = 0;
	/**
	 * PT_FULL_SECRET is used as the form of the secret and PT_SLOT_SAB as the form of the SAB
	 * input in processchallenge.
	 */
	public final static int PT_FULL_SECRET = 1;
	public final static int PT_SLOT_SAB = 2;
	/**
	 * The header tag is read with getSabData and compared before the data tag is used with
	 * useSabData to answer the engine challenge.
	 */
	public static final int INNOVATRICS_SAB_HEADER_TAG = 0x05;
	public static final int INNOVATRICS_SAB_DATA_TAG = 0x06;
	/**
	 * Hex of the device guid, set only on the InitializeScanner path; a session opened later by
	 * mUsbReceiver leaves it as it was.
	 */
	public static String SerialNumber = "";
	String TAG = "FPCApture";
	PtGlobal objptgGlobal;
	/**
	 * Must be unlocked by InitiateIDKit before quality, template or match calls; CaptureImage
	 * repeats the unlock on every capture.
	 */
	final AnsiIso objansAnsiIso = new AnsiIso();

	
	/**
	 * The same action string feeds the pending intent and the filter, so the permission result
	 * comes back to mUsbReceiver.
	 */
	private static final String ACTION_USB_PERMISSION = "com.digitalpersona.java.ptapi.dpfpddusbhost.USB_PERMISSION";

	Context mContext;

	public FPCapture(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Returns PB_SUCCESS even when permission is not yet held; in that case the connection is
	 * opened later by mUsbReceiver. Each failure path closes the connection and terminates
	 * PtGlobal before it maps the error to a return code.
	 */
	protected int InitializeScanner()
	{
         int iResult=0;
		try{

			PendingIntent mPermissionIntent = PendingIntent.getBroadcast(
					mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
			IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
			Log.Write("After ptglobal initialize",FingerprintCapturedData.logstatus);
			// The receiver is registered before the permission check so that a grant broadcast
			// triggered by that check is not missed.
			mContext.registerReceiver(mUsbReceiver, filter);
			Log.Write("After Register receiver",FingerprintCapturedData.logstatus);
			// check permission
			if (PtUsbHost.PtUsbCheckAndRequestPermissions(mContext,
					mPermissionIntent)) {
				objptgGlobal = new PtGlobal(mContext);
				objptgGlobal.initialize();
				Log.Write("After PTUSBCHECK Permission",FingerprintCapturedData.logstatus);
				mConn = (PtConnectionAdvancedI) objptgGlobal.open("USB");
				Log.Write("After open pt global connection",FingerprintCapturedData.logstatus);
				// The session must be configured before extended info is read and before any
				// capture.
				configureOpenedDevice();
				Log.Write("After Configuring opened device",FingerprintCapturedData.logstatus);
				// Two lowercase hex digits per guid byte, so the bytes {0x0A, 0xFF} give "0aff".
				SerialNumber = bytesToHex(mConn.extendedInfo().guid);
				Log.Write("After getting serial number",FingerprintCapturedData.logstatus);
			}
			
			iResult=ErrorCode.PB_SUCCESS;
		}
		catch(UnsatisfiedLinkError un)
		{
			Log.Write("Unsatisfied linking error",FingerprintCapturedData.logstatus);
			try {
				if(objptgGlobal!=null)
					objptgGlobal.terminate();
			} catch (PtException e) {
				Log.Write("Exception in terminating ptglobal in Unsatisfiedlink error",FingerprintCapturedData.logstatus);
				e.printStackTrace();
			}
			objptgGlobal=null;
			iResult = ErrorCode.PB_DEVICE_INIT_FAILED;

		}
		catch(PtException objptException)
		{
			Log.Write("PTException in scanner init:"+objptException.getCode(),FingerprintCapturedData.logstatus);
			try {
				if(mConn!=null)
					mConn.close();
				mConn=null;
			} catch (PtException e) {
				Log.Write("PTException in scanner init in close mconn:"+objptException.getCode(),FingerprintCapturedData.logstatus);
				e.printStackTrace();
			}
			try {
				if(objptgGlobal!=null)
					objptgGlobal.terminate();
			} catch (PtException e) {
				Log.Write("PTException in scanner init in terminate ptglobal:"+objptException.getCode(),FingerprintCapturedData.logstatus);
			
				e.printStackTrace();
			}
			objptgGlobal=null;
			
			// Cleanup has already run by this point. The code maps -1003 to PB_DEVICE_ALREADY_INIT
			// and PT_STATUS_DEVICE_NOT_FOUND to PB_DEVICE_UNPLUGGED, and every other code to
			// PB_DEVICE_INIT_FAILED.
			if(objptException.getCode()==-1003)
			{
				Log.Write("Device already initiated",FingerprintCapturedData.logstatus);
				iResult=ErrorCode.PB_DEVICE_ALREADY_INIT;
				objptgGlobal=null;
			}
			else if(objptException.getCode()==PtException.PT_STATUS_DEVICE_NOT_FOUND)
			{
				Log.Write("Device unplugged",FingerprintCapturedData.logstatus);
				iResult=ErrorCode.PB_DEVICE_UNPLUGGED;
			}
			else
			{
				iResult=ErrorCode.PB_DEVICE_INIT_FAILED;
			}
		}
		catch(Exception ex)
		{
			Log.Write("General exception",FingerprintCapturedData.logstatus);
			
			try {
				if(mConn!=null)
					mConn.close();	
				mConn=null;
			} catch (PtException e1) {
				Log.Write("General exception,Exceptuin in connectionclose:"+e1.getCode(),FingerprintCapturedData.logstatus);
				e1.printStackTrace();
			}
			try {
				if(objptgGlobal!=null)
					objptgGlobal.terminate();
			} catch (PtException e) {
				Log.Write("General exception,Exceptuin in terminate ptglobal"+e.getCode(),FingerprintCapturedData.logstatus);
			
				e.printStackTrace();
			}
			objptgGlobal=null;
			android.util.Log.d("FPCapture", "Exception:"+ex.getLocalizedMessage());
			
			iResult = ErrorCode.PB_DEVICE_INIT_FAILED;
		}
		return iResult;
	}
	
	/**
	 * Only drops the shared mConn reference and returns PB_SUCCESS. After this call CaptureImage
	 * produces no capture until a connection is opened again.
	 */
	protected int StopCapture()
	{
		int ireturn=-1;
		try
		{
			if(mConn!=null)
			{
				mConn=null;
			}
			ireturn=ErrorCode.PB_SUCCESS;
		}
		catch(Exception ex)
		{
			
		}
		return ireturn;
	}
	/**
	 * Closes the connection before terminating PtGlobal. If either step throws, terminate is tried
	 * once more and PB_DEINIT_FAILED is returned; a PtException from that second terminate escapes
	 * through the throws clause.
	 */
	protected int UnIntiateScanner() throws PtException
	{
		int iretrunValue = 0;
		try {
			
			Log.Write("IN FPCapture Uninitscanner",FingerprintCapturedData.logstatus);
			if(mConn!=null)
			{
				///close after capture
				mConn.close(); 
				Log.Write("In FPCapture,After connection close",FingerprintCapturedData.logstatus);
				mConn=null;
				Log.Write("In FPCapture,After connection null",FingerprintCapturedData.logstatus);
			}
		if (objptgGlobal != null) {
			
			
			objptgGlobal.terminate();
			Log.Write("In FPCapture,After global terminate",FingerprintCapturedData.logstatus);
			objptgGlobal = null;
			
		}
		iretrunValue = ErrorCode.PB_SUCCESS;
		} catch (PtException e) {
			if (objptgGlobal != null) {
				objptgGlobal.terminate();
				Log.Write("In FPCapture,After global terminate success in ptexception",FingerprintCapturedData.logstatus);
				
			} else {
				Log.Write("In FPCapture,terminate failed in ptexception",FingerprintCapturedData.logstatus);
			}
			iretrunValue = ErrorCode.PB_DEINIT_FAILED;
		}
		return iretrunValue;
	}
	@SuppressLint("SdCardPath")
	public FpImageData CaptureImage(int iTimeOut, int iThreshold) {
		FpImageData objImage = null;

		try {
			objImage = new FpImageData();

			if (mConn != null) {

				if (InitiateIDKit()==ErrorCode.PB_SUCCESS) {
					Log.Write("In FPCapture,After init IDKIT Capture Image",FingerprintCapturedData.logstatus);
					byte[]byISOImage=null;
					
					byte[] byOutImage = null;
					if(iTimeOut == 0){
						Log.Write("In FPCapture,Capture TimeOut is zero",FingerprintCapturedData.logstatus);
						
						// timeout -2: wait without limit
						byOutImage = mConn.grab((byte) 34,
								-2, true, null,
								null);
						Log.Write("In FPCapture,Capture image",FingerprintCapturedData.logstatus);
					
						
					}
					else{
						Log.Write("In FPCapture,Capture Time OUt is:"+iTimeOut,FingerprintCapturedData.logstatus);
					byOutImage = mConn.grab((byte) 34,
							iTimeOut, true, null,
							null);
					Log.Write("In FPCapture,Capture Image",FingerprintCapturedData.logstatus);
					
					}
					// The grabbed buffer is wrapped with the reader's reported width and height so
					// the engine can score it.
					RawImage objRawImage = new RawImage(mConn.info().imageWidth,
							mConn.info().imageHeight, byOutImage);
					int Quality = objansAnsiIso.getImageQuality(objRawImage);
					Log.Write("In FPCapture,After Get Quality",FingerprintCapturedData.logstatus);
					
					if (Quality >= iThreshold) {
						
						objImage.setImageQuailty(Quality);
						objImage.setRawImageData(byOutImage);
						objImage.setHeight(mConn.info().imageHeight);
						objImage.setWidth(mConn.info().imageWidth);
						Log.Write("In FPCapture,Image Quality:"+Quality,FingerprintCapturedData.logstatus);
						Log.Write("In FPCapture,Image Width:"+(int) mConn.info().imageWidth,FingerprintCapturedData.logstatus);
						Log.Write("In FPCapture,Image Height:"+(int) mConn.info().imageHeight,FingerprintCapturedData.logstatus);
					
					// An exact, case-sensitive comparison against the shared type setting chooses
					// between an ISO template from AnsiIso and FpImageData's own GetFIR.
					if(PreEIKONTouch.FPBiometricDataType.compareTo("FMR")==0)
					{
						Log.Write("In FPCapture,Getting FMR",FingerprintCapturedData.logstatus);
						RawImage objRawImage1=new RawImage(objImage.getWidth(),objImage.getHeight(),objImage.getRawImageData());
						byte[] byISOTemplate = objansAnsiIso.isoCreateTemplate(objRawImage1);
						
						objImage.setISOTemplate(byISOTemplate);
						
						Log.Write("In FPCapture,After Getting ISO Template",FingerprintCapturedData.logstatus);
						
						objImage.setRetCode(ErrorCode.PB_SUCCESS);
					
					}
					else if(PreEIKONTouch.FPBiometricDataType.compareTo("FIR")==0)
					{
						
						Log.Write("In FPCapture, Getting FIR",FingerprintCapturedData.logstatus);
						new RawImage(objImage.getWidth(),objImage.getHeight(),objImage.getRawImageData(),500,500);
						int res=objImage.GetFIR();
						// When GetFIR returns nonzero, byISOImage stays null, so the template is
						// set to null and PB_FIR_FAILED is returned.
						if(res==0)
						{
							byISOImage=objImage.getISOTemplate();
					    }
				Log.Write("In FPCapture,After Getting FIR",FingerprintCapturedData.logstatus);
						
						objImage.setISOTemplate(byISOImage);
						objImage.setRetCode(res == 0 ? ErrorCode.PB_SUCCESS : ErrorCode.PB_FIR_FAILED);
						
					}
					} else {

						objImage
								.setRetCode(ErrorCode.PB_THRESHOLD_QUALITY_NOT_OBTAINED);
					}

				} else {

					Log.Write("In FPCapture,Innovatrics License Failed",FingerprintCapturedData.logstatus);
					
					objImage.setRetCode(ErrorCode.PB_LICENSE_FAILED);
				}
			}
		} catch (PtException e) {
			
			// Reader status codes become API codes here; PT_STATUS_DEVICE_NOT_FOUND and -1001 both
			// map to PB_DEVICE_UNPLUGGED, and any unlisted code maps to PB_EXCEPTION.
			if (e.getCode() == -1050) {
				Log.Write("In FPCapture,Capture TimeOUt in Capture Image",FingerprintCapturedData.logstatus);
				
				objImage.setRetCode(ErrorCode.PB_CAPTURE_TIME_OUT);
			} else if (e.getCode() == -1039) {
				Log.Write("In FPCapture,Device already opened in Capture Image",FingerprintCapturedData.logstatus);
				
				objImage.setRetCode(ErrorCode.PB_DEVICE_ALREADY_INIT);
			} else if (e.getCode() == PtException.PT_STATUS_DEVICE_NOT_FOUND) {
				Log.Write("In FPCapture,Device not found in Capture Image",FingerprintCapturedData.logstatus);
				
				objImage.setRetCode(ErrorCode.PB_DEVICE_UNPLUGGED);
			}
			else if (e.getCode() == -1106) {
				Log.Write("In FPCapture,Device not Granted in Capture Image",FingerprintCapturedData.logstatus);
				
				objImage.setRetCode(ErrorCode.PB_DEVICE_NOT_GRANTED);
			}
			
			else if(e.getCode()==-1001)
			{
				Log.Write("In FPCapture,general error in Capture Image",FingerprintCapturedData.logstatus);
				
				objImage.setRetCode(ErrorCode.PB_DEVICE_UNPLUGGED);
			}
			else {
				Log.Write("In FPCapture,PTException in Capture Image",FingerprintCapturedData.logstatus);
				
				objImage.setRetCode(ErrorCode.PB_EXCEPTION);
			}
			System.out.println("Exception:" + e.getCode());
		} catch (Exception e) {
			Log.Write("In FPCapture,Exception in Capture Image",FingerprintCapturedData.logstatus);
			
			objImage.setRetCode(ErrorCode.PB_EXCEPTION);
		}
		return objImage;
	}

	/**
	 * Swallows the PtException because it runs from the broadcast receiver, where the error has no
	 * caller to go to. mConn keeps whatever openPtapiSessionInternal had set before the failure.
	 */
	private void openPtapiSession() {
		try {
			openPtapiSessionInternal();
		} catch (PtException e) {
			System.out.println("Exception:" + e.getCode());
		}
	}

	/**
	 * Reads the version-5 session configuration, ORs 0x40000 into callbackLevel and writes the
	 * whole structure back, so every other field keeps its current value.
	 */
	private void configureOpenedDevice() throws PtException
	{
		PtSessionCfgV5 sessionCfg;
		sessionCfg = (PtSessionCfgV5)mConn.getSessionCfgEx((short) 5);
		sessionCfg.callbackLevel |= 0x40000;
		mConn.setSessionCfgEx((short) 5, sessionCfg);




	}

	/**
	 * Reuses an existing PtGlobal and creates and initializes one only when none exists. If
	 * configureOpenedDevice throws, mConn is already assigned to the opened connection.
	 */
	private void openPtapiSessionInternal() throws PtException {
		try {
			Log.Write("In FPCapture,Before Open USB in openPtapiSessionInternal ",FingerprintCapturedData.logstatus);
			// InitializeScanner creates PtGlobal only when permission was already there.
			if (objptgGlobal == null) {
				objptgGlobal = new PtGlobal(mContext);
				objptgGlobal.initialize();
			}
			mConn = (PtConnectionAdvancedI) objptgGlobal.open("USB");	
			Log.Write("In FPCapture,After Open USB in openPtapiSessionInternal ",FingerprintCapturedData.logstatus);
			configureOpenedDevice();
			Log.Write("In FPCapture,Configure device in openPtapiSessionInternal ",FingerprintCapturedData.logstatus);
			
		} catch (PtException e) {
			Log.Write("In FPCapture,Exception in openPtapiSessionInternal ",FingerprintCapturedData.logstatus);
			android.util.Log.d("Exceprion in OpenSession", e.getMessage());
			throw e;
		}

	}

	/**
	 * On a grant that carries a device it opens the session. On a denial it ends the whole process
	 * with System.exit, and a grant without a device does nothing.
	 */
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		@Override
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_USB_PERMISSION.equals(action)) {
				synchronized (this) {
					UsbDevice device = (UsbDevice) intent
							.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (intent.getBooleanExtra(
							UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
						if (device != null) {
							openPtapiSession();
						}
					} else {
						System.exit(0);
					}
				}
			}
		}

	};

	// Init with challenge

	public int InitiateIDKit() {
		int iResult;

		try {

			final byte[] challenge = objansAnsiIso.getChallenge();
			Log.Write("In FPCapture,After Get Challange in Initialize IDKIT",FingerprintCapturedData.logstatus);
			
			final byte[] processed_challenge = processchallenge(challenge);
			Log.Write("In FPCapture,After Process Challange in Initialize IDKIT",FingerprintCapturedData.logstatus);
			
			if (processed_challenge == null) {
				Log.Write("In FPCapture,initialization failed in Initialize IDKIT",FingerprintCapturedData.logstatus);
				
				iResult = ErrorCode.PB_LICENSE_FAILED;

			} else {
				objansAnsiIso.InitWithChallenge(processed_challenge,
						processed_challenge.length);
				Log.Write("In FPCapture,After Init with challange in Initialize IDKIT",FingerprintCapturedData.logstatus);
				
				iResult = ErrorCode.PB_SUCCESS;

			}

		} catch (Exception e) {
			Log.Write("In FPCapture,After Exception in Initialize IDKIT",FingerprintCapturedData.logstatus);
			
			android.util.Log.d(TAG, "Exception in :" + e.getMessage());
			iResult = ErrorCode.PB_EXCEPTION;
		}
		return iResult;
	}

	/**
	 * Returns null when the header tag does not match or when either SAB call throws; otherwise it
	 * returns the reader's answer to the challenge. Both SAB calls use the same slot and secret.
	 */
	private byte[] processchallenge(final byte[] challenge) {
		PtInputSecret secret;
		byte[] processed_challenge = null;

		secret = new PtInputSecret();
		secret.form = PT_FULL_SECRET;
		// placeholder: the reader's SAB access secret goes here
		secret.secret = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

		final PtInputSab objISab = new PtInputSab();

		objISab.form = PT_SLOT_SAB;
		objISab.slotNr = 0x00010000;
		try {
			Log.Write("In FPCapture,Before getting getSabData in processchallenge",FingerprintCapturedData.logstatus);
			
			final byte[] headerTag = mConn.getSabData(objISab, secret,
					INNOVATRICS_SAB_HEADER_TAG);
			Log.Write("In FPCapture,After getting getSabData in processchallenge",FingerprintCapturedData.logstatus);
			
		final byte[] innSabaTag = new byte[] { (byte) 0x49, (byte) 0x4E,
					(byte) 0x4E, (byte) 0x4F, (byte) 0x56, (byte) 0x41,
					(byte) 0x54, (byte) 0x52, (byte) 0x49, (byte) 0x43,
					(byte) 0x53 };
			// Arrays.equals is also false when headerTag is null or has a different length, and in
			// that case processed_challenge stays null.
			if (Arrays.equals(headerTag, innSabaTag) == false) {
				Log.Write("In FPCapture,Sab Data and innSabaTag is false in processchallenge",FingerprintCapturedData.logstatus);
				
			} else {
				try {
					Log.Write("In FPCapture,Before UseSabData in processchallenge",FingerprintCapturedData.logstatus);
					
					processed_challenge = mConn
							.useSabData(objISab, secret,
									INNOVATRICS_SAB_DATA_TAG,
									0, challenge);
					Log.Write("In FPCapture,After UseSabData in processchallenge",FingerprintCapturedData.logstatus);
					
				} catch (PtException e) {
					Log.Write("In FPCapture,Exception in UseSabData in processchallenge",FingerprintCapturedData.logstatus);
				
					e.printStackTrace();
				}
			}
		} catch (PtException e) {
			Log.Write("In FPCapture,Exception in getSABData in processchallenge",FingerprintCapturedData.logstatus);
			
			e.printStackTrace();
		}
		return processed_challenge;
	}

	/**
	 * Each byte is formatted as unsigned, so (byte)0xFF gives "ff" and not a negative value. An
	 * empty array gives "", and a null array throws NullPointerException.
	 */
	public static String bytesToHex(byte[] in) {
		final StringBuilder builder = new StringBuilder();
		for (byte b : in) {
			builder.append(String.format("%02x", b));
		}
		return builder.toString();
	}

	// this method will match the fingerprint templates using Iengine library.
	protected boolean FPComparison(byte[] byLiveISOTemplate, byte[] byDBISOTemplate) {
		boolean result = false;
		try{			
			int score = 0;
			if (objansAnsiIso != null) {

				score = objansAnsiIso.isoVerifyMatch(byLiveISOTemplate, byDBISOTemplate, Integer.valueOf(180));

				if (score > 7500) {
					result = true;
				}

				System.out.println("Score :" + score);
				
				return result;
			} else
				return false;
		}
		catch(Exception ex){
			return result;
		}
	}

}
