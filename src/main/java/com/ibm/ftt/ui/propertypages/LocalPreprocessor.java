package com.ibm.ftt.ui.propertypages;

/**
 * Plain settings holder. String fields start as empty strings, not null, and error feedback starts
 * off.
 */
public class LocalPreprocessor {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	private String fDescription = "";
	private String fName = "";
	private String fOptions = "";
	private boolean fSupportErrorFeedback = false;
	private String fErrorFeedbackXMLName = "";
	/**
	 * The default is a one-element array holding null, not an empty array, so callers iterating it
	 * see one null entry.
	 */
	private String [] fEnvironmentVariables = new String[1];
	
	
	/**
	 * @return Returns the fDescription.
	 */
	public String getFDescription() {
		return fDescription;
	}
	/**
	 * @param description The fDescription to set.
	 */
	public void setFDescription(String description) {
		fDescription = description;
	}
	/**
	 * @return Returns the fName.
	 */
	public String getFName() {
		return fName;
	}
	/**
	 * @param name The fName to set.
	 */
	public void setFName(String name) {
		fName = name;
	}
	/**
	 * @return Returns the fOptions.
	 */
	public String getFOptions() {
		return fOptions;
	}
	/**
	 * @param options The fOptions to set.
	 */
	public void setFOptions(String options) {
		fOptions = options;
	}
	/**
	 * @return Returns the fSupportErrorFeedback.
	 */
	public boolean isFSupportErrorFeedback() {
		return fSupportErrorFeedback;
	}
	/**
	 * @param supportErrorFeedback The fSupportErrorFeedback to set.
	 */
	public void setFSupportErrorFeedback(boolean supportErrorFeedback) {
		fSupportErrorFeedback = supportErrorFeedback;
	}
	/**
	 * @return Returns the fErrorFeedbackXMLName.
	 */
	public String getFErrorFeedbackXMLName() {
		return fErrorFeedbackXMLName;
	}
	/**
	 * @param errorFeedbackXMLName The fErrorFeedbackXMLName to set.
	 */
	public void setFErrorFeedbackXMLName(String errorFeedbackXMLName) {
		fErrorFeedbackXMLName = errorFeedbackXMLName;
	}
	/**
	 * @return Returns the fEnvironmentVariables.
	 */
	public String[] getFEnvironmentVariables() {
		// The stored array itself is returned, so a caller's changes to its elements affect this
		// object.
		return fEnvironmentVariables;
	}
	/**
	 * @param environmentVariables The fEnvironmentVariables to set.
	 */
	public void setFEnvironmentVariables(String[] environmentVariables) {
		// The caller's array is stored without copying, and null is accepted.
		fEnvironmentVariables = environmentVariables;
	}
}
