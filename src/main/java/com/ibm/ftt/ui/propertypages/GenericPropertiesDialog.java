package com.ibm.ftt.ui.propertypages;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resources.core.IBasePropertyManager;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.utils.PBStatusDialog;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This class is used when there is a generic dialog for property pages
 * and overide property pages (or property dialogs).
 *
 */
public class GenericPropertiesDialog extends PBStatusDialog {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme, 5724-T07, " +
		"Copyright Acme Corp. 2005 All rights reserved.  US Government " +
		"Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Acme Corp.";
	
	/**
	 * The manager is fetched once per dialog and used by setToolTipText for physical resources.
	 */
	protected PhysicalPropertyManager physicalManager  = (PhysicalPropertyManager) PhysicalPropertyManager
	.getManager();
	
	public GenericPropertiesDialog(Shell parentShell, boolean defaultButtons) {
		super(parentShell, defaultButtons);	
	}
	
	/**
	 * This method creates a label for the dialog.
	 * @param parent Parent composite.
	 * @param text Label text.
	 * @return Label object.
	 */
	public Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);
		return label;
	}

	/**
	 * This method creates a multiline text field in the dialog.
	 * @param parent Parent composite.
	 * @return Text field.
	 */
	public Text createTextEditField(Composite parent) {
		// Scroll bars and a multi-line style allow values longer than the 80 pixel height hint.
		Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		// The listener does nothing; it is only a place to hook validation.
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// no validation currently
			}
		});
		
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// The hints are set after setLayoutData on the same GridData object, so they still apply
		// at the next layout.
		data.widthHint = 50;
		data.heightHint = 80;
		return text;
	}

	/**
	 * This method creates a single line text field in the dialog.
	 * @param parent Parent composite.
	 * @return Text field.
	 */
	public Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE| SWT.BORDER);
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {

			}
		});
		// A single line field fills the row but has no size hints, so its width comes from the
		// layout.
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}	  
	
	/**
	 * This method creates a checkbox in the dialog.
	 * @param parent Parent composite.
	 * @param text Checkbox text.
	 * @return Button object.
	 */
	public Button createCheckbox(Composite parent, String text) {
		// checkbox
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * This method creates a pushbutton in the dialog.
	 * @param parent Parent composite.
	 * @param text Button text.
	 * @return Button object.
	 */
	public Button createButton(Composite parent, String text) {
		Button bButton = new Button(parent, SWT.PUSH);
		bButton.setText(text);
		return bButton;
	}

	/**
	 * This method creates a radio button in the dialog.
	 * @param parent Parent composite.
	 * @param text Button text.
	 * @return Button object.
	 */
	public Button createRadioButton(Composite parent, String text) {
		Button bButton = new Button(parent, SWT.RADIO);
		bButton.setText(text);
		return bButton;
	}
	
	/**
	 * This method creates a label with empty text in the dialog.
	 * This appears as a space on the screen.
	 * @param parent Parent composite.
	 * @param horizontalSpan Horizontal span of the label.
	 * @return Label object.
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		// the "empty" label that takes up a column to give separation between labels
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		// A span greater than one lets one filler cover several grid columns to keep the following
		// controls aligned.
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);	
		return label;
	}
	
	 /**
	  * 
	  * This method sets the tool tip text for the Propety page and
	  * the override property page.
	  * 
	  * @param pResource physical resource, may be null.
	  * @param lResource logical resource, may be null.
	  * @param propertyname Property name.
	  * @param propertyNameText Text control for which tool tip has to be set.
	  */
	public void setToolTipText ( IPhysicalResource pResource, Object lResource, String propertyname, Text propertyNameText )  {
		
		boolean isOverRidden = false;

		// With no resource there is nothing to query, so the tool tip is left unchanged.
		if (pResource == null && lResource == null )
			// fail gracefully ...
			return;

		// A physical resource takes precedence; the logical resource is consulted only when the
		// physical one is null.
		if (pResource != null) {
			isOverRidden = physicalManager.isPropertyOverride(pResource, propertyname);
		}  else  {
			if (lResource != null) {
				// The logical resource may not adapt to a property manager; then isOverRidden
				// stays false and the inheritance tool tip is shown.
				IBasePropertyManager lMgr = Platform.getAdapterManager().getAdapter(lResource , IBasePropertyManager.class);
				if ((lMgr != null)) 
					isOverRidden = lMgr.isPropertyOverride(lResource, propertyname);
			}
		}

		// tooltip
		if ( ! isOverRidden )
			propertyNameText .setToolTipText(PropertyPagesResources.propertyInheritance_toolTip);
		else
			propertyNameText .setToolTipText(PropertyPagesResources.propertyOverridden_toolTip);
	}
	
	/**
	 * Returns the value for a property.
	 * @param categoryInstance the category instance.
	 * @param propertyId the ID for the property.
	 * @return the value of the property.
	 */
	protected String getValue(ICategoryInstance categoryInstance, String propertyId) {
		try {
			// A property unknown to the category instance returns null after printing the stack
			// trace, so callers must handle null.
			return categoryInstance.getValue(propertyId);
		} catch (UnregisteredPropertyException e) {			
			e.printStackTrace();
		}
		return null;
	}	
	
	/**
	 * Sets the value for a property.
	 * @param categoryInstance the category instance.
	 * @param propertyId the The ID for the property.
	 * @param value the value of the property.
	 */
	protected void setValue(ICategoryInstance categoryInstance, String propertyId, String value ) {		
		try {
			// A failed set of an unregistered property is only printed, and the caller is not told
			// the value was not stored.
			categoryInstance.setValue(propertyId, value);
		} catch (UnregisteredPropertyException e) {			
			e.printStackTrace();
		}		
	}	
}
