// Stand-in for the U.are.U SDK of the optical U.are.U 4500 reader: the readers found on the device.
package com.digitalpersona.uareu;

import java.util.ArrayList;
import java.util.List;

public class ReaderCollection {
	private final List<Reader> readers = new ArrayList<Reader>();

	public void GetReaders() throws UareUException {
		readers.clear();
		readers.add(new Reader());
	}

	public int size() {
		return readers.size();
	}

	public Reader get(int index) {
		return readers.get(index);
	}
}
