/*
 * Bound service that opens a NativeServerSocket when it is created and stops it when it is
 * destroyed. Clients bind, obtain the service through ListenServerBinder, then poll getClientData
 * and isClientConnected. Both polling methods call stopSelf whenever the socket is missing or no
 * longer started.
 */
package com.cytadex;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

public class ListenServerRequest extends Service {
	/**
	 * The same binder instance is returned to every client that binds.
	 */
	private IBinder mbinder = new ListenServerBinder();
	
	private IServerSocket socket;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("On Bind the service");
		return mbinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println(" Socket Service was Created");
		
		try {
			socket = new NativeServerSocket();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	System.out.println("On destroy the service");
		
		// socket stays null when it could not be opened in onCreate
		if (socket != null) socket.stop();
	}

	public class ListenServerBinder extends Binder {
		public ListenServerRequest getService() {
			return ListenServerRequest.this;
		}
	}
	
	
	public String getClientData() {
		// Stop the service once the socket is no longer running, or never opened
		if (socket == null || !socket.isStarted()) {
			stopSelf();
		}
		// stopSelf only requests the stop, so execution continues. The socket's data is still
		// returned, or null when no socket was opened.
		return socket == null ? null : socket.getClientData();
	}

	public boolean isClientConnected() {
		boolean status;

		if (socket == null || !socket.isStarted()) {
			stopSelf();
		}

		status = socket != null && socket.isClientConnected();

		return status;
	}
}
