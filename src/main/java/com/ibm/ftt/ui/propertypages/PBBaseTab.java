package com.ibm.ftt.ui.propertypages;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.ui.propertypages.core.JclUserVariableObject;
import com.ibm.ftt.ui.propertypages.dialogs.GlobalVariableDialog;
import com.ibm.ftt.ui.propertypages.dialogs.PBUserVariableAndValueDialog;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

public class PBBaseTab implements Listener {


	protected Properties fProperties;
	protected PropertyPage propertyPage;
	protected WizardPage page;

	// general validation utility
	protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();

	/**
	 * Tracks the user variable objects that correspond to rows of fTable.
	 */
	protected Vector<JclUserVariableObject> fUserVariableObjectVector = new Vector<JclUserVariableObject>();
	/**
	 * Tracks the global variable names that correspond to rows of fTable1.
	 */
	protected Vector<String> fGlobalVariableObjectVector = new Vector<String>();

	public Table fTable;
	public Table fTable1;
	public TableViewer fTableViewer;
	public TableViewer fTableViewer1;

	protected Button fAddButton;
	protected Button fEditButton;
	protected Button fRemoveButton;

	protected Button fInsertButton;
	protected Button fRemoveButton1;

	/**
	 * Parent shell for the add, edit, insert and remove dialogs. It stays null unless it is set.
	 */
	protected Shell fShell = null;

	/**
	 * A single shared manager, fetched once when the tab is created.
	 */
	protected PhysicalPropertyManager physicalManager = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Each constructor sets at most one of the properties, the property page or the wizard page.
	 * Validation methods check whichever page their variant uses.
	 */
	public PBBaseTab() {
		super();
	}

	public PBBaseTab(Properties props) {
		super();
		fProperties = props;
	}

	public PBBaseTab(PropertyPage propertyPage) {
		super();
		this.propertyPage = propertyPage;
	}

	public PBBaseTab(WizardPage wizardPage) {
		super();
		page = wizardPage;
	}

	/**
	 * @param parent
	 * @param text
	 * @return Label
	 */
	public Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);
		return label;
	}

	/**
	 * @param parent
	 * @return Label
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	/**
	 * @param parent
	 * @return Text
	 */
	public Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		// Modify events go to this object's handleEvent, which subclasses override to revalidate.
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}

	/**
	 * @param parent
	 * @param text
	 * @return Button
	 */
	public Button createCheckbox(Composite parent, String text) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		// Selection events are routed to handleEvent, like the text fields.
		button.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * @param parent
	 * @param text
	 * @return Button
	 */
	public Button createRadioButton(Composite parent, String text) {
		Button button = new Button(parent, SWT.RADIO);
		button.setText(text);
		button.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * @param parent
	 * @return Multi line text box
	 */
	public Text createTextEditField(Composite parent) {

		Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);

		// The hints are set after setLayoutData on the same GridData object, so they still take
		// effect at the next layout.
		text.setLayoutData(data);
		data.widthHint = 50;
		data.heightHint = 80;

		return text;
	}

	/**
	 * @param parent
	 * @return Multi line text box
	 */
	public Text createTextEditFieldSmall(Composite parent)
	{
		Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
		text.setLayoutData(data);
		data.widthHint = 50;
		data.heightHint = 40;
		return text;
	}
	/**
	 * 
	 * @param parent
	 * @param labelName
	 * @return the created text field
	 */
	public Control createLabelandText(Composite parent, String labelName)
	{
		Label label = new Label(parent, SWT.NONE);
		label.setText(labelName);

		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		// This field has no listener, so edits to it do not trigger handleEvent.
		gd.widthHint = 400;
		text.setLayoutData(gd);
		return text;
	}

	/**
	 * This method does nothing. It will ultimately be overriden by derived classes and used for error handling
	 */
	public void handleEvent(Event e) {

	}

	/**
	 * This method will be overriden by the derived classes
	 *
	 */

	public void initializeLocalPage() {

	}

	/**
	 * Validate the entry of a field.
	 * Generally used for validating optional fields.
	 * @param textField PDS attributes text field
	 * @return true if valid and false otherwise
	 */
	public boolean validateTextFieldifSpecified1(Text textField){

		// A non-zero return code means the entry is invalid. The message is only set when a
		// property page exists, but without one the method still returns true.
		int rc = 0;
		rc = validationUtil.validateEntryField(textField.getText());
		if (rc!=0 && propertyPage!=null) {
			propertyPage.setErrorMessage(validationUtil.getPdsValidationErrorMessage(rc));
			return false;
		}
		// if we make it through all the checks, the PDS attributes are valid

		return true;
	}

	/**
	 * Validate the entry of a field.
	 * Generally used for validating optional fields.
	 * @param textField PDS attributes text field
	 * @return Error message string
	 */
	public String validateTextFieldifSpecified2(Text textField){

		int rc = 0;
		// An empty string means the entry passed. Otherwise the message for the return code is
		// returned.
		String resultString = "";
		rc = validationUtil.validateEntryField(textField.getText());
		if (rc!=0) {
			resultString = validationUtil.getPdsValidationErrorMessage(rc);
		}
		return resultString;
	}

	/**
	 * Validate that a field is not empty and holds a valid name,
	 * reporting errors on the property page.
	 * @param textField text field
	 * @return true if valid and false otherwise
	 */
	public boolean validateTextFields1(Text textField) {
		// Both checks always run. When both fail, the invalid-name message replaces the
		// empty-field message because it is set second.
		boolean result1=true;
		boolean result2=true;

		String curTextStr = textField.getText();
		result1 = curTextStr!=null && curTextStr.length()>0;
		if (!result1 && propertyPage!=null)
			propertyPage.setErrorMessage(PropertyPagesResources.WizardPage_emptyField);
		result2 = validationUtil.validateEntryNames(curTextStr);
		if (!result2 && propertyPage!=null)
			propertyPage.setErrorMessage(PropertyPagesResources.WizardPage_invalidMvsName);

		if (result1 && result2)
			return true;
		else
			return false;
	}

	/**
	 * Getter utility for field validation
	 *
	 * @param textField
	 * @return error text
	 */
	public String checkForEmptyField(Text textField) {
		boolean result1=true;

		String curTextStr = textField.getText();
		result1 = curTextStr!=null && curTextStr.length()>0;
		if (!result1)
			return PropertyPagesResources.WizardPage_emptyField;

		// An empty string signals a non-empty field.
		return "";
	}	
	
	/**
	 * Validate the entry of a field.
	 * Generally used for validating optional fields.
	 * @param textField PDS attributes text field
	 * @return true if valid and false otherwise
	 */
	public boolean validateTextFieldifSpecified(Text textField){

		// Wizard-page counterpart of validateTextFieldifSpecified1. It returns true when no wizard
		// page is set, whatever the return code.
		int rc = 0;
		rc = validationUtil.validateEntryField(textField.getText());
		if (rc!=0 && page!=null) {
			page.setErrorMessage(validationUtil.getPdsValidationErrorMessage(rc));
			return false;
		}
		// if we make it through all the checks, the PDS attributes are valid

		return true;
	}


	/**
	 * Validate that a field is not empty and holds a valid name,
	 * reporting errors on the wizard page.
	 * @param textField text field
	 */
	public boolean validateTextFields(Text textField) {
		// Same as validateTextFields1, but messages go to the wizard page. Both checks run, and
		// the later message wins.
		boolean result1=true;
		boolean result2=true;

		String curTextStr = textField.getText();
		result1 = curTextStr!=null && curTextStr.length()>0;
		if (!result1 && page!=null)
			page.setErrorMessage(PropertyPagesResources.WizardPage_emptyField);
		result2 = validationUtil.validateEntryNames(curTextStr);
		if (!result2 && page!=null)
			page.setErrorMessage(PropertyPagesResources.WizardPage_invalidMvsName);

		if (result1 && result2)
			return true;
		else
			return false;
	}

	/**
	 * Validate the length of the options in a field, reporting errors on the wizard page.
	 * @param textField options text field
	 */
	public boolean validateParmLengths(Text textField) {
		boolean result=true;

		String parmText = textField.getText();

		// A false result from countLengthOfParms is reported on the wizard page.
		result = validationUtil.countLengthOfParms(parmText);
		if (!result)
			page.setErrorMessage(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
		return result;
	}

	/*
	 * This method is applicable for PropertyPages
	 */
	public boolean validateParmLengths1(Text textField) {
		boolean result=true;

		String parmText = textField.getText();

		// Property-page counterpart of validateParmLengths.
		result = validationUtil.countLengthOfParms(parmText);
		if (!result && propertyPage!=null)
			propertyPage.setErrorMessage(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
		return result;
	}

	public void insert() {
		// The dialog receives the current list of global names, and the chosen name is appended to
		// the list only after OK.
		GlobalVariableDialog dialog = new GlobalVariableDialog(fShell, fGlobalVariableObjectVector);
		if (dialog.open() == Dialog.OK) {
			String[] elements= new String[2];
			TableItem ti = null;
			elements[0] = dialog.getVariableName();
			elements[1] = dialog.getVariableDescription();

			ti = new TableItem(fTable1, SWT.NULL,SWT.NULL);
			ti.setText(elements);
			fGlobalVariableObjectVector.add(dialog.getVariableName());
		}
	}

	public void add() {
		JclUserVariableObject userVarObj = new JclUserVariableObject();
		userVarObj.setUserVariable(""); //$NON-NLS-1$
		userVarObj.setUserVariableValue("");//$NON-NLS-1$
		// The dialog fills in userVarObj directly. Passing the current vector lets the dialog see
		// the variables that already exist.
		PBUserVariableAndValueDialog dialog = new PBUserVariableAndValueDialog(userVarObj,fShell, false,fUserVariableObjectVector);
		if (dialog.open() == Dialog.OK) {
			//User has hit the OK button in the dialog
			fUserVariableObjectVector.addElement(userVarObj);
			addUserVariableEntry(userVarObj);
		}
	}

	/**
	 * Add a row to the user variable table.
	 *
	 * @param userVarObject
	 */
	protected void addUserVariableEntry(JclUserVariableObject userVarObject) {

		String[] elements= new String[2];
		TableItem ti = null;
		// The row shows upper-case text, but the object is stored unchanged. findUserVarObject
		// relies on case-insensitive matching to connect the two.
		elements[0] = userVarObject.getUserVariable().toUpperCase();
		elements[1] = userVarObject.getUserVariableValue().toUpperCase();
		ti = new TableItem(fTable, SWT.NULL,SWT.NULL);
		ti.setText(elements);

	}

	/*
	 * Remove a user variable from the Table
	 */
	protected void remove(){
		// The selected items are captured before the confirmation dialog opens, so the rows
		// removed are the ones that were selected when Remove was pressed.
		Object[] objects = fTableViewer.getTable().getSelection();

		boolean answer = MessageDialog.openQuestion(fShell,
				PropertyPagesResources.PBUserVariableAndValueDialog_removeTitle,
			PropertyPagesResources.PBUserVariableAndValueDialog_removeQuestion);

			if (answer){
				// The indices are read before any row is removed. Removing them in one call keeps
				// earlier removals from shifting the positions of later ones.
				int[] indices = fTableViewer.getTable().getSelectionIndices();
					for (int i = 0; i < objects.length; i++){
						TableItem ti = (TableItem) objects[i];
						// The table row is matched back to its object by text only, so if several
						// objects share the same name and value, the first one found is the one
						// removed.
						JclUserVariableObject userVar = findUserVarObject(ti);
						if (userVar != null){
							fUserVariableObjectVector.removeElement(userVar);
						}
					}
				fTableViewer.getTable().remove(indices);
			}
	}

	/*
	 * Remove a global variable from the Table
	 */
	protected void remove1(){
		Object[] objects = fTableViewer1.getTable().getSelection();

		boolean answer = MessageDialog.openQuestion(fShell,
				PropertyPagesResources.PBUserVariableAndValueDialog_removeGVTitle,
			PropertyPagesResources.PBUserVariableAndValueDialog_removeGVQuestion);

			if (answer){
				int[] indices = fTableViewer1.getTable().getSelectionIndices();
					for (int i = 0; i < objects.length; i++){
						TableItem ti = (TableItem) objects[i];
						// Column 0 holds the variable name exactly as it was added to the vector,
						// so this removes one matching entry by string equality.
						String globalVar = ti.getText(0);
						fGlobalVariableObjectVector.remove(globalVar);
					}
				fTableViewer1.getTable().remove(indices);
			}
	}
	
	/*
	 * a utility method to find the user variable object based on the select table item
	 */
	protected JclUserVariableObject findUserVarObject(TableItem ti){
		// Matching ignores case because addUserVariableEntry shows names and values in upper case,
		// while the stored object keeps the case that was entered. The first match in vector order
		// is returned. Null is returned when nothing matches.
		for (int j = 0; j < fUserVariableObjectVector.size(); j++){
			JclUserVariableObject userVar = fUserVariableObjectVector.elementAt(j);
			if ((ti.getText(0).equalsIgnoreCase(userVar.getUserVariable()))
				&& (ti.getText(1).equalsIgnoreCase(userVar.getUserVariableValue()))){
				return userVar;
			}
		}
		return null;
	}

	/*
	 * Edit a user variable from the Table
	 */
	protected void edit(){
		// validate that the selection has something

		Object[] objects = fTableViewer.getTable().getSelection();

		// edit the selected variable only if exactly one is selected
		if ((objects != null) && (objects.length == 1)) {

			// The selection index is saved so that the same row can be selected again after its
			// text is rewritten.
			int selIndx = fTableViewer.getTable().getSelectionIndex();
				TableItem tableitem = (TableItem) objects[0];

				// need to find the variable
				JclUserVariableObject userVar = findUserVarObject(tableitem);

				if (userVar != null) {
					PBUserVariableAndValueDialog dialog =
					new PBUserVariableAndValueDialog(userVar, fShell,true,fUserVariableObjectVector);
					if (dialog.open() == Dialog.OK) {
						// The dialog edits the object in place, so the row is refreshed from the
						// object and not from the dialog.
						tableitem.setText(0,userVar.getUserVariable());
						tableitem.setText(1,userVar.getUserVariableValue());
						fTableViewer.getTable().setSelection(selIndx);
					}
				}
		}
	}

	// Build SWT controls for user var/value buttons
	protected void createButtons(Composite composite) {
		Composite buttons = new Composite(composite, SWT.NONE);
		// The button column stays at the top next to the table.
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttons.setLayout(layout);

		fAddButton = new Button(buttons, SWT.PUSH);
		fAddButton.setText(PropertyPagesResources.PBCobolUserVariableTab_addButtonLabel);
		fAddButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fAddButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				add();
			}
		});

		fEditButton = new Button(buttons, SWT.PUSH);
		fEditButton.setText(PropertyPagesResources.PBCobolUserVariableTab_editButtonLabel);
		fEditButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fEditButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				edit();
			}
		});

		fRemoveButton = new Button(buttons, SWT.PUSH);
		fRemoveButton.setText(PropertyPagesResources.PBCobolUserVariableTab_removeButtonLabel);
		fRemoveButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fRemoveButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				remove();
			}
		});

	}

	/**
	 * create Global Variable table insert and delete buttons
	 */
	protected void createButtons1(Composite composite) {
		// The global variable buttons use the same layout as the user variable buttons.
		Composite buttons = new Composite(composite, SWT.NONE);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttons.setLayout(layout);

		fInsertButton = new Button(buttons, SWT.PUSH);
		fInsertButton.setText(PropertyPagesResources.PBCobolUserVariableTab_insertButtonLabel);
		fInsertButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fInsertButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				insert();
			}
		});

		fRemoveButton1 = new Button(buttons, SWT.PUSH);
		fRemoveButton1.setText(PropertyPagesResources.PBCobolUserVariableTab_removeButtonLabel);
		fRemoveButton1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fRemoveButton1.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				remove1();
			}
		});

	}
	/*
	 * a utility method to decode user variables and fill up the table
	 */
	protected void populateTable(String str){
		TableItem ti = null;
		if (str != null)
		{
			// Decodes a string of the form "NAME=VALUE;NAME=VALUE". For example, "A=1;B=2" yields
			// the rows A/1 and B/2. Each token must contain "=", because the index found below is
			// used directly as a substring bound.
			StringTokenizer tokens  = new StringTokenizer(str, ";");  //$NON-NLS-1$
			
			while (tokens.hasMoreTokens())
			{
				ti = null;
				String[] elements= new String[2];
				String nextToken = tokens.nextToken();
				int index = nextToken.indexOf("=");  //$NON-NLS-1$
				// Only the first "=" splits the pair, so "A=B=C" gives the name "A" and the value
				// "B=C".
				elements[0] = nextToken.substring(0, index);
				elements[1] = nextToken.substring(index+1);				
				JclUserVariableObject newobj = new JclUserVariableObject(elements[0], elements[1]);
				// Every parsed pair goes into the vector, even one that the duplicate check below
				// keeps out of the table.
				fUserVariableObjectVector.addElement(newobj);

				TableItem[] existingTableItems = fTable.getItems();
				if (existingTableItems.length == 0) {
					ti = new TableItem(fTable, SWT.NULL,SWT.NULL);
					ti.setText(elements);
				}
				else {
					boolean alreadyPresent = false;
					for (int i=0;i < existingTableItems.length;i++) {
						TableItem existing = existingTableItems[i];
						// A row counts as already present when both the name and the value match
						// an existing row, ignoring case.
						if (existing.getText(0).equalsIgnoreCase(elements[0]) && existing.getText(1).equalsIgnoreCase(elements[1])) {
							alreadyPresent = true;
							break;
						}
					}
					if (alreadyPresent == false) {
						ti = new TableItem(fTable, SWT.NULL,SWT.NULL);
						ti.setText(elements);
					}
				}												
			}
		}
	}


	/**
	 * a utility method to populate the global variable table from a string
	 */
	protected void populateGlobalVarTable(String str)
	{
		TableItem ti = null;
		if (str != null)
		{
			// Global variables are stored as names only, separated by ";". The description column
			// is looked up in the substitution variable registry for each name.
			StringTokenizer tokens  = new StringTokenizer(str, ";");
			
			while (tokens.hasMoreTokens())
			{
				ti = null;
				String[] elements= new String[2];
				String nextToken = tokens.nextToken();
				elements[0] = nextToken;
				SubstitutionVariableRegistry registry = SubstitutionVariableRegistry.getRegistry();
				elements[1] = registry.getVariableDescription(nextToken);
				
				// As with user variables, the vector receives every name, while the table skips a
				// row that matches an existing name and description ignoring case.
				fGlobalVariableObjectVector.addElement(nextToken);

				TableItem[] existingTableItems = fTable1.getItems();
				if (existingTableItems.length == 0) {
					ti = new TableItem(fTable1, SWT.NULL,SWT.NULL);
					ti.setText(elements);
				}
				else {
					boolean alreadyPresent = false;
					for (int i=0;i < existingTableItems.length;i++) {
						TableItem existing = existingTableItems[i];
						if (existing.getText(0).equalsIgnoreCase(elements[0]) && existing.getText(1).equalsIgnoreCase(elements[1])) {
							alreadyPresent = true;
							break;
						}
					}
					if (alreadyPresent == false) {
						ti = new TableItem(fTable1, SWT.NULL,SWT.NULL);
						ti.setText(elements);
					}
				}												
			}
		}
	}


	protected void selectionChanged1() {
		updateButtons();
	}

	protected void updateButtons() {
		// Edit needs exactly one selected row, while Remove accepts any non-empty selection.
		int selectionCount = fTableViewer.getTable().getSelectionCount();
		int itemCount = fTableViewer.getTable().getItemCount();

		fEditButton.setEnabled(selectionCount == 1);
		fRemoveButton.setEnabled(selectionCount > 0 && selectionCount <= itemCount);
	}

	/**
	 * enable the remove button
	 */
	protected void globalVarTableselectionChanged() {
		// Only a Remove button exists for this table, and it needs a non-empty selection.
		int selectionCount = fTableViewer1.getTable().getSelectionCount();
		int itemCount = fTableViewer1.getTable().getItemCount();

		fRemoveButton1.setEnabled(selectionCount > 0 && selectionCount <= itemCount);
	}
	/**
	 * Validating both an empty error feedback field and wrong
	 * input in the error feedback field
	 */

	public boolean validateErrorFdbkFieldForWizardPages(Text errfdbkTextField) {
		String textFieldValue = errfdbkTextField.getText();
		// The checks run when the field has text, or when no wizard page is set. Without a page,
		// the checks run but report nothing, and the method returns true.
		if ((null != textFieldValue && !textFieldValue.equalsIgnoreCase("")) || null == page) //$NON-NLS-1$
		{
			// Values longer than 20 characters are reported with the qualifier message before the
			// entry-field check runs.
			if (textFieldValue.length() > 20 && page != null)
			{
				page.setErrorMessage(PropertyPagesResources.WizardPage_invalidDSqualifier);
				return false;
			}
			int rc = validationUtil.validateEntryField(textFieldValue);
			if (rc!=0 && page!=null)
			{
				page.setErrorMessage(validationUtil.getPdsValidationErrorMessage(rc));
				return false;
			}
		}
		else
		{
			// This branch is reached only for an empty value while a page is set, so the page is
			// non-null here.
			page.setErrorMessage(PropertyPagesResources.WizardPage_emptyField);
			return false;
		}
		
		return true;
	}

	public boolean validateErrorFdbkFieldForPropertyPages(Text errfdbkTextField) {
		String textFieldValue = errfdbkTextField.getText();
		// This mirrors the wizard-page version but reports on the property page.
		if ((null != textFieldValue && !textFieldValue.equalsIgnoreCase("")) || null == propertyPage) //$NON-NLS-1$
		{
			if (textFieldValue.length() > 20  && propertyPage!= null)
			{
				propertyPage.setErrorMessage(PropertyPagesResources.WizardPage_invalidDSqualifier);
				return false;
			}
			int rc = validationUtil.validateEntryField(textFieldValue);
			if (rc!=0 && propertyPage!=null )
			{
				propertyPage.setErrorMessage(validationUtil.getPdsValidationErrorMessage(rc));
				return false;
			}
		}
		else
		{
			// This is reached only when the value is empty and propertyPage is set.
			propertyPage.setErrorMessage(PropertyPagesResources.WizardPage_emptyField);
			return false;
		}
		
		return true;
	}
	
	public PhysicalPropertyManager getPhysicalPropertyManager() {
		return physicalManager;
	}

	/**
	 * Returns null when the property is not registered. In that case the exception is only
	 * printed.
	 */
	protected String getInstanceValue(ICategoryInstance instance, String name) {
		String value = null;
		try {
			value = instance.getValue(name);
		} catch (UnregisteredPropertyException e1) {
			e1.printStackTrace();
		}
		return value;
	}
	
	/**
	 * An unregistered property is ignored after its stack trace is printed, and the instance is
	 * left unchanged.
	 */
	protected void setValue(ICategoryInstance instance, String name, String value) {
		try {
			instance.setValue(name,value);
		} catch (UnregisteredPropertyException e1) {
			e1.printStackTrace();
		}
	}
	

	/**
	 * Function to convert between an int and a string.
	 * @param suffixint - integer 1-10
	 * @return the corresponding two digit suffix as a string.
	 */
	public String getSuffixFromInt(int suffixint){
		// For example, 1 maps to "" (no suffix), 2 to "02", 9 to "09" and 10 to "10". Any value
		// outside 1 to 10 also gives "".
		String retval="";
		switch(suffixint){
		case 1:
			retval="";
			break;
		case 2:
			retval="02";
			break;
		case 3:
			retval="03";
			break;
		case 4:
			retval="04";
			break;
		case 5:
			retval="05";
			break;
		case 6:
			retval="06";
			break;
		case 7:
			retval="07";
			break;
		case 8:
			retval="08";
			break;
		case 9:
			retval="09";
			break;
		case 10:
			retval="10";
			break;
		}
		
		return retval;
	}
}
