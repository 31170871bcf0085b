/*
 * Sends log messages to logcat and, when fileLogEnabled is set, appends them to a file on external
 * storage. logDefault and logInfo print to logcat only when logEnabled is set. logError depends on
 * fileLogEnabled alone, which starts false and has no setter here.
 */
package com.dataeye.push.internal;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DcLogger {
	public static boolean logEnabled = false;
	public static boolean verboseEnabled = false;
	private static boolean fileLogEnabled = false;
	public static boolean defaultEnabled = true;

	/**
	 * Returns the external storage root, or "" when storage is not mounted, which makes
	 * writeLogFile skip writing.
	 */
	private static String getExternalDir() {
		String ret = "";
		final String path = android.os.Environment.getExternalStorageState();
		File sdRoot = path.equals(android.os.Environment.MEDIA_MOUNTED) ? android.os.Environment
				.getExternalStorageDirectory() : null;
		if (sdRoot != null) {
			ret = sdRoot.toString();
		}
		return ret;
	}

	public static void logError(final String msg) {
		if (fileLogEnabled) {
			Log.e("DESelf_Tag", msg + "\n");
		}

		if (fileLogEnabled) {
			logWithTag("DESelf_Tag", msg + "\n");
		}
	}

	public static void logInfo(final String tag, final String msg) {
		if (logEnabled) {
			Log.i(tag, msg);
		}

		if (fileLogEnabled) {
			logWithTag(tag, msg);
		}
	}

	/**
	 * Appends one entry, "timestamp    tag    message", plus a stack trace when t is non-null, to
	 * a fixed file at the external root; every exception is ignored.
	 */
	private static void writeLogFile(String tag, String msg, Throwable t) {
		final String root = getExternalDir();
		if (!TextUtils.isEmpty(root)) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd-HH-mm:ss:SSS", Locale.CHINA);
			Date curDate = new Date(System.currentTimeMillis());
			String formatstr = formatter.format(curDate);

			StringBuffer sb = new StringBuffer();
			sb.append(formatstr).append("    ").append(tag).append("    ")
					.append(msg).append("\n");

			if (t != null) {
				StringWriter stw = new StringWriter();
				PrintWriter wrt = new PrintWriter(stw);
				t.printStackTrace(wrt);

				StringBuffer traces = stw.getBuffer();
				sb.append("StackTrace:").append(traces).append("\n");
			}

			final String logPath = root
					+ File.separator
					+ "AbcDEfghijklmnopqrsTuvwxYz" + "." + "tag";

			FileWriter writer = null;
			try {
				// true opens the file in append mode, so earlier entries are kept.
				writer = new FileWriter(logPath, true);
				writer.write(sb.toString());
				writer.close();
			} catch (Exception e) {
			} finally {
				try {
					writer.close();
				} catch (Exception e1) {
				}
			}
		}
	}

	/**
	 * All default messages share the DCLOG tag and follow the logEnabled switch through logInfo.
	 */
	public static void logDefault(String msg) {
		String tag = "DCLOG";

		logInfo(tag, msg);
	}

	private static void logWithTag(String tag, String msg) {
		writeLogFile(tag, msg, null);
	}

}
