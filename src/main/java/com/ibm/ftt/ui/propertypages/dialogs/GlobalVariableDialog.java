package com.ibm.ftt.ui.propertypages.dialogs;

import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Lets the user pick one global (substitution) variable to insert. The table lists the variables
 * of the substitution variable registry, in registry order, that are not yet in the chosen list,
 * each with its description. OK (the Insert button) is enabled only while a row is selected; a
 * double-click on a row picks it and closes the dialog.
 */
public class GlobalVariableDialog extends Dialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Names already chosen; they are left out of the table. Only read.
	 */
	private Vector<String> fChosenVariables;

	private Table fTable = null;

	/**
	 * The picked variable, set by okPressed; null until then.
	 */
	private String fVariableName = null;
	/**
	 * Set together with fVariableName, so both are null or both are set.
	 */
	private String fVariableDescription = null;

	public GlobalVariableDialog(Shell parentShell, Vector<String> chosenVariables) {
		super(parentShell);
		// The caller's vector is kept, not copied; a null list is treated as empty.
		fChosenVariables = (chosenVariables == null) ? new Vector<String>() : chosenVariables;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(PropertyPagesResources.GlobalVariableDialog_InsertTitle);
	}

	protected boolean isResizable() {
		return true;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		// SWT.SINGLE allows at most one selected row, which the selection-count checks rely on.
		fTable = new Table(composite, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		fTable.setHeaderVisible(true);
		fTable.setLinesVisible(true);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 450;
		data.heightHint = 250;
		fTable.setLayoutData(data);

		// The same two headers as the global variable table of the user variable tab.
		TableColumn nameColumn = new TableColumn(fTable, SWT.NONE);
		nameColumn.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		nameColumn.setWidth(150);
		TableColumn descriptionColumn = new TableColumn(fTable, SWT.NONE);
		descriptionColumn.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader3);
		descriptionColumn.setWidth(300);

		SubstitutionVariableRegistry registry = SubstitutionVariableRegistry.getRegistry();
		// A missing registry or name list leaves the table empty, and OK can then never be
		// enabled.
		String[] names = (registry == null) ? null : registry.getVariableNames();
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				// Null names are skipped, and chosen names are compared with equals, so the
				// comparison is case-sensitive.
				if (names[i] == null || fChosenVariables.contains(names[i])) {
					continue;
				}
				String description = registry.getVariableDescription(names[i]);
				TableItem item = new TableItem(fTable, SWT.NONE);
				item.setText(new String[] { names[i], (description == null) ? "" : description }); //$NON-NLS-1$
			}
		}

		fTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateOKButton();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// Double-click or Enter on a row.
				if (fTable.getSelectionCount() == 1) {
					okPressed();
				}
			}
		});

		applyDialogFont(composite);
		return composite;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, PropertyPagesResources.GlobalVariableDialog_InsertButton, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		// Nothing is selected yet.
		updateOKButton();
	}

	private void updateOKButton() {
		Button okButton = getButton(IDialogConstants.OK_ID);
		// getButton returns null until the buttons are created.
		if (okButton != null && !okButton.isDisposed()) {
			okButton.setEnabled(fTable != null && fTable.getSelectionCount() == 1);
		}
	}

	protected void okPressed() {
		// Guards Enter and OK with no row selected, which would otherwise index an empty
		// selection.
		if (fTable.getSelectionCount() != 1) {
			return;
		}
		TableItem item = fTable.getSelection()[0];
		// Read before super.okPressed, which closes the dialog and disposes the table with its
		// items.
		fVariableName = item.getText(0);
		fVariableDescription = item.getText(1);
		super.okPressed();
	}

	/**
	 * @return the name of the variable picked with OK, or null if the dialog was cancelled.
	 */
	public String getVariableName() {
		return fVariableName;
	}

	/**
	 * @return the registry description of the picked variable ("" if it has none), or null if
	 *         the dialog was cancelled.
	 */
	public String getVariableDescription() {
		return fVariableDescription;
	}
}
