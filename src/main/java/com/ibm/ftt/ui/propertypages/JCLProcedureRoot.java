package com.ibm.ftt.ui.propertypages;

import java.util.Properties;
import java.util.Vector;

public class JCLProcedureRoot {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	private Properties fProperties = null;

	Vector jclProcs = new Vector();

	/**
	 * Duplicates are judged by name, ignoring case. A duplicate is dropped silently and its root
	 * is left unset.
	 */
	public void addJCLProcedure(JCLProcedure proc) {
		//Only add to model if the model does not already contain proc
		if (!this.procAlreadyExists(proc)) {
			jclProcs.add(proc);
			proc.setRoot(this);
		}
	}

	public void removeJCLProcedure(JCLProcedure proc) {
		// Removal does not clear the procedure's root reference.
		this.jclProcs.remove(proc);
	}

	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector getJCLProcs() {
		return jclProcs;
	}

	/**
	 * Will check if the specified procedure already exists
	 * within the model.
	 * @param procedure JCLProcedure The procedure instance
	 * being checked
	 * @return boolean true if it exists. false else.
	 */
	private boolean procAlreadyExists(JCLProcedure procedure) {
		boolean exists = false;
		for (int i = 0; i < jclProcs.size(); i++) {
			JCLProcedure proc = (JCLProcedure) jclProcs.elementAt(i);
			if (proc.getName().equalsIgnoreCase(procedure.getName())) {
				exists = true;
				break;
			}
		}
		return exists;
	}

}
