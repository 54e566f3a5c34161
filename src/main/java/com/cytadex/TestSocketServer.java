/*
 * Test screen that binds to ListenServerRequest and prints a connected client's data to standard
 * output from a background thread. startService binds and starts that thread. run waits on
 * mServiceSyncToken until onServiceConnected stores the service and notifies, then polls it while
 * mRunning holds. stopService and an unexpected disconnect both clear mRunning and drop the
 * reference.
 */
package com.cytadex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class TestSocketServer extends Activity implements Runnable {

	
	String TAG = "TestSocket";
	
	private ListenServerRequest socketManager;
	
	private boolean mRunning=true;
	TextView txtView;
	
	/**
	 * Lock guarding socketManager between the binding callbacks and run, and the monitor that run
	 * waits on until a service arrives.
	 */
	private Object mServiceSyncToken = new Object();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_socket_server);
		
		txtView = (TextView) findViewById(R.id.socketText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test_socket_server, menu);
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
	
	public void startService(View view){
		mRunning = true;
		Log.i(TAG, "Binding from socket manager");
		
		// BIND_AUTO_CREATE creates the service if needed; the thread starts at once and blocks
		// until the connection callback delivers the binder.
		Intent i = new Intent(getBaseContext(), ListenServerRequest.class);
		getBaseContext().bindService(i, mConnection, Context.BIND_AUTO_CREATE);
		new Thread(this).start();
	}
	
	public void stopService(View view){
		mRunning = false;
		// Unbinds only once the connection has delivered a service, then drops the reference so a
		// later startService binds afresh.
		if(socketManager != null){
			Log.i(TAG, "Unbinding from socket manager");
			getBaseContext().unbindService(mConnection);
			socketManager = null;
		}
	}
	
	@Override
	public void run() {
		while(mRunning){
			synchronized (mServiceSyncToken) {
				// Waits only while no service is stored; being interrupted during the wait ends
				// run entirely.
				if(socketManager == null){
					try {
						mServiceSyncToken.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				
				// the service may have disconnected while waiting
				if(socketManager != null && socketManager.isClientConnected()){
					System.out.println("Activity data:"+socketManager.getClientData());
				}
				
			}
			
		}
		
	}
	
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.i(TAG, "Bound to socketManager");
			synchronized (mServiceSyncToken) {
				// Stores the service under the lock and wakes the run thread waiting on the token.
				socketManager = ((ListenServerRequest.ListenServerBinder)service).getService();
				mServiceSyncToken.notify();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Clearing mRunning and waking the thread lets run leave its loop instead of waiting
			// for a service that is gone.
			Log.w(TAG, "socketManager disconnected unexpectedly");
			synchronized (mServiceSyncToken) {
				mRunning = false;
				socketManager = null;
				mServiceSyncToken.notify();
			}
		}
	};

	
}
