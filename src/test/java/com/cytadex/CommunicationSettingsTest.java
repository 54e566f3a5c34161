/*
 * Checks SettingsCommunication against the Settings row that AppHost.seedSettings writes. The
 * fields show the stored server IP, port, device ID and interval, the log switch writes the stored
 * log flag, and the back button saves the edits only when the interval passes its check. The
 * screen is reopened through Settings, so the values it shows come back from the database and not
 * from the old views.
 */
package com.cytadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The communication settings show the Settings row, save it on back, switch log and Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationSettingsTest {
	/**
	 * Opens the screen as the app does: the Settings screen's button, then the intent it started.
	 */
	private static SettingsCommunication open() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.settingsCommuni).performClick();
		return Robolectric.buildActivity(SettingsCommunication.class, shadowOf(settings).getNextStartedActivity())
				.setup().get();
	}

	private static String text(SettingsCommunication screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the first Settings row again on every call, so it shows what the screen last saved.
	 */
	private static EmployeeDetails row() {
		EmployeeOperation db = new EmployeeOperation(AppHost.app());
		db.open();
		return (EmployeeDetails) db.getSettingsvalue().get(0);
	}

	@Test
	public void showsSavesAndSwitches() {
		AppHost.seedSettings(8080);
		WifiManager wifi = (WifiManager) AppHost.app().getSystemService(Context.WIFI_SERVICE);
		SettingsCommunication screen = open();
		assertEquals("127.0.0.1", text(screen, R.id.serverIpText));
		assertEquals("8080", text(screen, R.id.serverPortText));
		assertEquals("D1", text(screen, R.id.DeviceID));
		assertEquals("9", text(screen, R.id.Intervaltxt));
		assertEquals("0.0.0.0", text(screen, R.id.IPAddressText));
		Switch log = (Switch) screen.findViewById(R.id.switch_logOnoff);
		// The seeded log flag is not "0", so the switch starts off.
		assertFalse(log.isChecked());

		log.setChecked(true);
		// Turning the switch on stores "0" at once, without waiting for the back button.
		assertEquals("0", row().getlog());
		((TextView) screen.findViewById(R.id.serverPortText)).setText("9090");
		((TextView) screen.findViewById(R.id.DeviceID)).setText("D7");
		// Back saves the edited port and device ID and closes the screen.
		screen.findViewById(R.id.imgBackbtn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("9090", row().getServerport());
		assertEquals("D7", row().getDeviceId());

		screen = open();
		assertEquals("9090", text(screen, R.id.serverPortText));
		// The reopened screen reads the switch from the stored "0".
		assertTrue(((Switch) screen.findViewById(R.id.switch_logOnoff)).isChecked());
		((TextView) screen.findViewById(R.id.serverIpText)).setText("127.0.0.2");
		// An interval below 5 and one that is not a number are both refused: a toast, the screen
		// stays open and the stored interval stays 9.
		for (String interval : new String[] { "3", "ten" }) {
			ShadowToast.reset();
			((TextView) screen.findViewById(R.id.Intervaltxt)).setText(interval);
			screen.findViewById(R.id.imgBackbtn).performClick();
			assertEquals("Enter the interval 5 and above", ShadowToast.getTextOfLatestToast());
			assertFalse(screen.isFinishing());
			assertEquals("9", row().getinterval());
		}

		Switch online = (Switch) screen.findViewById(R.id.switch_onlineOnoff);
		// The online switch starts on and toggles Wi-Fi off and back on.
		assertTrue(online.isChecked());
		online.setChecked(false);
		assertFalse(wifi.isWifiEnabled());
		online.setChecked(true);
		assertTrue(wifi.isWifiEnabled());

		// An empty interval stays as stored while the other fields save and the screen closes.
		((TextView) screen.findViewById(R.id.Intervaltxt)).setText("");
		((TextView) screen.findViewById(R.id.DeviceID)).setText("D8");
		screen.findViewById(R.id.imgBackbtn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("D8", row().getDeviceId());
		assertEquals("9", row().getinterval());
	}
}
