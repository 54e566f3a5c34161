/*
 * Runs the employee enrollment screen: it reads server settings from the local database, captures
 * up to two fingerprints from a USB scanner through the GetFeatureAccrual capture dialog, wraps
 * them in an XML document and POSTs it to the configured server, then acts on the coded reply. The
 * employee ID field and the two finger buttons must be used first, because the Enroll button
 * refuses to send until at least one template exists. A capture runs on a background thread that
 * waits for the dialog to close and writes the template fields, which the UI thread later reads
 * when Enroll is pressed. The first capture creates a session id that the second capture and the
 * request reuse. A ClientAsyncTask sends the request off the UI thread and hands the reply back to
 * returnvaluesEnroll, which updates the local database and the screen.
 */
package com.cytadex;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Pelderex.Component.FP.BiomSDK.DeviceFinder;
import com.Pelderex.Component.FP.BiomSDK.FPCaptureInit;
import com.Pelderex.Component.FP.BiomSDK.GetFeatureAccrual;
import com.Pelderex.Component.Global.ErrorCodes;
import com.Pelderex.Component.Global.FingerprintCapturedData;
import com.Pelderex.Component.Global.PrecisionFingerPosition;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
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

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Enrollment extends ActionBarActivity{
	Button FPId1,FPId2;
	/**
	 * Starts at PB_FAILED and is overwritten by the capture thread with the result code
	 * GetFeatureAccrual reports; CaptureError reads it afterwards on the UI thread to choose a
	 * message.
	 */
	int CaptureErrorcode = ErrorCodes.PB_FAILED;
	/**
	 * Enrollment state shared by the click handlers, the capture thread and the request. servrIp,
	 * servPort, passwd and deviceIdVal come from the first settings row in onCreate. fpid1 and
	 * fpid2 become "07" and "02" when their capture button is pressed and otherwise stay empty.
	 * The capture thread fills ISOTemplate1, ISOTemplate2 and the image fields, and an empty
	 * template means that finger has not been captured. sessionid is created on the first capture
	 * and kept for the second.
	 */
	String servPort,servrIp,userId,fingerId,fpval,publicipstr,operatoridstr,vendorcodestr,deviceIdVal,pincodestr,aadharid,sessionid,passwd,userNme,sensorSerialNum,fpid1="",fpid2="",onlineval,empType,ISOTemplate1="", ISOTemplate2="", ISOImage1="", ISOImage2="", timestamp;
	/**
	 * log is the flag passed to every Logger.Write call and is set from settings in onCreate.
	 * fingerid is 7 or 2 and selects both the finger position the dialog asks for and the template
	 * slot the result fills.
	 */
	int log,fingerid;
	/**
	 * Capture dialog of the current capture; FingerEnroll replaces it on every call, and the
	 * waiting thread reads its error code and output after it closes.
	 */
	GetFeatureAccrual getfeatureaccrual;
	/**
	 * Becomes visible once a request is sent, and onPostExecute and CaptureError hide it again.
	 */
	TextView responseEnrollTxt;
	String dateofdeploystr;
	String xmldata1,xmldata2;
	Spinner dropdownUserType;
	/**
	 * Action of the broadcast that requestPermission fires when the user answers the USB
	 * permission prompt.
	 */
	String ACTION_USB_PERMISSION = "com.example.pbas.USB_PERMISSION";
	/**
	 * Outcome of the last scanner lookup: -1 means no matching scanner, 0 means one was found and
	 * permission has just been requested, 1 means one was found and permission is already held.
	 */
	int isPermissionAvailable = -1;
	/**
	 * Local database helper, opened in onCreate; it supplies settings and the employee list and
	 * records enrolled users.
	 */
	private EmployeeOperation employeeDBoperation;
	/**
	 * Sets up the screen: it opens the database, loads the server settings and log flag, fills the
	 * user-type spinner, and wires the back button, the Enroll button and the two finger-capture
	 * buttons. Every handler reads the employee ID straight from the text field when it is
	 * clicked, so the field, not a stored value, decides what gets enrolled.
	 */
	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enrollment);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.concxlogo_business_200_61);
		getSupportActionBar().setTitle("                                                                 Enrollment");
		
		// The database has to be open before getSettingsvalue and getAllEmployees2 are called
		// below.
		employeeDBoperation = new EmployeeOperation(Enrollment.this);
				employeeDBoperation.open();
				//Back button
		ImageButton imgBackbtn = (ImageButton) findViewById(R.id.imgBackbtn);
		imgBackbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts MenuOptions without finishing this activity, so this screen stays on the
				// back stack.
				Intent intent = new Intent(Enrollment.this,MenuOptions.class);
				startActivity(intent);
			}
		});
		final Button enrol = (Button)findViewById(R.id.buttonEnroll);
		FPId1=(Button)findViewById(R.id.btnf1);
		FPId2=(Button)findViewById(R.id.btnf2);
		final EditText text = (EditText) findViewById(R.id.Empid);
		// Only the first settings row is read. If the list is null, the server fields stay null
		// and log keeps its default of 0.
		List valas=employeeDBoperation.getSettingsvalue();
		if(valas!=null){
		int sizeval=valas.size();
		if(sizeval>0){
			EmployeeDetails sa = (EmployeeDetails)valas.get(0);
			servPort = sa.getServerport();
			servrIp = sa.getServerip();
			passwd = sa.getCommunicationkey();
			deviceIdVal = sa.getDeviceId();
			// A stored log value that is not a number makes Integer.parseInt throw, which aborts
			// onCreate.
			log = Integer.parseInt(sa.getlog());
			}
		 // The stored value is inverted before use: a stored 0 gives log 1 and a stored 1 gives
		 // log 0, while any other number passes through unchanged. An empty but non-null list also
		 // reaches this point with log 0, so log becomes 1.
		 if(log==0){
			log=1;
		}else if(log==1){
			log=0;
		}
	}
	Logger.Write("Enrollment ---> Enrollment get started", log);
		dropdownUserType = (Spinner)findViewById(R.id.spinnerUsertype);
	    // GetEnrolledData later reads the selected label, and EmprolInt turns "Admin" into 0 and
	    // "User" into 1.
	    String[] items = new String[]{"User","Admin"};
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinnerlayout, items);
	    dropdownUserType.setAdapter(adapter);
	    dropdownUserType.setEnabled(true);
	    
	    employeeDBoperation.getAllEmployees2();
	responseEnrollTxt = (TextView)findViewById(R.id.responseEnroll);
	// Hidden until GetEnrolledData sends a request.
	responseEnrollTxt.setVisibility(View.GONE);
    // Called here only for its log lines; the result is not used.
    checkNetwork();
	// Enroll needs a non-empty employee ID and at least one captured template, and either
	// ISOTemplate1 or ISOTemplate2 is enough. Any exception from GetEnrolledData is printed and
	// swallowed, so the screen shows no message for it.
	enrol.setOnClickListener(new OnClickListener(){
		public void onClick(View v) {
			userId=text.getText().toString();
			if(!userId.isEmpty()){
			if(ISOTemplate1.isEmpty()&& ISOTemplate2.isEmpty()){
			Logger.Write("Enrollment ---> please enroll atleast 1 finger", log);
            Toast toast=Toast.makeText(getApplicationContext(),"please enroll atleast 1 finger", Toast.LENGTH_LONG);
            // Every toast in this class is styled the same way: top centre, 225 px down, with the
            // message enlarged to size 23 by casting the default toast view to a LinearLayout
            // whose first child is the TextView.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
            LinearLayout linearLayout = (LinearLayout) toast.getView();
            TextView messageTextView = (TextView) linearLayout.getChildAt(0);
            messageTextView.setTextSize(23);
            toast.show();
			}else{
			     try {
			    	 	
						GetEnrolledData();
					
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			    
			     
			}
		} else{
			Logger.Write("Enrollment ---> EmpID is empty", log);
	            Toast toast=Toast.makeText(getApplicationContext(),"EmpID is Empty", Toast.LENGTH_LONG);
	            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
	            LinearLayout linearLayout = (LinearLayout) toast.getView();
	            TextView messageTextView = (TextView) linearLayout.getChildAt(0);
	            messageTextView.setTextSize(23);
	            toast.show();
	     }
		}
	});
	
	// Captures the first finger: it fixes fpid1 at "07" and fingerid at 7, creates the session id
	// if needed, looks for the scanner, and starts a capture only when USB permission is already
	// granted.
	FPId1.setOnClickListener(new OnClickListener(){
		public void onClick(View v) {
			Logger.Write("Enrollment ---> Finger ID1 get clicks", log);
			userId=text.getText().toString();
			if(!userId.isEmpty())
			{
			fpid1="07";
			fingerid=Integer.parseInt(fpid1);
			// One session id covers both fingers of an enrollment. It is created only when none
			// exists, so the second capture reuses the id from the first.
			if(sessionid == null || sessionid.isEmpty()){
				sessionid = nextSessionId();
			}
			
	        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
	        // Broadcast that carries the user's answer to the permission prompt; request code and
	        // flags are both 0.
	        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(Enrollment.this, 0, new Intent(ACTION_USB_PERMISSION), 0);
	        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
	        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
	        // Because of the break, only the first device whose vendor ID equals
	        // DeviceFinder.EIKONTouchTCS1_VendorID decides the outcome. Any other device sets -1,
	        // so with no match the value ends at -1. For example, a foreign device followed by a
	        // matching device that already has permission moves the value from -1 to 1.
	        isPermissionAvailable = -1;
	        while (deviceIterator.hasNext())
	        {
	            UsbDevice device = deviceIterator.next();
	            if (device.getVendorId() != DeviceFinder.EIKONTouchTCS1_VendorID)
	            {
	            	isPermissionAvailable = -1;
	            }
	            else
	            {
	                if (!manager.hasPermission(device))
	                {
	                	Logger.Write("Enrollment ---> No permission", log);
	                    isPermissionAvailable = 0;
	                    // requestPermission returns at once and the answer arrives later as a
	                    // broadcast, so no capture starts on this press. The user has to press the
	                    // button again after granting permission.
	                    manager.requestPermission(device, mPermissionIntent);
	                    
	                } else {
	                	Logger.Write("Enrollment ---> got the pernission", log);
	                    isPermissionAvailable = 1;
	                }
	                break;
	            }
	        }
			// A capture starts only when permission is already held; in the other two cases a
			// toast explains which one applies.
			if(isPermissionAvailable == 1)
			{
				FingerEnroll(sessionid);
			}
			else if(isPermissionAvailable == 0)
			{
				Toast toast = Toast.makeText(getApplicationContext(),"Scanner detected,waiting for permission", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
				LinearLayout linearLayout = (LinearLayout) toast.getView();
				TextView messageTextView = (TextView) linearLayout.getChildAt(0);
				messageTextView.setTextSize(23);
				toast.show();
			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(),"No scanner detected,check whether the scanner is connected", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
				LinearLayout linearLayout = (LinearLayout) toast.getView();
				TextView messageTextView = (TextView) linearLayout.getChildAt(0);
				messageTextView.setTextSize(23);
				toast.show();
			}
			}
			else 
			{
	            Toast toast=Toast.makeText(getApplicationContext(),"Emp ID is empty", Toast.LENGTH_LONG);
	            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
	            LinearLayout linearLayout = (LinearLayout) toast.getView();
	            TextView messageTextView = (TextView) linearLayout.getChildAt(0);
	            messageTextView.setTextSize(23);
	            toast.show();
	        }
		}
	});
	
	// Follows the same flow as the first finger button but sets fpid2 to "02" and fingerid to 2,
	// and writes extra log lines.
	FPId2.setOnClickListener(new OnClickListener(){
		public void onClick(View v) {
			
			userId=text.getText().toString();
			if(!userId.isEmpty())
			{
			fpid2="02";
			fingerid=Integer.parseInt(fpid2);
			if(sessionid == null || sessionid.isEmpty()){
				sessionid = nextSessionId();
			}
		
	        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
	        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(Enrollment.this, 0, new Intent(ACTION_USB_PERMISSION), 0);
	        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
	        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
	        isPermissionAvailable = -1;
	        while (deviceIterator.hasNext())
	        {
	            UsbDevice device = deviceIterator.next();
	            if (device.getVendorId() != DeviceFinder.EIKONTouchTCS1_VendorID)
	            {
	            	isPermissionAvailable = -1;
	            }
	            else
	            {
	                if (!manager.hasPermission(device))
	                {
	                    isPermissionAvailable = 0;
	                    manager.requestPermission(device, mPermissionIntent);
	                    
	                } else {
	                    isPermissionAvailable = 1;
	                }
	                break;
	            }
	        }
			if(isPermissionAvailable == 1)
			{
				FingerEnroll(sessionid);
				// This is logged as soon as FingerEnroll returns, which is before the capture
				// finishes, because the capture result is collected on a background thread.
				Logger.Write("Enrollment ---> set getfeatureaccrual", log);
			}
			else if(isPermissionAvailable == 0)
			{
				Toast toast = Toast.makeText(getApplicationContext(),"Scanner detected,waiting for permission", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
				LinearLayout linearLayout = (LinearLayout) toast.getView();
				TextView messageTextView = (TextView) linearLayout.getChildAt(0);
				messageTextView.setTextSize(23);
				toast.show();
				Logger.Write("Enrollment ---> scanner detected,waiting for permission", log);
			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(),"No scanner is detected,check the scanner is connected", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
				LinearLayout linearLayout = (LinearLayout) toast.getView();
				TextView messageTextView = (TextView) linearLayout.getChildAt(0);
				messageTextView.setTextSize(23);
				toast.show();
				Logger.Write("Enrollment ---> No scanner is detected", log);
			}
			
		}
			else {
		            Toast toast=Toast.makeText(getApplicationContext(),"Emp ID is Empty", Toast.LENGTH_LONG);
		            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
		            LinearLayout linearLayout = (LinearLayout) toast.getView();
		            TextView messageTextView = (TextView) linearLayout.getChildAt(0);
		            messageTextView.setTextSize(23);
		            toast.show();
		        	Logger.Write("Enrollment ---> Employee ID is empty", log);
		        }
		}
		});
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.enrollment, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed without any action, and every other item goes to the
		// superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
  
    /**
     * Stores an enrolled admin locally. It scans getAllEmployees2 for the same ID. If the list
     * exists and has no match, it saves the row through addEmployee2, using the class fields
     * fpid1, fpid2, ISOTemplate1 and ISOTemplate2 rather than the FP and FPid arguments.
     * addEmployee1 and the success toast run only when the list is null, because every non-null
     * path sets aa to false.
     */
    public void addUser(String userId,String empType,String aadharid,String FP,String FPid,String onlineval) {
    	EditText text = (EditText) findViewById(R.id.Empid);
    	Boolean aa = true;
    	List val = employeeDBoperation.getAllEmployees2();
    	if(val!=null){
    		int size = val.size();
    		for(int i=0;i<size;i++){ 
    			EmployeeDetails name = (EmployeeDetails)val.get(i);
    			String userIdfromDB=name.getId();
    			// A matching ID skips the insert, so the same ID is not stored twice through this
    			// path.
    			if(userId.equals(userIdfromDB)){
    				aa=false;
    				break;
    			}
    		}
    		if(aa == true){ 
			employeeDBoperation.addEmployee2(userId, "", empType,aadharid, fpid1, fpid2, ISOTemplate1, ISOTemplate2, onlineval, "100");
			aa=false;
    	}
    	// The ID field is cleared whenever the list is non-null, whether or not a row was added.
    	text.setText("");
	}
	if(aa==true){
		employeeDBoperation.addEmployee1(userId, "", empType,aadharid, FP, FPid,onlineval, "deviceID");
            Toast toast=Toast.makeText(getApplicationContext(),"Employee Enrolled Successfully", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
            LinearLayout linearLayout = (LinearLayout) toast.getView();
            TextView messageTextView = (TextView) linearLayout.getChildAt(0);
            messageTextView.setTextSize(23);
            text.setText("");
            toast.show();
	}
}
	
/**
 * Returns true when any network whose type name is WIFI or MOBILE, compared without regard to
 * case, reports itself connected. Networks of any other type count as offline.
 */
private boolean checkNetwork() {
		
		Logger.Write("Enrollment ---> check the network connectivity", log);
			boolean WIFI = false;
			boolean MOBILE = false;
			ConnectivityManager CM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo[] networkInfo = CM.getAllNetworkInfo();
			for (NetworkInfo netInfo : networkInfo) {
				if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
					if (netInfo.isConnected()){
						WIFI = true;
						Logger.Write("Enrollment ---> WIFI get connected", log);
						}	
				if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
					if (netInfo.isConnected()){ 
						Logger.Write("Enrollment ---> mobile data get connected", log);
					             MOBILE = true;
					}
			}    
			return WIFI||MOBILE;
	} 
  /**
   * Sends the enrollment. It re-reads the ID field, converts the user-type label into its role
   * code, builds the XML with flag "01" and the current session id, and posts it asynchronously.
   * Nothing is sent without a WIFI or MOBILE connection.
   */
  public void GetEnrolledData() throws Exception {
	 EditText text = (EditText) findViewById(R.id.Empid);
	 	userId=text.getText().toString();
		// empType holds the label only briefly. It is then replaced by "0" or "1", and
		// returnvaluesEnroll later compares it with "0".
		empType=dropdownUserType.getSelectedItem().toString();
		if(checkNetwork()==true){
		int empTypeInt = EmprolInt(empType);
			empType=String.valueOf(empTypeInt);
		// Both finger slots are always written. A slot that was never captured gets an empty Pos
		// attribute and empty text.
		String xmlData=stringtoXmlEnroll(userId,aadharid,empType,passwd,fpid1,fpid2,deviceIdVal,ISOTemplate1,ISOTemplate2,"01",sessionid);
			// The templates are cleared right after the XML is built, before the request goes out
			// and even when building failed, so another attempt needs new captures.
			ISOTemplate1="";
			ISOTemplate2="";
		// The body is "&data=" followed by the raw XML, and it is not URL-encoded.
		String fullXmlValue="&data="+xmlData;
		if(xmlData==null)
        {
			Toast toast=Toast.makeText(getApplicationContext(), "XMLData not found", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
			LinearLayout linearLayout = (LinearLayout) toast.getView();
			TextView messageTextView = (TextView) linearLayout.getChildAt(0);
			messageTextView.setTextSize(23);
			toast.show();
        }
		else
		{
			// onlineval is set before the reply arrives, and addUser receives it on a Return:2
			// reply.
			onlineval = "YES";
			// The URL is built from the settings values; when settings were missing, servrIp and
			// servPort appear in it as "null".
			String url="http://"+servrIp+":"+servPort+"/PBTestService/biom/PBDataService/ReceiveData/";
			ClientAsyncTask clientAST = new ClientAsyncTask();
			// execute performs the POST off the UI thread, and onPostExecute then hands the reply
			// to returnvaluesEnroll on the UI thread.
			clientAST.execute(url,fullXmlValue);
			// Stays visible until onPostExecute hides it.
			responseEnrollTxt.setVisibility(View.VISIBLE);
			text.setText("");
			dropdownUserType.setSelection(0);
		}
		}
		 else{
				Toast toast=Toast.makeText(getApplicationContext(),"Internet Connection is unavailable", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
				LinearLayout linearLayout = (LinearLayout) toast.getView();
				TextView messageTextView = (TextView) linearLayout.getChildAt(0);
				messageTextView.setTextSize(23);
				toast.show();
				
			}
	}
/**
 * Maps "Admin" to 0 and "User" to 1. Any other label, including a difference only in case, also
 * gives 1 because i starts at 1.
 */
public int EmprolInt(String val){
	int i=1;
	   if(val.equals("Admin"))
	   {
		   i=0;
	   }
	   else if(val.equals("User"))
	   {
		   i=1;
	   }
	return i;
}
/**
 * Builds a User_Details document whose children are userid, role, password, FPS, deviceid, flag
 * and SID, in that order. FPS holds two FP elements, each with the finger ID in its Pos attribute
 * and the template as its text. The DOM is serialized with a default Transformer. Any exception
 * while building or serializing returns null, which GetEnrolledData reports as missing XML data.
 */
public String stringtoXmlEnroll(String userId,String aadharid,String role,String password, String fpid1,String fpid2,String deviceid,String fp1,String fp2,String flag,String sessionid){
	String s= null;
			 try {
					DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
					DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
					// root elements
					Document doc = docBuilder.newDocument();
					Element User_Details = doc.createElement("User_Details");
					doc.appendChild(User_Details);
					
					Element usrid = doc.createElement("userid");
					usrid.setTextContent(userId);
					User_Details.appendChild(usrid);
					
					Element rle = doc.createElement("role");
					rle.setTextContent(role);
					User_Details.appendChild(rle);
					
					Element pswd = doc.createElement("password");
					pswd.setTextContent(password);
					User_Details.appendChild(pswd);
					
					Element fps = doc.createElement("FPS");
					User_Details.appendChild(fps);

					Element FP = doc.createElement("FP");
					Attr attrType = doc.createAttribute("Pos");
					attrType.setValue(fpid1);
					FP.setAttributeNode(attrType);
					// A text node is escaped when serialized, so characters such as < or & in a
					// template cannot break the document structure.
					FP.appendChild(doc.createTextNode(fp1));
					fps.appendChild(FP);
					
					Element FP1 = doc.createElement("FP");
					Attr attrType1 = doc.createAttribute("Pos");
					attrType1.setValue(fpid2);
					FP1.setAttributeNode(attrType1);
					FP1.appendChild(doc.createTextNode(fp2));
					fps.appendChild(FP1);
					
					Element did = doc.createElement("deviceid");
					did.setTextContent(deviceid);
					User_Details.appendChild(did);
					
					Element flagElement = doc.createElement("flag");
					flagElement.setTextContent(flag);
					User_Details.appendChild(flagElement);
						
					Element sidElement = doc.createElement("SID");
					sidElement.setTextContent(sessionid);
					User_Details.appendChild(sidElement);
					
					// write the content into a string
					TransformerFactory transformerFactory = TransformerFactory.newInstance();
					Transformer transformer = transformerFactory.newTransformer();
					DOMSource source = new DOMSource(doc);
					StringWriter sw = new StringWriter();
					StreamResult result = new StreamResult(sw);
					transformer.transform(source, result);
					s=sw.toString();
					} catch (Exception e) {

				}
			return s;
	}
	/**
	 * Reads the server reply by its first ten characters, so each code is matched with trailing
	 * spaces that pad it to ten, for example "Return:1  " and "Return:-5 ". A reply shorter than
	 * ten characters is compared whole and goes to default unless it matches exactly. For an
	 * unknown code, default shows "Problem with server" with the full reply appended.
	 */
	public void returnvaluesEnroll(String retVal){
	String valret = retVal.length() >= 10 ? retVal.substring(0, 10) : retVal;
		Logger.Write("Enrollment ---> Response form service"+valret, log);
		switch (valret) {
		    case "Return:1  ":
		    	// Takes everything after the last "EmpID:" as the ID: for "Return:1  EmpID:E42"
		    	// that is "E42". If the marker is absent, lastIndexOf gives -1, so the substring
		    	// starts at index 5.
		    	String id = retVal.substring(retVal.lastIndexOf("EmpID:")+6);
		    	// Return:1 and Return:2 both mark the returned ID as enrolled in the local
		    	// database. They differ in the message shown and in what follows.
		    	employeeDBoperation.UpdateofflineEnrollUsers(id);
                Toast toast1=Toast.makeText(getApplicationContext(), "Admin Enrolled Successfully : "+id, Toast.LENGTH_LONG);
                toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                TextView messageTextView= (TextView) ((LinearLayout)toast1.getView()).getChildAt(0);
                messageTextView.setTextSize(23);
                toast1.show();
			    break;
		    case "Return:2  ":
		    	String id1 = retVal.substring(retVal.lastIndexOf("EmpID:")+6);
		    	employeeDBoperation.UpdateofflineEnrollUsers(id1);
                Toast toast=Toast.makeText(getApplicationContext(), "Employee enrolled successfully : "+id1, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                LinearLayout linearLayout = (LinearLayout) toast.getView();
                TextView messageTextView2 = (TextView) linearLayout.getChildAt(0);
                messageTextView2.setTextSize(23);
                toast.show();
                // empType here is "0" for an admin, because GetEnrolledData replaced the label
                // with its code, and only admins are stored locally through addUser.
                if(empType.equalsIgnoreCase("0"))
                {
                	addUser(userId,empType,aadharid,fpval,fingerId,onlineval);
                }
				// Opens a fresh copy of this activity to reset the form; the current copy is not
				// finished, so it remains on the back stack.
				Intent intent1 = new Intent(Enrollment.this,Enrollment.class);
				startActivity(intent1);
	            // A sound resource plays alongside the toast, and Return:-16 and Return:-95 play
	            // their own sounds.
	            MediaPlayer mpPly1 = MediaPlayer.create(Enrollment.this, R.raw.t2s3);
	            mpPly1.start();
			    break;
		    case "Return:-19":
                Toast toast4=Toast.makeText(getApplicationContext(), "Invalid data", Toast.LENGTH_LONG);
                toast4.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                LinearLayout linearLayout2 = (LinearLayout) toast4.getView();
                TextView messageTextView4 = (TextView) linearLayout2.getChildAt(0);
                messageTextView4.setTextSize(23);
                toast4.show();
                break;
		    case "Return:-12":
                Toast toast3=Toast.makeText(getApplicationContext(), "Finger print does not match", Toast.LENGTH_LONG);
                toast3.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                TextView messageTextView3 =(TextView) ((LinearLayout)toast3.getView()).getChildAt(0);
                messageTextView3.setTextSize(23);
                toast3.show();
                break;
		    // Return:-5 and Return:-6 show the same message.
		    case "Return:-5 ":
                Toast toast2=Toast.makeText(getApplicationContext(), "Unable to reach Database sever", Toast.LENGTH_LONG);
                toast2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                TextView messageTextView5 =(TextView) ((LinearLayout)toast2.getView()).getChildAt(0);
                messageTextView5.setTextSize(23);
                toast2.show();
                break;
		    case "Return:-6 ":
		    	Toast toast7=Toast.makeText(getApplicationContext(), "Unable to reach Database sever", Toast.LENGTH_LONG);
                toast7.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                LinearLayout linearLayout7 = (LinearLayout) toast7.getView();
                TextView messageTextView7 = (TextView) linearLayout7.getChildAt(0);
                messageTextView7.setTextSize(23);
                toast7.show();
		    break;
		    case "Return:-14":
		    	Toast toast5=Toast.makeText(getApplicationContext(), "Aadhaar ID is already exists", Toast.LENGTH_LONG);
                toast5.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                linearLayout2 = (LinearLayout) toast5.getView();
                messageTextView4 = (TextView) linearLayout2.getChildAt(0);
                messageTextView4.setTextSize(23);
                toast5.show();
                break;
		    case "Return:-16":
		    	Toast toast9=Toast.makeText(getApplicationContext(), "Employee ID already exists", Toast.LENGTH_LONG);
                toast9.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                LinearLayout linearLayout9 = (LinearLayout) toast9.getView();
                TextView messageTextView9 = (TextView) linearLayout9.getChildAt(0);
                messageTextView9.setTextSize(23);
                toast9.show();
                MediaPlayer mpPly2 = MediaPlayer.create(Enrollment.this, R.raw.t2s4);
                mpPly2.start();
                break;
		    case "Return:-30":
		    	Toast toast95=Toast.makeText(getApplicationContext(), "Exception occurred,Contact administrator", Toast.LENGTH_LONG);
                toast95.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                LinearLayout linearLayout95 = (LinearLayout) toast95.getView();
                TextView messageTextView95 = (TextView) linearLayout95.getChildAt(0);
                messageTextView95.setTextSize(23);
                toast95.show();
                break;
		    case "Return:-22":
		    	Toast toast8=Toast.makeText(getApplicationContext(), "Invalid data", Toast.LENGTH_LONG);
                toast8.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                LinearLayout linearLayout8 = (LinearLayout) toast8.getView();
                TextView messageTextView8 = (TextView) linearLayout8.getChildAt(0);
                messageTextView8.setTextSize(23);
                toast8.show();
            break;
		    case "Return:-50":
		    	Toast toast91=Toast.makeText(getApplicationContext(), "Problem with Aadhaar server", Toast.LENGTH_LONG);
                toast91.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                LinearLayout linearLayout91 = (LinearLayout) toast91.getView();
                TextView messageTextView91 = (TextView) linearLayout91.getChildAt(0);
                messageTextView91.setTextSize(23);
                toast91.show();
            break;
		    case "Return:-29":
		    	Toast toast94=Toast.makeText(getApplicationContext(), "Please check the current date and time", Toast.LENGTH_LONG);
                toast94.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                LinearLayout linearLayout94 = (LinearLayout) toast94.getView();
                TextView messageTextView94 = (TextView) linearLayout94.getChildAt(0);
                messageTextView94.setTextSize(23);
                toast94.show();
            break;
		    case "Return:-95":
		    	Toast toast92=Toast.makeText(getApplicationContext(), "Enrollment Failed", Toast.LENGTH_LONG);
                toast92.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
                LinearLayout linearLayout92 = (LinearLayout) toast92.getView();
                TextView messageTextView92 = (TextView) linearLayout92.getChildAt(0);
                messageTextView92.setTextSize(23);
                toast92.show();
                MediaPlayer mpPly3 = MediaPlayer.create(Enrollment.this, R.raw.t2s5);
                mpPly3.start();
            break;
		    default:
				Toast toast11=Toast.makeText(getApplicationContext(), "Problem with server" +retVal, Toast.LENGTH_LONG);
				toast11.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
				TextView messageTextView11 = (TextView) ((LinearLayout)toast11.getView()).getChildAt(0);
				messageTextView11.setTextSize(23);
		        toast11.show();
				break;
    	}
	}
/**
 * Runs the system ping command for a single packet and treats exit status 0 as online. waitFor
 * blocks the calling thread until ping exits, and any exception leaves the result false.
 */
public boolean isOnlineConnect() {
        boolean netcon = false;
        try{
        Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
        int returnVal = p1.waitFor();
        netcon = (returnVal==0);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return netcon;
    }
/**
 * Resolves the host name and probes it with isReachable, using a timeout of 3 ms. A name lookup
 * failure or an I/O error returns false. Both the lookup and the probe block the caller.
 */
public static boolean isOnlineInetaddress() {


    boolean connfinal = false;

    try {

        connfinal = InetAddress.getByName("google.com").isReachable(3);

    } catch (UnknownHostException e) {


    } catch (IOException e) {

    }

    return connfinal;
}

/**
 * Reads the Wi-Fi MAC address from the current connection info. When Wi-Fi is off, it first asks
 * WifiManager to switch Wi-Fi on, so calling it can change the device's Wi-Fi state.
 */
public String getmacaddress(){
	String wifiMac;
	WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifi.isWifiEnabled()) {
			WifiInfo info = wifi.getConnectionInfo();
			wifiMac =info.getMacAddress();
		}	
		else {
			wifi.setWifiEnabled(true);
			WifiInfo info = wifi.getConnectionInfo();
			wifiMac= info.getMacAddress();
		}
	return wifiMac;
	}

/**
 * Configures and shows the capture dialog, then collects the result on a background thread once
 * the dialog closes, placing it in the template slot that fingerid selects. It passes quality
 * threshold 40 and a capture timeout of 15000 ms, that is 15 s. fingerid 7 requests LEFT_INDEX, 2
 * requests RIGHT_INDEX, and any other value sets no position.
 */
public void FingerEnroll(String sessionid)
{
	Logger.Write("Enrollment ---> getfeatureaccrual get call", log);
	FingerprintCapturedData.logstatus = log;// to change the logstatus in to the Feature accrual page
    getfeatureaccrual = new GetFeatureAccrual(Enrollment.this, getParent());
    getfeatureaccrual.setUserID(userId);
    getfeatureaccrual.setCancelable(false);
    getfeatureaccrual.setIsEncryptionRequired(true);// to set the encrption or not
    getfeatureaccrual.setThresholdqulaity(40);
    getfeatureaccrual.setCaptureTimeOut(15000);// to set the time out
    getfeatureaccrual.setTitle("Enrollment");
    
    if(fingerid == 7)
    	getfeatureaccrual.setFingerPosition(PrecisionFingerPosition.LEFT_INDEX);
    else if(fingerid == 2)
    	getfeatureaccrual.setFingerPosition(PrecisionFingerPosition.RIGHT_INDEX);
    
    // GetTimeStamp formats the current time, and the result is handed to the dialog together with
    // the session id.
    timestamp = GetTimeStamp();
    if(timestamp == null && timestamp == "")
    {
    	Toast toast55=Toast.makeText(getApplicationContext(), "unable to get the timestamp", Toast.LENGTH_LONG);
        toast55.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
        LinearLayout linearLayout55 = (LinearLayout) toast55.getView();
        TextView messageTextView55 = (TextView) linearLayout55.getChildAt(0);
        messageTextView55.setTextSize(23);
        toast55.show();
        Logger.Write("Enrollment ---> unable to get the timestamp", log);
    }
    else
    {
    	getfeatureaccrual.setTimeStamp(timestamp);// to set the time stamp
    	
    	if(sessionid == null && sessionid == "")
        {
        	Toast toast55=Toast.makeText(getApplicationContext(), "sessionid generation failed", Toast.LENGTH_LONG);
            toast55.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
            LinearLayout linearLayout55 = (LinearLayout) toast55.getView();
            TextView messageTextView55 = (TextView) linearLayout55.getChildAt(0);
            messageTextView55.setTextSize(23);
            toast55.show();
            Logger.Write("Enrollment ---> sessionid generation failed", log);
        }
        else
        {
        	getfeatureaccrual.setSessionID(sessionid);// to set the session id
		    // The error code is set to PB_CAPTURE_IS_IN_PROCESS before the dialog is shown; after
		    // the dialog closes, the waiting thread reads whatever code the dialog left there.
		    getfeatureaccrual.setErrorCode(ErrorCodes.PB_CAPTURE_IS_IN_PROCESS);
		    getfeatureaccrual.show();
		    // The flag is cleared after show and before the thread starts. The thread spins until
		    // the flag turns true, then resets it to false at once so that the next capture waits
		    // again.
		    FPCaptureInit.isDialogClosed = false;
		    new Thread(new Runnable() {
	        	       public void run() {
	        	    	
		        	       // wait until the capture dialog is closed
		        	       while(FPCaptureInit.isDialogClosed == false);
	        	    	   FPCaptureInit.isDialogClosed = false;
	        	    			   
					// The result is copied into CaptureErrorcode so that CaptureError, which runs
					// later on the UI thread, can pick the message.
					if((CaptureErrorcode=getfeatureaccrual.getErrorCode())==ErrorCodes.PB_SUCCESS)       
		        	       {
		        	    	   Logger.Write("Enrollment ---> finger print capture success", log);
		        	    	   // Which getters are used depends on
		        	    	   // StartingPage.EncryptionRequired, not on the
		        	    	   // setIsEncryptionRequired(true) call above: the encrypted template
		        	    	   // and image when it is true, the plain feature and string image
		        	    	   // when it is false.
		        	    	   if(StartingPage.EncryptionRequired){
			        	    	   if(fingerid == 7){
				        	    		ISOTemplate1=getfeatureaccrual.getOutputData().getEncryptedTemplate();
										System.out.println(ISOTemplate1);
				        	    		ISOImage1=getfeatureaccrual.getOutputData().getEncryptedImage();
				        	    		System.out.println(ISOImage1);
				        	    		// A missing template or image is only logged. The user
				        	    		// sees no message, and the slot keeps whatever the SDK
				        	    		// returned.
				        	    		if(ISOTemplate1 == null || ISOImage1 == null)
				        	    		{
				        	    			Logger.Write("Enrollment --->Encryption ISOtemplate1 not formed", log);
				        	    			Log.d("Get FeatureAccrual1", "Enrollment Failed");
				        	    		}
				        	    		else
				        	    		{
				        	    			Logger.Write("Enrollment --->Encryption ISOtemplate1 formed ", log);
				        	    			Log.d("Get FeatureAccrual1", "Enrollment Success");
				        	    		}
			        	    		
			        	    		}
				        	       
			        	    	   if(fingerid == 2){
				        	    	   ISOTemplate2=getfeatureaccrual.getOutputData().getEncryptedTemplate();
				        	    		ISOImage2=getfeatureaccrual.getOutputData().getEncryptedImage();
				        	    		
				        	    		if(ISOTemplate2 == null || ISOImage2 == null)
				        	    		{
				        	    			Logger.Write("Enrollment --->Encryption ISOtemplate2 not formed", log);
				        	    			Log.d("Get FeatureAccrual2", "Enrollment Failed");
				        	    		}
				        	    		else
				        	    		{
				        	    			Logger.Write("Enrollment --->Encryption ISOtemplate2 formed", log);
				        	    			Log.d("Get FeatureAccrual2", "Enrollment Success");
				        	    		}
			        	    		}}
							    else
								    {
				        	    	   if(fingerid == 7){
				        	    	   ISOTemplate1=getfeatureaccrual.getOutputData().getFeature();
				        	    	   ISOImage1=getfeatureaccrual.getOutputData().getStringImage();
				        	    	   // This branch checks the plain output for empty strings,
				        	    	   // while the encrypted branch checks for null.
				        	    	   if(ISOTemplate1.isEmpty()||ISOImage1.isEmpty())
				        	    		{
				        	    			Logger.Write("Enrollment ---> isotemplate1 and ISOimage1 not formed", log);
				        	    			Log.d("Get FeatureAccrual1", "Enrollment Failed");
				        	    		}
				        	    		else
				        	    		{
				        	    			Logger.Write("Enrollment ---> isotemplate1 and ISOimage1 formed", log);
				        	    			Log.d("Get FeatureAccrual1", "Enrollment Success");
				        	    		}
				        	    		    }
				        	    	   if(fingerid == 2){
					        	    	   ISOTemplate2=getfeatureaccrual.getOutputData().getFeature();
					        	    	   ISOImage2=getfeatureaccrual.getOutputData().getStringImage();
					        	    	   if(ISOTemplate2.isEmpty()||ISOImage2.isEmpty())
					        	    		{
					        	    			Logger.Write("Enrollment --->isotemplate2 and ISOimage2 not formed", log);
					        	    			Log.d("Get FeatureAccrual2", "Enrollment Failed");
					        	    		}
					        	    		else
					        	    		{
					        	    			Logger.Write("Enrollment --->isotemplate2 and ISOimage2 formed", log);
					        	    			Log.d("Get FeatureAccrual2", "Enrollment Success");
					        	    		}
					        	    		    }
							    	}	
		        	    	   	}
		        	    else
		        	    {
		        	    	// Every non-success code, timeouts and aborted captures included, goes
		        	    	// to CaptureError, which posts its toast to the UI thread because this
		        	    	// code runs on the worker thread.
		        	    	CaptureError();
		        	    	Logger.Write("Enrollment ---> capture failure", log);
		        	    	Log.d("Get FeatureAccrual", "Enrollment Failed");
		        	    	
		        	    
		        	    }
		        	      	
			         }
				   }).start();
        }
    }
}

/**
 * Formats the current local time as MM/dd/yyyy HH:mm:ss with a 24-hour clock; the result is null
 * only if formatting throws.
 */
public String GetTimeStamp()
{
	String TimeStamp = null;
	
	try
	{
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		TimeStamp = simpleDateFormat.format(calendar.getTime());
	}
	catch(Exception e)
	{
        
    }
	return TimeStamp;
}

/**
 * A single SecureRandom per activity, reused for every session id.
 */
private SecureRandom random = new SecureRandom();

/**
 * Draws 130 random bits and writes them in base 32 with the digits 0-9 and a-v. At 5 bits per
 * digit, 130 bits need at most 26 digits, and the id is shorter when the leading bits are zero.
 */
public String nextSessionId() {
    return new BigInteger(130, random).toString(32);
}
/**
 * Hides the progress text and, on the UI thread, maps CaptureErrorcode to one of five messages. A
 * code in none of the groups, PB_SUCCESS included, shows nothing and is only logged. These toasts
 * sit 190 px down instead of the 225 px used elsewhere.
 */
public void CaptureError()
{
	Logger.Write("Enrollment ---> capture error"+CaptureErrorcode, log);
	runOnUiThread(new Runnable() {
     public void run() { 	
    	
    	 try
      {
	          responseEnrollTxt.setVisibility(View.GONE);
			if(CaptureErrorcode == ErrorCodes.PB_TIMESTAMP_EMPTY || CaptureErrorcode == ErrorCodes.PB_SESSIONID_EMPTY || CaptureErrorcode == ErrorCodes.PB_CAPTURE_FAILED || CaptureErrorcode == ErrorCodes.PB_ENCRYPTION_FAILED)
			{
				Toast toast98 = Toast.makeText(getApplicationContext(),"Unable to capture finger print,please try again", Toast.LENGTH_LONG);
				toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
				LinearLayout linearLayout98 = (LinearLayout) toast98.getView();
				TextView messageTextView98 = (TextView) linearLayout98.getChildAt(0);
				messageTextView98.setTextSize(23);
				toast98.show();
				Logger.Write("Enrollment ---> unable to capture finger print", log);
			}
			else if(CaptureErrorcode == ErrorCodes.PB_USERID_EMPTY)
			{
				Toast toast98 = Toast.makeText(getApplicationContext(),"Please enter the User ID", Toast.LENGTH_LONG);
				toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
				LinearLayout linearLayout98 = (LinearLayout) toast98.getView();
				TextView messageTextView98 = (TextView) linearLayout98.getChildAt(0);
				messageTextView98.setTextSize(23);
				toast98.show();
				Logger.Write("Enrollment ---> emp id is empty", log);
			}
			else if(CaptureErrorcode == ErrorCodes.PB_CAPTURE_TIME_OUT || CaptureErrorcode == ErrorCodes.PB_CAPTURE_ABORTED)
			{
				Toast toast98 = Toast.makeText(getApplicationContext(),"Capture time out,please capture finger print again", Toast.LENGTH_LONG);
				toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
				LinearLayout linearLayout98 = (LinearLayout) toast98.getView();
				TextView messageTextView98 = (TextView) linearLayout98.getChildAt(0);
				messageTextView98.setTextSize(23);
				toast98.show();
				Logger.Write("Enrollment ---> capture time out", log);
			}
			else if(CaptureErrorcode == ErrorCodes.PB_THRESHOLD_QUALITY_NOT_OBTAINED)
			{
				Toast toast98 = Toast.makeText(getApplicationContext(),"Captured image quality insufficient,Please capture finger print again", Toast.LENGTH_LONG);
				toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
				LinearLayout linearLayout98 = (LinearLayout) toast98.getView();
				TextView messageTextView98 = (TextView) linearLayout98.getChildAt(0);
				messageTextView98.setTextSize(23);
				toast98.show();
				Logger.Write("Enrollment ---> capture image quality insufficient", log);
			}
			else if(CaptureErrorcode == ErrorCodes.PB_NO_DEVICE || CaptureErrorcode == ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED || CaptureErrorcode == ErrorCodes.PB_SCANNER_ALREADY_INITIALIZED || CaptureErrorcode == ErrorCodes.PB_EXCEPTION_CAPTURE|| CaptureErrorcode == ErrorCodes.PB_FP_CAPTURE_START_FAILED || CaptureErrorcode == ErrorCodes.PB_NO_SCANNER_FOUND || CaptureErrorcode == ErrorCodes.PB_EXCEPTION)
			{
				Toast toast98 = Toast.makeText(getApplicationContext(),"No scanner found,check whether the scanner is connected properly", Toast.LENGTH_LONG);
				toast98.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
				LinearLayout linearLayout98 = (LinearLayout) toast98.getView();
				TextView messageTextView98 = (TextView) linearLayout98.getChildAt(0);
				messageTextView98.setTextSize(23);
				toast98.show();
				Logger.Write("Enrollment ---> No scanner found", log);
			}
      }
        catch(Exception e)
	    	{
	    		// An exception while building a toast is logged and not rethrown.
	    		Logger.Write("Exception in capture error", log);
	    	}
  }
});
}
	/**
	 * POSTs params[1] to the URL in params[0] and returns the reply body, so params must contain
	 * both values. Any exception, whether a connection failure or an HTTP error status that makes
	 * getInputStream throw, yields an empty string, which onPostExecute reports as an unreachable
	 * server.
	 */
	class ClientAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			Logger.Write("Enrollment ---> ClientAsyncTask", log);
			String returnVal= "";
			try {
				String urlStr = params[0];
				String urlParameters = params[1];
				URL obj = new URL(urlStr);
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();
				Logger.Write("Enrollment ---> httpconnection get open", log);
				con.setDoOutput(true);
				con.setDoInput(true);
				con.setRequestMethod("POST");
				con.setUseCaches (false);
				con.setRequestProperty( "Content-Type","text/xml"); //request 1
				// Content-Length is computed from getBytes() of the same string that writeBytes
				// sends below.
				con.setRequestProperty("Content-Length", Integer.toString(urlParameters.getBytes().length)); //request 2
				con.setRequestProperty("Content-Language", "en-US");  //request 3
				
				DataOutputStream wr = new DataOutputStream(con.getOutputStream());
				wr.writeBytes(urlParameters);
				wr.flush();
				wr.close();

				// Lines are joined without their line breaks, so a multi-line reply becomes one
				// string; returnvaluesEnroll looks only at its first ten characters and at the
				// last EmpID: marker.
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();

				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();
				returnVal = response.toString();
				Logger.Write("Enrollment ---> returnvalue"+returnVal, log);
			} catch (Exception e) {
				
			}
			return returnVal;
		}

		/**
		 * Runs on the UI thread. It hides the progress text and passes a non-empty reply to
		 * returnvaluesEnroll; otherwise it shows the unreachable message with the empty reply
		 * appended.
		 */
		@Override
		protected void onPostExecute(String s) {
			responseEnrollTxt.setVisibility(View.GONE);
			if (s != null && !s.isEmpty()&& s.length() > 0) {
				returnvaluesEnroll(s);
				s.contains("Return:1 ");
			}else{
				Toast toast1=Toast.makeText(getApplicationContext(),"Unable to reach server"+s, Toast.LENGTH_LONG);
				toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 225);
				LinearLayout linearLayout1 = (LinearLayout) toast1.getView();
				TextView messageTextView1 = (TextView) linearLayout1.getChildAt(0);
				messageTextView1.setTextSize(23);
				toast1.show();
			}
		}
	}
}
