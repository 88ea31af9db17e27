/*
 * Stand-in for the IDE's logging service: writes the entry to standard error.
 */
package com.ibm.ftt.common.logging;

public final class LogUtil {

	private LogUtil() {
	}

	public static void log(int severity, String message, String pluginId) {
		log(severity, message, pluginId, null);
	}

	public static void log(int severity, String message, String pluginId, Throwable exception) {
		System.err.println("[" + severity + "] " + pluginId + ": " + message); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (exception != null) {
			exception.printStackTrace();
		}
	}
}
