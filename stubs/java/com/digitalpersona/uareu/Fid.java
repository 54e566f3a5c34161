// Stand-in for the U.are.U SDK of the optical U.are.U 4500 reader: a finger image, one view of
// 8-bit grey pixels at 500 dpi, whose data is its ISO/IEC 19794-4:2005 record.
package com.digitalpersona.uareu;

import java.nio.ByteBuffer;

public class Fid {
	public enum Format {
		ISO_19794_4_2005
	}

	public static class Fiv {
		private final byte[] pixels;
		private final int width;
		private final int height;

		Fiv(byte[] pixels, int width, int height) {
			this.pixels = pixels;
			this.width = width;
			this.height = height;
		}

		public byte[] getImageData() {
			return pixels;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	private static final int RESOLUTION = 500;
	private final Fiv view;

	Fid(byte[] pixels, int width, int height) {
		view = new Fiv(pixels, width, height);
	}

	public Fiv[] getViews() {
		return new Fiv[] { view };
	}

	public int getImageResolution() {
		return RESOLUTION;
	}

	public int getCbeffId() {
		return 0;
	}

	/** General record header (32 bytes), one finger image header (14 bytes), then the pixels. */
	public byte[] getData() {
		int length = 32 + 14 + view.pixels.length;
		ByteBuffer record = ByteBuffer.allocate(length);
		record.put("FIR\u0000010\u0000".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
		record.putShort((short) 0).putInt(length);
		record.putShort((short) 0).putShort((short) 31).put((byte) 1).put((byte) 1);
		record.putShort((short) RESOLUTION).putShort((short) RESOLUTION);
		record.putShort((short) RESOLUTION).putShort((short) RESOLUTION);
		record.put((byte) 8).put((byte) 0).putShort((short) 0);
		record.putInt(14 + view.pixels.length).put((byte) 0).put((byte) 1).put((byte) 1).put((byte) 100);
		record.put((byte) 0).putShort((short) view.width).putShort((short) view.height).put((byte) 0);
		record.put(view.pixels);
		return record.array();
	}
}
