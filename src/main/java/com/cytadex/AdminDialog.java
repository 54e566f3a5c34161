/*
 * Runs the admin sign-in screen of a time-and-attendance kiosk. It reads an admin ID, captures a
 * fingerprint through the SDK's GetFeature dialog, wraps the template in a small XML document and
 * POSTs it to a server whose IP and port come from the local settings table. Setup in onCreate
 * keeps the screen on and unlocked, opens the employee database, seeds default settings on first
 * run and asks for USB permission for the scanner. The OK handler starts the capture, then a
 * worker thread waits for the dialog to close and hands the template to Comparefpval, which starts
 * ClientAsyncTask. Its onPostExecute passes the reply to returnvalues, and only a success code
 * opens MenuOptions. Capture failures reach the user through CaptureError, which reads the shared
 * CaptureErrorcode field on the UI thread.
 */
package com.cytadex;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Pelderex.Component.FP.BiomSDK.DeviceFinder;
import com.Pelderex.Component.FP.BiomSDK.FPCaptureInit;
import com.Pelderex.Component.FP.BiomSDK.GetFeature;
import com.Pelderex.Component.Global.ErrorCodes;
import com.Pelderex.Component.Global.FingerprintCapturedData;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AdminDialog extends ActionBarActivity {
	Handler mHandler = new Handler();
	private EmployeeOperation employeeDBoperation;
	static TextView modeChange;
	TextView localVerifyTxt;
	String onlineverify;
	GetFeature getfeature;
	EditText empinputText, admid;
	static String Deviceid;
	/**
	 * Chooses between the encrypted template and the plain feature string as the fingerprint data
	 * sent to the server; being public static, one value applies to every instance.
	 */
	public static boolean EncryptionRequired = true;
	/**
	 * Shared between the capture worker thread, which stores the SDK's result code here, and
	 * CaptureError, whose UI-thread runnable reads it later; it starts as PB_FAILED until a
	 * capture finishes.
	 */
	int CaptureErrorcode = ErrorCodes.PB_FAILED;
	boolean adminverify = false;
	boolean isonlineConnected = false;
	ImageButton btnok, btncancel, btnbck;
	UsbDevice device;
	Boolean Status;
	String adminid, publicipstr, fpVal, FPTemplate, vendorcodestr,
			pincodestr, operatoridstr, dateofdeploystr, empId;
	/**
	 * verifyMode is overwritten in Comparefpval with the numeric form of StartingPage.verifyMode
	 * ("1", "2" or "0").
	 */
	static String verifyTime, verifyMode;
	/**
	 * Logging level passed to every Logger.Write call after setup; it is the inverse of the stored
	 * settings flag.
	 */
	int log;
	String deviceid = "", servrIp, servPort, sensorSerialNum, aadharid;
	/**
	 * Fixed level used only for the log line written when default settings are seeded.
	 */
	int Logstatus = 1;
	TextView txtviewprocess, aadharVerifyTxt;
	EditText aadharinputText;
	ImageView imgAadhar;
	/**
	 * Source of randomness for nextSessionId, so each capture gets an unpredictable session ID.
	 */
	private SecureRandom random = new SecureRandom();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		btnok = (ImageButton) findViewById(R.id.btnsuccess);
		btncancel = (ImageButton) findViewById(R.id.btnclose);
		btnbck = (ImageButton) findViewById(R.id.imgBackbtn);
		txtviewprocess = (TextView) findViewById(R.id.adminprocess);
		txtviewprocess.setVisibility(View.GONE);

		// Built with this activity before any capture; the capture thread later polls the static
		// FPCaptureInit.isDialogClosed flag that this class exposes.
		FPCaptureInit fpcaptureinit = new FPCaptureInit(this);
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(R.drawable.concxlogo_business_200_61);
		// The leading spaces push the title text to the right of the logo icon.
		actionBar.setTitle("                                 "
				+ "Time and Attendance System");

		//To dim the system bars
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

		//*** To Prevent the Phone from Sleep Mode and Displays the Screen On***//
		KeyguardManager keyGuardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// Disabling the keyguard and adding FLAG_KEEP_SCREEN_ON keep the screen lit and unlocked
		// while this activity is shown.
		KeyguardManager.KeyguardLock lock = keyGuardManager
				.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// /**  To create the DB Operations Object    ***///
        employeeDBoperation = new EmployeeOperation(this);
        // The database must be open before IsAadhaarSettingsnull and getSettingsvalue are called
        // below, and before either click handler reads settings.
        employeeDBoperation.open();

		// /* To get the Access permission for USB connection ***/
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		// The receiver is registered before requestPermission is called, so the reply broadcast
		// with ACTION_USB_PERMISSION reaches mUsbReceiver.
		registerReceiver(mUsbReceiver, filter);
		mManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		// Stops at the first attached device whose vendor ID matches the scanner constant. If
		// nothing matches, device keeps the last device examined, and it stays null when no USB
		// device is attached.
		while (deviceIterator.hasNext()) {
			device = deviceIterator.next();
			if (device.getVendorId() == DeviceFinder.EIKONTouchTCS1_VendorID) {
				// The PendingIntent carries only the ACTION_USB_PERMISSION action, which matches
				// the filter registered above.
				PendingIntent mPermissionIntent = PendingIntent
						.getBroadcast(this, 0, new Intent(
								ACTION_USB_PERMISSION), 0);
				mManager.requestPermission(device, mPermissionIntent);
				break;
			}
		}

		/**Admin Setting Details**/

		if (employeeDBoperation.IsAadhaarSettingsnull() < 1) {
			employeeDBoperation.aadhaarSettingsvalue("3212541315371509035",
					"01/09/2015", "321254", "127.0.0.1", "600017");
            Logger.Write("Admin Verification ---> set the value to DB",Logstatus);
		}

        //**To Get Settings**//

        List<EmployeeDetails> valas = employeeDBoperation.getSettingsvalue();
		// Only null is guarded here; an empty list would make get(0) throw out of onCreate.
		if (valas != null) {
            EmployeeDetails sa = valas.get(0);
			servPort = sa.getServerport();
			servrIp = sa.getServerip();
			deviceid = sa.getDeviceId();
            // parseInt throws on a non-numeric log value, which would also end onCreate with an
            // exception.
            log=Integer.parseInt(sa.getlog());
            // Inverts the flag: a stored 0 gives log 1, a stored 1 gives log 0, and any other
            // number such as 2 is kept as it is.
            if(log==0)
            {
                log=1;
            }
            else if (log==1)
            {
                log=0;
            }
		}
        Logger.Write("Admin verification page get enter",log);
		admid = (EditText) findViewById(R.id.adminid);
		localVerifyTxt = (TextView) findViewById(R.id.localVerify);
		modeChange = (TextView) findViewById(R.id.modetext);
		empinputText = (EditText) findViewById(R.id.empIdtext);

		ImageButton button = (ImageButton) findViewById(R.id.verifybutton);

		btnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
                    Logger.Write("Admin verification ---> verification button click",log);
					adminid = admid.getText().toString();
                    // Server IP and port are read again on every click, so settings changed
                    // elsewhere take effect without recreating this activity; deviceid is not
                    // refreshed here.
                    List<EmployeeDetails> valas = employeeDBoperation.getSettingsvalue();
					if (valas != null) {
                        EmployeeDetails sa = valas.get(0);
						servPort = sa.getServerport();
						servrIp = sa.getServerip();
					}
					if (adminid != null && !adminid.isEmpty()) {
                        // The branches below treat 1 as scanner present with permission, 0 as
                        // scanner present but waiting for permission, and any other value as no
                        // scanner.
                        int permission = PrecisionUSBPermission.checkusbpermission(AdminDialog.this);
						if (permission == 1) {
                            Logger.Write("Verify button clicks get feature gets call", log);
							// Passes this screen's logging level to the SDK's capture code.
							FingerprintCapturedData.logstatus=log;
                            getfeature = new GetFeature(AdminDialog.this,getParent());
                            getfeature.setUserID(adminid);
							// This timestamp is only tested for null; GetTimeStamp is called again
							// when the value is handed to the SDK, so the two can differ by a
							// second.
							String timestamp = GetTimeStamp();
							if (timestamp != null) {
								String sessionid = nextSessionId();
								if (sessionid != null && sessionid != "") {
                                    getfeature.setTimeStamp(GetTimeStamp());
                                    getfeature.setSessionID(sessionid);
                                    getfeature.setIsEncryptionRequired(true);
                                    // Capture gives up after 15000 ms (15 s) and rejects images
                                    // below quality 20; the dialog cannot be dismissed by the
                                    // user.
                                    getfeature.setCaptureTimeOut(15000);
                                    getfeature.setThresholdqulaity(20);
                                    getfeature.setCancelable(false);
                                    getfeature.setTitle("Verification");
									// The dialog starts with the in-process code; the final code
									// is read back after it closes.
									getfeature.setErrorCode(ErrorCodes.PB_CAPTURE_IS_IN_PROCESS);
                                    getfeature.show();
									Logger.Write("Admin verification ---> Fingerprint popup get show",log);

									// The wait below blocks, so it runs on its own thread; on the
									// UI thread it would freeze the capture dialog it is waiting
									// for.
									new Thread(new Runnable() {
										public void run() {
											try {
												// wait until the capture dialog is closed
												while (!FPCaptureInit.isDialogClosed) {

												}
												// Resetting the flag makes the next capture wait
												// again instead of passing straight through.
												FPCaptureInit.isDialogClosed  = false;
                                                CaptureError();
												// The SDK's final code is stored in the shared
												// field, where CaptureError's runnable reads it.
												if (( CaptureErrorcode = getfeature.getErrorCode()) == ErrorCodes.PB_SUCCESS) {
                                                    Logger.Write("Admin verification ---> fingerprint  capture successfully",log);
													// Encryption is always requested from the SDK above;
													// this flag only chooses which output field is sent.
													if (EncryptionRequired) {
														FPTemplate = getfeature.getOutputData().getEncryptedTemplate();
													} else {
														FPTemplate = getfeature.getOutputData().getFeature();
													}
													// A null template makes isEmpty throw; the exception
													// is caught below and only logged.
													if (!FPTemplate.isEmpty()) {
                                                        Logger.Write("Admin Verify button clicks FPtemplate generated",log);
														// Runs on this worker thread, so Comparefpval's
														// network check, database read and AsyncTask start
														// all happen off the UI thread.
														Comparefpval(
                                                                FPTemplate,
                                                                sessionid);
														// The field is cleared after sending so a later
														// capture never reuses this template.
														FPTemplate = "";
														Log.d("Get Feature","Verification Success");
													}

													else
													{
                                                        Logger.Write("Admin Verify button clicks FPtemplate not generate, error occur",log);
														CaptureError();
														Log.d("Get Feature","Verification Failed");
													}
												}
												else
												{
                                                    Logger.Write("Admin Verify button clicks FPtemplate not generate, error occur",log);
													CaptureError();
													Log.d("Get Feature","Verification Failed");
												}
											} catch (Exception e) {
                                                Logger.Write("Exception" + e.toString(), log);

											}


										}
									}).start();
								}

								else {

                                    Toast toast98 = Toast.makeText(
                                            getApplicationContext(),
                                            "sessionid generation failed",
                                            Toast.LENGTH_LONG);
                                    toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                                    LinearLayout toastLayout98 = (LinearLayout) toast98
                                            .getView();
                                    TextView toastTV98 = (TextView) toastLayout98
                                            .getChildAt(0);
                                    toastTV98.setTextSize(23);
                                    toast98.show();
                                    Logger.Write(
                                            "Admin Verify ---> Sessionid generation failed",
                                            log);
                                }

							}

							else {

                                Toast toast9 = Toast.makeText(
                                        getApplicationContext(),
                                        "unable to get the timestamp",
                                        Toast.LENGTH_LONG);
                                toast9.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                                LinearLayout toastLayout9 = (LinearLayout) toast9
                                        .getView();
                                TextView toastTV9 = (TextView) toastLayout9
                                        .getChildAt(0);
                                toastTV9.setTextSize(23);
                                toast9.show();
                                Logger.Write(
                                        "Admin Verify ---> unable to get the timestamp",
                                        log);
                            }

						}

						else if (permission == 0) {
                            Toast toast = Toast.makeText(
                                    getApplicationContext(),
                                    "Scanner detected,waiting for permission",
                                    Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toastTV.setTextSize(23);
                            toast.show();
                            Logger.Write(
                                    "Admin Verify ---> Scanner detected,waiting for permission",
                                    log);
                        } else {
                            Toast toast = Toast.makeText(
                                    getApplicationContext(),
                                    "No scanner detected,check whether the scanner is connected",
                                    Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toastTV.setTextSize(23);
                            toast.show();
                            Logger.Write("Admin Verify ---> No scanner detected",
                                    log);
                        }

                        // The progress text is made visible after every branch above, including
                        // the failure toasts; CaptureError or ClientAsyncTask.onPostExecute hides
                        // it again.
                        txtviewprocess.setVisibility(View.VISIBLE);

                    }

                    else {

                        Toast toast = Toast.makeText(getApplicationContext(),"Admin ID is empty",
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        toastTV.setTextSize(23);
                        toast.show();
                        Logger.Write( "Admin verification ---> admin id is empty",
                                log);
                    }
                } catch (Exception e) {
                    // Exceptions from the whole click path are printed to standard output and
                    // otherwise ignored.
                    System.out.println(e.getMessage());
                }

            }
        });

		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
                    Logger.Write("Admin Verify ---> cancel button get click",log);
					// Opens StartingPage without finishing this activity, so it stays on the back
					// stack.
					Intent intent = new Intent(AdminDialog.this,StartingPage.class);
					startActivity(intent);

				} catch (Exception e) {
					System.out.println(e.getMessage());

				}

			}
		});
	}

	// // ///////////// Action bar Implementation \\\\\\\\\

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.starting_page, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Takes the URL as params[0] and the request body as params[1], and returns the reply body.
	 * Any failure gives an empty string, which onPostExecute reports as an unreachable server.
	 */
	class ClientAsyncTask extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... params) {
            Logger.Write( "Admin Verify ---> Begain  clientasynctask",log);
			String returnVal = "";
			try {
				String url = params[0];
				String template = params[1];
				String xml = template;
				String urlParameters = xml;
				URL obj = new URL(url);
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                Logger.Write( "Admin Verify ---> httpconnection get open",log);
				con.setDoOutput(true);
				con.setDoInput(true);
				con.setRequestMethod("POST");
				con.setUseCaches(false);
				con.setRequestProperty("Content-Type", "text/xml");
				// The length is the body's byte count in the platform default charset.
				con.setRequestProperty("Content-Length", Integer.toString(urlParameters.getBytes().length));
				con.setRequestProperty("Content-Language", "en-US");
				DataOutputStream wr = new DataOutputStream(con.getOutputStream());
				// writeBytes writes only the low byte of each char, one byte per character.
				wr.writeBytes(urlParameters);
				wr.flush();
				wr.close();
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();
				// readLine drops line terminators, so a multi-line reply is joined into one line
				// before the prefix match in returnvalues.
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();
				returnVal = response.toString();
                Logger.Write("Admin Verify ---> get the response"+returnVal,log);

			} catch (Exception e) {

			}
			return returnVal;

		}

		// onPostExecute displays the results of the AsyncTask.
		protected void onPostExecute(String s) {
			// Hides the progress text shown by the OK handler, whatever the outcome.
			txtviewprocess.setVisibility(View.GONE);
			if (s != null && !s.isEmpty()) {
				Logger.Write("Admin Verify ---> got the response from service",log);
				returnvalues(s);
				// The admin ID field is cleared only when some reply arrived, so after a network
				// failure the ID stays for a retry.
				admid.setText("");
			} else {
				Logger.Write(
						"Admin Verify ---> unable to reach the service", log);
				Toast toast1 = Toast.makeText(getApplicationContext(),
						"Unable to reach server " + s, Toast.LENGTH_LONG);
				toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
				LinearLayout toastLayout1 = (LinearLayout) toast1.getView();
				TextView toastTV1 = (TextView) toastLayout1.getChildAt(0);
				toastTV1.setTextSize(23);
				toast1.show();

			}

		}
	}

	/**
	 * Returns true when any network whose type name is WIFI or MOBILE, compared
	 * case-insensitively, reports connected; other network types are ignored.
	 */
	private boolean checkNetwork() {
		boolean wifiDataAvailable = false;
		boolean mobileDataAvailable = false;
        Logger.Write("Admin Verify ---> check the network connectivity",log);

		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
		for (NetworkInfo netInfo : networkInfo) {
			if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (netInfo.isConnected()) {
					wifiDataAvailable = true;
                    Logger.Write("Admin Verify ---> WIFI get connected",log);
                }
			if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				if (netInfo.isConnected()) {
					mobileDataAvailable = true;
                    Logger.Write("Admin Verify ---> mobile data get connected",log);
                }
		}
		return wifiDataAvailable || mobileDataAvailable;
	}

	/**
	 * Sends only when a network is up and getAllEmployees2 returns non-null; otherwise it returns
	 * silently and the progress text stays visible.
	 */
	public void Comparefpval(String fpVal, String sessionid) {
		boolean isonline = checkNetwork();
		List<EmployeeDetails> val = employeeDBoperation.getAllEmployees2();
		if (isonline && val != null) {
            // Converts the mode chosen on StartingPage, e.g. "OUT" gives 2, which is stored as the
            // string "2".
            int verifymdeIntval = verifymodeInt(StartingPage.verifyMode);
            verifyMode=String.valueOf(verifymdeIntval);
            // Sends flag "03" and isadmin "1" along with the device ID, admin ID, template and
            // session ID.
            String xmlvalue = stringtoXmladmin(deviceid,adminid, fpVal, verifyMode,sessionid,"03","1");
            Logger.Write("Admin Verify ---> XML get form" +xmlvalue, log);
            // The XML is prefixed with "&data=" to form the body that ClientAsyncTask POSTs as
            // text/xml.
            String fullXmlValue = "&data="+ xmlvalue;
			if (!xmlvalue.isEmpty() ) {
				String url = "http://" + servrIp + ":" + servPort + "/PBTestService/biom/PBDataService/ReceiveData/";
				ClientAsyncTask clientAST = new ClientAsyncTask();
				clientAST.execute(url, fullXmlValue);
			} else {
				// This method runs on the capture worker thread, so the toast is posted to the UI
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast toast = Toast.makeText(getApplicationContext(),
								"XMLData not found",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
						LinearLayout toastLayout = (LinearLayout) toast.getView();
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						toastTV.setTextSize(23);
						toast.show();
					}
				});
			}
		}
	}

	/**
	 * Case-sensitive mapping: "IN" gives 1, "OUT" gives 2, and anything else, including "in",
	 * gives 0; a null argument throws.
	 */
	public int verifymodeInt(String val) {
		if (val.equals("IN")) {
			return 1;
		}
		else if (val.equals("OUT")) {
			return 2;
		} else {
			return 0;
		}
	}

	/**
	 * Builds a User_Details root with the children userid, verifymode, deviceid, fmr, SID, flag
	 * and isadmin, in that order, which is not the parameter order. It serializes them with a
	 * default Transformer, which escapes the text content. Returns null if building or serializing
	 * throws.
	 */
	public String stringtoXmladmin(String deviceId,String userid, String fpval, String verifymdeIntval,String sessionid,String flag,String isadmin) {
		DocumentBuilderFactory docFactory = null;
		DocumentBuilder docBuilder = null;
		Document doc = null;
		TransformerFactory transformerFactory = null;
		Transformer transformer = null;
		DOMSource source = null;
		StreamResult result = null;
		StringWriter sw = null;
		String s = null;
		try {
			docFactory = DocumentBuilderFactory.newInstance();
			docBuilder = docFactory.newDocumentBuilder();
			doc = docBuilder.newDocument();
			Element User_Details = doc.createElement("User_Details");
			doc.appendChild(User_Details);

			// ///////////////////////////////////userid//////////////////////////////////////////

			Element aadharelement = doc.createElement("userid");
			aadharelement.setTextContent(userid);
			User_Details.appendChild(aadharelement);

			// ///////////////////////////////////verifymode//////////////////////////////////////////

			Element verifyModeElement = doc.createElement("verifymode");
			verifyModeElement.setTextContent(verifymdeIntval);
			User_Details.appendChild(verifyModeElement);

			// ///////////////////////////////////deviceid//////////////////////////////////////////

			Element dvceId = doc.createElement("deviceid");
			dvceId.setTextContent(deviceId);
			User_Details.appendChild(dvceId);

			// ///////////////////////////////////fpdata//////////////////////////////////////////

			Element fpElement = doc.createElement("fmr");
			fpElement.setTextContent(fpval);
			User_Details.appendChild(fpElement);
			
			Element sidElement = doc.createElement("SID");
			sidElement.setTextContent(sessionid);
			User_Details.appendChild(sidElement);
			
			Element flagElement = doc.createElement("flag");
			flagElement.setTextContent(flag);
			User_Details.appendChild(flagElement);
	
		
			Element isElement = doc.createElement("isadmin");
			isElement.setTextContent(isadmin);
			User_Details.appendChild(isElement);

			// write the content into a string
			transformerFactory = TransformerFactory.newInstance();
			transformer = transformerFactory.newTransformer();
			source = new DOMSource(doc);
			sw = new StringWriter();
			result = new StreamResult(sw);
			transformer.transform(source, result);
			// A default Transformer writes an XML declaration before the root element.
			s = sw.toString();
            Logger.Write("Admin Verify ---> XML data formed",log);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			s = null;
		}
		return s;
	}

	public void returnvalues(String retVal) {
		// Only the first 10 characters are compared, so every case label is padded to 10. A reply
		// "Return:3  OK" matches the first case, while a bare "Return:3" keeps its 8 characters
		// and falls to default.
		String valret = retVal.length() >= 10 ? retVal.substring(0, 10) : retVal;
        Logger.Write("Admin Verify ---> returnvalue"+valret,log);
		switch (valret) {
		case "Return:3  ":
			// Success is the only result that leaves this screen, by opening MenuOptions.
			Intent intent = new Intent(AdminDialog.this, MenuOptions.class);
			startActivity(intent);
			break;
		case "Return:-98":
			Toast toast92 = Toast.makeText(getApplicationContext(),
					"Invalid Admin", Toast.LENGTH_LONG);
			toast92.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout92 = (LinearLayout) toast92.getView();
			TextView toastTV92 = (TextView) toastLayout92.getChildAt(0);
			toastTV92.setTextSize(23);
			toast92.show();
			break;
		case "Return:-99":
			Toast toast93 = Toast.makeText(getApplicationContext(),
					"Finger print does not match", Toast.LENGTH_LONG);
			toast93.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout93 = (LinearLayout) toast93.getView();
			TextView toastTV93 = (TextView) toastLayout93.getChildAt(0);
			toastTV93.setTextSize(23);
			toast93.show();
			// Plays a bundled sound resource along with the mismatch toast.
			MediaPlayer mpPly3 = MediaPlayer.create(this, R.raw.t2s7);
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
			break;

		case "Return:-11":
			Toast toast8 = Toast.makeText(getApplicationContext(),
					"Employee ID is not found in DB", Toast.LENGTH_LONG);
			toast8.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout8 = (LinearLayout) toast8.getView();
			TextView toastTV8 = (TextView) toastLayout8.getChildAt(0);
			toastTV8.setTextSize(23);
			toast8.show();
			// Plays a different bundled sound resource for an unknown ID.
			MediaPlayer mpPly2 = MediaPlayer.create(this, R.raw.t2s1);
			mpPly2.start();
			break;
			
		case "Return:-29":
			Toast toast94 = Toast.makeText(getApplicationContext(),
					"Please check the current date and time",
					Toast.LENGTH_LONG);
			toast94.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout94 = (LinearLayout) toast94.getView();
			TextView toastTV94 = (TextView) toastLayout94.getChildAt(0);
			toastTV94.setTextSize(23);
			toast94.show();
			break;
		case "Return:-8 ":
			Toast toast7 = Toast.makeText(getApplicationContext(),
					"Unable to reach Database sever", Toast.LENGTH_LONG);
			toast7.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout7 = (LinearLayout) toast7.getView();
			TextView toastTV7 = (TextView) toastLayout7.getChildAt(0);
			toastTV7.setTextSize(23);
			toast7.show();
			break;

		case "Return:-30":
			Toast toast95 = Toast.makeText(getApplicationContext(),
					"Exception occurred,Contact administrator",
					Toast.LENGTH_LONG);
			toast95.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout95 = (LinearLayout) toast95.getView();
			TextView toastTV95 = (TextView) toastLayout95.getChildAt(0);
			toastTV95.setTextSize(23);
			toast95.show();
			break;

		// Any unrecognised reply is shown in full after the message.
		default:
			Toast toast9 = Toast.makeText(getApplicationContext(),
					"Unable to reach server" + retVal, Toast.LENGTH_LONG);
			toast9.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout toastLayout9 = (LinearLayout) toast9.getView();
			TextView toastTV9 = (TextView) toastLayout9.getChildAt(0);
			toastTV9.setTextSize(23);
			toast9.show();
			break;

		}

	}
// \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\ Online Check \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public static boolean isOnlineInetaddress() {
		// Returns true only when both the local host and a public host name resolve; this tests
		// name lookup, not an actual connection.
		boolean online = false;
		try {
			InetAddress.getLocalHost();
			InetAddress.getByName("www.google.com");
			online = true;
		} catch (UnknownHostException ex) {
		} catch (IOException e) {
		}
		return online;
	}
	public boolean isOnlineHTTP() {
		// The HTTP probe runs only when an active network reports connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			try {
				URL url = new URL("http://www.google.com");
				HttpURLConnection urlc = (HttpURLConnection) url
						.openConnection();
				// Only the connect step is limited to 3000 ms; no read timeout is set. Like any
				// network call on Android, this method must not run on the main thread.
				urlc.setConnectTimeout(3000);
				urlc.connect();
				// Any status other than 200, including a redirect, counts as offline.
				if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
					return true;
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
	public boolean isOnlineConnectProcess() {
		try {
			// Runs a single ping to a public host and blocks in waitFor until it ends; exit status
			// 0 means reachable, and any exception gives false.
			Process p = Runtime.getRuntime().exec("ping -c 1 www.google.com");
			int returnVal = p.waitFor();
			boolean reachable = (returnVal == 0);
			return reachable;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	// \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\ end Online Check
	// \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	
	// \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\ macAddress  \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public String getmacaddress()
	{
		// When Wi-Fi is off, it switches Wi-Fi on and reads the connection info straight away.
		String address = null;
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	if (wifiManager.isWifiEnabled()) {
			WifiInfo wInfo = wifiManager.getConnectionInfo();
			address = wInfo.getMacAddress();
	}	
	else
	{
		// Switching Wi-Fi on changes device state for the whole system, not just this app.
		wifiManager.setWifiEnabled(true);
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		address = wInfo.getMacAddress();
	}
	return address;
	}
	// \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\ end macAddress  \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	
	//\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\ Timestamp \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public String GetTimeStamp() {
		// Formats the current local time as month/day/year with a 24-hour clock, a 19-character
		// string; null is returned only if formatting throws.
		String TimeStamp = null;
		try {
            Logger.Write("Admin Verify ---> get the timestamp",log);
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			TimeStamp = simpleDateFormat.format(calendar.getTime());
		} catch (Exception e) {

		}
		return TimeStamp;
	}
	//\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\ end Timestamp \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

	// //////////////////////////////////////// sessionid////////////////////////////

		public String nextSessionId() {
			// Draws 130 random bits and writes them in base 32, 5 bits per digit, so at most 26
			// digits; leading zeros are dropped, so IDs can be shorter.
			return new BigInteger(130, random).toString(32);
		}



	/**
	 * This action string must be the same in the IntentFilter, the PendingIntent and the check in
	 * mUsbReceiver.
	 */
	private static final String ACTION_USB_PERMISSION = "com.example.pbas.USB_PERMISSION";

    UsbDevice mDevice;
    UsbManager mManager;

	// \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\ Capture Status display \\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public void CaptureError() {
        // The log line shows the code at call time, but the runnable reads CaptureErrorcode when
        // it runs on the UI thread, so a code stored in between is the one shown.
        Logger.Write("Admin Verify ---> CaptureError"+CaptureErrorcode,log);
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					// The progress text is hidden for every code. Codes not listed below,
					// PB_SUCCESS among them, show no toast.
					txtviewprocess.setVisibility(View.GONE);
					if (CaptureErrorcode == ErrorCodes.PB_TIMESTAMP_EMPTY
							|| CaptureErrorcode == ErrorCodes.PB_SESSIONID_EMPTY
							|| CaptureErrorcode == ErrorCodes.PB_CAPTURE_FAILED
							|| CaptureErrorcode == ErrorCodes.PB_ENCRYPTION_FAILED) {
						Toast toast98 = Toast.makeText(getApplicationContext(),
								"Unable to capture finger print,please try again", Toast.LENGTH_LONG);
						toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
						LinearLayout toastLayout98 = (LinearLayout) toast98.getView();
						TextView toastTV98 = (TextView) toastLayout98.getChildAt(0);
						toastTV98.setTextSize(23);
						toast98.show();
						Logger.Write("Admin Verify ---> Unable to capture finger print",log);
					}
					else if (CaptureErrorcode == ErrorCodes.PB_USERID_EMPTY) {
						Toast toast98 = Toast.makeText(getApplicationContext(),
								"Please enter the User ID",Toast.LENGTH_LONG);
						toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
						LinearLayout toastLayout98 = (LinearLayout) toast98.getView();
						TextView toastTV98 = (TextView) toastLayout98.getChildAt(0);
						toastTV98.setTextSize(23);
						toast98.show();
						Logger.Write("Admin Verify ---> Employee ID is empty",log);
					} 
					else if (CaptureErrorcode == ErrorCodes.PB_CAPTURE_TIME_OUT
							|| CaptureErrorcode == ErrorCodes.PB_CAPTURE_ABORTED ) {
						Toast toast98 = Toast.makeText(getApplicationContext(),
								"Capture time out,please capture finger print again",Toast.LENGTH_LONG);
						toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
						LinearLayout toastLayout98 = (LinearLayout) toast98.getView();
						TextView toastTV98 = (TextView) toastLayout98.getChildAt(0);
						toastTV98.setTextSize(23);
						toast98.show();
						Logger.Write("Admin Verify ---> Capture time out",log);

					} 
					
					else if (CaptureErrorcode == ErrorCodes.PB_THRESHOLD_QUALITY_NOT_OBTAINED) {
						Toast toast98 = Toast.makeText(getApplicationContext(),
								"Captured image quality insufficient,Please capture finger print again",Toast.LENGTH_LONG);
						toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
						LinearLayout toastLayout98 = (LinearLayout) toast98.getView();
						TextView toastTV98 = (TextView) toastLayout98.getChildAt(0);
						toastTV98.setTextSize(23);
						toast98.show();
						Logger.Write("Admin Verify ---> capture image quality insufficient",log);
					}
					else if (CaptureErrorcode == ErrorCodes.PB_NO_DEVICE
							|| CaptureErrorcode == ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED
							|| CaptureErrorcode == ErrorCodes.PB_SCANNER_ALREADY_INITIALIZED
							|| CaptureErrorcode == ErrorCodes.PB_EXCEPTION_CAPTURE
							|| CaptureErrorcode == ErrorCodes.PB_FP_CAPTURE_START_FAILED
							|| CaptureErrorcode == ErrorCodes.PB_NO_SCANNER_FOUND
							|| CaptureErrorcode == ErrorCodes.PB_EXCEPTION) {
						Toast toast98 = Toast.makeText(getApplicationContext(),
								"No scanner found,check whether the scanner is connected properly", Toast.LENGTH_LONG);
						toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
						LinearLayout toastLayout98 = (LinearLayout) toast98.getView();
						TextView toastTV98 = (TextView) toastLayout98.getChildAt(0);
						toastTV98.setTextSize(23);
						toast98.show();
						Logger.Write("Admin Verify ---> No scanner time out",log);

					}
				} catch (Exception e) {
                    Logger.Write("Exception in capture error",log);
                }
			}
		});
	}

	// \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\ end Capture Status display
	// \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		// Only the USB permission broadcast is handled; a grant needs no further action because
		// PrecisionUSBPermission checks permission again at the next click.
		public void onReceive(Context context, Intent intent) {
            Logger.Write("Admin Verify ---> BroadcastReceiver",log);
			String action = intent.getAction();
			if (ACTION_USB_PERMISSION.equals(action)) {
				synchronized (this) {
					UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					// exit the app when USB permission is denied
					if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
						// A denial ends the whole app process, not only this activity.
						System.exit(0);
					}
				}
			}

		}
	};


}
