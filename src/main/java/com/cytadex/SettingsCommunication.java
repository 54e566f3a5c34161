/*
 * Shows and edits communication settings: server address, port, device id, interval and a log
 * flag. They are loaded from the first row returned by EmployeeOperation.getSettingsvalue and
 * written back through its Update methods. onCreate fills the fields and sets both switches before
 * attaching their listeners, so loading never writes anything back. Afterwards the Wi-Fi switch
 * turns the adapter on or off, and the log switch stores "0" or "1" at once. The back button
 * stores each non-empty field and closes the screen when something was saved; MyClientTask reads a
 * socket reply into textResponse off the UI thread.
 */
package com.cytadex;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;

public class SettingsCommunication extends ActionBarActivity {
	private EmployeeOperation employeeDBoperation;
	TextView servrAddr,editTextDeviceId,textResponse,editTextInterval;
	String commkey,servPort,servrIp,deviceId,log;
	/**
	 * Public and static, so the interval loaded in onCreate outlives this instance; the back
	 * button parses its own local copy from the text field instead.
	 */
	public static String interval;
	Switch switch_log;
	 SharedPreferences sharedpreferences;
	 public static final String MyPREFERENCES = "MyPrefs" ;
	 public static final String ServerAdrss = "serverAddress";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_communication);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.concxlogo_business_200_61);
		getSupportActionBar().setTitle("                                       Communication Settings");
		employeeDBoperation = new EmployeeOperation(this);
		employeeDBoperation.open();
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		ImageButton imgBackbtn = (ImageButton) findViewById(R.id.imgBackbtn);

		 // Only the first element is used below; a null or empty list leaves every field blank and
		 // both switches at their layout defaults.
		 List valas = employeeDBoperation.getSettingsvalue();
		TelephonyManager  obj = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		obj.getNetworkType();
		 final Switch onOffSwitch = (Switch) findViewById(R.id.switch_onlineOnoff);
		 final WifiManager   mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		 // The switch is only ever turned on here, to mirror an enabled adapter; with Wi-Fi off it
		 // keeps its layout state. Its listener is attached later, so this setChecked does not
		 // reach setWifiEnabled.
		 if( mWifiManager.isWifiEnabled() )  // Wi-Fi adapter is ON
		 {
		     
			 if (!onOffSwitch.isChecked() )
			 {
				 onOffSwitch.setChecked(true);
			 }

			
		 }
		// DhcpInfo.ipAddress is an int in little-endian byte order, which
		// Formatter.formatIpAddress turns into dotted text for the IP field.
		final DhcpInfo d =  mWifiManager.getDhcpInfo();
 	    String s_ipAddress = Formatter.formatIpAddress(d.ipAddress);
	 	
	 	    	final TextView IpAddress = (TextView) findViewById(R.id.IPAddressText);
	 	  servrAddr = (TextView) findViewById(R.id.serverIpText);
	 	   final TextView editTextPort = (TextView) findViewById(R.id.serverPortText);
	 	   editTextDeviceId = (TextView) findViewById(R.id.DeviceID);
	 	   editTextInterval = (TextView) findViewById(R.id.Intervaltxt);
	 	   switch_log=(Switch) findViewById(R.id.switch_logOnoff);
	 	   
			if(valas != null)
			{
			int sizeval = valas.size();
			if(sizeval > 0)
			{
					
				EmployeeDetails sa = (EmployeeDetails)valas.get(0);
				commkey=sa.getCommunicationkey();
				servPort = sa.getServerport();
				servrIp = sa.getServerip();
				
				servrAddr.setText(servrIp);
				deviceId = sa.getDeviceId();
				interval = sa.getinterval();
				log = sa.getlog();
				
				
				editTextDeviceId.setText(deviceId);
			    editTextPort.setText(servPort);
			    editTextInterval.setText(interval);
            // A stored "0" means the switch is on and "1" means off, the same mapping the switch
            // listener writes; any other value leaves the switch as the layout set it.
            if(log.equalsIgnoreCase("0"))
            {
            	switch_log.setChecked(true);
	            }
		  else if(log.equalsIgnoreCase("1"))
		      {
		       	      switch_log.setChecked(false);
		      }
			}
		}

	 	    IpAddress.setText(s_ipAddress);
		onOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                WifiManager wifiManager = (WifiManager) SettingsCommunication.this.getSystemService(Context.WIFI_SERVICE);

                // Checked requests Wi-Fi on unless it is already enabled or enabling; unchecked
                // requests off unless it is already disabling, so toggling during a transition
                // sends no duplicate request.
                if(isChecked){

                    if( !wifiManager.isWifiEnabled() && wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING ){
                        wifiManager.setWifiEnabled(true);
                    }

                }else {

                    if( wifiManager.getWifiState() != WifiManager.WIFI_STATE_DISABLING ){
                        wifiManager.setWifiEnabled(false);
                    }

                }


            }
        });
		// Each toggle writes at once, independent of the back button: on stores "0", off stores
		// "1".
		switch_log.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked)
					
				{
					employeeDBoperation.UpdateLog("0");

				}
				else
				{
					employeeDBoperation.UpdateLog("1");

				}
				
			}
		});
		
		// Saves only the fields that are not empty, each through its own Update call, and leaves
		// the screen only if at least one was saved and the interval, when given, was valid.
		imgBackbtn.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(android.view.View v) {

				String servraddr = servrAddr.getText().toString();
				String txtport = editTextPort.getText().toString();
				String deviceid = editTextDeviceId.getText().toString();
				String txtinterval =editTextInterval.getText().toString();
				   // Becomes 1 after any save; an invalid interval resets it to 0, so the screen
				   // stays open even though earlier fields from this click are already written.
				   int setvalue=0;
				if(!servraddr.isEmpty())
				{
				servrAddr.setText(servraddr);
					employeeDBoperation.UpdateServerIp(servraddr);
		setvalue=1;
				}
				  if(!deviceid.isEmpty())
			        {
					  editTextDeviceId.setText(deviceid);
						employeeDBoperation.UpdateDeviceId(deviceid);
			setvalue=1;
			        }
				 if(!txtport.isEmpty())
			        {
					 editTextPort.setText(txtport);
						employeeDBoperation.UpdateServerPort(txtport);
			setvalue=1;
			        }
				
				  // An empty interval is left as stored; intervals below 5, and text that is no
				  // number, are not stored and a message is shown instead.
				 if(!txtinterval.isEmpty())
			        {
				   // At most nine digits keeps parseInt inside int range, since 999999999 fits;
				   // anything else, such as "-3", "7.5" or a ten-digit value, becomes 0 and fails
				   // the check. Example: "4" gives 4 and is rejected, while "15" gives 15 and is
				   // stored as text.
				   int interval=txtinterval.matches("\\d{1,9}") ? Integer.parseInt(txtinterval) : 0;
				  if(interval>=5)
					{
					  editTextInterval.setText(txtinterval);
						employeeDBoperation.UpdateInterval(txtinterval);
			setvalue=1;
					}
				else
				{
				
                 // The message is placed top-centre, 550 pixels down, and its text is enlarged to
                 // 23 by reaching the TextView inside the toast's default view.
                 Toast toast98 = Toast.makeText(getApplicationContext(), "Enter the interval 5 and above", Toast.LENGTH_LONG);
                 toast98.setGravity(Gravity.TOP|Gravity.CENTER, 0,550);
                 LinearLayout linearLayout98 = (LinearLayout) toast98.getView();
                 TextView messageTextView98 = (TextView) linearLayout98.getChildAt(0);
                 messageTextView98.setTextSize(23);
                 toast98.show();
          
			        editTextDeviceId.setFocusable(true);
		   setvalue=0;
				}
			        }
                if( setvalue==1)
                {
                    SettingsCommunication.this.finish();

                }

			}

		});
		
          }

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings_communication, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Reads the ConnectivityManager's private mService field by reflection, then invokes the
	 * setMobileDataEnabled method declared on that object's class with the given flag; a failed
	 * lookup or call reaches the caller as one of the declared exceptions.
	 */
	private void setMobileDataEnabled(Context context, boolean enabled)
			throws ClassNotFoundException, NoSuchFieldException,
			IllegalAccessException, IllegalArgumentException,
			NoSuchMethodException, InvocationTargetException {
		final ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final Class conmanClass = Class.forName(conman.getClass().getName());
		final Field iConnectivityManagerField = conmanClass
				.getDeclaredField("mService");
		iConnectivityManagerField.setAccessible(true);
		final Object iConnectivityManager = iConnectivityManagerField
				.get(conman);
		final Class iConnectivityManagerClass = Class
				.forName(iConnectivityManager.getClass().getName());
		final Method setMobileDataEnabledMethod = iConnectivityManagerClass
				.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
		setMobileDataEnabledMethod.setAccessible(true);

		setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
	}
	/**
	 * Returns true when at least one network whose type name is WIFI or MOBILE reports connected;
	 * other types are ignored, and the loop checks every entry without stopping early.
	 */
	private boolean checkNetwork()
	{
		boolean wifiDataAvailable = false;
		boolean mobileDataAvailable = false;
		boolean networkAvail = false;

		ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
		for (NetworkInfo netInfo : networkInfo) {
			if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (netInfo.isConnected())
				{
					wifiDataAvailable = true;
				}
			if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				if (netInfo.isConnected())
				{
					mobileDataAvailable = true;
				}
		}

		if(wifiDataAvailable || mobileDataAvailable)
		{

			networkAvail = true;
		}

		return networkAvail;
	}

	/**
	 * Connects to dstAddress:dstPort on a background thread and reads until the server closes the
	 * stream. It then shows the reply, or an exception description, in textResponse on the UI
	 * thread.
	 */
	public class MyClientTask extends AsyncTask<Void, Void, Void> {

		String dstAddress;
		int dstPort;
		String response = "";

		MyClientTask(String addr, int port) {
			dstAddress = addr;
			dstPort = port;
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			Socket socket = null;

			try {
				// The constructor connects immediately, and no timeout is set, so both the connect
				// and each read below can block.
				socket = new Socket(dstAddress, dstPort);

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
						1024);
				byte[] buffer = new byte[1024];

				int bytesRead;
				InputStream inputStream = socket.getInputStream();

				/*
				 * notice: inputStream.read() will block if no data return
				 */
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					byteArrayOutputStream.write(buffer, 0, bytesRead);
					// The whole buffer is decoded again after each chunk, so response always holds
					// everything received so far; a multi-byte character split across reads is
					// correct once its remaining bytes arrive.
					response = byteArrayOutputStream.toString("UTF-8");
				}

			} catch (UnknownHostException e) {
				e.printStackTrace();
				// An error replaces any partial response, so the view shows the exception text
				// instead of data.
				response = "UnknownHostException: " + e.toString();
			} catch (IOException e) {
				e.printStackTrace();
				response = "IOException: " + e.toString();
			} finally {
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread, which is why the view is touched only here and not in
			// doInBackground.
			textResponse.setText(response);
			super.onPostExecute(result);
		}

	}

}
