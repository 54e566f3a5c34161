package com.cytadex;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the host launches the manifest's launcher activity with the Settings
 * row pointing at this machine (port -Dport, default 8080) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStartScreen {
	@Test
	public void show() {
		AppHost.seedSettings(Integer.getInteger("port", 8080));
		StartingPage page = AppHost.launch();
		System.out.println("title:   " + page.getSupportActionBar().getTitle().toString().trim());
		for (int id : new int[] { R.id.modetext, R.id.Dateval, R.id.Timeval, R.id.Dayval }) {
			System.out.println(page.getResources().getResourceEntryName(id) + ": "
					+ ((TextView) page.findViewById(id)).getText());
		}
	}
}
