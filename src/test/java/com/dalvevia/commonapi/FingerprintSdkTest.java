package com.dalvevia.commonapi;

import static com.cytadex.AppHost.finger;
import static com.cytadex.AppHost.template;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.util.Base64;

import com.Pelderex.Component.Encryption.Encryption;
import com.Pelderex.Component.Encryption.PrecisionEncryption;
import com.Pelderex.Component.Encryption.RSA;
import com.Pelderex.Component.FP.BiomSDK.CaptureComponent;
import com.Pelderex.Component.FP.BiomSDK.FPCaptureInit;
import com.cytadex.AppHost;
import com.digitalpersona.uareu.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.DataServer;

/** The fingerprint SDK's own calls: compare, encryption, U.are.U 4500 capture. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintSdkTest {
	private static String base64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	@Test
	public void compareTellsTheSameFingerFromAnother() {
		AppHost.attachReader();
		new FPCaptureInit(AppHost.app());
		CaptureComponent sdk = new CaptureComponent(AppHost.app(), null);
		String enrolled = base64(template(finger(11, 0)));
		assertEquals(ErrorCode.PB_COMPARISON_SUCCESS, sdk.Compare(base64(template(finger(11, 6))), enrolled));
		assertEquals(-1, sdk.Compare(base64(template(finger(12, 0))), enrolled));
		assertEquals(ErrorCode.PB_DATA_NULL, sdk.Compare(null, enrolled));
	}

	@Test
	public void encryptedTemplateOpensToWhatWentIn() throws Exception {
		byte[] iso = template(finger(13, 0));
		String blob = new PrecisionEncryption(AppHost.app()).DoEcryption(iso, "E1", "7", "SID9", "12/17/2026 10:00:00",
				"EIKONTOUCH500", "ab12");
		byte[] data = Base64.decode(blob, Base64.NO_WRAP);
		assertEquals(data.length, ((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
		Map<Integer, byte[]> record = DataServer.decrypt(blob);
		assertArrayEquals(iso, record.get(DataServer.TEMPLATE_TAG));
		String[] expected = { "7", "E1", "12/17/2026 10:00:00", "SID9", "EIKONTOUCH500", "ab12" };
		int[] tags = { DataServer.FINGER_ID_TAG, DataServer.USER_ID_TAG, DataServer.TIMESTAMP_TAG,
				DataServer.SESSION_ID_TAG, DataServer.DEVICE_MODEL_TAG, DataServer.DEVICE_SERIAL_TAG };
		for (int i = 0; i < tags.length; i++) {
			assertEquals(expected[i], new String(record.get(tags[i]), StandardCharsets.US_ASCII));
		}
		// Each group's length covers its children's tags and lengths: three, three and two of them.
		assertEquals(9 + 3 + iso.length + 1, record.get(0x0B).length);
		assertEquals(9 + 2 + 19 + 4, record.get(0x0C).length);
		assertEquals(6 + 13 + 4, record.get(0x0D).length);
	}

	@Test
	public void encryptReadsTheKeyFileItNames() throws Exception {
		File key = new File("/usr/lib/Legend/public1024.key");
		boolean made = !key.exists(), madeFolder = !key.getParentFile().exists();
		if (made) {
			key.getParentFile().mkdirs();
			try (InputStream in = AppHost.app().getAssets().open("public1024.key")) {
				Files.write(key.toPath(), in.readAllBytes());
			}
		}
		try {
			byte[] iso = template(finger(14, 0));
			Encryption encryption = new Encryption();
			assertEquals(0, encryption.Encrypt(iso, "SID9", "12/17/2026 10:00:00"));
			byte[] data = Base64.decode(encryption.getEncrypted_Temp(), Base64.DEFAULT);
			assertEquals(data.length, ((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
			int keyLength = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
			byte[] keyBlock = new RSA().RSADecrypt(DataServer.privateKey(), Arrays.copyOfRange(data, 5, 5 + keyLength));
			byte[] aesKey = Arrays.copyOfRange(keyBlock, 3, 3 + (((keyBlock[1] & 0xFF) << 8) | (keyBlock[2] & 0xFF)));
			assertTrue(new String(keyBlock, StandardCharsets.US_ASCII).endsWith("SID9\r\u0000\u001312/17/2026 10:00:00"));
			int at = 5 + keyLength + 3;
			assertArrayEquals(iso, new com.Pelderex.Component.Encryption.AES().AESDecrypt(aesKey, aesKey.length,
					Arrays.copyOfRange(data, at, data.length)));

			// A session ID too long for one RSA block fails instead of giving a blob.
			assertEquals(-1, encryption.Encrypt(iso, "SID9".repeat(20), "12/17/2026 10:00:00"));
		} finally {
			if (made) {
				key.delete();
			}
			if (madeFolder) {
				key.getParentFile().delete();
			}
		}
	}

	@Test
	public void readerGrantedAfterInitOpensItsSession() throws Exception {
		AppHost.attachReader();
		UsbManager usb = (UsbManager) AppHost.app().getSystemService(Context.USB_SERVICE);
		UsbDevice reader = usb.getDeviceList().values().iterator().next();
		shadowOf(usb).revokePermission(reader, AppHost.app().getPackageName());
		FPCapture capture = new FPCapture(AppHost.app());
		assertEquals(ErrorCode.PB_SUCCESS, capture.InitializeScanner());
		assertNull(FPCapture.mConn);

		usb.grantPermission(reader);
		AppHost.app().sendBroadcast(new Intent("com.digitalpersona.java.ptapi.dpfpddusbhost.USB_PERMISSION")
				.putExtra(UsbManager.EXTRA_DEVICE, reader).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(FPCapture.mConn);
		capture.UnIntiateScanner();
	}

	/** Every call the U.are.U capture makes to its helper: status, template flag, data, score, band. */
	private static class Calls implements HelperInterface {
		final List<Object[]> calls = new ArrayList<>();

		public void handlerFunction(byte[] fpImage, int height, int width, int code, String status, boolean template,
				byte[] iso, int nfiq, int quality) {
			calls.add(new Object[] { code, template, iso, nfiq, quality });
		}

		Object[] last() {
			return calls.get(calls.size() - 1);
		}
	}

	@Test
	public void uareU4500CapturesAPlacedFinger() {
		Calls helper = new Calls();
		FPCaptureUareU4500 reader = new FPCaptureUareU4500(helper);
		assertEquals(0, reader.InitializeScanner());
		assertEquals("URU4500-0001", PreUareU4500.SerialNumber);
		Reader.PlaceFinger(finger(15, 0));
		try {
			reader.CaptureImage(40, 5000);
			Object[] progress = helper.calls.get(0), success = helper.last();
			assertEquals(false, progress[1]);
			int score = (Integer) progress[3];
			assertTrue(score >= 40);
			assertEquals(true, success[1]);
			assertEquals("FMR", new String((byte[]) success[2], 0, 3, StandardCharsets.US_ASCII));
			assertEquals(5 - Math.min(4, (score - 1) / 20), success[4]);

			PreUareU4500.FPBiometricDataType = "FIR";
			reader.CaptureImage(40, 5000);
			assertEquals("FIR", new String((byte[]) helper.last()[2], 0, 3, StandardCharsets.US_ASCII));
		} finally {
			PreUareU4500.FPBiometricDataType = "FMR";
			Reader.PlaceFinger(null);
		}
		assertEquals(0, reader.UnIntiateScanner());
	}

	@Test
	public void lowScoresKeepStreamingUntilTheTimeout() {
		Calls helper = new Calls();
		FPCaptureUareU4500 reader = new FPCaptureUareU4500(helper);
		reader.InitializeScanner();
		reader.CaptureImage(40, 600);
		assertEquals(ErrorCodeUareU4500.PB_CAPTURE_TIME_OUT, helper.last()[0]);
		assertTrue(helper.calls.stream().anyMatch(call -> call[0].equals(ErrorCodeUareU4500.PB_THRESHOLD_QUALITY_NOT_OBTAINED)));

		Reader.PlaceFinger(finger(15, 0));
		try {
			helper.calls.clear();
			reader.CaptureImage(101, 600);
			assertEquals(ErrorCodeUareU4500.PB_CAPTURE_TIME_OUT, helper.last()[0]);
			assertTrue(helper.calls.stream().noneMatch(call -> call[1].equals(true)));
		} finally {
			Reader.PlaceFinger(null);
		}
		reader.UnIntiateScanner();
	}
}
