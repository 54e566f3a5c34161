/*
 * Robolectric tests of punching in and out on StartingPage against a DataServer that holds one
 * employee, E1, enrolled with finger(1, 0). The punch helper fills the employee ID and hands an
 * encrypted template straight to Comparefpval, bypassing any scanner, so each test picks the
 * outcome through the finger and ID it passes. Outcomes are read from toasts, the last MediaPlayer
 * created and the server's list of recorded punches.
 */
package com.cytadex;

import static com.cytadex.AppHost.encrypted;
import static com.cytadex.AppHost.finger;
import static com.cytadex.AppHost.template;
import static com.cytadex.AppHost.toastShows;
import static com.cytadex.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.Pelderex.Component.FP.BiomSDK.GetFeature;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.DataServer;

/** Punch IN/OUT from StartingPage against the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PunchTest {
	private DataServer server;
	/**
	 * The media players in the order they were created; the last entry is the sound the screen
	 * played most recently.
	 */
	private List<ShadowMediaPlayer> sounds;

	@Before
	public void start() throws Exception {
		server = AppHost.server();
		// E1's server record holds a single template, from finger(1, 0); the checks below decide
		// what matches it.
		DataServer.User employee = new DataServer.User("1");
		employee.templates.add(template(finger(1, 0)));
		server.users.put("E1", employee);
		sounds = AppHost.sounds();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Returns the page so a call can start from a fresh launch. Comparefpval gets the template
	 * encrypted for the same ID, with "0" and session "SID1".
	 */
	private StartingPage punch(StartingPage page, String id, byte[] finger) {
		((EditText) page.findViewById(R.id.empIdtext)).setText(id);
		page.Comparefpval(encrypted(template(finger), id, "0"), "SID1");
		return page;
	}

	@Test
	public void enrolledFingerPunchesInAndOut() throws Exception {
		// finger(1, 4) differs from the enrolled finger(1, 0) only in its second argument, and it
		// still matches.
		StartingPage page = punch(AppHost.launch(), "E1", finger(1, 4));
		toastShows("Employee Logged in successfully : E1");
		assertEquals(R.raw.t2s10, sounds.get(sounds.size() - 1).getSourceResId());
		assertTrue(sounds.get(sounds.size() - 1).isReallyPlaying());

		// The click flips the mode from IN to OUT, so the next punch is a punch out.
		page.findViewById(R.id.modetext).performClick();
		punch(page, "E1", finger(1, -3));
		toastShows("Employee Logged out successfully : E1");
		assertEquals(R.raw.t2s11, sounds.get(sounds.size() - 1).getSourceResId());
		// The server records each punch as "ID code": here 1 for the punch in and 2 for the punch
		// out.
		assertEquals(List.of("E1 1", "E1 2"), server.punches);
	}

	@Test
	public void mistakesAreToldApart() throws Exception {
		StartingPage page = AppHost.launch();
		// With an empty ID the empty-ID message comes first; once an ID is set and no reader is
		// attached, the scanner message follows.
		page.findViewById(R.id.verifybutton).performClick();
		toastShows("Employee ID is empty");
		((EditText) page.findViewById(R.id.empIdtext)).setText("E1");
		page.findViewById(R.id.verifybutton).performClick();
		toastShows("No scanner detected,check whether the scanner is connected");

		punch(page, "E1", finger(2, 0));
		toastShows("Finger print does not match");
		// E9 is not on the server, so this failure differs from the mismatch on the line above.
		punch(page, "E9", finger(1, 0));
		toastShows("Employee ID is not found in DB");
		// None of the failed punches reach the server's list.
		assertTrue(server.punches.isEmpty());

		// Without a network, the capture thread's call still tells so.
		AppHost.networkOff();
		((EditText) page.findViewById(R.id.empIdtext)).setText("E1");
		Thread capture = new Thread(() -> page.Comparefpval(encrypted(template(finger(1, 0)), "E1", "0"), "SID1"));
		capture.start();
		// join waits for the thread to end before the toast is checked.
		capture.join();
		toastShows("Check network connectivity");
	}

	@Test
	public void captureRefusedByTheEngineLicenceEndsWithTheCaptureError() throws Exception {
		AppHost.attach("/dev/bus/usb/001/006", 1133, 49948); // a keyboard, listed before the reader
		AppHost.attachReader();
		StartingPage page = AppHost.launch();
		((EditText) page.findViewById(R.id.empIdtext)).setText("E1");
		page.findViewById(R.id.verifybutton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clicking verify opens a GetFeature capture dialog.
		assertTrue(dialog instanceof GetFeature && dialog.isShowing());
		// The capture ends with the no-scanner message, and the dialog is gone after it.
		toastShows("No scanner found,check whether the scanner is connected properly");
		assertTrue(!dialog.isShowing());
		assertTrue(server.punches.isEmpty());
	}
}
