package com.ibm.ftt.ui.propertypages.dialogs;

import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Adds a user step (type 21) to a JCL procedure. The step name is required, must be a valid
 * member name (upper case) and must not repeat the name of a step of the procedure. The options
 * and the additional JCL of the user steps are read from and written to the COBOL.STEP.OPTIONS
 * and COBOL.STEP.ADDITIONALJCL keys of the given properties. Nothing changes unless OK is pressed.
 * UserStepDialog reuses this dialog to edit an existing user step.
 */
public class JCLProcedureAddStepDialog extends GenericPropertiesDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	protected static final String OPTIONS_KEY = "COBOL.STEP.OPTIONS"; //$NON-NLS-1$
	protected static final String ADDITIONAL_JCL_KEY = "COBOL.STEP.ADDITIONALJCL"; //$NON-NLS-1$

	/**
	 * The procedure the step is added to (or belongs to).
	 */
	protected JCLProcedure fProc = null;

	/**
	 * The step being edited; null when a new step is added. It is left out of the duplicate check.
	 */
	protected JCLProcedureStep fStep = null;

	/**
	 * The properties given; updated in place on OK and returned by getChangedProperties.
	 */
	protected Properties fProps = null;

	protected String fHelpId = null;

	/**
	 * Heading and text shown at the top of the dialog.
	 */
	protected String fDescriptionTitle = PropertyPagesResources.JCLProcedureAddStepDialog_descTitle;
	protected String fDescription = PropertyPagesResources.JCLProcedureAddStepDialog_desc;

	protected Text stepNameTextField = null;
	protected Text optionsTextField = null;
	protected Text additionalJCLTextField = null;

	private PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();

	public JCLProcedureAddStepDialog(Shell parentShell, JCLProcedure proc, Properties props, String helpId, boolean defaultButtons) {
		super(parentShell, defaultButtons);
		fProc = proc;
		// A null properties object is replaced by an empty one so the reads and writes below need
		// no null checks. The caller then sees the values only through getChangedProperties.
		fProps = (props == null) ? new Properties() : props;
		fHelpId = helpId;
		setTitle(PropertyPagesResources.JCLProcedureAddStepDialog_title);
	}

	protected int getShellStyle() {
		// SWT.RESIZE is added so the multi-line additional JCL field can be enlarged.
		return SWT.RESIZE | super.getShellStyle();
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		if (fHelpId != null) {
			PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, fHelpId);
		}
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_BOTH);
		// A wrapping label needs a width hint; without one the description is laid out as one long
		// line and widens the dialog.
		data.widthHint = 450;
		composite.setLayoutData(data);

		createLabel(composite, fDescriptionTitle);
		Label description = new Label(composite, SWT.LEFT | SWT.WRAP);
		description.setText(fDescription);
		GridData descriptionData = new GridData(GridData.FILL_HORIZONTAL);
		descriptionData.widthHint = 450;
		description.setLayoutData(descriptionData);
		createHorizontalFiller(composite, 1);

		createLabel(composite, PropertyPagesResources.JCLProcedureAddStepDialog_procName);
		Text procNameTextField = createTextField(composite);
		// The procedure name is shown read-only and stays empty when there is no procedure.
		procNameTextField.setEditable(false);
		if (fProc != null) {
			procNameTextField.setText(fProc.getName());
		}

		createLabel(composite, PropertyPagesResources.JCLProcedureAddStepDialog_stepName);
		stepNameTextField = createTextField(composite);
		// Blanks are dropped and letters upper-cased as they are typed or pasted.
		stepNameTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Only the blanks at the ends of the inserted text are trimmed. Pasting " ab "
				// inserts "AB".
				String eventText = e.text.trim();
				String upper = eventText.toUpperCase();
				// The inserted text is replaced only when trimming or upper-casing changed it, so
				// typing "A" passes through untouched.
				if (!upper.equals(e.text)) {
					e.text = upper;
				}
			}
		});

		createLabel(composite, PropertyPagesResources.JCLProcedureAddStepDialog_options);
		optionsTextField = createTextField(composite);

		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL);
		additionalJCLTextField = createTextEditField(composite);

		// The fields are filled before the modify listener is added. The explicit validate call
		// below covers the initial state instead.
		initializeValues();

		stepNameTextField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		});
		// An empty name (a new step) starts with OK disabled and no message.
		validate();

		return composite;
	}

	private void initializeValues() {
		// When a new step is added, fStep is null and the name field starts empty.
		if (fStep != null && fStep.getStepName() != null) {
			stepNameTextField.setText(fStep.getStepName());
		}
		// A missing key shows as an empty field. On OK both keys are always written, even when the
		// fields are empty.
		String options = fProps.getProperty(OPTIONS_KEY);
		optionsTextField.setText((options == null) ? "" : options); //$NON-NLS-1$
		String additionalJCL = fProps.getProperty(ADDITIONAL_JCL_KEY);
		additionalJCLTextField.setText((additionalJCL == null) ? "" : additionalJCL); //$NON-NLS-1$
	}

	/**
	 * Checks the step name, shows the first error in the status line and disables OK while there
	 * is one.
	 */
	protected void validate() {
		StatusInfo status = new StatusInfo();
		// The name is normalized exactly as okPressed saves it, so the name that is checked is the
		// name that is stored.
		String stepName = stepNameTextField.getText().trim().toUpperCase();
		if (stepName.length() == 0) {
			status.setError(PropertyPagesResources.WizardPage_emptyField);
		} else if (!validationUtil.validateEntryNames(stepName)) {
			status.setError(PropertyPagesResources.WizardPage_invalidMvsName);
		} else if (stepExists(stepName)) {
			status.setError(PropertyPagesResources.JCLProcedureAddStepDialog_stepExists);
		}
		updateStatus(status);
	}

	/**
	 * True when another step of the procedure has this name, ignoring case.
	 */
	private boolean stepExists(String stepName) {
		// With no procedure there is no step to clash with.
		if (fProc == null) {
			return false;
		}
		Vector<?> steps = fProc.getSteps();
		for (int i = 0; i < steps.size(); i++) {
			JCLProcedureStep step = (JCLProcedureStep) steps.elementAt(i);
			// The identity check skips the edited step, so a step may keep its own name. When
			// adding, fStep is null and every step counts.
			if (step != fStep && stepName.equalsIgnoreCase(step.getStepName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the new user step to the procedure. UserStepDialog renames its step instead.
	 */
	protected void saveStepName(String stepName) {
		// The link is set both ways: the step refers to its procedure, and the procedure lists the
		// step.
		JCLProcedureStep step = new JCLProcedureStep(stepName, 21);
		step.setProc(fProc);
		fProc.addStep(step);
	}

	protected void okPressed() {
		// The name is saved before the properties are written and before super.okPressed closes
		// the dialog.
		saveStepName(stepNameTextField.getText().trim().toUpperCase());
		// Options and additional JCL are stored as typed, without trimming.
		fProps.setProperty(OPTIONS_KEY, optionsTextField.getText());
		fProps.setProperty(ADDITIONAL_JCL_KEY, additionalJCLTextField.getText());
		super.okPressed();
	}

	/**
	 * @return the properties given to the dialog, with the options and additional JCL keys set
	 *         from the fields if OK was pressed, unchanged otherwise.
	 */
	public Properties getChangedProperties() {
		return fProps;
	}
}
