package com.cytadex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.Pelderex.Component.Encryption.PrecisionEncryption;
import com.innovatrics.iengine.ansiiso.AnsiIso;
import com.innovatrics.iengine.ansiiso.RawImage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubs.DataServer;

/** What the tests share: the Settings row, the reader on USB, finger images and templates, waiting. */
public class AppHost {
	public static final int WIDTH = 256;
	public static final int HEIGHT = 360;

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The Settings row StartingPage would make, pointing at the data server on this machine. */
	public static void seedSettings(int port) {
		EmployeeOperation db = new EmployeeOperation(app());
		db.open();
		db.settingsvalue("5252", String.valueOf(port), "127.0.0.1", "4", "0000", "2350", "D1", "9", "1");
	}

	/** The launcher activity, started as Android starts it. */
	public static StartingPage launch() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		ActivityController<StartingPage> controller = Robolectric.buildActivity(StartingPage.class, launcher);
		return controller.setup().get();
	}

	/** The EIKON Touch reader (vendor 5246, product 8214) on USB, with the app's permission. */
	public static void attachReader() {
		attach("/dev/bus/usb/001/002", 5246, 8214);
	}

	/** Every network the device has, disconnected. */
	public static void networkOff() {
		ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : network.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(false);
		}
	}

	/** A USB device at this path, with the app's permission. */
	public static void attach(String path, int vendor, int product) {
		UsbDevice device = new UsbDevice.Builder(path, vendor, product, 0, 0, 0, "Maker", "Device",
				"1.0", new UsbConfiguration[0], "SERIAL", false, false, false, false, false)
				.build(new IUsbSerialReader.Stub() {
					public String getSerial(String packageName) {
						return "SERIAL";
					}
				});
		UsbManager usb = (UsbManager) app().getSystemService(Context.USB_SERVICE);
		shadowOf(usb).addOrUpdateUsbDevice(device, false);
		usb.grantPermission(device);
	}

	/**
	 * A synthetic finger of WIDTH x HEIGHT grey pixels: ridges about 9 px apart around a core, with
	 * a minutia wherever one of its spiral phase points lies. The seed makes the finger, dx moves it.
	 */
	public static byte[] finger(long seed, int dx) {
		Random random = new Random(seed);
		int n = 40;
		double[] x = new double[n], y = new double[n], turn = new double[n];
		for (int i = 0; i < n; i++) {
			x[i] = 40 + random.nextDouble() * (WIDTH - 80);
			y[i] = 50 + random.nextDouble() * (HEIGHT - 100);
			turn[i] = random.nextBoolean() ? 1 : -1;
		}
		double cx = WIDTH / 2.0 + random.nextGaussian() * 15, cy = HEIGHT / 2.0 + random.nextGaussian() * 20;
		byte[] pixels = new byte[WIDTH * HEIGHT];
		for (int py = 0; py < HEIGHT; py++) {
			for (int px = 0; px < WIDTH; px++) {
				double fx = px - dx, ex = (fx - WIDTH / 2.0) / (WIDTH * 0.45), ey = (py - HEIGHT / 2.0) / (HEIGHT * 0.45);
				int value = 255;
				if (ex * ex + ey * ey < 1) {
					double phase = 2 * Math.PI * Math.hypot(fx - cx, (py - cy) * 0.8) / 9;
					for (int i = 0; i < n; i++) {
						phase += turn[i] * Math.atan2(py - y[i], fx - x[i]);
					}
					value = (int) (128 + 100 * Math.cos(phase));
				}
				pixels[py * WIDTH + px] = (byte) value;
			}
		}
		return pixels;
	}

	/** The ISO template the engine makes of a finger image. */
	public static byte[] template(byte[] finger) {
		return new AnsiIso().isoCreateTemplate(new RawImage(WIDTH, HEIGHT, finger));
	}

	/** The template as a capture leaves it: encrypted by PrecisionEncryption for this user and finger. */
	public static String encrypted(byte[] template, String userId, String fingerId) {
		return new PrecisionEncryption(app()).DoEcryption(template, userId, fingerId, "SID1", "12/17/2026 10:00:00",
				"EIKONTOUCH500", "serial");
	}

	/** Lets the main looper run until the condition holds (at most 30 s). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A data server stand-in on a free port of this machine, named in the Settings row. */
	public static DataServer server() throws Exception {
		DataServer server = new DataServer(0, null);
		seedSettings(server.port());
		return server;
	}

	/** The sounds the app creates from now on, newest last. */
	public static List<ShadowMediaPlayer> sounds() {
		List<ShadowMediaPlayer> sounds = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		return sounds;
	}

	public static void toastShows(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
