/*
 * Stand-in for the IDE's property group utilities: compares a value with its default for override
 * tracking.
 */
package com.ibm.ftt.ui.properties;

public final class PropertyGroupUtilities {

	private PropertyGroupUtilities() {
	}

	/**
	 * A missing value and an empty one count as the same; otherwise the two must be equal.
	 */
	public static boolean isEqualForOverride(String propertyName, String value, String defaultValue) {
		String a = value == null ? "" : value; //$NON-NLS-1$
		String b = defaultValue == null ? "" : defaultValue; //$NON-NLS-1$
		return a.equals(b);
	}
}
