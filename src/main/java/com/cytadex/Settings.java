/*
 * Lets an operator push records that are waiting in the local store to a server over HTTP, and
 * open the communication and system screens. onCreate must run first: it opens the
 * EmployeeOperation store, reads the server IP and port from the first settings row, and wires the
 * buttons. The upload methods pick rows whose online flag is "NO" and turn each into an XML body,
 * flag 07 for enroll or 06 for verify. They then start one ClientAsyncTask per row. Each task
 * POSTs its body in the background, and its onPostExecute passes the reply to returnvaluesLogSync
 * and the enroll check, which mark rows as synced through the shared store and show toasts.
 */
package com.cytadex;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class Settings extends ActionBarActivity {
	
	/**
	 * Opened in onCreate and then shared by the upload methods and by every task's onPostExecute,
	 * so those need onCreate to have run.
	 */
	private EmployeeOperation employeeDBoperation;
	/**
	 * Server port and IP from the first settings row, or the marker "novalue" when the query gives
	 * no rows or null; every upload URL is built from these.
	 */
	String servPortVal,servrIpVal;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		 getSupportActionBar().setIcon(R.drawable.concxlogo_business_200_61);
		 // Leading spaces shift the title text along the action bar.
		 getSupportActionBar().setTitle("                                                                     Settings");
		
		
		ImageButton imgBackbtn = (ImageButton) findViewById(R.id.imgBackbtn);
		ImageButton settAadhaar = (ImageButton) findViewById(R.id.SettingsAadhaar);
		ImageButton settClientEnroll = (ImageButton) findViewById(R.id.EnrollClient);
		ImageButton settClientVerify = (ImageButton) findViewById(R.id.VerifyClient);
		ImageButton settSystm = (ImageButton) findViewById(R.id.settingsSystem);
		ImageButton settCommunica = (ImageButton) findViewById(R.id.settingsCommuni);
		ImageButton settUsers = (ImageButton) findViewById(R.id.SettingsUser);
				
		// Back closes this screen and returns to whichever activity started it.
		imgBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				finish();
            }
        });
		
		// The store must be opened before any of the queries below.
		employeeDBoperation = new EmployeeOperation(this);
		employeeDBoperation.open();
		// This list is read only to decide button visibility; its rows are not used here.
		List getenrolluser = employeeDBoperation.getAllEmployees1();
		
		// Both branches hide the same five buttons, so any non-null list leaves only the back and
		// communication buttons visible, while a null list leaves all seven shown.
		if(getenrolluser !=null)
		{
			if(getenrolluser.size()<1)
			{	
				settClientEnroll.setVisibility(View.GONE);
				settClientVerify.setVisibility(View.GONE);
				settSystm.setVisibility(View.GONE);
				settUsers.setVisibility(View.GONE);
				settAadhaar.setVisibility(View.GONE);
			}

			else
			{
				settClientEnroll.setVisibility(View.GONE);
				settClientVerify.setVisibility(View.GONE);
				settSystm.setVisibility(View.GONE);
				settUsers.setVisibility(View.GONE);
				settAadhaar.setVisibility(View.GONE);
			}
		}
		
		List valas = employeeDBoperation.getSettingsvalue();
		if(valas != null)
		{
			int sizeval = valas.size();
			if(sizeval>0)
			{
				// Only the first settings row is read; any later rows are ignored.
				EmployeeDetails sa = (EmployeeDetails) valas.get(0);
				servPortVal = sa.getServerport();
				servrIpVal = sa.getServerip();
			}
			else
			{
				servPortVal="novalue";
				servrIpVal="novalue";
			}
		}
		else
		{
			servPortVal="novalue";
			servrIpVal="novalue";
		}
		
		settClientEnroll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Uploads start only when checkNetwork sees a connected Wi-Fi or mobile network;
				// whether the server itself answers is reported later by the task.
				if(checkNetwork() == true)
				{
					getofflineEnrollUser();
				}
				else
				{
					Toast toast = Toast.makeText(getApplicationContext(),"Internet connection not found", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					// Casts the default toast view to LinearLayout and enlarges its first child,
					// the message TextView, to size 25; every toast in this class repeats this
					// pattern.
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(25);
					toast.show();
				}
			}
			});

		settClientVerify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(checkNetwork() == true)
				{
					getofflineVerifyUser();
				}
				else
				{
					Toast toast = Toast.makeText(getApplicationContext(),"Internet connection not found", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(25);
					toast.show();
				}
			}
			});
		settCommunica.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The communication and system screens open without any network check.
				Intent intent = new Intent(Settings.this, SettingsCommunication.class);
				startActivity(intent);
			}
			});

		settSystm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {Intent intent = new Intent(Settings.this, SystemData.class);
			startActivity(intent);
			
				
			}
			});
		
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The action_settings item is consumed with no action; other items go to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	public void getofflineVerifyUser()
	{
		
		// Each punch row still flagged "NO" for online verify gets its own task, so N pending rows
		// send N separate requests, started in list order.
		List val = employeeDBoperation.getAllpunchDetails();
		if(val !=null)
		{
			int size = val.size();
			
			for (int j=0;j<size;j++)
			{
				
				EmployeeDetails name = (EmployeeDetails) val.get(j);
				if(name.getonlineVerify().equals("NO"))
				{

					String userId = name.getId();
					String verifyTme = name.getVerifyTime();
					String verifyMde = name.getMode();
					
					
					String deviceIdVal = name.getDeviceId();
					
					// The mode text becomes its numeric code before it goes into the XML, e.g.
					// "OUT" gives 2 and then "2".
					int verifymdeInt =verifymodeInt(verifyMde);
					verifyMde =String.valueOf(verifymdeInt);
					// Flag "06" marks the body as a verify-log sync for the server.
					String xmlData = stringtoXmlVerify(deviceIdVal, userId, verifyMde, verifyTme,"06");
					if(xmlData ==null)
					{
						Toast toast = Toast.makeText(getApplicationContext(),"XMLData not found", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						LinearLayout toastLayout = (LinearLayout) toast.getView();
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						toastTV.setTextSize(25);
						toast.show();
					}
					else
					{
						// Trimming writes back to the fields, so later rows and later uploads
						// reuse the trimmed values.
						servPortVal =servPortVal.trim();
						servrIpVal = servrIpVal.trim();
					
						String url = "http://" + servrIpVal + ":" + servPortVal + "/PBTestService/biom/PBTestService/ReceiveData/";
						ClientAsyncTask clientAST = new ClientAsyncTask();
						// Set before execute so onPostExecute can hand it to returnvaluesLogSync,
						// whose "Return:5" case marks this employee's punch rows.
						clientAST.userId = userId;
						clientAST.execute(url,xmlData);
					}
				}
			}
		}
		else
		{
			// A null list sends nothing and shows a single toast.
			Toast toast = Toast.makeText(getApplicationContext(),"DB not found", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTextSize(25);
			toast.show();
		}
		
	}

	public void getofflineEnrollUser()
	{
		List val = employeeDBoperation.getAllEmployees1();// will get employee details from table
		if(val !=null)
		{
			int size = val.size();
			
			for (int j=0;j<size;j++)
			{
				EmployeeDetails name = (EmployeeDetails) val.get(j);
				// Only rows flagged "NO" for online enroll are sent; a "Return:160" reply later
				// marks the row named by its EmpID.
				if(name.getonlineEnroll().equals("NO"))
				{
					String passwd="password";
					String userId = name.getId();
					String userNme = name.getName();
					String empType = name.gettype();
					String fpval = name.getFP();
					String fingerId = name.getFPid();
					String deviceIdVal = name.getDeviceId();
				
					// Worked mapping: type "Admin" gives 1 and finger "LeftRing" gives 8, sent as
					// the strings "1" and "8".
					int empTypeInt =EmprolInt(empType);
					int fpintIdval =FPidInt(fingerId);
					empType =String.valueOf(empTypeInt);
					fingerId=String.valueOf(fpintIdval);
					// Flag "07" marks an enroll body; the password field gets the same fixed value
					// for every row.
					String xmlData = stringtoXmlEnroll(userId,userNme,empType,passwd,fingerId,deviceIdVal,fpval,"07");
					
					if(xmlData ==null)
					{
						Toast toast = Toast.makeText(getApplicationContext(),"XMLData not found", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						LinearLayout toastLayout = (LinearLayout) toast.getView();
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						toastTV.setTextSize(25);
						toast.show();
					}
					else
					{
					String url = "http://" + servrIpVal + ":" + servPortVal + "/PBTestService/biom/PBTestService/ReceiveData/";
					
					// userId stays null on this task, because the enroll reply names the employee
					// itself through "EmpID:".
					ClientAsyncTask clientAST = new ClientAsyncTask();
					clientAST.execute(url,xmlData);
					}
				}

			}
		}
		else
		{
			Toast toast = Toast.makeText(getApplicationContext(),"DB not found", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTextSize(25);
			toast.show();
		}	
	}
	
	/**
	 * Takes the URL and the XML body as its two parameters, returns the reply body from the
	 * background thread, and reports on the UI thread through onPostExecute.
	 */
	class ClientAsyncTask extends AsyncTask<String, Void, String>
	{
		// The employee whose punch rows a flag 06 request carries; its reply names no one.
		String userId;
		@Override
		protected String doInBackground(String...params)
		{
			// Stays empty unless the whole reply is read, so any failure yields "" and the
			// no-connectivity toast: a bad URL, a refused connection, or an HTTP error status that
			// makes getInputStream throw.
			String returnVal="";
			try
			{

				String url = params[0];
				String template =params[1];//xml data
				String urlParameters = template;
				
				URL obj = new URL(url);
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();
				// setDoOutput must come before getOutputStream; the body is written and closed
				// before getInputStream, which completes the request and waits for the reply.
				con.setDoOutput(true);
				con.setDoInput(true);
				con.setRequestMethod("POST");
				con.setUseCaches(false);
				con.setRequestProperty("Content-Type", "text/xml");
				// The length counts the bytes from getBytes() in the default charset, which are
				// the same bytes written below, not the character count.
				con.setRequestProperty("Content-Length",	Integer.toString(urlParameters.getBytes().length));
				con.setRequestProperty("Content-Language", "en-US");
				
				DataOutputStream wr = new DataOutputStream(con.getOutputStream());
				wr.write(urlParameters.getBytes());
				wr.flush();
				wr.close();
				
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();
				
				
				// readLine drops line breaks, so a multi-line reply is joined into one string,
				// e.g. "Return:160" and "EmpID:42" on two lines become "Return:160EmpID:42".
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();
					returnVal = response.toString();
				

			}
			catch(Exception e)
			{

			}
			return returnVal;
		}
		@Override
		protected void onPostExecute(String returnVal) 
		{
		
			// doInBackground returns "" rather than null on failure, so the else branch covers
			// both failed and empty replies.
			if((returnVal != null)&&(!returnVal.isEmpty()))
			{
				// Called for every non-empty reply, before the enroll check; it acts only when the
				// reply equals one of its codes exactly.
				returnvaluesLogSync(returnVal, userId);
				if (returnVal.contains("Return:160"))
				{
					String retVal = returnVal;
					// Takes everything after the last "EmpID:", whose length is 6, e.g.
					// "Return:160 EmpID:42" gives "42".
					String id=retVal.substring(retVal.lastIndexOf("EmpID:")+6);
					employeeDBoperation.UpdateofflineEnrollUsers(id);
					
					Toast toast = Toast.makeText(getApplicationContext(),returnVal, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(25);
					toast.show();
				}
				
				else if(returnVal.contains("Return:5"))
				{
					
				}
			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(),"Server Connectivity not available", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				TextView toastTV = (TextView) toastLayout.getChildAt(0);
				toastTV.setTextSize(25);
				toast.show();
			
			}
		}
	}
	
private boolean checkNetwork()
{
	boolean result = false;
	boolean wifiDataAvailable = false;
	boolean mobileDataAvailable = false;
	// Scans every network the system reports; a connected network whose type name is WIFI or
	// MOBILE, compared case-insensitively, makes the result true, and all other types are ignored.
	ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
			
	for (NetworkInfo netInfo : networkInfo) {
		if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
			if (netInfo.isConnected()) {
				wifiDataAvailable = true;
			}
		}
		
		
		if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
			if (netInfo.isConnected()) {
				mobileDataAvailable = true;
			}
		}
	}

	if (wifiDataAvailable || mobileDataAvailable) {
		result = true;
	}

	return result;
}
	
public int verifymodeInt(String val) 
{
	int i = 0;
	// Unknown text gives 0, the same as NORMAL; a null argument throws from equals.
	if (val.equals("IN")) 
	{
		i = 1;
	}
	else if (val.equals("OUT")) 
	{
		i = 2;
	}
	else if (val.equals("NORMAL")) 
	{
		i = 0;
	}
	return (i);
}
public int FPidInt(String val) 
{
	// unknown finger names map to RightIndex
	int i=1;
	// The right hand maps thumb to little as 0 to 4, the left hand likewise as 5 to 9; a null
	// argument throws from equals.
	if (val.equals("RightThumb")) 
	{
		i = 0;
	}
	else if (val.equals("RightIndex")) 
	{
		i = 1;
	}
	else if (val.equals("RightMiddle")) 
	{
		i = 2;
	}
	else if (val.equals("RightRing")) 
	{
		i = 3;
	}
	else if (val.equals("RightLittle")) 
	{
		i = 4;
	}
	else if (val.equals("LeftThumb")) 
	{
		i = 5;
	}
	else if (val.equals("LeftIndex")) 
	{
		i = 6;
	}
	else if (val.equals("LeftMiddle")) 
	{
		i = 7;
	}
	else if (val.equals("LeftRing")) 
	{
		i = 8;
	}
	else if (val.equals("LeftLittle")) 
	{
		i = 9;
	}
	return (i);
}
public int EmprolInt(String val) 
{
	// anything other than Admin is treated as User
	int i =2;
	// A null argument throws from equals.
	if (val.equals("Admin")) 
	{
		i = 1;
	}
	else if (val.equals("User")) 
	{
		i = 2;
	}
	return (i);
}

/**
 * Children are appended in a fixed order (userid, username, role, password, fmr, fingerid,
 * deviceid, flag) and serialized by a default Transformer; any exception leaves the result null,
 * which callers report as "XMLData not found".
 */
public String stringtoXmlEnroll(String userId, String userNme, String empType, String passwod, String fingerId,String Deviceid, String fpval,String flag)
{
	String s = null;
	try 
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		
		 // root elements
		Document doc = docBuilder.newDocument();
		org.w3c.dom.Element User_Details = doc.createElement("User_Details");
		doc.appendChild(User_Details);
		
		// id elements
		org.w3c.dom.Element userIdElement = doc.createElement("userid");
		userIdElement.setTextContent(userId);
		User_Details.appendChild(userIdElement);
		
		org.w3c.dom.Element userNameElement = doc.createElement("username");
		userNameElement.setTextContent(userNme);
		User_Details.appendChild(userNameElement);
		
		org.w3c.dom.Element empTypeelement = doc.createElement("role");
		empTypeelement.setTextContent(empType);
		User_Details.appendChild(empTypeelement);
		
		org.w3c.dom.Element passwodelement = doc.createElement("password");
		passwodelement.setTextContent(passwod);
		User_Details.appendChild(passwodelement);
		
		org.w3c.dom.Element fpElement = doc.createElement("fmr");
		fpElement.setTextContent(fpval);
		User_Details.appendChild(fpElement);
		
		org.w3c.dom.Element fingerIdElement = doc.createElement("fingerid");
		fingerIdElement.setTextContent(fingerId);
		User_Details.appendChild(fingerIdElement);
		

		org.w3c.dom.Element dvceId = doc.createElement("deviceid");
		dvceId.setTextContent(Deviceid);
		User_Details.appendChild(dvceId);
		
		org.w3c.dom.Element flagElement = doc.createElement("flag");
		flagElement.setTextContent(flag);
		User_Details.appendChild(flagElement);

		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource(doc);
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);    	
		// With default output properties the string starts with an XML declaration, and the
		// serializer escapes characters such as & and < in the text values.
		transformer.transform(source, result);
		s = sw.toString();
	}catch(Exception e){}
	return (s);
	}


	/**
	 * Built the same way as stringtoXmlEnroll but with fewer children; tag names are
	 * case-sensitive, so this body's userId and the enroll body's userid are different elements.
	 */
	public String stringtoXmlVerify(String deviceId,String userId,String verifymde,String verifyTme,String flag)
	{
	String s = null;
	try
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		
		// root elements
		Document doc = docBuilder.newDocument();
		org.w3c.dom.Element User_Details = doc.createElement("User_Details");
		doc.appendChild(User_Details);
		
		// id elements
		org.w3c.dom.Element dvceId = doc.createElement("deviceid");
		dvceId.setTextContent(deviceId);
		User_Details.appendChild(dvceId);
		
		org.w3c.dom.Element userIdelement = doc.createElement("userId");
		userIdelement.setTextContent(userId);
		User_Details.appendChild(userIdelement);
		
		org.w3c.dom.Element verifyModeElement = doc.createElement("verifymode");
		verifyModeElement.setTextContent(verifymde);
		User_Details.appendChild(verifyModeElement);
		
		// date elements
		org.w3c.dom.Element verifyTimeElement = doc.createElement("verifyTme");
		verifyTimeElement.setTextContent(verifyTme);
		User_Details.appendChild(verifyTimeElement);
		
		org.w3c.dom.Element flagElement = doc.createElement("flag");
		flagElement.setTextContent(flag);
		User_Details.appendChild(flagElement);

		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource(doc);
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);    	
		transformer.transform(source, result);
		s = sw.toString();
	}catch(Exception e){}
		return (s);
	}


	/**
	 * The switch matches the entire reply string, so a reply with any extra text matches no case
	 * and shows nothing here. The caller only passes non-null strings, since a switch on a null
	 * String throws. The codes -10, -17, -18 and -21 all show the same message. userId is the
	 * employee whose punch rows the request carried.
	 */
	public void returnvaluesLogSync(String retnval, String userId)
	{	
		switch(retnval)
		{
		case "Return:5":
			{
			// The reply carries no "EmpID:", so the rows are those of the employee sent.
			String id=userId;
			employeeDBoperation.UpdateofflineVerifyUsers(id);
			Toast toast = Toast.makeText(getApplicationContext(),retnval, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTextSize(25);
			toast.show();
			break;
			}

		case "Return:-9":
		{
		// Only this code shows a message about inserting data; the codes after it share one
		// message.
		Toast toast = Toast.makeText(getApplicationContext(),"PROBLEM_IN_INSERTING_DATA_INTO_DB_FOR_VERIFY_LOG_SYNC", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		TextView toastTV = (TextView) toastLayout.getChildAt(0);
		toastTV.setTextSize(25);
		toast.show();
		break;
		}
		case "Return:-10":
		{
		Toast toast8 = Toast.makeText(getApplicationContext(),"EMPLOYEEDETAILS_NOT_FOUND_IN_DB_TO_VERIFY_LOG_SYNC", Toast.LENGTH_LONG);
		toast8.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastLayout8 = (LinearLayout) toast8.getView();
		TextView toastTV8 = (TextView) toastLayout8.getChildAt(0);
		toastTV8.setTextSize(25);
		toast8.show();
		break;
		}
		case "Return:-17":
		{
		Toast toast9 = Toast.makeText(getApplicationContext(),"EMPLOYEEDETAILS_NOT_FOUND_IN_DB_TO_VERIFY_LOG_SYNC", Toast.LENGTH_LONG);
		toast9.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastLayout9 = (LinearLayout) toast9.getView();
		TextView toastTV9 = (TextView) toastLayout9.getChildAt(0);
		toastTV9.setTextSize(25);
		toast9.show();
		break;
		}
		case "Return:-18":
		{
		Toast toast3 = Toast.makeText(getApplicationContext(),"EMPLOYEEDETAILS_NOT_FOUND_IN_DB_TO_VERIFY_LOG_SYNC", Toast.LENGTH_LONG);
		toast3.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastLayout3 = (LinearLayout) toast3.getView();
		TextView toastTV3 = (TextView) toastLayout3.getChildAt(0);
		toastTV3.setTextSize(25);
		toast3.show();
		break;
		}
		case "Return:-21":
		{
		Toast toast4 = Toast.makeText(getApplicationContext(),"EMPLOYEEDETAILS_NOT_FOUND_IN_DB_TO_VERIFY_LOG_SYNC", Toast.LENGTH_LONG);
		toast4.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastLayout4 = (LinearLayout) toast4.getView();
		TextView toastTV4 = (TextView) toastLayout4.getChildAt(0);
		toastTV4.setTextSize(25);
		toast4.show();
		break;
		}
	}
	}



}
