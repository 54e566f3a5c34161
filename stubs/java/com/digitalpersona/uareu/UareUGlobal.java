// Stand-in for the U.are.U SDK of the optical U.are.U 4500 reader: its entry points.
package com.digitalpersona.uareu;

public class UareUGlobal {
	public static ReaderCollection GetReaderCollection() throws UareUException {
		return new ReaderCollection();
	}

	public static Engine GetEngine() {
		return new Engine();
	}
}
