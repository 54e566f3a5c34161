/*
 * A dialog like GetFeature, but it captures through CaptureComponent.GetFeatureAccrual on the
 * enrollment layout and also shows the chosen finger by name. onCreate maps the finger position to
 * a label. A background thread then validates UserID, SessionID and TimeStamp and runs the capture
 * with the threshold defaulting to 60. It stores the error code and output data, sets
 * FPCaptureInit.isDialogClosed and dismisses two seconds later. The FPCaptureInit and
 * FindVendorDevice methods repeat the USB detection and permission steps of the FPCaptureInit
 * class, but onCreate does not call them.
 */
package com.Pelderex.Component.FP.BiomSDK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Pelderex.Component.Global.ErrorCodes;
import com.Pelderex.Component.Global.OutputData;
import com.Pelderex.Component.Global.PrecisionFingerPosition;
import com.cytadex.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class GetFeatureAccrual extends Dialog {
	public static int logstatus = -1;

		
	private String UserID="";

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	/**
	 * Boxes the static flag shared by every instance.
	 */
	public Boolean getIsEncryptionRequired() {
		return isEncrptionRequired;
	}

	public void setIsEncryptionRequired(Boolean isencryptionrequired) {
		// The argument must not be null, since it is unboxed into the primitive static field.
		GetFeatureAccrual.isEncrptionRequired = isencryptionrequired;
	}

	int ErrorCode;
	public static boolean isEncrptionRequired = false;
	PrecisionFingerPosition precisionfingerposition;
	OutputData outputData;

	/**
	 * Private: only onCreate and the capture thread read the position. onCreate replaces null with
	 * UNKNOWN before the thread starts.
	 */
	private PrecisionFingerPosition getFingerPosition() {
		return precisionfingerposition;
	}

	public void setFingerPosition(PrecisionFingerPosition fingerPosition) {
		this.precisionfingerposition = fingerPosition;
	}

	private static final String ACTION_USB_PERMISSION = "com.Pelderex.Component.FP.BiomSDK.USB_PERMISSION";
	Context context;
	int status = 0;
	public static int captureTimeOut;
	/**
	 * Values of 0 or below, including the default -1, are replaced by 60 when the capture runs.
	 */
	public int thresholdqulaity=-1;

	public static ProgressBar progressBar;

	public static ImageView progressView;
	public static TextView txtview;
	/**
	 * Set by the FPCaptureInit method of this class, independently of FPCaptureInit.mManager.
	 */
	public static UsbManager mManager;
	public static UsbDevice mDevice;
	public static TextView txtqualityimageValue;
	public static TextView txtFingerIDValue;
	public static ImageView fingerImageView;

	PendingIntent mPermissionIntent;
	UsbDevice device = null;
	private CaptureComponent enrollmentComponent;
	Activity activity;

	String SessionID = "";
	String TimeStamp = "";

	public String getSessionID() {
		return SessionID;
	}

	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}

	public String getTimeStamp() {
		return TimeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}

	public OutputData getOutputData() {
		return outputData;
	}

	public void setOutputData(OutputData outputData) {
		this.outputData = outputData;
	}

	public int getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(int errorCode) {
		ErrorCode = errorCode;
	}
	
	public int getCaptureTimeOut() {
		return captureTimeOut;
	}

	public void setCaptureTimeOut(int capturetimeout) {
		GetFeatureAccrual.captureTimeOut = capturetimeout;
	}

	public int getThresholdqulaity() {
		return thresholdqulaity;
	}

	public void setThresholdqulaity(int thresholdqulaity) {
		this.thresholdqulaity = thresholdqulaity;
	}
	
	
	public GetFeatureAccrual(Context context, Activity activity) {
		super(context);
		this.context = context;
		this.activity = activity;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up after setContentView and stored statically, so each new dialog
		// replaces the references of the previous one.
		setContentView(R.layout.enrollment_dialog);
		fingerImageView = (ImageView) findViewById(R.id.Fingerimageview);
		txtview = (TextView) findViewById(R.id.txtview);
		progressView = (ImageView) findViewById(R.id.progressimage);
		txtqualityimageValue = (TextView) findViewById(R.id.txtqualityimagevalue);
		txtFingerIDValue = (TextView) findViewById(R.id.txtFingerIDValue);

		// Reads the position set before show(). A null position is shown as UNKNOWN and stored as
		// PrecisionFingerPosition.UNKNOWN, so the capture call receives UNKNOWN instead of null.
		PrecisionFingerPosition fid = getFingerPosition();
		if (fid != null) {
			switch (fid) {
			case RIGHT_THUMB:
				txtFingerIDValue.setText("RIGHT THUMB");
				break;
			case RIGHT_INDEX:
				txtFingerIDValue.setText("RIGHT INDEX");
				break;
			case RIGHT_MIDDLE:
				txtFingerIDValue.setText("RIGHT MIDDLE");
				break;
			case RIGHT_RING:
				txtFingerIDValue.setText("RIGHT RING");
				break;
			case RIGHT_LITTLE:
				txtFingerIDValue.setText("RIGHT LITTLE");
				break;
			case LEFT_THUMB:
				txtFingerIDValue.setText("LEFT THUMB");
				break;
			case LEFT_INDEX:
				txtFingerIDValue.setText("LEFT INDEX");
				break;
			case LEFT_MIDDLE:
				txtFingerIDValue.setText("LEFT MIDDLE");
				break;
			case LEFT_RING:
				txtFingerIDValue.setText("LEFT RING");
				break;
			case LEFT_LITTLE:
				txtFingerIDValue.setText("LEFT LITTLE");
				break;
			// Any constant not listed above, such as UNKNOWN itself, is labelled UNKNOWN.
			default:
				txtFingerIDValue.setText("UNKNOWN");
				break;
			}
		} else {
			txtFingerIDValue.setText("UNKNOWN");
			setFingerPosition(PrecisionFingerPosition.UNKNOWN);
		}

		// The capture runs off the UI thread so onCreate returns while the capture is still in
		// progress.
		Thread t_GetFeature = new Thread(new Runnable() {
			@Override
			@SuppressLint("NewApi")
			public void run() {
				
				enrollmentComponent = new CaptureComponent(context, activity);
				// Inputs are checked in the order UserID, SessionID, TimeStamp, and the first
				// failure sets its error code without starting the dismiss timer. A null UserID
				// counts as empty.
				if (UserID != null && !UserID.isEmpty())
				{
						if(getSessionID()!=null)
						{
							if(getTimeStamp()!=null)
							{
								// SessionID and TimeStamp are checked only for null, so empty
								// strings pass. Example: a threshold of -1 sends 60, while 80 is
								// sent as 80.
								if(getThresholdqulaity()<=0)
								{
									enrollmentComponent.GetFeatureAccrual(UserID, getFingerPosition(), getSessionID(), getTimeStamp(),60);
							    }
						    else
						    {
						    	enrollmentComponent.GetFeatureAccrual(UserID, getFingerPosition(), getSessionID(), getTimeStamp(),getThresholdqulaity());  
						    }
							
								// Only a PB_SUCCESS result keeps the output data. Any other code
								// clears it, so a failed run leaves no output from an earlier one.
								if (enrollmentComponent.getiErrorCode() == ErrorCodes.PB_SUCCESS)
								{
									setOutputData(enrollmentComponent.getOutputdata());
									setErrorCode(enrollmentComponent.getiErrorCode());
								} else
								{
									setOutputData(null);
									setErrorCode(enrollmentComponent.getiErrorCode());
								} 
						
								// Dismisses 2000 ms after the capture so the result stays visible.
								// The timer cancels itself after running once, ending its thread.
								Timer t = new Timer();
								t.schedule(new TimerTask() {
									@Override
									public void run() {
										FPCaptureInit.isDialogClosed = true;
										dismiss();
										t.cancel();
									}
								}, 2000);
								
							}
							else
							{
								setOutputData(null);
								setErrorCode(ErrorCodes.PB_TIMESTAMP_EMPTY);
							}
						} 
						else
						{
							setOutputData(null);
							setErrorCode(ErrorCodes.PB_SESSIONID_EMPTY);
						}
					     
				}
				else
				{
					setOutputData(null);
					setErrorCode(ErrorCodes.PB_USERID_EMPTY);
				}
			}
		});
		t_GetFeature.start();

	}

	@SuppressLint("NewApi")
	public void FPCaptureInit(Context mcontext) {
		try {
			this.context = mcontext;
			mManager = (UsbManager) context
					.getSystemService(Context.USB_SERVICE);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_USB_PERMISSION);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			FindVendorDevice();
		} catch (Exception ex) {
			System.out.println("Exception in Biometric Component:"+ ex.getMessage());
		}
	}
	

	@SuppressLint("NewApi")
	private boolean FindVendorDevice() {
		DeviceFinder objDeviceFinder = new DeviceFinder(context);
		objDeviceFinder.FindSupportedDevice();
		if (DeviceFinder.scannerAttached) {
			mManager = (UsbManager) context
					.getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			// Request permission for every attached USB device
			while (deviceIterator.hasNext()) {
				UsbDevice objUsbDevice = deviceIterator.next();
				// The same request code and action on each pass make getBroadcast return the
				// existing matching PendingIntent.
				mPermissionIntent = PendingIntent.getBroadcast(context, 0,
						new Intent(ACTION_USB_PERMISSION), 0);
				mManager.requestPermission(objUsbDevice, mPermissionIntent);
			}
			// The scanner that FindSupportedDevice found, whatever other devices are attached.
			DeviceFinder.iConnectedScanner = objDeviceFinder.device.getProductId();
			return true;
		} else {
			return false;
		}
	}

	
}
