package com.pelderex.authapi;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Trace lines of the authentication library. A line is written only when the status (the
 * config's LogStatus) is 1: appended to the config's LogPath when that is set, else printed.
 */
public class Log {
	public static void Write(String message, int status) {
		if (status != 1) {
			return;
		}
		String path = new ConfigDetails().getLogPath();
		if (path == null || path.isEmpty()) {
			System.out.println(message);
			return;
		}
		try (FileWriter writer = new FileWriter(path, true)) {
			writer.write(message + System.lineSeparator());
		} catch (IOException e) {
			System.out.println(message);
		}
	}
}
