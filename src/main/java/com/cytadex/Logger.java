package com.cytadex;

import android.util.Log;

/**
 * Trace lines of the screens. Every screen turns the settings' _Log flag ("0" is the switch ON)
 * into a status, and a line reaches the device log only when that status is 1.
 */
public class Logger {
	public static void Write(String message, int status) {
		if (status == 1) {
			Log.d("CYTADEX", message);
		}
	}
}
