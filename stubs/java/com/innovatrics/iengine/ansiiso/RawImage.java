// Stand-in for the matching engine (IEngine ANSI/ISO): an 8-bit grey image.
package com.innovatrics.iengine.ansiiso;

public class RawImage {
	final int width;
	final int height;
	final byte[] pixels;
	final int dpi;

	public RawImage(int width, int height, byte[] pixels) {
		this(width, height, pixels, 500, 500);
	}

	public RawImage(int width, int height, byte[] pixels, int dpiX, int dpiY) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
		this.dpi = dpiX;
	}
}
