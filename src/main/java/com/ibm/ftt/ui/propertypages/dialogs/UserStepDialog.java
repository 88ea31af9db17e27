package com.ibm.ftt.ui.propertypages.dialogs;

import com.ibm.ftt.ui.propertypages.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.swt.widgets.Shell;

/**
 * Edits an existing user step: its name (same rules as when adding it; the step itself does not
 * count as a duplicate), and the options and additional JCL of the user steps in the
 * COBOL.STEP.OPTIONS and COBOL.STEP.ADDITIONALJCL keys of the given properties. Nothing changes
 * unless OK is pressed.
 */
public class UserStepDialog extends JCLProcedureAddStepDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	public UserStepDialog(Shell parentShell, JCLProcedureStep step, Properties props, String helpId, boolean defaultButtons) {
		// step must not be null. Its procedure is the one whose steps are checked for duplicates.
		super(parentShell, step.getProc(), props, helpId, defaultButtons);
		// This is set after the super constructor. That is early enough, because the fields are
		// filled only when the dialog area is created on open.
		fStep = step;
		fDescriptionTitle = PropertyPagesResources.UserStepDialog_descTitle;
		fDescription = PropertyPagesResources.UserStepDialog_desc;
		setTitle(PropertyPagesResources.UserStepDialog_title);
	}

	/**
	 * Renames the edited step.
	 */
	protected void saveStepName(String stepName) {
		// The step is renamed in place; no new step is added to the procedure.
		fStep.setStepName(stepName);
	}
}
