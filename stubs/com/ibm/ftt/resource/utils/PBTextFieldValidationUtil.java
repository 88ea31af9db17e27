/*
 * Stand-in for the IDE's MVS name validation: data set names, member and procedure names, and the
 * length of an options string, with a message for each return code.
 */
package com.ibm.ftt.resource.utils;

public class PBTextFieldValidationUtil {

	public static final int VALID = 0;
	public static final int NAME_TOO_LONG = 1;
	public static final int EMPTY_QUALIFIER = 2;
	public static final int QUALIFIER_TOO_LONG = 3;
	public static final int BAD_FIRST_CHARACTER = 4;
	public static final int BAD_CHARACTER = 5;

	/** The longest options string that fits a JCL PARM. */
	public static final int MAX_PARM_LENGTH = 100;

	/**
	 * Checks an optional data set name: empty is valid, else qualifiers of 1 to 8 characters,
	 * the first A-Z, @, # or $, the others also 0-9 or '-', 44 characters at most. A first
	 * qualifier in angle brackets is the placeholder of a template, such as <HLQ>.LOAD, and passes.
	 */
	public int validateEntryField(String name) {
		if (name == null || name.length() == 0) {
			return VALID;
		}
		if (name.length() > 44) {
			return NAME_TOO_LONG;
		}
		String[] qualifiers = name.split("\\.", -1); //$NON-NLS-1$
		for (int i = qualifiers[0].matches("<[^<>]+>") ? 1 : 0; i < qualifiers.length; i++) { //$NON-NLS-1$
			int rc = validateQualifier(qualifiers[i]);
			if (rc != VALID) {
				return rc;
			}
		}
		return VALID;
	}

	/** Checks a member or procedure name: one qualifier. */
	public boolean validateEntryNames(String name) {
		return name != null && validateQualifier(name) == VALID;
	}

	public boolean countLengthOfParms(String parms) {
		return parms == null || parms.length() <= MAX_PARM_LENGTH;
	}

	public String getPdsValidationErrorMessage(int rc) {
		switch (rc) {
		case NAME_TOO_LONG:
			return "A data set name can have at most 44 characters."; //$NON-NLS-1$
		case EMPTY_QUALIFIER:
			return "A data set name cannot have an empty qualifier."; //$NON-NLS-1$
		case QUALIFIER_TOO_LONG:
			return "Each qualifier of a data set name can have at most 8 characters."; //$NON-NLS-1$
		case BAD_FIRST_CHARACTER:
			return "Each qualifier must start with a letter or one of @ # $."; //$NON-NLS-1$
		case BAD_CHARACTER:
			return "A qualifier can only hold letters, digits, @ # $ and -."; //$NON-NLS-1$
		default:
			return ""; //$NON-NLS-1$
		}
	}

	private int validateQualifier(String qualifier) {
		if (qualifier.length() == 0) {
			return EMPTY_QUALIFIER;
		}
		if (qualifier.length() > 8) {
			return QUALIFIER_TOO_LONG;
		}
		String upper = qualifier.toUpperCase();
		if (!isNational(upper.charAt(0)) && !(upper.charAt(0) >= 'A' && upper.charAt(0) <= 'Z')) {
			return BAD_FIRST_CHARACTER;
		}
		for (char c : upper.toCharArray()) {
			if (!isNational(c) && !(c >= 'A' && c <= 'Z') && !(c >= '0' && c <= '9') && c != '-') {
				return BAD_CHARACTER;
			}
		}
		return VALID;
	}

	private static boolean isNational(char c) {
		return c == '@' || c == '#' || c == '$';
	}
}
