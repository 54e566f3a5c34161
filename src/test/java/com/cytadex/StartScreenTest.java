/*
 * Robolectric test that the launched StartingPage starts in mode IN, shows today's date in the
 * default DateFormat, shows a non-empty day, and toggles between IN and OUT on each click of the
 * mode text.
 */
package com.cytadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Date;

/** The launcher opens StartingPage, which shows the date and flips the punch mode. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	@Test
	public void launcherShowsTodayAndFlipsTheMode() {
		AppHost.seedSettings(8080);
		StartingPage page = AppHost.launch();
		TextView mode = (TextView) page.findViewById(R.id.modetext);
		assertEquals("IN", mode.getText().toString());
		assertEquals(DateFormat.getDateInstance().format(new Date()),
				((TextView) page.findViewById(R.id.Dateval)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.Dayval)).getText().length() > 0);
		mode.performClick();
		assertEquals("OUT", mode.getText().toString());
		// A second click returns the mode to IN.
		mode.performClick();
		assertEquals("IN", mode.getText().toString());
	}
}
