/*
 * Shows and saves the SOSI setting of a resource: a checkbox for "DBCS.USESOSI" and a read-only
 * combo of encodings for "DBCS.SOSIENCODING". createContents builds the controls and then calls
 * initializeValues, which works out the IResource behind the page element and loads the stored
 * values into the widgets. The checkbox listener and both load paths call
 * doUseSOSICheckboxSelectionLogic, so the label and combo are enabled only while the box is
 * checked. performOk writes the widgets back through setProps. performDefaults and performOk do
 * nothing when no resource was resolved.
 */
package com.ibm.ftt.ui.propertypages.local;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

public class PBLocalDBCSOptionsPropertyPage extends PropertyPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Stored flag values; reads compare with equalsIgnoreCase, so "true" or "True" also count as
	 * on.
	 */
	private static final String TRUE = "TRUE"; //$NON-NLS-1$

	private static final String FALSE = "FALSE"; //$NON-NLS-1$

	/**
	 * Set only by initializeValues; stays null when the element cannot be resolved, which
	 * performDefaults and performOk check for.
	 */
	private IResource fResource;

	// SOSI checkbox and the encoding controls it enables
	private Button fUseSOSIButton;
	private Label fEncodingLabel;
	private Combo fEncodingCombo;

	IPreferenceStore options;

	/**
	 * The controls must exist before initializeValues runs, because it fills and enables them.
	 */
	public Control createContents(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
				getControl(),
				"com.ibm.etools.zoside.infopop.ldbp0001"); //$NON-NLS-1$

		// The wrapped label has a width hint of 400 in createWrappedLabel, which gives the
		// guidance text a width to wrap against.
		createWrappedLabel(composite, PropertyPagesResources.PBLocalDBCSOptionsPropertyPage_guidance);
		
		createHorizontalFiller(composite, 1);
		
		fUseSOSIButton = createCheckbox(composite, PropertyPagesResources.PBLocalDBCSOptionsPropertyPage_useSOSI);
		fUseSOSIButton.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					doUseSOSICheckboxSelectionLogic();
				}
			}
		);

		Composite encodingComposite = createComposite(composite, 2);
		fEncodingLabel = createLabel(encodingComposite, PropertyPagesResources.PBLocalDBCSOptionsPropertyPage_encoding);
		fEncodingCombo = createReadOnlyCombo(encodingComposite);

		initializeValues();

		return composite;
	}
	
	/**
	 * Called after each programmatic setSelection as well as from the listener, because SWT does
	 * not fire selection events for setSelection, so the enabled state would otherwise lag the
	 * checkbox.
	 */
	void doUseSOSICheckboxSelectionLogic() {
		boolean selected = fUseSOSIButton.getSelection();
		fEncodingLabel.setEnabled(selected);
		fEncodingCombo.setEnabled(selected);
	}

	protected void initializeValues() {

		// Resolution order: a direct IResource first; otherwise adapt to IPhysicalResource. An
		// IContainer with no physical adapter is adapted to IProject, and a ZResource uses its
		// referent; any other element leaves fResource unchanged.
		IAdaptable element = getElement();

		if (element instanceof IResource) {
			fResource = (IResource) element;
		} else {
			Object physicalResource = Platform.getAdapterManager().getAdapter(element,
					IPhysicalResource.class);
			if (element instanceof IContainer && physicalResource == null) {
				IProject project = Platform.getAdapterManager().getAdapter(element,
						IProject.class);
				if (project != null) {
					fResource = project;
				}
			} else {

				if (physicalResource instanceof ZResource) {
					fResource = ((ZResource) physicalResource).getReferent();
				}
			}
		}

		IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(fResource);

		// initialize SOSI combo
		fEncodingCombo.setItems(CodepageUtil.getSOSIEncodings());
		
		// A missing or empty stored encoding shows "IBM-930" instead.
		String sosiEncoding = props.getProperty("DBCS.SOSIENCODING"); //$NON-NLS-1$
		if (sosiEncoding==null || sosiEncoding.length()==0)
			sosiEncoding = "IBM-930"; //$NON-NLS-1$
		fEncodingCombo.setText(sosiEncoding);

		// initialize SOSI checkbox
		String useSOSIString = props.getProperty("DBCS.USESOSI"); //$NON-NLS-1$
		// A missing or empty flag counts as FALSE, so a resource with no stored setting opens with
		// the box cleared and the combo disabled.
		if(useSOSIString == null || useSOSIString.length()==0)
			useSOSIString = FALSE;
		boolean useSOSI = useSOSIString.equalsIgnoreCase(TRUE);
		fUseSOSIButton.setSelection(useSOSI);
		doUseSOSICheckboxSelectionLogic();
	}

	/*
	 * @see PreferencePage#performDefaults()
	 */
	protected void performDefaults() {
		// Reloads the stored properties rather than fixed defaults. Unlike initializeValues, it
		// leaves the combo untouched when the flag is off, and it selects item 0 instead of
		// "IBM-930" when the encoding is empty.
		if (fResource == null)
			return;

		IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(fResource);

		String useSOSIString = props.getProperty("DBCS.USESOSI"); //$NON-NLS-1$
		if(useSOSIString == null || useSOSIString.length()==0)
			useSOSIString = FALSE;
		boolean useSOSI = useSOSIString.equalsIgnoreCase(TRUE);
		fUseSOSIButton.setSelection(useSOSI);
		
		if (useSOSI) {
			String sosiEncoding = props.getProperty("DBCS.SOSIENCODING"); //$NON-NLS-1$
			if (sosiEncoding==null || sosiEncoding.length()==0)
				fEncodingCombo.select(0);
			else
				fEncodingCombo.setText(sosiEncoding);
		}

		doUseSOSICheckboxSelectionLogic();
	}

	/*
	 * @see IPreferencePage#performOk()
	 */
	public boolean performOk() {
		// Returns true in every case, so the dialog can close even when no resource was resolved.
		if (fResource == null)
			return true;

		setProps(fResource);

		return true;
	}

	/**
	 * When the box is cleared, the encoding is written as null together with FALSE; otherwise the
	 * current combo text and TRUE are stored.
	 */
	public void setProps(IResource resource) {
		IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

		String useSOSIString;
		String sosiEncoding;
		if (fUseSOSIButton.getSelection()) {
			useSOSIString = TRUE;
			sosiEncoding = fEncodingCombo.getText();
		} else {
			useSOSIString = FALSE;
			sosiEncoding = null;
		}

		props.setProperty("DBCS.SOSIENCODING", //$NON-NLS-1$
				sosiEncoding);
		props.setProperty("DBCS.USESOSI", useSOSIString); //$NON-NLS-1$

	}
	
	private Button createCheckbox(Composite parent, String label) {
	        Button button = new Button(parent, SWT.CHECK);
	        button.setText(label);
	        GridData data = new GridData();
	        data.horizontalAlignment = GridData.BEGINNING;
	        data.grabExcessHorizontalSpace = false;
	        button.setLayoutData(data);
	        return button;
	}

	private Combo createReadOnlyCombo(Composite parent) {
	        Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
	        GridData data = new GridData();
	        data.horizontalAlignment = GridData.FILL;
	        data.grabExcessHorizontalSpace = true;
	        combo.setLayoutData(data);
	        return combo;
	}

	private Composite createComposite(Composite parent, int numColumns) {
	        Composite composite = new Composite(parent, SWT.NONE);
	        GridLayout layout = new GridLayout();
	        layout.numColumns = numColumns;
	        composite.setLayout(layout);
	
	        GridData data = new GridData();
	        data.horizontalAlignment = GridData.FILL;
	        data.grabExcessHorizontalSpace = true;
	        composite.setLayoutData(data);
	        return composite;
	}

	private Label createLabel(Composite parent, String label) {
	        Label swtLabel = new Label(parent, SWT.LEFT);
	        swtLabel.setText(label);
	        GridData data = new GridData();
	        data.horizontalAlignment = GridData.BEGINNING;
	        data.grabExcessHorizontalSpace = false;
	        swtLabel.setLayoutData(data);
	        return swtLabel;
	}

	private Label createWrappedLabel(Composite parent, String label) {
	        Label swtLabel = new Label(parent, SWT.LEFT | SWT.WRAP);
	        swtLabel.setText(label);
	        GridData data = new GridData();
	        data.horizontalAlignment = GridData.FILL;
	        data.grabExcessHorizontalSpace = true;
	    	data.widthHint = 400;
	        swtLabel.setLayoutData(data);
	        return swtLabel;
	}

	/**
	 * An empty label used as vertical spacing, spanning the given number of grid columns.
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
	        Label swtLabel = new Label(parent, SWT.LEFT);
	        GridData data = new GridData();
	        data.horizontalAlignment = GridData.FILL;
	        data.horizontalSpan = horizontalSpan;
	        swtLabel.setLayoutData(data);
	        return swtLabel;
	}

}
