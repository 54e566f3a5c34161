package com.cytadex;

import static com.cytadex.AppHost.encrypted;
import static com.cytadex.AppHost.finger;
import static com.cytadex.AppHost.template;
import static com.cytadex.AppHost.toastShows;
import static com.cytadex.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Pelderex.Component.FP.BiomSDK.GetFeatureAccrual;
import com.Pelderex.Component.Global.ErrorCodes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.DataServer;

/** Enrollment from MenuOptions' Enroll button against the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentTest {
	private DataServer server;
	private List<ShadowMediaPlayer> sounds;

	@Before
	public void start() throws Exception {
		server = AppHost.server();
		// The listener is set before any screen opens, so every sound of the test is caught.
		sounds = AppHost.sounds();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static Enrollment openEnrollment() {
		MenuOptions menu = Robolectric.buildActivity(MenuOptions.class).setup().get();
		menu.findViewById(R.id.imageEnroll).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(Enrollment.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Enrollment.class, next).setup().get();
	}

	/** What the Enroll button does once the capture left the finger 1 template behind. */
	private static void enroll(Enrollment screen, String id, String type, long finger) {
		((EditText) screen.findViewById(R.id.Empid)).setText(id);
		Spinner userType = (Spinner) screen.findViewById(R.id.spinnerUsertype);
		// Spinner position 1 is Admin, 0 is User.
		userType.setSelection(type.equals("Admin") ? 1 : 0);
		screen.fpid1 = "07";
		// Template of the seeded finger at dx 0, encrypted for this ID.
		screen.ISOTemplate1 = encrypted(template(finger(finger, 0)), id, "7");
		screen.findViewById(R.id.buttonEnroll).performClick();
	}

	@Test
	public void enrolledEmployeeCanPunch() throws Exception {
		Enrollment screen = openEnrollment();
		enroll(screen, "E1", "User", 3);
		toastShows("Employee enrolled successfully : E1");
		// The last sound played is t2s3.
		assertEquals(R.raw.t2s3, sounds.get(sounds.size() - 1).getSourceResId());
		// After enrolling, the screen starts Enrollment again for the next employee.
		assertEquals(Enrollment.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		StartingPage page = AppHost.launch();
		((EditText) page.findViewById(R.id.empIdtext)).setText("E1");
		// The same finger moved 5 px is sent with a new session, "SID2".
		page.Comparefpval(encrypted(template(finger(3, 5)), "E1", "7"), "SID2");
		toastShows("Employee Logged in successfully : E1");
	}

	@Test
	public void adminRoleAndRepeatedIdAreToldApart() throws Exception {
		Enrollment screen = openEnrollment();
		enroll(screen, "A1", "Admin", 4);
		toastShows("Admin Enrolled Successfully : A1");
		// An admin is stored on the server with role "0".
		assertEquals("0", server.users.get("A1").role);
		// The same ID again, now as User, is refused whatever the role, and the last sound is
		// t2s4.
		enroll(screen, "A1", "User", 5);
		toastShows("Employee ID already exists");
		assertEquals(R.raw.t2s4, sounds.get(sounds.size() - 1).getSourceResId());
	}

	@Test
	public void mistakesAndTheRefusedCapture() throws Exception {
		// Even with the reader attached and StartingPage launched first, each capture dialog
		// reports that no scanner was found.
		AppHost.attachReader();
		AppHost.launch();
		Enrollment screen = openEnrollment();
		screen.findViewById(R.id.buttonEnroll).performClick();
		assertEquals("EmpID is Empty", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.Empid)).setText("E2");
		screen.findViewById(R.id.buttonEnroll).performClick();
		assertEquals("please enroll atleast 1 finger", ShadowToast.getTextOfLatestToast());

		// Each row pairs a finger button with the label its capture dialog shows.
		for (Object[] button : new Object[][] { { R.id.btnf1, "LEFT INDEX" }, { R.id.btnf2, "RIGHT INDEX" } }) {
			ShadowToast.reset();
			screen.findViewById((Integer) button[0]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof GetFeatureAccrual && dialog.isShowing());
			assertEquals(button[1], ((TextView) dialog.findViewById(R.id.txtFingerIDValue)).getText().toString());
			toastShows("No scanner found,check whether the scanner is connected properly");
		}
		// The failed captures leave both templates empty and send nothing to the server.
		assertTrue(screen.ISOTemplate1.isEmpty() && screen.ISOTemplate2.isEmpty() && server.users.isEmpty());

		// A capture with a null user ID ends with PB_USERID_EMPTY; waitFor lets the main looper
		// run until the code is set.
		GetFeatureAccrual noUser = new GetFeatureAccrual(screen, null);
		noUser.setUserID(null);
		noUser.show();
		waitFor(() -> noUser.getErrorCode() == ErrorCodes.PB_USERID_EMPTY);
	}
}
