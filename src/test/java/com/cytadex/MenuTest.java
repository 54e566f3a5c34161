/*
 * Robolectric tests of MenuOptions: its buttons start the activities they name, and its update
 * button fetches a package from a DataServer, compares versions, then either starts the installer
 * or shows a toast. Each update test goes through the update helper. It points the settings at the
 * server's port, launches the app, clicks update and waits for the progress dialog to close. After
 * each test, stop deletes the downloaded file and drops the host's cached parse of it, so the next
 * test reads its own package.
 */
package com.cytadex;

import static com.cytadex.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.res.android.ApkAssetsCache;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import stubs.DataServer;

/** The menu and its update check. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Null when a test runs with no server, which is why stop checks before stopping it.
	 */
	private DataServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
		// Without this delete, one test's downloaded package would still be on disk when the next
		// test runs.
		new File(AutoUpdate.APK_PATH).delete();
		// the host keeps a parsed package by its path, where a device reads a downloaded one anew
		((Map<?, ?>) ReflectionHelpers.getStaticField(ApkAssetsCache.class, "cachedApkAssetsPtrs")).keySet()
				.removeIf(key -> key.toString().contains(AutoUpdate.APK_PATH));
	}

	/**
	 * Clicks the view and returns the class name of the activity the click started.
	 * getNextStartedActivity consumes that intent, so each later call sees only its own click.
	 */
	private static String opens(MenuOptions menu, int button) {
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void buttonsOpenWhatTheyName() {
		// No server runs here: the buttons only start activities and never use the port.
		AppHost.seedSettings(8080);
		MenuOptions menu = Robolectric.buildActivity(MenuOptions.class).setup().get();
		assertEquals(Enrollment.class.getName(), opens(menu, R.id.imageEnroll));
		assertEquals(Settings.class.getName(), opens(menu, R.id.imageSettings));
		assertEquals(StartingPage.class.getName(), opens(menu, R.id.imgBackbtn));
	}

	/** Update with the data server serving the given package (none: no server at all). */
	private MenuOptions update(String apk) throws Exception {
		if (apk != null) {
			// Port 0 lets the server pick a free port, which port() reads back below; the package
			// is served from the target folder.
			server = new DataServer(0, new File("target", apk));
		}
		// With no server, port 9 is seeded, and the check then reports the server as unreachable,
		// as the last test asserts.
		AppHost.seedSettings(server == null ? 9 : server.port());
		AppHost.launch();
		MenuOptions menu = Robolectric.buildActivity(MenuOptions.class).setup().get();
		menu.findViewById(R.id.imageUpdate).performClick();
		// The dialog is already up when the click returns, so the check finishes later; waitFor
		// polls until the dialog has closed.
		assertTrue(MenuOptions.progressBar.isShowing());
		waitFor(() -> !MenuOptions.progressBar.isShowing());
		return menu;
	}

	@Test
	public void newerPackageGoesToTheInstaller() throws Exception {
		MenuOptions menu = update("CYTADEX-2.0.apk");
		// After the 2.0 package is downloaded, oldversionname returns 2.0.
		assertEquals(2.0f, menu.oldversionname(), 0);
		Intent install = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(AutoUpdate.APK_PATH)), install.getData());
		// The installer intent carries the saved file's URI and the Android package-archive MIME
		// type.
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void sameVersionOrNoServerIsSaid() throws Exception {
		MenuOptions menu = update("CYTADEX-1.0.apk");
		assertEquals("Application is up to date", ShadowToast.getTextOfLatestToast());
		// A package of the same version starts no activity at all.
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
		// Stopping the server and nulling it makes update(null) seed port 9. Deleting the earlier
		// download lets the final assertion show that a failed check leaves no file.
		server.stop();
		server = null;
		new File(AutoUpdate.APK_PATH).delete();
		update(null);
		assertEquals("Unable to reach the update server", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(AutoUpdate.APK_PATH).exists());
	}
}
