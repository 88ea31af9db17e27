package com.ibm.ftt.ui.propertypages.dialogs;

import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.JclUserVariableObject;

import java.util.Vector;

import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Adds or edits one user variable and its value. The given object is changed in place, and only
 * when OK is pressed. The name is required, must not repeat the name of another variable of the
 * list (ignoring case; the edited object itself does not count) and must not hold the characters
 * of the stored form ('=', ';') or blanks; the value must not hold ';'. While the input is
 * invalid the message is shown in the status line and OK is disabled.
 */
public class PBUserVariableAndValueDialog extends StatusDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private JclUserVariableObject fUserVariableObject;
	private Vector<JclUserVariableObject> fExistingVariables;

	private Text fNameTextField = null;
	private Text fValueTextField = null;

	public PBUserVariableAndValueDialog(JclUserVariableObject userVariableObject, Shell parentShell, boolean edit, Vector<JclUserVariableObject> existingVariables) {
		super(parentShell);
		fUserVariableObject = userVariableObject;
		// A null list is treated as empty, so no name counts as a duplicate.
		fExistingVariables = (existingVariables == null) ? new Vector<JclUserVariableObject>() : existingVariables;
		if (edit) {
			setTitle(PropertyPagesResources.PBUserVariableAndValueDialog_editDialogTitle);
		} else {
			setTitle(PropertyPagesResources.PBUserVariableAndValueDialog_addDialogTitle);
		}
	}

	protected int getShellStyle() {
		return SWT.RESIZE | super.getShellStyle();
	}

	protected Control createDialogArea(Composite parent) {
		// The composite from StatusDialog already has a GridLayout. Setting two columns puts each
		// label beside its field.
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout layout = (GridLayout) composite.getLayout();
		layout.numColumns = 2;

		Label nameLabel = new Label(composite, SWT.LEFT);
		nameLabel.setText(PropertyPagesResources.PBUserVariableAndValueDialog_userVarLabel);
		fNameTextField = new Text(composite, SWT.SINGLE | SWT.BORDER);
		GridData nameData = new GridData(GridData.FILL_HORIZONTAL);
		nameData.widthHint = 300;
		fNameTextField.setLayoutData(nameData);

		Label valueLabel = new Label(composite, SWT.LEFT);
		valueLabel.setText(PropertyPagesResources.PBUserVariableAndValueDialog_varValueLabel);
		fValueTextField = new Text(composite, SWT.SINGLE | SWT.BORDER);
		fValueTextField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Both name and value must be non-null, because Text.setText rejects null.
		fNameTextField.setText(fUserVariableObject.getUserVariable());
		fValueTextField.setText(fUserVariableObject.getUserVariableValue());

		// Both fields share one listener, since the ';' check depends on the value field.
		ModifyListener listener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		};
		fNameTextField.addModifyListener(listener);
		fValueTextField.addModifyListener(listener);

		// The initial state: with an empty name (add) OK starts disabled. StatusDialog shows no
		// message for an error present when the dialog opens.
		validate();

		applyDialogFont(composite);
		return composite;
	}

	/**
	 * Checks the fields and updates the status line and the OK button.
	 */
	private void validate() {
		StatusInfo status = new StatusInfo();
		// Only the name is trimmed. The value keeps its leading and trailing blanks, so a name
		// typed as " X " is checked and saved as "X".
		String name = fNameTextField.getText().trim();
		String value = fValueTextField.getText();

		if (name.length() == 0) {
			status.setError(PropertyPagesResources.PBUserVariableAndValueDialog_error_emptyParm);
		} else if (!isValidName(name)) {
			status.setError(PropertyPagesResources.PBUserVariableAndValueDialog_error_invalidparmname);
		} else if (isDuplicate(name)) {
			// The typed name is inserted into the message.
			status.setError(NLS.bind(PropertyPagesResources.PBUserVariableAndValueDialog_error_duplicateparmname, name));
		} else if (value.indexOf(';') != -1) {
			// ';' separates the stored pairs.
			status.setError(PropertyPagesResources.WizardPage_invalidField);
		}
		updateStatus(status);
	}

	/**
	 * A name must not hold '=' (which ends the name in the stored pair), ';' (which ends the
	 * pair) or white space.
	 */
	private boolean isValidName(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// The name is already trimmed, so this only catches inner blanks such as "MY VAR".
			if (c == '=' || c == ';' || Character.isWhitespace(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when another variable of the list has this name, ignoring case. The object being
	 * edited is skipped.
	 */
	private boolean isDuplicate(String name) {
		for (int i = 0; i < fExistingVariables.size(); i++) {
			JclUserVariableObject other = fExistingVariables.elementAt(i);
			// Null entries are skipped. The identity check lets the edited object keep its own
			// name.
			if (other != null && other != fUserVariableObject && name.equalsIgnoreCase(other.getUserVariable())) {
				return true;
			}
		}
		return false;
	}

	protected void okPressed() {
		// The name is trimmed the same way as in validate, so the saved name is the one that
		// passed the checks.
		fUserVariableObject.setUserVariable(fNameTextField.getText().trim());
		fUserVariableObject.setUserVariableValue(fValueTextField.getText());
		super.okPressed();
	}
}
