package com.ibm.ftt.ui.propertypages;

import java.util.Vector;

/**
 * A named procedure holding an ordered list of steps. Steps are matched by name rather than by
 * identity.
 */
public class JCLProcedure {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	private String fProcName = ""; //$NON-NLS-1$
	private JCLProcedureRoot fRoot = null;
	private int fType = 0;
	private boolean enabled = true;
	/**
	 * Holds JCLProcedureStep objects. getSteps returns this same vector, so callers' edits change
	 * this procedure.
	 */
	private Vector jclProcSteps = new Vector();
	
	public JCLProcedure(String procName, int type) {
		fProcName = procName;
		fType = type;
	}
	
	public void addStep(JCLProcedureStep step) {
		this.jclProcSteps.add(step);
	}
	
	public void removeStep(JCLProcedureStep step) {
		this.jclProcSteps.remove(step);
	}
	
	public Vector getSteps() {
		return this.jclProcSteps;
	}

	/**
	 * The steps as the "name,type:name,type:" list that the properties store.
	 */
	public String getStepList() {
		String steps = ""; //$NON-NLS-1$
		for (Object element : jclProcSteps) {
			JCLProcedureStep step = (JCLProcedureStep) element;
			steps += step.getStepName() + "," + step.getType() + ":"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return steps;
	}

	public String getName() {
		return fProcName;
	}

	public int getType() {
		return fType;
	}

	public void setRoot(JCLProcedureRoot root) {
		fRoot = root;
	}
	
	public JCLProcedureRoot getRoot() {
		return fRoot;
	}
	
	/**
	 * Swaps the first step with a matching name and its predecessor. A step already first, or a
	 * name not found, leaves the order unchanged.
	 */
	public void moveStepUp(JCLProcedureStep stepToMoveUp) {
		for (int i = 0; i < this.jclProcSteps.size(); i++) {
			JCLProcedureStep step = (JCLProcedureStep) this.jclProcSteps
					.elementAt(i);

			if (stepToMoveUp.getStepName().equals(step.getStepName())) {
				if (i == 0) {
					return;
				}
				this.jclProcSteps.setElementAt(this.jclProcSteps
						.elementAt(i - 1), i);
				this.jclProcSteps.setElementAt(stepToMoveUp, i - 1);

				return;
			}
		}
	}

	/**
	 * Mirror of moveStepUp. The last step, or a name not found, stays put.
	 */
	public void moveStepDown(JCLProcedureStep stepToMoveDown) {
		for (int i = 0; i < this.jclProcSteps.size(); i++) {
			JCLProcedureStep step = (JCLProcedureStep) this.jclProcSteps
					.elementAt(i);

			if (stepToMoveDown.getStepName().equals(step.getStepName())) {
				if ((i + 1) >= this.jclProcSteps.size()) {
					return;
				}
				this.jclProcSteps.setElementAt(this.jclProcSteps
						.elementAt(i + 1), i);
				this.jclProcSteps.setElementAt(stepToMoveDown, i + 1);

				return;
			}
		}
	}
	
	/**
	 * Returns the steps count when no name matches. For example, with 3 steps and no match it
	 * returns 3, which is not a valid index.
	 */
	public int stepIndex(JCLProcedureStep step) {
		int i = 0;
		for(i=0; i < this.jclProcSteps.size(); i++){
			JCLProcedureStep st = (JCLProcedureStep) this.jclProcSteps.elementAt(i);
			if(st.getStepName().equals(step.getStepName())){
				break;
			}
		}//end of for loop
		return i;
	}
	
	/**
	 * This method sets the name specified on
	 * the first step of type 20.
	 * @param stepNameSpecified The new step name
	 */
	public void renameStep(String stepNameSpecified) {
		for(int i=0; i < this.jclProcSteps.size(); i++){
			JCLProcedureStep st = (JCLProcedureStep) this.jclProcSteps.elementAt(i);
			if(st.getType() == 20){
				st.setStepName(stepNameSpecified);
				break;
			}
		}//end of for loop
	}
	
	/**
	 * This method renames the procedure with
	 * name specified.
	 * @param procNameSpecified The specified procedure name
	 */
	public void renameProc(String procNameSpecified) {
		this.fProcName = procNameSpecified;
	}
	
	/**
	 * Whether this JCL procedure is enabled, i.e. its checkbox is checked.
	 * @return boolean. true if checked. false else.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
