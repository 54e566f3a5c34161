/*
 * A dialog that shows the verification layout and, on a background thread, runs one capture
 * through CaptureComponent.GetFeature for the set user, session and time stamp. Callers set the
 * inputs through the setters before show() triggers onCreate, then read getErrorCode and
 * getOutputData. After a capture attempt the dialog sets FPCaptureInit.isDialogClosed and
 * dismisses itself two seconds later. When an input check fails, only the error code is set and
 * the dialog stays open.
 */
package com.Pelderex.Component.FP.BiomSDK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Pelderex.Component.Global.ErrorCodes;
import com.Pelderex.Component.Global.OutputData;
import com.Pelderex.Component.Global.PrecisionFingerPosition;
import com.cytadex.R;

import java.util.Timer;
import java.util.TimerTask;

public class GetFeature extends Dialog {
	
	private String UserID="";

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public boolean getIsEncryptionRequired() {
		return isEncryptionRequired;
	}

	public void setIsEncryptionRequired(boolean isencryptionrequired) {
		// Writes a static field, so the value applies to every GetFeature instance, not just this
		// one.
		GetFeature.isEncryptionRequired = isencryptionrequired;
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
		// Static as well: the last value set is shared by every instance.
		GetFeature.captureTimeOut = capturetimeout;
	}

	public String getTimeStamp() {
		return TimeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}

	public String getSessionID() {
		return SessionID;
	}

	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}
	
	public PrecisionFingerPosition getFingerPosition() {
		return precisionFingerPosition;
	}

	public void setFingerPosition(PrecisionFingerPosition precisionFingerPosition) {
		this.precisionFingerPosition = precisionFingerPosition;
	}
	
	public int getThresholdqulaity() {
		return thresholdqulaity;
	}

	public void setThresholdqulaity(int thresholdqulaity) {
		this.thresholdqulaity = thresholdqulaity;
	}

	
	public static boolean isEncryptionRequired=false;
	public static int captureTimeOut;
	PrecisionFingerPosition precisionFingerPosition;
	int ErrorCode;
	OutputData outputData;
	/**
	 * The default -1 counts as unset; the capture thread replaces any value of 0 or below with 60.
	 */
	public int thresholdqulaity=-1;
	Button exit;
	Context context;
	Activity activity;
	String TimeStamp="";
	String SessionID="";
	public static ImageView fingerImageView;
	public static TextView txtview;
	public static TextView txtimageQuality;
	public static ImageView progressImage;
	CaptureComponent verificationComponent;
	
	/**
	 * Twenty-six drawable frames, shared statically by every instance.
	 */
	public static Integer[] progress = { R.drawable.img_1, R.drawable.img_2,
			R.drawable.img_3, R.drawable.img_4, R.drawable.img_5,
			R.drawable.img_6, R.drawable.img_7, R.drawable.img_8,
			R.drawable.img_9, R.drawable.img_10, R.drawable.img_11,
			R.drawable.img_12, R.drawable.img_13, R.drawable.img_14,
			R.drawable.img_15, R.drawable.img_16, R.drawable.img_17,
			R.drawable.img_18, R.drawable.img_19, R.drawable.img_20,
			R.drawable.img_21, R.drawable.img_22, R.drawable.img_23,
			R.drawable.img_24, R.drawable.img_25, R.drawable.img_26 };

	public GetFeature(Context context, Activity activity) {
		super(context);
		this.context = context;
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The views must be looked up after setContentView. They go into static fields, so each
		// new dialog overwrites the references left by the previous one.
		setContentView(R.layout.verification_dialog);
		fingerImageView = (ImageView) findViewById(R.id.verificationFingerimageview);
		txtview = (TextView) findViewById(R.id.txtverificationview);
		progressImage = (ImageView) findViewById(R.id.progressimage1);
		txtimageQuality=(TextView)findViewById(R.id.txtVerificationqualityimagevalue);

		// Running the capture on its own thread lets onCreate return without waiting for
		// CaptureComponent to finish.
		Thread t_Verification = new Thread(new Runnable() {
			@Override
			@SuppressLint("NewApi")
			public void run() {
				
				verificationComponent = new CaptureComponent(context,
						activity);
				// Checks run in the order UserID, SessionID, TimeStamp. SessionID and TimeStamp
				// are tested only for null, so an empty string for either still goes on to
				// capture.
				if (!UserID.isEmpty())
				{
					if(getSessionID()!=null)
					{
						if(getTimeStamp()!=null)
						{
							// Example: the default -1, or 0, sends a threshold of 60. A value such
							// as 75 is passed through unchanged.
							if(getThresholdqulaity()<=0)
							{
								verificationComponent.GetFeature(UserID, precisionFingerPosition,getSessionID(),getTimeStamp(),60);
						    }
				   		else
				    	{
				    		verificationComponent.GetFeature(UserID, precisionFingerPosition,getSessionID(),getTimeStamp(), getThresholdqulaity());  
				    	}
							
							// Output data is kept only on PB_SUCCESS. Any other code clears it, so
							// a failed run leaves no output from an earlier one.
							if (verificationComponent.getiErrorCode() == ErrorCodes.PB_SUCCESS)
							{
								setOutputData(verificationComponent.getOutputdata());
								setErrorCode(verificationComponent.getiErrorCode());
							} else
							{
								setOutputData(null);
								setErrorCode(verificationComponent.getiErrorCode());
							} 
							// Waits 2000 ms before dismissing so the result stays on screen. The
							// timer cancels itself after its single run, which ends its thread.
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
							//TimeStamp is Empty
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
		t_Verification.start();
	}
}
