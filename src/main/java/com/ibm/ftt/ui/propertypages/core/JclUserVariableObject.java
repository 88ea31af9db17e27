package com.ibm.ftt.ui.propertypages.core;

/**
 * A user variable of the build settings and its value. The pair is stored as "NAME=VALUE"
 * (see getVariableValuePair), entries joined by ';', and read back by PBBaseTab.populateTable,
 * which splits at the first '='. Name and value are kept in the case they were given.
 */
public class JclUserVariableObject {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Both fields are never null: they start as "" and the setters turn null into "".
	 */
	private String fUserVariable = ""; //$NON-NLS-1$
	private String fUserVariableValue = ""; //$NON-NLS-1$

	public JclUserVariableObject() {
		super();
	}

	public JclUserVariableObject(String userVariable, String userVariableValue) {
		super();
		setUserVariable(userVariable);
		setUserVariableValue(userVariableValue);
	}

	public String getUserVariable() {
		return fUserVariable;
	}

	/**
	 * A null name is kept as "".
	 */
	public void setUserVariable(String userVariable) {
		fUserVariable = (userVariable == null) ? "" : userVariable; //$NON-NLS-1$
	}

	public String getUserVariableValue() {
		return fUserVariableValue;
	}

	/**
	 * A null value is kept as "".
	 */
	public void setUserVariableValue(String userVariableValue) {
		fUserVariableValue = (userVariableValue == null) ? "" : userVariableValue; //$NON-NLS-1$
	}

	/**
	 * @return the stored form "NAME=VALUE", e.g. "SYSOUT=A", with no separator after it.
	 */
	public String getVariableValuePair() {
		// Nothing is escaped, so the pair reads back intact only if the name holds no '=' and
		// neither part holds ';'. Name "SYSOUT" with value "A" gives "SYSOUT=A".
		return fUserVariable + "=" + fUserVariableValue; //$NON-NLS-1$
	}
}
