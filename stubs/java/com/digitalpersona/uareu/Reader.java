// Stand-in for the U.are.U SDK of the optical U.are.U 4500 reader. The one reader it reports is
// optical and has a serial number; while it streams, each frame (about 20 a second) shows the
// finger that a try placed on it with PlaceFinger, or a blank (white) frame when there is none.
package com.digitalpersona.uareu;

import java.util.Arrays;

public class Reader {
	public enum Technology {
		HW_TECHNOLOGY_OPTICAL
	}

	public enum Priority {
		EXCLUSIVE
	}

	public enum ImageProcessing {
		IMG_PROC_DEFAULT
	}

	public static class Description {
		public Technology technology = Technology.HW_TECHNOLOGY_OPTICAL;
		public String serial_number = "URU4500-0001";
	}

	public static class CaptureResult {
		public Fid image;
	}

	public static final int WIDTH = 256;
	public static final int HEIGHT = 360;
	private static volatile byte[] finger;

	private final Description description = new Description();
	private boolean open;
	private boolean streaming;

	/** Puts a finger image of WIDTH x HEIGHT grey pixels on the sensor; null lifts it. */
	public static void PlaceFinger(byte[] pixels) {
		finger = pixels;
	}

	public Description GetDescription() {
		return description;
	}

	public void Open(Priority priority) throws UareUException {
		open = true;
	}

	public void Close() throws UareUException {
		streaming = false;
		open = false;
	}

	public void StartStreaming() throws UareUException {
		if (!open) {
			throw new UareUException(UareUException.URU_E_INVALID_DEVICE);
		}
		streaming = true;
	}

	public void StopStreaming() throws UareUException {
		streaming = false;
	}

	public CaptureResult GetStreamImage(Fid.Format format, ImageProcessing processing, int resolution)
			throws UareUException {
		if (!streaming) {
			throw new UareUException(UareUException.URU_E_INVALID_DEVICE);
		}
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		byte[] frame = finger;
		if (frame == null) {
			frame = new byte[WIDTH * HEIGHT];
			Arrays.fill(frame, (byte) 0xFF);
		}
		CaptureResult result = new CaptureResult();
		result.image = new Fid(frame.clone(), WIDTH, HEIGHT);
		return result;
	}
}
