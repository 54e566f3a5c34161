/*
 * Robolectric tests of the Settings screen against a DataServer. Before each test, start seeds a
 * local EmployeeOperation database with three employees and three punches. A2 and E2 have a
 * template and are marked "NO"; E3 has none and is "YES". Two of the punches are "NO". The sync
 * buttons send the "NO" rows and mark them "YES". The System button opens SystemData with counts
 * over the same employee rows.
 */
package com.cytadex;

import static com.cytadex.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.DataServer;

/** The Settings screen: offline sync and statistics. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private DataServer server;
	private EmployeeOperation db;

	@Before
	public void start() throws Exception {
		server = AppHost.server();
		db = new EmployeeOperation(AppHost.app());
		db.open();
		// A2 and E2 share one Base64 template; E3 gets an empty string, so it counts as having no
		// fingerprint.
		String fp = Base64.encodeToString(AppHost.template(AppHost.finger(7, 0)), Base64.NO_WRAP);
		db.addEmployee1("A2", "Asha", "0", "", fp, "LeftIndex", "NO", "D1");
		db.addEmployee1("E2", "R\u0101vi", "1", "", fp, "RightIndex", "NO", "D1");
		db.addEmployee1("E3", "Mona", "1", "", "", "RightIndex", "YES", "D1");
		db.insertpunchDetails("E2", "12/17/2026 09:00:00", "IN", "NO", "D1");
		db.insertpunchDetails("E3", "12/17/2026 09:05:00", "OUT", "NO", "D1");
		db.insertpunchDetails("E2", "12/17/2026 18:00:00", "OUT", "YES", "D1");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void offlineRowsAreSentToTheServerOfTheSettings() throws Exception {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.EnrollClient).performClick();
		// Only A2 and E2 arrive, because E3's row is already "YES". The wait also requires two
		// toasts to have been shown.
		waitFor(() -> server.users.size() == 2 && ShadowToast.shownToastCount() == 2);
		assertTrue(server.users.keySet().containsAll(List.of("A2", "E2")));

		settings.findViewById(R.id.VerifyClient).performClick();
		// The two "NO" punches go up as "E2 1" for E2's IN and "E3 2" for E3's OUT. The toast
		// count of four includes the two from enrolment.
		waitFor(() -> server.punches.size() == 2 && ShadowToast.shownToastCount() == 4);
		assertEquals("Return:5", ShadowToast.getTextOfLatestToast());
		assertTrue(server.punches.containsAll(List.of("E2 1", "E3 2")));
		// The rows the server took are no longer offline.
		for (Object row : db.getAllEmployees1()) {
			assertEquals("YES", ((EmployeeDetails) row).getonlineEnroll());
		}
		for (Object row : db.getAllpunchDetails()) {
			assertEquals("YES", ((EmployeeDetails) row).getonlineVerify());
		}

		AppHost.networkOff();
		settings.findViewById(R.id.VerifyClient).performClick();
		// With the network off, the toast appears during the click itself, so no waiting is
		// needed.
		assertEquals("Internet connection not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void systemButtonShowsTheCounts() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.settingsSystem).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		SystemData statistics = Robolectric.buildActivity(SystemData.class, next).setup().get();
		// Three users, one admin, and two with a fingerprint: E3's template is empty.
		assertEquals("3", ((TextView) statistics.findViewById(R.id.noofuserText)).getText().toString());
		assertEquals("1", ((TextView) statistics.findViewById(R.id.AdminText)).getText().toString());
		assertEquals("2", ((TextView) statistics.findViewById(R.id.noofFPText)).getText().toString());
	}
}
