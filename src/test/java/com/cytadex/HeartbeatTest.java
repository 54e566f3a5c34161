package com.cytadex;

import static com.cytadex.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.DataServer;

/** StartingPage starts TestService, which sends one heartbeat every interval minutes. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
	@Test
	public void startingPageStartsTheHeartbeat() throws Exception {
		DataServer server = AppHost.server();
		StartingPage page = AppHost.launch();
		Intent started = shadowOf(page).getNextStartedService();
		assertEquals(TestService.class.getName(), started.getComponent().getClassName());

		ServiceController<TestService> service = Robolectric.buildService(TestService.class, started).create();
		assertEquals(TimeUnit.MINUTES.toMillis(9), service.get().msec);
		service.startCommand(0, 1);
		waitFor(() -> !server.heartbeats.isEmpty() && TestService.isrequest);
		assertEquals(List.of("D1"), server.heartbeats);

		// The start screen shown again sends one more start command to the running service.
		Intent again = shadowOf(AppHost.launch()).getNextStartedService();
		service.withIntent(again).startCommand(0, 2);
		Thread.sleep(2000);
		assertEquals(List.of("D1"), server.heartbeats);
		service.destroy();
		server.stop();
	}

	@Test
	public void aFailedPassStillWaitsTheInterval() throws Exception {
		// No Settings row yet: the pass fails, and the next one waits the 9 minutes all the same.
		StartingPage.interval = "9";
		ServiceController<TestService> service = Robolectric.buildService(TestService.class).create();
		service.startCommand(0, 1);
		Thread.sleep(1000);
		assertEquals(1, service.get().count);
		service.destroy();
	}
}
