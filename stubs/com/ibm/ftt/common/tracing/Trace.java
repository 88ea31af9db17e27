/*
 * Stand-in for the IDE's tracing service: writes the trace entry to standard error when the
 * system property ftt.trace is set.
 */
package com.ibm.ftt.common.tracing;

public final class Trace {

	private Trace() {
	}

	public static void trace(Object source, String pluginId, int level, String message) {
		if (Boolean.getBoolean("ftt.trace")) { //$NON-NLS-1$
			System.err.println(pluginId + " " + level + " " + source.getClass().getName() + ": " + message); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
