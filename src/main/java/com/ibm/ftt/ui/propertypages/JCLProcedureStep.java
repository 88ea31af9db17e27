package com.ibm.ftt.ui.propertypages;

public class JCLProcedureStep {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	private String fStepName = "";
	private int fType = 0;
	private JCLProcedure fProc = null;

	public JCLProcedureStep(String stepName, int type) {
		fStepName = stepName;
		fType = type;
	}

	public String getStepName() {
		return fStepName;
	}


	public void setProc(JCLProcedure proc) {
		fProc = proc;
	}
	
	public JCLProcedure getProc() {
		return fProc;
	}

	public int getType() {
		return fType;
	}
	
	/**
	 * This steps moves up this instance of the step.
	 */
	public void moveUp() {
		JCLProcedure proc = getProc();
		
		proc.moveStepUp(this);
	}
	
	/**
	 * This step moves down this instance of the step.
	 */
	public void moveDown() {
		JCLProcedure proc = getProc();
		proc.moveStepDown(this);
	}
	
	/**
	 * This method renames this step
	 * instance with the name specified.
	 * @param stepNameSpecified the new name specified
	 */
	public void setStepName(String stepNameSpecified) {
		this.fStepName = stepNameSpecified;
	}
}
