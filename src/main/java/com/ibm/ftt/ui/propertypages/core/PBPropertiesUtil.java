package com.ibm.ftt.ui.propertypages.core;

/**
 * Helpers for build property values.
 */
public class PBPropertiesUtil {

	/**
	 * Replaces the temporary high-level qualifier, the "<...>" placeholder that starts a default
	 * such as "<HLQ>.LOAD", with the given qualifier. A value without the placeholder, or no
	 * qualifier, leaves the value unchanged.
	 */
	public static String replaceTempHLQ(String value, String hlq) {
		// "<HLQ>.LOAD" with hlq "USER1" gives "USER1.LOAD". A '>' that appears without a leading
		// '<' leaves the value as it is, and a null value throws NullPointerException.
		int end = value.indexOf('>');
		if (hlq == null || !value.startsWith("<") || end < 0) { //$NON-NLS-1$
			return value;
		}
		return hlq + value.substring(end + 1);
	}
}
