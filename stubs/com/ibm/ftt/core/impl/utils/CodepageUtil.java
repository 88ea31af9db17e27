/*
 * Stand-in for the IDE's code page utilities: the host code pages that use shift-out/shift-in
 * (DBCS) encoding.
 */
package com.ibm.ftt.core.impl.utils;

public final class CodepageUtil {

	private static final String[] SOSI_ENCODINGS = { "IBM-930", "IBM-933", "IBM-935", "IBM-937", "IBM-939", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			"IBM-1364", "IBM-1371", "IBM-1388", "IBM-1390", "IBM-1399" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	private CodepageUtil() {
	}

	public static String[] getSOSIEncodings() {
		return SOSI_ENCODINGS.clone();
	}
}
