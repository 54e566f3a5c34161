/*
 * Runs the attendance verification screen. On creation it loads server settings from the local
 * store, writing defaults on first run, starts a background service, asks for USB permission for a
 * matching fingerprint scanner, and starts a once-per-second clock. Tapping verify checks the
 * employee id and the scanner permission, then opens the capture dialog; a worker thread waits for
 * that dialog to close before reading the template. Comparefpval wraps the template, id, mode and
 * session id in XML, and ClientAsyncTask POSTs it to the configured server. returnvalues then
 * turns the reply's first ten characters into a toast and sound. Fields such as log, servrIp,
 * servPort, deviceId, verifyMode and logged carry state between these steps, so the settings must
 * be loaded before any send.
 */
package com.cytadex;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Pelderex.Component.FP.BiomSDK.DeviceFinder;
import com.Pelderex.Component.FP.BiomSDK.FPCaptureInit;
import com.Pelderex.Component.FP.BiomSDK.GetFeature;
import com.Pelderex.Component.Global.ErrorCodes;
import com.Pelderex.Component.Global.FingerprintCapturedData;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StartingPage extends ActionBarActivity {
	/**
	 * Filled in onCreate from the USB system service and used only to list attached devices and
	 * request permission.
	 */
	UsbManager mManager;
	/**
	 * A new capture dialog is built on each verify click; the worker thread reads its error code
	 * and output data after the dialog closes.
	 */
	GetFeature getfeature;
	/**
	 * Holds the last device visited by the enumeration loop in onCreate; after the break it is the
	 * first device whose vendor id matched.
	 */
	UsbDevice device;
	/**
	 * Created on the main thread with the activity, so the clock runnable posted through it
	 * updates views on that thread.
	 */
	Handler mHandler = new Handler();
	UsbDevice mDevice;
	/**
	 * The same action string goes into both the PendingIntent and the IntentFilter; mUsbReceiver
	 * sees the permission result only because the two match.
	 */
	private static final String ACTION_USB_PERMISSION = "com.example.pbas.USB_PERMISSION";
	private EmployeeOperation employeeDBoperation;
	int flag = 0;
	TextView localVerifyTxt;
	/**
	 * Static reference to the IN/OUT label; Comparefpval reads its current text as the mode to
	 * send.
	 */
	static TextView modeChange;
	/**
	 * val and logged hold the lower-case "in"/"out" word from modechange; servrIp and servPort are
	 * joined into the request URL in Comparefpval.
	 */
	String val, operatoridstr, pincodestr, vendorcodestr, fpVal,
			onlineverify, publicipstr, servrIp, servPort, logged;
	String dateofdeploystr;
	EditText empinputText;
	String empId;
	String result;
	/**
	 * Starts as the label text and is overwritten in Comparefpval with the numeric mode string
	 * ("1", "2" or "0") that goes into the XML.
	 */
	static String verifyMode;
	static String verifyTime;
	static String Deviceid;
	/**
	 * versionname is parsed from the package's versionName in onCreate; it stays 0 if that parse
	 * throws.
	 */
	public static float versionname,oldversionname;
	String deviceId;
	public static String interval;
	/**
	 * Logging flag passed to every Logger.Write call; onCreate swaps a stored 0 and 1 before using
	 * it.
	 */
	int log;
	/**
	 * Chooses whether the worker thread reads the encrypted template or the plain feature from the
	 * capture output.
	 */
	public static boolean EncryptionRequired = true;
	String FPTemplate;
	/**
	 * Starts as PB_FAILED; the worker thread stores the dialog's error code here, and CaptureError
	 * later reads it on the UI thread to pick a message.
	 */
	int CaptureErrorcode = ErrorCodes.PB_FAILED;
	Boolean Status;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starting_page);

		// FPCaptureInit carries the static isDialogClosed flag that the verify thread polls to
		// learn when the capture dialog has closed.
		FPCaptureInit fpcap = new FPCaptureInit(this);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.concxlogo_business_200_61);
		getSupportActionBar().setTitle(
				"                                 Time and Attendance System");

		// Low-profile mode dims the system bars for the kiosk-style screen.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LOW_PROFILE);

		// Asks for the soft keyboard to be shown so the employee id can be typed right away.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// disable the keyguard lock screen
		KeyguardManager keyguardManager = (KeyguardManager) this
				.getSystemService(Activity.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock keyguardLock = keyguardManager
				.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();

		// The layout is set again here; every findViewById below runs after this call, so all the
		// views bind to this inflation.
		setContentView(R.layout.activity_starting_page);
		employeeDBoperation = new EmployeeOperation(this);

		// The store is opened before any settings query; every later settings read in this
		// activity goes through this same object.
		employeeDBoperation.open();
		// When the settings table has no rows, a fixed set of nine default values is written, so
		// the getSettingsvalue call below finds a first row to read.
		int rowcount = employeeDBoperation.IsSettingsnull();
		if (rowcount < 1) {
			employeeDBoperation.settingsvalue("5252", "8080",
					"203.0.113.10", "4", "0000", "2350", "000", "9", "1");
		}

		List<EmployeeDetails> ls = employeeDBoperation.getSettingsvalue();
		if (ls != null) {
			EmployeeDetails sa = ls.get(0);
			servPort = sa.getServerport();
			servrIp = sa.getServerip();
			deviceId = sa.getDeviceId();
			interval = sa.getinterval();
			// The stored log value is inverted: "0" becomes 1 and "1" becomes 0; any other number
			// is passed on unchanged, e.g. "2" stays 2.
			log = Integer.parseInt(sa.getlog());
			if (log == 0) {
				log = 1;
			} else if (log == 1) {
				log = 0;
			}

		}
		startService(new Intent(this, TestService.class));
		Logger.Write("Verification Page entered", log);

		// Deletes a downloaded APK at a fixed path; the boolean result is not checked, and a
		// missing file simply returns false.
		File file = new File("/storage/emulated/0/Download/CYTADEX.apk");
		boolean deleted = file.delete();
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String version = pInfo.versionName;
			// versionName must parse as a float, e.g. "1.5" gives 1.5f; a name such as "1.5.2"
			// throws, is logged by the catch, and leaves versionname unchanged.
			versionname = Float.parseFloat(version);
			Logger.Write("Verification ---> get the version name", log);
		} catch (Exception e) {
			Logger.Write("Error in verision name" +e.toString(), log);
		}
		
		// Keeps the display on while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		// The receiver is registered before requestPermission below, so the permission broadcast
		// has a listener when it arrives.
		registerReceiver(mUsbReceiver, filter);

		mManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		while (deviceIterator.hasNext()) {

			device = deviceIterator.next();
			// Only the first device matching the scanner vendor id constant gets a permission
			// request; the break stops the loop there.
			if (device.getVendorId() == DeviceFinder.EIKONTouchTCS1_VendorID) {
				PendingIntent mPermissionIntent = PendingIntent
						.getBroadcast(this, 0,
								new Intent(ACTION_USB_PERMISSION), 0);
				mManager.requestPermission(device, mPermissionIntent);
				break;
			}
		}
		localVerifyTxt = (TextView) findViewById(R.id.localVerify);
		modeChange = (TextView) findViewById(R.id.modetext);
		empinputText = (EditText) findViewById(R.id.empIdtext);
		final TextView dateSet = (TextView) findViewById(R.id.Dateval);
		final TextView timeSet = (TextView) findViewById(R.id.Timeval);
		final TextView daySet = (TextView) findViewById(R.id.Dayval);
		final ImageButton ImgMenuoptn = (ImageButton) findViewById(R.id.Menuoption);
		final ImageButton verifyClick = (ImageButton) findViewById(R.id.verifybutton);
		// verifyMode starts from whatever text the layout puts in the mode label.
		verifyMode = modeChange.getText().toString();
		modeChange.setTextColor(Color.WHITE);
		// The verifying text stays hidden until verify is tapped.
		localVerifyTxt.setVisibility(View.GONE);

		val = modeChange.getText().toString();
		// modechange sets the background to match the starting label and turns "IN"/"OUT" into
		// lower case.
		val = modechange(val);

		verifyClick.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Shows the in-progress text; every early-exit branch below hides it again, and on
				// a send onPostExecute hides it.
				localVerifyTxt.setVisibility(View.VISIBLE);
				Logger.Write("Verify button clicks ---> start",
						log);
				
				// Server settings are read again on each tap, so values changed in the store since
				// onCreate are used for this send.
				List<EmployeeDetails> ls = employeeDBoperation
						.getSettingsvalue();
				if (ls != null) {
					Logger.Write("Verification ---> get the value from local DB", log);
					EmployeeDetails sa = ls.get(0);
					servPort = sa.getServerport();
					servrIp = sa.getServerip();
					deviceId = sa.getDeviceId();
				}
				empId = empinputText.getText().toString();
				if (empId != null && !empId.isEmpty()) {
					// The branches treat a result of 1 as ready, 0 as a scanner found but still
					// waiting for permission, and anything else as no scanner.
					int usbPermission = PrecisionUSBPermission
							.checkusbpermission(StartingPage.this);
					if (usbPermission == 1) {
						Logger.Write("Verify button clicks get feature gets call", log);
						// Hands the same logging flag to the capture library's static field.
						FingerprintCapturedData.logstatus = log;
						getfeature = new GetFeature(StartingPage.this,
								StartingPage.this.getParent());
						getfeature.setUserID(empId);
						// GetTimeStamp returns null only when formatting threw, which is what this
						// check catches.
						String timestamp = GetTimeStamp();
						if (timestamp != null) {
							final String sessionid = nextSessionId();
							if (sessionid != null && sessionid != "") {

								// GetTimeStamp is called again here, so the value set on the
								// dialog can be a second later than the one just checked.
								getfeature.setTimeStamp(GetTimeStamp());
								getfeature.setSessionID(sessionid);
								getfeature
										.setIsEncryptionRequired(true);
								// The capture times out after 15000 ms, needs a quality of at
								// least 20, and the dialog cannot be cancelled by the user.
								getfeature.setCaptureTimeOut(15000);
								getfeature
										.setThresholdqulaity(20);
								getfeature.setCancelable(false);
								getfeature.setTitle("Verification");
								// The error code is preset to in-process before show, so it holds
								// that value until the dialog records a result.
								getfeature
										.setErrorCode(ErrorCodes.PB_CAPTURE_IS_IN_PROCESS);
								getfeature.show();

								Logger.Write("verification ---> Fingerprint popup get show", log);
								// wait for the capture dialog to close, then send the template
								new Thread(new Runnable() {
									public void run() {
										try {
											// Spins until the capture dialog sets the static
											// closed flag; getErrorCode is read only after that.
											while (!FPCaptureInit.isDialogClosed) {

											}
											// The flag is reset so the next verify tap waits for
											// its own dialog to close instead of going on at once.
											FPCaptureInit.isDialogClosed = false;

											// The code is stored in the field as well, so
											// CaptureError, which runs later on the UI thread,
											// sees the same value.
											if ((CaptureErrorcode = getfeature
													.getErrorCode()) == ErrorCodes.PB_SUCCESS) {
												Logger.Write("Verify button clicks FP capture successfully", log);
												if (EncryptionRequired) {
													FPTemplate = getfeature.getOutputData()
															.getEncryptedTemplate();
													Logger.Write("FPtemplate "+FPTemplate, log);
												} else
													FPTemplate = getfeature.getOutputData()
															.getFeature();

												// An empty template is treated as a capture failure
												// even when the code was PB_SUCCESS.
												if (!FPTemplate.isEmpty()) {

													Logger.Write("Verify button clicks FPtemplate generated", log);
													// Comparefpval runs on this worker thread, so the
													// session id passed here is the one generated for
													// this tap.
													Comparefpval(FPTemplate,
															sessionid);
													// Cleared after sending so the template does not
													// stay in the field.
													FPTemplate = "";
													Log.d("Get Feature",
															"Verification Success");
												} else {
													Logger.Write("Verify button clicks FPtemplate not generate, error occur", log);
													CaptureError();
													Log.d("Get Feature",
															"Verification Failed");

												}
											} else {
												Logger.Write("Verify button clicks FPtemplate not generate, error occur", log);
												CaptureError();
												Log.d("Get Feature",
														"Verification Failed");
											}
										} catch (Exception e) {
											Logger.Write(
													"Exception" + e.toString(),
													log);
										}
									}
								}).start();
							} else {
								localVerifyTxt.setVisibility(View.GONE);
								Toast toast98 = Toast.makeText(
										getApplicationContext(),
										"sessionid generation failed",
										Toast.LENGTH_LONG);
								// All toasts on this screen are placed top-centre, 225 px down,
								// and their text is enlarged to 23 by reaching the toast view's
								// first child as a TextView.
								toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
								LinearLayout toastLayout98 = (LinearLayout) toast98
										.getView();
								TextView toastTV98 = (TextView) toastLayout98
										.getChildAt(0);
								toastTV98.setTextSize(23);
								toast98.show();
								Logger.Write("Verify button get click ---> sessionid generation failed", log);
							}
						} else {
							localVerifyTxt.setVisibility(View.GONE);
							Toast toast9 = Toast.makeText(getApplicationContext(),
									"unable to get the timestamp", Toast.LENGTH_LONG);
							toast9.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
							LinearLayout toastLayout9 = (LinearLayout) toast9
									.getView();
							TextView toastTV9 = (TextView) toastLayout9
									.getChildAt(0);
							toastTV9.setTextSize(23);
							toast9.show();
							Logger.Write("Verify button get click ---> unable to get timestamp", log);
						}
					} else if(usbPermission == 0){
						localVerifyTxt.setVisibility(View.GONE);
						Toast	toast = Toast.makeText(
								getApplicationContext(),
								"Scanner is detected,waiting for permission",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
						LinearLayout toastLayout = (LinearLayout) toast
								.getView();
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						toastTV.setTextSize(23);
						toast.show();
						Logger.Write("Verify button get click ---> scanner is detected,waiting for permission", log);
					} else {
						localVerifyTxt.setVisibility(View.GONE);
						Toast toast = Toast.makeText(
								getApplicationContext(),
								"No scanner detected,check whether the scanner is connected",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
						LinearLayout toastLayout = (LinearLayout) toast
								.getView();
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						toastTV.setTextSize(23);
						toast.show();
						Logger.Write("Verify button get click ---> No scanner detected", log);
					}
				}else{
						localVerifyTxt.setVisibility(View.GONE);
						Toast	toast = Toast.makeText(getApplicationContext(),
								"Employee ID is empty", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
						LinearLayout toastLayout = (LinearLayout) toast
								.getView();
						TextView toastTV = (TextView) toastLayout
								.getChildAt(0);
						toastTV.setTextSize(23);
						toast.show();
				}
				
			}
		});


		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Date and time use the default locale formats, while the weekday name is always
				// English; e.g. "Monday".
				String mydate = java.text.DateFormat.getDateInstance().format(
						Calendar.getInstance().getTime());
				String mytime = java.text.DateFormat.getTimeInstance().format(
						Calendar.getInstance().getTime());
				String weekday_name = new SimpleDateFormat("EEEE",
						Locale.ENGLISH).format(System.currentTimeMillis());
				dateSet.setText(mydate);
				timeSet.setText(mytime);
				daySet.setText(weekday_name);
				// The runnable posts itself again after 1000 ms, which is what keeps the clock
				// ticking.
				mHandler.postDelayed(this, 1000);
			}
		};
		mHandler.post(runnable);

		modeChange.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Logger.Write("Mode gets changed", log);
				// verifyMode gets the text as it was before the flip; Comparefpval reads the label
				// again, so the mode actually sent is whatever is shown at send time.
				verifyMode = modeChange.getText().toString();
				val = modeChange.getText().toString();
				// Tapping toggles between IN and OUT and swaps the background; label text other
				// than these two leaves everything unchanged.
				if (val.equalsIgnoreCase("IN")) {
					modeChange.setText("OUT");
					val = "out";
					RelativeLayout RaLy = (RelativeLayout) findViewById(R.id.lyt_main);
					RaLy.setBackgroundResource(R.drawable.out_bg);
				} else if (val.equalsIgnoreCase("OUT")) {
					RelativeLayout RaLy = (RelativeLayout) findViewById(R.id.lyt_main);
					RaLy.setBackgroundResource(R.drawable.in_bg);
					modeChange.setText("IN");
					val = "in";
				}

			}
		});

		localVerifyTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the verifying text shows the date, time and weekday fields and turns its
				// text white.
				dateSet.setVisibility(View.VISIBLE);
				timeSet.setVisibility(View.VISIBLE);
				daySet.setVisibility(View.VISIBLE);
				localVerifyTxt.setTextColor(Color.WHITE);
			}

		});

		ImgMenuoptn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.Write("Goes to the Admin Verification page", log);
				// Opens the AdminDialog activity on top of this screen.
				Intent intent = new Intent(StartingPage.this, AdminDialog.class);
				startActivity(intent);

			}
		});

	}

	// exits the app when USB permission for the scanner is denied
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			Logger.Write("BroadcastReceiver", log);
			String action = intent.getAction();
			// Only the permission action is handled, and nothing is done here when permission is
			// granted.
			if (ACTION_USB_PERMISSION.equals(action)) {
				synchronized (this) {
					UsbDevice device = (UsbDevice) intent
							.getParcelableExtra(UsbManager.EXTRA_DEVICE);

					// A missing granted extra defaults to false, so it ends the process just as a
					// denial does.
					if (!intent.getBooleanExtra(
							UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
						System.exit(0);
					}
				}
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.starting_page, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings menu item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns true when any network whose type name is WIFI or MOBILE reports itself connected;
	 * every other type is ignored.
	 */
	private boolean checkNetwork() {
		Logger.Write("Check the network connectivity", log);
		boolean status = false;
		boolean wifiStatus = false;
		boolean mobileStatus = false;

		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = conMan.getAllNetworkInfo();

		for (NetworkInfo netInfo : networkInfo) {
			if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (netInfo.isConnected()) {
					wifiStatus = true;
					Logger.Write("WIFI data is available", log);
				}
			if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				if (netInfo.isConnected()) {
					mobileStatus = true;
					Logger.Write("Mobile data is available", log);
				}
		}

		if (wifiStatus || mobileStatus)
			status = true;

		return status;
	}

	/**
	 * Runs on the capture worker thread. It reads the mode and id from the views, checks the
	 * network, builds the XML and starts ClientAsyncTask with the URL and the body. The fpVal
	 * parameter hides the field of the same name.
	 */
	public void Comparefpval(String fpVal, String sessionid) {
		Logger.Write("Verification ---> Ready to form the XML", log);
		verifyTime = java.text.DateFormat.getDateTimeInstance().format(
				Calendar.getInstance().getTime());
		verifyMode = modeChange.getText().toString();
		// logged becomes "in" or "out" for the success toast, e.g. a label of "OUT" gives "out";
		// this call also resets the background.
		logged = modechange(verifyMode);
		empId = empinputText.getText().toString();
		// Nothing is sent without a connected network or with an empty id; either case shows the
		// network toast.
		if (checkNetwork() && !empId.isEmpty()) {
			int verifymdeIntval = verifymodeInt(verifyMode);
			// The label text is replaced by its number: "IN" gives "1", "OUT" gives "2", and any
			// other text gives "0".
			verifyMode = String.valueOf(verifymdeIntval);
			// This request always sends a flag of "03" and an isadmin value of "0".
			String xmlvalue = stringtoXmlVerify(deviceId, empId,
					fpVal, verifyMode, sessionid, "03",
					"0");
			// The body is the XML prefixed with "&data="; it is built before the null check, but
			// it is sent only when the XML exists.
			String fullXmlValue = "&data="+ xmlvalue	;
			if (xmlvalue == null) {
				Logger.Write("request returnval ---> XML not formed" , log);
				Toast toast = Toast.makeText(getApplicationContext(),
						"XMLData not found", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				TextView toastTV = (TextView) toastLayout.getChildAt(0);
				toastTV.setTextSize(23);
				toast.show();
			} else {
				Logger.Write("request returnval ---> XML get formed" + xmlvalue, log);
				String url = "http://" + servrIp + ":" + servPort
						+ "/PBTestService/biom/PBDataService/ReceiveData/";
				ClientAsyncTask clientAST = new ClientAsyncTask();
				clientAST.execute(url, fullXmlValue);
			}
		} else {
			Logger.Write("check network connectivity" , log);
			// The capture thread calls this method, and a toast needs the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Check network connectivity", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTextSize(23);
			toast.show();
				}
			});
		}

	}

	/**
	 * The match is case-sensitive: "IN" gives 1, "OUT" gives 2, and anything else, lower-case "in"
	 * included, gives 0.
	 */
	public int verifymodeInt(String val) {
		int modeValInt = 0;
		if (val.equals("IN"))
			modeValInt = 1;
		else if (val.equals("OUT"))
			modeValInt = 2;

		return modeValInt;
	}

	/**
	 * Builds a User_Details root with seven child elements in a fixed order: userid, verifymode,
	 * deviceid, fmr, SID, flag and isadmin. It serialises them with the default identity
	 * transformer and returns the string, or null if any step throws.
	 */
	public String stringtoXmlVerify(String deviceid, String id,
			String fpString, String verifyMode, String sessionid, String flag,
			String isadmin) {
		String xmlStr = null;
		try {
			Logger.Write("XML formation", log);
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// root elements
			Document doc = docBuilder.newDocument();
			Element User_Details = doc.createElement("User_Details");
			doc.appendChild(User_Details);
			Element aadharelement = doc.createElement("userid");
			// setTextContent stores the text as is; the transformer escapes markup characters when
			// it serialises the document.
			aadharelement.setTextContent(id);
			User_Details.appendChild(aadharelement);

			Element verifyModeElement = doc.createElement("verifymode");
			verifyModeElement.setTextContent(verifyMode);
			User_Details.appendChild(verifyModeElement);

			Element dvceId = doc.createElement("deviceid");
			dvceId.setTextContent(deviceid);
			User_Details.appendChild(dvceId);

			Element fpElement = doc.createElement("fmr");
			fpElement.setTextContent(fpString);
			User_Details.appendChild(fpElement);

			Element sidElement = doc.createElement("SID");
			sidElement.setTextContent(sessionid);
			User_Details.appendChild(sidElement);
			
			Element flagElement = doc.createElement("flag");
			flagElement.setTextContent(flag);
			User_Details.appendChild(flagElement);
			
			Element adminElement = doc.createElement("isadmin");
			adminElement.setTextContent(isadmin);
			User_Details.appendChild(adminElement);
			
			// write the content into a string
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			// The default transformer adds an XML declaration and does not indent, so the whole
			// document ends up on one line.
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			transformer.transform(source, result);
			xmlStr = sw.toString();
			Logger.Write("request returnval ---> XML get formed" , log);
		} catch (Exception e) {
			// A failure is only printed; xmlStr stays null, and Comparefpval checks for that.
			System.out.println(e.getMessage());
		}
		return xmlStr;
	}

	/**
	 * The reply is dispatched on its first ten characters, and the case labels are padded to
	 * exactly ten. For example, "Return:3  EmpID:E17" gives a key of "Return:3  " and shows id
	 * E17. A reply shorter than ten characters is compared whole and so falls to the default case.
	 */
	public void returnvalues(String retVal) {
		String valret = retVal.length() >= 10 ? retVal.substring(0, 10) : retVal;
		switch (valret) {
		case "Return:3  ":
			// Takes the text after the last "EmpID:"; if that marker is absent, lastIndexOf gives
			// -1, so the substring starts at index 5 of the reply.
			String id1 = retVal.substring(retVal.lastIndexOf("EmpID:") + 6);

			Toast toast6 = Toast.makeText(getApplicationContext(),
					"Employee Logged " + logged + " successfully : " + id1,
					Toast.LENGTH_LONG);
			toast6.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout6 = (LinearLayout) toast6.getView();
			TextView toastTV6 = (TextView) toastLayout6.getChildAt(0);
			toastTV6.setTextSize(23);
			toast6.show();
			Logger.Write("Verification ---> Employee Logged" + logged + "successfully" , log);
			// logged picks the sound: t2s10 when it is "in" in any case, t2s11 for anything else.
			if(logged.equalsIgnoreCase("in")){
				MediaPlayer mpPly = MediaPlayer.create(StartingPage.this,R.raw.t2s10);
				mpPly.start();
			}else{
				MediaPlayer mpPly = MediaPlayer.create(StartingPage.this,R.raw.t2s11);
				mpPly.start();
			}
			
			break;
			
		case "Return:-8 ":
			Toast toast7 = Toast.makeText(getApplicationContext(),
					"Unable to reach Database sever", Toast.LENGTH_LONG);
			toast7.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout7 = (LinearLayout) toast7.getView();
			TextView toastTV7 = (TextView) toastLayout7.getChildAt(0);
			toastTV7.setTextSize(23);
			toast7.show();
			Logger.Write("Verification ---> Unable  to reach Database server" , log);
			break;
			
		case "Return:-99":
			Toast toast92 = Toast.makeText(getApplicationContext(),
					"Finger print does not match", Toast.LENGTH_LONG);
			toast92.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout92 = (LinearLayout) toast92.getView();
			TextView toastTV92 = (TextView) toastLayout92.getChildAt(0);
			toastTV92.setTextSize(23);
			toast92.show();
			Logger.Write("Verification ---> Finger print does not match" , log);
			MediaPlayer mpPly3 = MediaPlayer.create(StartingPage.this,R.raw.t2s7);
			mpPly3.start();
			break;	

		case "Return:-20":
			Toast toast5 = Toast.makeText(getApplicationContext(),
					"Invalid data", Toast.LENGTH_LONG);
			toast5.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout5 = (LinearLayout) toast5.getView();
			TextView toastTV5 = (TextView) toastLayout5.getChildAt(0);
			toastTV5.setTextSize(23);
			toast5.show();
			Logger.Write("Verification ---> Invalid data" , log);
			break;
			
		case "Return:-29":
			Toast toast93 = Toast.makeText(getApplicationContext(),
					"Please check the current date and time", Toast.LENGTH_LONG);
			toast93.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout93= (LinearLayout) toast93.getView();
			TextView toastTV93 = (TextView) toastLayout93.getChildAt(0);
			toastTV93.setTextSize(23);
			toast93.show();
			Logger.Write("Verification ---> Please check the current date and time" , log);
			break;	
		case "Return:-30":
			Toast toast94 = Toast.makeText(getApplicationContext(),
					"Exception occurred,Contact administrator", Toast.LENGTH_LONG);
			toast94.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout94= (LinearLayout) toast94.getView();
			TextView toastTV94 = (TextView) toastLayout94.getChildAt(0);
			toastTV94.setTextSize(23);
			toast94.show();
			Logger.Write("Verification ---> Exception occured,contact administrator" , log);
			break;	
		case "Return:-11":
			Toast toast8 = Toast.makeText(getApplicationContext(),
					"Employee ID is not found in DB", Toast.LENGTH_LONG);
			toast8.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout8 = (LinearLayout) toast8.getView();
			TextView toastTV8 = (TextView) toastLayout8.getChildAt(0);
			toastTV8.setTextSize(23);
			toast8.show();
			Logger.Write("Verification ---> Employee ID not found in DB" , log);
			MediaPlayer mpPly2 = MediaPlayer.create(StartingPage.this,R.raw.t2s1);
			mpPly2.start();
			break;	
			
		// Any unmatched reply is shown in full after the "Unable to reach server" text.
		default:
			Toast toast11 = Toast.makeText(getApplicationContext(),
					"Unable to reach server" + retVal, Toast.LENGTH_LONG);
			toast11.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout11 = (LinearLayout) toast11.getView();
			TextView toastTV11 = (TextView) toastLayout11.getChildAt(0);
			toastTV11.setTextSize(23);
			toast11.show();
			Logger.Write("Verification ---> Unable to reach server" , log);
			break;

		}

	}

	/**
	 * One SecureRandom instance is shared by all session ids made by this activity.
	 */
	private SecureRandom random = new SecureRandom();

	/**
	 * If Wi-Fi is off, it is switched on and the connection info is read right away. Otherwise the
	 * current Wi-Fi connection's MAC address is returned.
	 */
	public String getmacaddress() {
		Logger.Write("Verification ---> get the mac address" , log);
		String macAdress = null;

		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		if (wifiManager.isWifiEnabled()) {
			WifiInfo wInfo = wifiManager.getConnectionInfo();
			macAdress = wInfo.getMacAddress();

		} else {
			wifiManager.setWifiEnabled(true);
			WifiInfo wInfo = wifiManager.getConnectionInfo();
			macAdress = wInfo.getMacAddress();
		}

		return macAdress;
	}

	/**
	 * Formats the current time as month/day/year with 24-hour hours, minutes and seconds in the
	 * default locale; it returns null only if that throws.
	 */
	public String GetTimeStamp() {
		Logger.Write("Verification ---> getTimestamp" , log);
		String TimeStamp = null;
		try {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"MM/dd/yyyy HH:mm:ss");
			TimeStamp = simpleDateFormat.format(calendar.getTime());
		} catch (Exception e) {
			// the timestamp stays null on failure
		}
		return TimeStamp;
	}

	public String nextSessionId() {
		Logger.Write("Verification ---> Sessionid get generated" , log);
		// 130 random bits written in base 32 give at most 26 digits from 0-9 and a-v; leading
		// zeros are dropped, so ids can be shorter, but the result is never empty.
		return new BigInteger(130, random).toString(32);
	}

	/**
	 * Switches to the UI thread, hides the in-progress text, and maps CaptureErrorcode to a
	 * message. For example, PB_CAPTURE_TIME_OUT or PB_CAPTURE_ABORTED give the time-out toast. A
	 * code that falls in none of the groups only hides the text, with no toast.
	 */
	public void CaptureError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					localVerifyTxt.setVisibility(View.GONE);
					Logger.Write("Verification ---> captureerror" +CaptureErrorcode , log);
					localVerifyTxt.setVisibility(View.GONE);
					// Timestamp, session id, capture and encryption failures all share one "please
					// try again" message.
					if (CaptureErrorcode == ErrorCodes.PB_TIMESTAMP_EMPTY
							|| CaptureErrorcode == ErrorCodes.PB_SESSIONID_EMPTY
							|| CaptureErrorcode == ErrorCodes.PB_CAPTURE_FAILED
							|| CaptureErrorcode == ErrorCodes.PB_ENCRYPTION_FAILED){
						
						
						
						Toast toast98 = Toast.makeText(getApplicationContext(),
								"Unable to capture finger print,please try again",
								Toast.LENGTH_LONG);
						toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);

						TextView toastTV98 = (TextView) ((LinearLayout) toast98
								.getView()).getChildAt(0);
						toastTV98.setTextSize(23);
						toast98.show();
						
						
						Logger.Write("Verification ---> Unable to capture finger print" , log);
					} else if (CaptureErrorcode == ErrorCodes.PB_USERID_EMPTY) {
						Toast toast98 = Toast.makeText(getApplicationContext(),
								"Please enter the User ID",
								Toast.LENGTH_LONG);
						toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);

						TextView toastTV98 = (TextView) ((LinearLayout) toast98
								.getView()).getChildAt(0);
						toastTV98.setTextSize(23);
						toast98.show();
						Logger.Write("Verification ---> EmployeeID is empty" , log);
					} else if (CaptureErrorcode == ErrorCodes.PB_CAPTURE_TIME_OUT
							|| CaptureErrorcode == ErrorCodes.PB_CAPTURE_ABORTED) {
						Toast toast98 = Toast.makeText(getApplicationContext(),
								"Capture time out,please capture finger print again",
								Toast.LENGTH_LONG);
						toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);

						TextView toastTV98 = (TextView) ((LinearLayout) toast98
								.getView()).getChildAt(0);
						toastTV98.setTextSize(23);
						toast98.show();
						Logger.Write("Verification ---> Capture time out" , log);
					} else if (CaptureErrorcode == ErrorCodes.PB_THRESHOLD_QUALITY_NOT_OBTAINED) {
						Toast toast98 = Toast.makeText(
								getApplicationContext(),
								"Captured image quality insufficient,Please capture finger print again",
								Toast.LENGTH_LONG);
						toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);

						TextView toastTV98 = (TextView) ((LinearLayout) toast98
								.getView()).getChildAt(0);
						toastTV98.setTextSize(23);
						toast98.show();
						Logger.Write("Verification ---> Capture image insufficient" , log);
					} else if (CaptureErrorcode == ErrorCodes.PB_NO_DEVICE
							|| CaptureErrorcode == ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED
							|| CaptureErrorcode == ErrorCodes.PB_SCANNER_ALREADY_INITIALIZED
							|| CaptureErrorcode == ErrorCodes.PB_EXCEPTION_CAPTURE
							|| CaptureErrorcode == ErrorCodes.PB_FP_CAPTURE_START_FAILED
							|| CaptureErrorcode == ErrorCodes.PB_NO_SCANNER_FOUND
							|| CaptureErrorcode == ErrorCodes.PB_EXCEPTION
							) {
						Toast toast98 = Toast.makeText(
								getApplicationContext(),
								"No scanner found,check whether the scanner is connected properly",
								Toast.LENGTH_LONG);
						toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);

						TextView toastTV98 = (TextView) ((LinearLayout) toast98
								.getView()).getChildAt(0);
						toastTV98.setTextSize(23);
						toast98.show();
						Logger.Write("Verification ---> No scanner found" , log);
					}

				} catch (Exception e) {
					Logger.Write("Exception occur in capture error" , log);
				}
			}
		});

	}

	/**
	 * Sets the background for exactly "IN" or "OUT" and returns the lower-case word; any other
	 * text, including "in", comes back unchanged and the background is left alone.
	 */
	public String modechange(String val) {
		if (val.equals("IN")) {
			RelativeLayout RaLy = (RelativeLayout) findViewById(R.id.lyt_main);
			RaLy.setBackgroundResource(R.drawable.in_bg);
			val = "in";
		} else if (val.equals("OUT")) {
			RelativeLayout RaLy = (RelativeLayout) findViewById(R.id.lyt_main);
			RaLy.setBackgroundResource(R.drawable.out_bg);
			val = "out";
		}
		return val;
	}

	/**
	 * The first param is the URL and the second is the already-prefixed request body.
	 */
	class ClientAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Logger.Write("Enter into the ClientAsyncTask" , log);
			String urlVal = params[0];

			// returnVal stays empty if anything below throws, and onPostExecute treats an empty
			// result as an unreachable server.
			String returnVal = "";
			String urlString = params[1];
			String xml = "";
			{
				try {
					xml = urlString;
					String urlParameters = xml;
					URL obj = new URL(urlVal);
					HttpURLConnection con = (HttpURLConnection) obj
							.openConnection();
					Logger.Write("Enter into the ClientAsyncTask ---> open the connection" , log);
					con.setDoOutput(true);
					con.setDoInput(true);
					con.setRequestMethod("POST");
					con.setUseCaches(false);
					con.setRequestProperty("Content-Type", "text/xml");
					// writeBytes sends only the low eight bits of each char, so this
					// Content-Length from getBytes matches the bytes sent when the body is ASCII.
					con.setRequestProperty("Content-Length",
							Integer.toString(urlParameters.getBytes().length));
					con.setRequestProperty("Content-Language", "en-US");

					DataOutputStream wr = new DataOutputStream(
							con.getOutputStream());
					wr.writeBytes(urlParameters);
					wr.flush();
					wr.close();

					BufferedReader in = new BufferedReader(
							new InputStreamReader(con.getInputStream()));
					String inputLine;
					StringBuffer response = new StringBuffer();

					// Reply lines are joined with no separator, e.g. "Return:3  " followed by
					// "EmpID:E17" becomes one string that returnvalues can take apart.
					while ((inputLine = in.readLine()) != null) {
						response.append(inputLine);
					}
					in.close();
					returnVal = response.toString();

				}

				catch (Exception e) {
					Logger.Write("ClientAsyncTask --->Exception" + returnVal , log);
				}
				return returnVal;
			}
		}

		@Override
		protected void onPostExecute(String s) {
			localVerifyTxt.setVisibility(View.GONE);
			Logger.Write("request returnval --->" +s , log);
			if (s != null && !s.isEmpty()) {
				returnvalues(s);
				empinputText.setText("");
			} else {
				Logger.Write("request returnval ---> Unable to reach server" , log);
				Toast toast1 = Toast.makeText(getApplicationContext(),
						"Unable to reach server " + s, Toast.LENGTH_LONG);
				toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
				LinearLayout toastLayout = (LinearLayout) toast1.getView();
				TextView toastTV1 = (TextView) toastLayout.getChildAt(0);
				toastTV1.setTextSize(23);
				toast1.show();
			}
		}
	}

}
