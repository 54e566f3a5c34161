/*
 * Tests the local punch screens on the device database alone, with no server. Three employees are
 * stored: E1 and E2 with the same finger template and E3 with another. FingerEnroll opened for E2
 * leads to Verification, which records the punch for E1, the first employee stored, while E3's
 * other finger records none. The test also cycles the punch mode, saves a second punch from the
 * Menu button and deletes an employee by ID.
 */
package com.cytadex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The local punch screens, FingerEnroll and Verification. */
@RunWith(RobolectricTestRunner.class)
public class LocalPunchTest {
	/** The layout button with this label, whose android:onClick names the handler. */
	static View button(Activity screen, String label) {
		// The first child of the content view is the layout root; only its direct children are
		// searched.
		ViewGroup group = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Only a Button whose text equals the label exactly counts.
			if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
				return child;
			}
		}
		// Fails the test, naming the label, when no button matches.
		throw new AssertionError(label);
	}

	@Test
	public void fingerEnrollPunchesTheFirstEnrolledEmployee() {
		EmployeeOperation db = new EmployeeOperation(AppHost.app());
		db.open();
		// NO_WRAP keeps the Base64 text on one line with no breaks.
		String fp = Base64.encodeToString(AppHost.template(AppHost.finger(8, 0)), Base64.NO_WRAP);
		// E1 and E2 get the same finger 8 template; E3 below gets finger 9.
		db.addEmployee1("E1", "Asha", "1", "", fp, "LeftIndex", "YES", "D1");
		db.addEmployee1("E2", "Ravi", "1", "", fp, "RightIndex", "YES", "D1");
		db.addEmployee1("E3", "Mona", "1", "", Base64.encodeToString(AppHost.template(AppHost.finger(9, 0)),
				Base64.NO_WRAP), "RightIndex", "YES", "D1");

		Intent start = new Intent(AppHost.app(), FingerEnroll.class)
				.putExtra("userId", "E2").putExtra("userNme", "Ravi").putExtra("empType", "User");
		FingerEnroll enroll = Robolectric.buildActivity(FingerEnroll.class, start).setup().get();
		// FingerEnroll shows its three extras joined with no separator.
		assertEquals("E2RaviUser", ShadowToast.getTextOfLatestToast());
		enroll.findViewById(R.id.imgGotoVerify).performClick();
		Verification verification = Robolectric.buildActivity(Verification.class,
				shadowOf(enroll).getNextStartedActivity()).setup().get();
		// Opening Verification records a punch at once.
		assertEquals("Punch Details inserted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(StartingPage.class.getName(),
				shadowOf(verification).getNextStartedActivity().getComponent().getClassName());
		List<?> punches = db.getAllpunchDetails();
		// The punch belongs to E1, though the screens were opened for E2.
		assertEquals("E1", ((EmployeeDetails) punches.get(0)).getId());
		assertEquals("IN", ((EmployeeDetails) punches.get(0)).getMode());

		TextView mode = (TextView) verification.findViewById(R.id.modetext);
		// Each click moves the mode one step along IN, OUT, DEFAULT and back to IN.
		for (String next : new String[] { "OUT", "DEFAULT", "IN", "OUT" }) {
			mode.performClick();
			assertEquals(next, mode.getText().toString());
		}
		// Menu records a second punch with the mode now shown, OUT, and opens MenuOptions.
		verification.findViewById(R.id.Menu).performClick();
		assertEquals("OUT", ((EmployeeDetails) db.getAllpunchDetails().get(1)).getMode());
		assertEquals(MenuOptions.class.getName(),
				shadowOf(verification).getNextStartedActivity().getComponent().getClassName());

		((EditText) verification.findViewById(R.id.Empid)).setText("E9");
		button(verification, "Delete").performClick();
		assertEquals("Employee not found", ShadowToast.getTextOfLatestToast());
		((EditText) verification.findViewById(R.id.Empid)).setText("E2");
		button(verification, "Delete").performClick();
		assertEquals("Delete Employee Details Successfully", ShadowToast.getTextOfLatestToast());
		// Of the three employees, E2 is gone and two remain.
		assertEquals(2, db.getAllEmployees1().size());

		// Another finger than the first employee's records no punch.
		start.putExtra("userId", "E3");
		enroll = Robolectric.buildActivity(FingerEnroll.class, start).setup().get();
		enroll.findViewById(R.id.imgGotoVerify).performClick();
		Robolectric.buildActivity(Verification.class, shadowOf(enroll).getNextStartedActivity()).setup();
		assertEquals("EmpId not found", ShadowToast.getTextOfLatestToast());
		// Still only the two punches made before.
		assertEquals(2, db.getAllpunchDetails().size());
	}
}
