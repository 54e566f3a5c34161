package com.cytadex;

import static com.cytadex.AppHost.encrypted;
import static com.cytadex.AppHost.finger;
import static com.cytadex.AppHost.template;
import static com.cytadex.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import stubs.DataServer;

/** Admin login from StartingPage's menu button through AdminDialog. */
@RunWith(RobolectricTestRunner.class)
public class AdminLoginTest {
	private DataServer server;
	private AdminDialog dialog;

	@Before
	public void openDialog() throws Exception {
		server = AppHost.server();
		// Each row is ID, role and finger seed; the stored template uses dx 0, so the login finger
		// at dx 3 is close but not identical.
		for (String[] user : new String[][] { { "A1", "0", "5" }, { "E1", "1", "6" } }) {
			DataServer.User enrolled = new DataServer.User(user[1]);
			enrolled.templates.add(template(finger(Long.parseLong(user[2]), 0)));
			server.users.put(user[0], enrolled);
		}
		StartingPage page = AppHost.launch();
		page.findViewById(R.id.Menuoption).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(AdminDialog.class.getName(), next.getComponent().getClassName());
		dialog = Robolectric.buildActivity(AdminDialog.class, next).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * No reader is attached, so the button only shows the no-scanner toast; the capture result is
	 * then passed in directly with session "SID1".
	 */
	private void login(String id, long finger) {
		((EditText) dialog.findViewById(R.id.adminid)).setText(id);
		dialog.findViewById(R.id.btnsuccess).performClick();
		assertEquals("No scanner detected,check whether the scanner is connected", ShadowToast.getTextOfLatestToast());
		dialog.Comparefpval(encrypted(template(finger(finger, 3)), id, "0"), "SID1");
	}

	@Test
	public void adminFingerOpensTheMenu() throws Exception {
		login("A1", 5);
		// The match answer arrives off the main thread, so the looper is idled until the next
		// activity start is queued.
		waitFor(() -> shadowOf(dialog).peekNextStartedActivity() != null);
		assertEquals(MenuOptions.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mistakesAndCancel() throws Exception {
		dialog.findViewById(R.id.btnsuccess).performClick();
		assertEquals("Admin ID is empty", ShadowToast.getTextOfLatestToast());
		// E1's finger matches its own template, but its role "1" is refused as not admin.
		login("E1", 6);
		AppHost.toastShows("Invalid Admin");

		// A reply shorter than a status code is shown, not taken apart.
		server.stop();
		// Binds the same port the Settings row names, so the dialog's next request reaches this
		// server, which answers with the 4 bytes "Busy".
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", server.port()), 0);
		busy.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("Busy".getBytes(StandardCharsets.US_ASCII));
			exchange.close();
		});
		busy.start();
		try {
			login("A1", 5);
			// The toast joins its fixed text and the raw reply with no separator.
			AppHost.toastShows("Unable to reach serverBusy");
		} finally {
			busy.stop(0);
		}
		// Close goes back to StartingPage.
		dialog.findViewById(R.id.btnclose).performClick();
		assertEquals(StartingPage.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
	}
}
