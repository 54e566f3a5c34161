/*
 * Robolectric tests of the ListenServerRequest service with the TestSocketServer screen. The first
 * test builds the service, registers its binder with the shadow application, and starts listening
 * on port 8888 with the Start button. It then talks to the service over real sockets while
 * System.out is captured to read what the service prints. The second test holds port 8888 itself,
 * so the service cannot listen, and checks that it reports no client and can still be destroyed.
 */
package com.cytadex;

import static com.cytadex.LocalPunchTest.button;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

/** TestSocketServer binds ListenServerRequest, whose socket on port 8888 answers a client. */
@RunWith(RobolectricTestRunner.class)
public class SocketListenerTest {
	@Test
	public void clientIsAnsweredAndItsDataPrinted() throws Exception {
		Intent bind = new Intent(AppHost.app(), ListenServerRequest.class);
		ServiceController<ListenServerRequest> service = Robolectric.buildService(ListenServerRequest.class, bind).create();
		// This makes a bindService for the intent receive the service's own binder from onBind.
		shadowOf(AppHost.app()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(AppHost.app(), ListenServerRequest.class), service.get().onBind(bind));
		TestSocketServer screen = Robolectric.buildActivity(TestSocketServer.class).setup().get();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Output is captured so the service's printed line can be read; the finally block restores
		// it even if an assertion fails.
		System.setOut(new PrintStream(printed, true));
		try {
			button(screen, "Start").performClick();
			AppHost.waitFor(() -> true);
			// A client that leaves without a word does not stop the listening.
			new Socket("127.0.0.1", 8888).close();
			try (Socket client = new Socket("127.0.0.1", 8888)) {
				// A ten-second timeout makes readUTF fail instead of hanging if no reply comes.
				client.setSoTimeout(10000);
				// writeUTF sends a two-byte length followed by the text, and readUTF reads the
				// reply in the same framing.
				new DataOutputStream(client.getOutputStream()).writeUTF("hello");
				assertTrue(new DataInputStream(client.getInputStream()).readUTF().startsWith("thank you"));
			}
			try (Socket client = new Socket("127.0.0.1", 8888)) {
				// The printed line is awaited while one more client is connected.
				AppHost.waitFor(() -> printed.toString().contains("Activity data:hello"));
			}
			button(screen, "Stop").performClick();
		} finally {
			System.setOut(out);
		}
		// After destroy, a new connection to 8888 must fail.
		service.destroy();
		try (Socket client = new Socket("127.0.0.1", 8888)) {
			fail("still listening");
		} catch (IOException closed) {
			// the service's onDestroy closed the socket
		}
	}

	@Test
	public void portInUseLeavesTheServiceQuietAndStoppable() throws Exception {
		try (ServerSocket other = new ServerSocket(8888)) {
			ServiceController<ListenServerRequest> service = Robolectric.buildService(ListenServerRequest.class).create();
			// With the port taken, no client has connected.
			assertFalse(service.get().isClientConnected());
			service.destroy();
		}
	}
}
