package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Edits the statements appended to the link step (LINK.APPEND.LOCATION.VALUE), a multi-line text.
 * The value is written into the given properties object itself when OK is pressed, since
 * LinkOptionsDialog hands its caller back the original object after it closes; getChangedProperties
 * returns that same object, unchanged after Cancel.
 */
public class LinkLocationSpecificationDialog extends GenericPropertiesDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private static final String LOCATION_KEY = "LINK.APPEND.LOCATION.VALUE"; //$NON-NLS-1$

	private Properties _fProps = null;
	private Text locationTextField = null;

	public LinkLocationSpecificationDialog(Shell parentShell, Properties properties) {
		super(parentShell, false);
		// A null argument gets a fresh object, which the caller can reach only through
		// getChangedProperties.
		_fProps = (properties == null) ? new Properties() : properties;
		setTitle(PropertyPagesResources.LocationSpecificationDialog_title);
	}

	protected int getShellStyle() {
		return SWT.RESIZE | super.getShellStyle();
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 450;
		composite.setLayoutData(data);

		createLabel(composite, PropertyPagesResources.linkLocation_question);
		locationTextField = createTextEditField(composite);
		String value = _fProps.getProperty(LOCATION_KEY);
		// A missing key shows as empty. On OK the key is always written, even with empty text.
		locationTextField.setText((value == null) ? "" : value); //$NON-NLS-1$

		return composite;
	}

	protected void okPressed() {
		// The value is written before super.okPressed closes the dialog. Cancel never reaches
		// this, so the object stays as it was given.
		_fProps.setProperty(LOCATION_KEY, locationTextField.getText());
		super.okPressed();
	}

	/**
	 * @return the properties given to the dialog, with LINK.APPEND.LOCATION.VALUE set from the
	 *         field if OK was pressed.
	 */
	public Properties getChangedProperties() {
		// This is the object passed in, or the fresh one created when null was passed.
		return _fProps;
	}
}
