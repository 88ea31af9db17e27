/*
 * Edits how a JCL procedure is run: procedure and step names, program parameters, runtime options,
 * additional JCL, batch or debugger mode, and the order of parameters and options. When no
 * category instance is given, values are read from and written to a flat Properties map under
 * RUNTIME.* keys. Otherwise they go through getValue and setValue on the instance under its own
 * keys. Key-up listeners check names and lengths, show the first problem in a shared message
 * label, and enable or disable OK through one shared StatusInfo. OK renames the procedure and
 * step, then writes every value back to the same store, which callers then read through
 * getChangedProperties.
 */
package com.ibm.ftt.ui.propertypages.run;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;

import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * The dialog owns the widgets for the run settings but not the procedure or the stored values. It
 * changes those only in okPressed, and the caller fetches the result afterwards.
 */
public class RunOptionsDialog extends GenericPropertiesDialog {
	public static final String COPY_RIGHT ="  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	private JCLProcedure fProc  = null;
	/**
	 * Set only while loading a multi-step list whose entries include a step of type 20. okPressed
	 * compares the edited step name against it to decide whether renameStep is needed.
	 */
	private String fOriginalStepName  = null; 
	public Text runProcnameTextField=null;
	public Text runStepnameTextField=null;
	public Text runOptionsTextField=null;
	public Text programParmsTextField=null;
	public Text runAdditionalJCLTextField=null;
	public Button inBatchButton=null;
	public Button inDebugButton=null;
	public Button programParmsRuntimeOptionsButton=null;
	public Button runtimeOptionsProgramParmsButton=null;
	public Label messageLabel=null;
	/**
	 * Pure red, used as the foreground of messageLabel whenever a validation message is shown.
	 */
	protected Color errorColor = new Color(null, new RGB(255,0,0));
	/**
	 * Used only for its two validators: the name check validateTextFields1 and the length check
	 * validateParmLengths1.
	 */
	private PBBaseTab  baseTab = new PBBaseTab();
	/**
	 * Shared by every key-up listener and by checkForAnyErrors. The error message is always empty,
	 * because the visible text goes to messageLabel instead.
	 */
	protected StatusInfo status = new StatusInfo();
	private Properties _fProps = null;
	/**
	 * Null until OK or close stores a Properties object here for getChangedProperties.
	 */
	private Properties _changedProps = null;
	private IPhysicalResource _fPhysicalResource;
	private Object _fLogicalResource;
	/**
	 * Chooses the storage. A null instance means the RUNTIME.* keys in _fProps are used, and any
	 * other value means category keys on this instance.
	 */
	private ICategoryInstance instance;
	private PropertyPageHelper helper;
	
	/**
	 * props must be non-null when instance is null, because initializeValues and okPressed then
	 * read and write it directly.
	 */
	public RunOptionsDialog(Shell parentShell, JCLProcedure proc, String dirName, Properties props, boolean showDefaultsButton,IPhysicalResource pResource,Object lResource, ICategoryInstance instance, PropertyPageHelper helper) {
		super(parentShell, showDefaultsButton);
		fProc = proc;
		_fProps = props;
		_fPhysicalResource = pResource;
		_fLogicalResource = lResource;
		this.instance = instance;
		this.helper = helper;
		setTitle(PropertyPagesResources.RunOptionsDialog_title);
	}
	protected int getShellStyle() {
		// Adds resizing to whatever style the parent dialog already uses.
		return SWT.RESIZE | super.getShellStyle();
	}	
	/**
	 * Builds the widgets in display order and fills them from the stored values last. The
	 * listeners added here all depend on fields and on messageLabel, which is created near the
	 * end.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,"com.ibm.etools.zoside.infopop.runp0001");
		GridLayout comp_layout = new GridLayout();
		comp_layout.numColumns = 1;
		composite.setLayout(comp_layout);
		GridData solidgd = new GridData(GridData.FILL_HORIZONTAL);
		// A preferred width of 450 pixels, while FILL_HORIZONTAL still lets the area stretch
		// wider.
		solidgd.widthHint=450;
		composite.setLayoutData(solidgd);
		Composite composite_group = new Composite(composite, SWT.NONE);
		GridLayout groupLayout = new GridLayout();
        groupLayout.numColumns = 1;
        composite_group.setLayout(groupLayout);
        inBatchButton = createRadioButton(composite_group,PropertyPagesResources.BldGoPreferencePage_RunInBatch);
        inDebugButton = createRadioButton(composite_group,PropertyPagesResources.BldGoPreferencePage_RunInTheDebugger);
		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_RuntimeProcName);	        
        runProcnameTextField = createTextField(composite);
        // Only the procedure name, runtime options and additional JCL fields are registered with
        // the helper. Step name and program parameters are not.
        if (helper != null) {
            helper.register(runProcnameTextField,  "PROCEDURE_NAME" );
        }
        // Inserted text is trimmed and upper-cased before it reaches the field. For example,
        // pasting " abc " inserts "ABC", and typing a lone space inserts nothing, so the name can
        // hold no blanks.
        runProcnameTextField.addVerifyListener(new VerifyListener(){
            public void verifyText(VerifyEvent e)
            {
            	String curr = e.text.trim();
            	String upper = curr.toUpperCase();
            	
                if (!upper.equals(e.text))
                	e.text = upper;
            }
        });
        // Each key release starts from an OK state and then lowers it to error if needed. OK
        // therefore re-enables as soon as every field passes.
        runProcnameTextField.addListener(SWT.KeyUp,  new Listener()
        {
            public void handleEvent(Event e)
            {
        		messageLabel.setText("");
        		status.setOK();
        		updateButtonsEnableState(status);
                // A non-blank name is checked first on its own field and then, through
                // checkForAnyErrors, against all four validated fields.
                if(!(((runProcnameTextField.getText()==null)||(runProcnameTextField.getText().trim().equals(""))))){
               		if (!baseTab.validateTextFields1(runProcnameTextField)){
               			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
               			messageLabel.setForeground(errorColor);
               			status.setError("");
               			updateButtonsEnableState(status);
               		}
               		else if (checkForAnyErrors())
               		{
               			// Reached only when another field fails. If checkForAnyErrors returns
               			// false, the OK status set at the top of the handler stands.
               			updateButtonsEnableState(status);
               		}
                }
                else{
        			// A blank procedure name disables OK without showing any message.
        			status.setError("");
        			updateButtonsEnableState(status);
                }
            }
        });
		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_RuntimeProcStepName);	        
        runStepnameTextField = createTextField(composite);
        // Same trim and upper-case rule as the procedure name, so step names also cannot contain
        // blanks.
        runStepnameTextField.addVerifyListener(new VerifyListener(){
            public void verifyText(VerifyEvent e)
            {
            	String curr = e.text.trim();
            	String upper = curr.toUpperCase();
            	
                if (!upper.equals(e.text))
                	e.text = upper;
            }
        });
        // Mirrors the procedure-name handler: a blank step name disables OK silently, and an
        // invalid one shows the MVS-name message.
        runStepnameTextField.addListener(SWT.KeyUp,  new Listener()
        {
            public void handleEvent(Event e)
            {
        		messageLabel.setText("");
        		status.setOK();
        		updateButtonsEnableState(status);
                if(!(((runStepnameTextField.getText()==null)||(runStepnameTextField.getText().trim().equals(""))))){
               		if (!baseTab.validateTextFields1(runStepnameTextField)){
               			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
               			messageLabel.setForeground(errorColor);
               			status.setError("");
               			updateButtonsEnableState(status);
               		}
               		else if (checkForAnyErrors())
               		{
               			updateButtonsEnableState(status);
               		}
                }
                else{
        			status.setError("");
        			updateButtonsEnableState(status);
                }
            }
        });
		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_ProgramParms);	        
        programParmsTextField = createTextField(composite);
        // Unlike the name fields, there is no blank check here, so empty program parameters are
        // accepted. Only the length limit can block OK.
        programParmsTextField.addListener(SWT.KeyUp,  new Listener()
        {
            public void handleEvent(Event e)
            {
            	messageLabel.setText("");
            	status.setOK();
        		updateButtonsEnableState(status);
           		if (!baseTab.validateParmLengths1(programParmsTextField)){
               			messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
               			messageLabel.setForeground(errorColor);
               			status.setError("");
               			updateButtonsEnableState(status);
               	}
           		 else if (checkForAnyErrors())
          		{
           			updateButtonsEnableState(status);
           		}
            }
        });  	
		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_RuntimeOptions);	        
        runOptionsTextField = createTextField(composite);
        if (helper != null) {
            helper.register(runOptionsTextField,  "OPTIONS" );
        }
        // The comparison uses the trimmed text. Typed "abc " becomes "ABC", but "ABC " already
        // matches after trimming and is inserted unchanged, so blanks can be entered in the
        // options.
        runOptionsTextField.addVerifyListener(new VerifyListener(){
            public void verifyText(VerifyEvent e)
            {
            	String curr = e.text.trim();
            	String upper = curr.toUpperCase();
            	
                if (!upper.equals(curr))
                	e.text = upper;
            }
        });             
        // Same length-only validation as the program parameters field, followed by the full
        // cross-field check.
        runOptionsTextField.addListener(SWT.KeyUp,  new Listener()
        {
            public void handleEvent(Event e)
            { 
            	messageLabel.setText("");
        		status.setOK();
        		updateButtonsEnableState(status);
           		if (!baseTab.validateParmLengths1(runOptionsTextField)){
               			messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
               			messageLabel.setForeground(errorColor);
               			status.setError("");
               			updateButtonsEnableState(status);
               	}
           		 else if (checkForAnyErrors())
         		{
           			updateButtonsEnableState(status);
           		}
            }
        });
        // Holds the title and the two buttons that choose whether program parameters or runtime
        // options come first.
        Composite orderComposite = new Composite(composite, SWT.NONE);
        GridLayout orderLayout = new GridLayout();
        orderLayout.numColumns = 1;
        orderComposite.setLayout(orderLayout);
      	createLabel(orderComposite,PropertyPagesResources.BldGoPreferencePage_RuntimeOptionsProgramParmsOrderTitle);
      	programParmsRuntimeOptionsButton =  createRadioButton(orderComposite,PropertyPagesResources.BldGoPreferencePage_ProgramParmsRuntimeOptions);
      	runtimeOptionsProgramParmsButton = createRadioButton(orderComposite,PropertyPagesResources.BldGoPreferencePage_RuntimeOptionsProgramParms);
		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL);		
		runAdditionalJCLTextField = createTextEditField(composite);	
		if (helper != null) {
            helper.register(runAdditionalJCLTextField,  "ADDITIONAL_JCL" );
        }
		// An empty label adds a blank row between the JCL field and the message line.
		createLabel(composite, "");
        // Created after the listeners that use it, which is fine because those listeners run only
        // on key events, after this method has returned.
        messageLabel = createLabel(composite, "");
		// Must run after every widget exists, since it writes text, tooltips and selections into
		// all of them.
		initializeValues();
		return composite;
	}
	/**
	 * Fields are checked in a fixed order: procedure name, step name, program parameters, runtime
	 * options. Only the first failure's message is shown, and true means the status was set to
	 * error.
	 */
	private boolean checkForAnyErrors()
	{
		if (!baseTab.validateTextFields1(runProcnameTextField)){
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(errorColor);
			status.setError("");
			return true;
		}
		if (!baseTab.validateTextFields1(runStepnameTextField)){
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(errorColor);
			status.setError("");
			return true;
		}
		if (!baseTab.validateParmLengths1(programParmsTextField)){
			messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
			messageLabel.setForeground(errorColor);
			status.setError("");
			return true;
		}
		if (!baseTab.validateParmLengths1(runOptionsTextField)){
			messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
			messageLabel.setForeground(errorColor);
			status.setError("");
			return true;
		}
		return false;
	}
	/**
	 * Each setting is read from _fProps when instance is null, and through getValue otherwise. A
	 * null value leaves that field empty and without the resource tooltip.
	 */
	private void initializeValues(){
	    String value;
	    // props may be null when an instance is given; it is only dereferenced in the instance ==
	    // null branches.
	    Properties props = _fProps;
	    if(instance == null)
	       value = props.getProperty("RUNTIME.PROCNAME");
	    else
	       value = getValue(instance, "PROCEDURE_NAME");
	    if (value != null)
	    {
	        setToolTipText(_fPhysicalResource, _fLogicalResource, "RUNTIME.PROCNAME", runProcnameTextField);
	        runProcnameTextField.setText(value);
	    }
        
		// First, determine if there are multiple steps.  If there are then, just put in the first COBOL step.  If there is only one step and it is a COBOL step,
		// just put in its name.  If the only step is not COBOL, leave the value as it is.
        if(instance == null)
		    value = props.getProperty("RUNTIME.PROCSTEPNAME");
        else
            value = getValue(instance, "JOB_STEPS");
		if (value != null) {
			int realType = 0;
			int commaIndex = 0;
			boolean multipleSteps = false;
			StringTokenizer stk = null;
			
			// A colon marks a list of "name,type" entries, one per step. Without a colon, the
			// value is treated as a single entry.
			int index = value.indexOf(":");
			if (index > -1) {
				multipleSteps = true;
				stk = new StringTokenizer(value, ":");
			}
			else {
				multipleSteps = false;
			}
				
			// Example: "COMPILE,10:GO,20:" gives tokens "COMPILE,10" and "GO,20". The second has
			// type 20, so the field shows "GO" and fOriginalStepName becomes "GO". If no entry has
			// type 20, the whole list is shown unchanged.
			if (multipleSteps) {
				// find first COBOL element (step type 20)
				while (stk.hasMoreTokens()) {
					String token = stk.nextToken();
				    if ((commaIndex = token.indexOf(',')) != -1) {
				    	// Integer.decode also accepts hex and octal prefixes, so "0x14" counts as
				    	// 20. A non-numeric type throws NumberFormatException.
				    	realType = Integer.decode(token.substring(commaIndex+1)).intValue();
				    	if (realType == 20) {
				    		value = token.substring(0, commaIndex);
				    		fOriginalStepName = value;
				    		break;
				    	}
				    }		
				}
			}
			else {
				// Example: "GO,20" is shown as "GO", while "GO,10" or a bare "GO" is shown exactly
				// as stored.
				if ((commaIndex = value.indexOf(',')) != -1) {
			    	realType = Integer.decode(value.substring(commaIndex+1)).intValue();
			    	if (realType == 20) {
			    		value = value.substring(0, commaIndex);
			    	}
				}		
			}
			
			setToolTipText(_fPhysicalResource, _fLogicalResource, "RUNTIME.PROCSTEPNAME", runStepnameTextField);
			runStepnameTextField.setText(value);
		}
		
	    if(instance == null)
	       value = props.getProperty("RUNTIME.OPTIONS");
	    else
	       value = getValue(instance, "OPTIONS");
	    if (value != null)
	    {
	        setToolTipText(_fPhysicalResource, _fLogicalResource, "RUNTIME.OPTIONS", runOptionsTextField);
	        runOptionsTextField.setText(value);
	    }
	    if(instance == null)
		       value = props.getProperty("RUNTIME.PROGRAMPARMS");
		    else
		       value = getValue(instance, "PROGRAM_PARAMETERS_ENABLED");
		    if (value != null)
		    {
		        setToolTipText(_fPhysicalResource, _fLogicalResource, "RUNTIME.PROGRAMPARMS", programParmsTextField);
		        programParmsTextField.setText(value);
		    }
	    if(instance == null)
		       value = props.getProperty("RUNTIME.ADDITIONALJCL");
		    else
		       value = getValue(instance, "ADDITIONAL_JCL");
		    if (value != null)
		    {
		        setToolTipText(_fPhysicalResource, _fLogicalResource, "RUNTIME.ADDITIONALJCL", runAdditionalJCLTextField);
		        runAdditionalJCLTextField.setText(value);
		    }
	    if(instance == null)
		       value = props.getProperty("RUNTIME.INBATCH");
		    else
		       value = getValue(instance, "RUN_IN_BATCH");
	    // Matching is case-insensitive, so "true" or "True" also selects the button; a missing
	    // value leaves it unselected.
	    if (value != null && value.equalsIgnoreCase("TRUE")){
	    	// Any value other than a case-insensitive TRUE, including a missing one, leaves batch
	    	// unselected.
	    	inBatchButton.setSelection(true);
	    }
	    else {
	    	inBatchButton.setSelection(false);
	    }
	    if(instance == null)
		       value = props.getProperty("RUNTIME.DEBUG");
		    else
		       value = getValue(instance, "RUN_IN_BATCH_WITH_DEBUG");
	    // The debugger button is set independently of the batch button, following the same TRUE
	    // test.
	    if (value != null && value.equalsIgnoreCase("TRUE")){
	    	inDebugButton.setSelection(true);
	    }
	    else {
	    	inDebugButton.setSelection(false);
	    }
	    if(instance == null)
		       value = props.getProperty("RUNTIME.PROGRAMPARMS");
		    else
		       value = getValue(instance, "PROGRAM_PARAMETERS_ENABLED");
		    if (value != null)
		    {
		        setToolTipText(_fPhysicalResource, _fLogicalResource, "RUNTIME.PROGRAMPARMS", programParmsTextField);
		        programParmsTextField.setText(value);
		    }
	    if(instance == null)
		       value = props.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS");
		    else
		       value = getValue(instance, "PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS");
	    // With no stored order, the default follows whether COBOL main programs are selected. For
	    // example, when instance is null and MAINPROGRAMS.COBOL is missing or "true", value
	    // becomes "TRUE" and parameters come first.
	    if (value == null) {
	    	String language = null;
	    	if(instance == null)
	    	   language = props.getProperty("MAINPROGRAMS.COBOL");
	    	else{
	    	   language = getCOBOLMainProgramSelected();
	    	}
	    	if (language == null || language.equalsIgnoreCase("TRUE")) {
	    		value = "TRUE";
	    	 }
	    	else {
	    		value = "FALSE";
	    	}
	    }
	    
	    // Exactly one of the two order buttons ends up selected, whatever value was stored.
	    if (value.equalsIgnoreCase("TRUE")){
	    	programParmsRuntimeOptionsButton.setSelection(true);
	    	runtimeOptionsProgramParmsButton.setSelection(false);
	    }
	    else {
	    	programParmsRuntimeOptionsButton.setSelection(false);
	    	runtimeOptionsProgramParmsButton.setSelection(true);
	    }
	}

	/**
	 * Renames the procedure and step if they changed, then writes every field back, then records
	 * the result for getChangedProperties before the dialog's own OK handling runs.
	 */
	protected void okPressed() {

		// The same object as _fProps, so each setProperty below changes the caller's Properties in
		// place.
		Properties properties = _fProps; 

		// Check to see if the proc name or step name has been changed
		String procName = runProcnameTextField.getText().toUpperCase();
		
		// The name is compared after upper-casing, so a change of case alone does not trigger
		// renameProc.
		if (!procName.equals(fProc.getName())) {
			fProc.renameProc(procName);
			runProcnameTextField.setText(procName);
		}

		// When fOriginalStepName is null, this comparison is always unequal, so renameStep is
		// called with the current field text.
		String stepName = runStepnameTextField.getText().toUpperCase();
		if (!stepName.equals(fOriginalStepName)) {
			fProc.renameStep(stepName);
			runStepnameTextField.setText(stepName);
		}

		// The step value is the procedure's whole "name,type:" list, as the page stores it, so the
		// other steps and the type tags are kept.
		String steps = fProc.getStepList();

		if(instance == null){
		  properties.setProperty("RUNTIME.PROCNAME", runProcnameTextField.getText());
		  properties.setProperty("RUNTIME.PROCSTEPNAME", steps);
		  properties.setProperty("RUNTIME.OPTIONS", runOptionsTextField.getText());
		  properties.setProperty("RUNTIME.PROGRAMPARMS", programParmsTextField.getText());
		  properties.setProperty("RUNTIME.ADDITIONALJCL", runAdditionalJCLTextField.getText());
		}
		else{
			setValue(instance, "PROCEDURE_NAME", runProcnameTextField.getText());
			setValue(instance, "JOB_STEPS", steps);
			setValue(instance, "OPTIONS",runOptionsTextField.getText());
			setValue(instance, "PROGRAM_PARAMETERS_ENABLED",programParmsTextField.getText());
			setValue(instance, "ADDITIONAL_JCL",runAdditionalJCLTextField.getText());
		}
		// Debug is TRUE whenever batch is not selected, so exactly one of the two flags is always
		// stored as TRUE.
		String inBatch = "FALSE";
		String debug = "FALSE";
		if (inBatchButton.getSelection()) {		
			inBatch = "TRUE";
		}
		else {			
			debug = "TRUE";
		}
		
		if(instance == null){
		  properties.setProperty("RUNTIME.INBATCH", inBatch);
		  properties.setProperty("RUNTIME.DEBUG", debug);
		}
		else{
			setValue(instance, "RUN_IN_BATCH", inBatch);
			setValue(instance, "RUN_IN_BATCH_WITH_DEBUG", debug);
		}
		String parmsFirst = "FALSE";
		String optionsFirst = "FALSE";
		if(instance == null)
		  properties.setProperty("RUNTIME.PROGRAMPARMS", programParmsTextField.getText()); 
		else
			setValue(instance, "PROGRAM_PARAMETERS_ENABLED", programParmsTextField.getText());
		// The two radio buttons are read separately and each can force either flag to TRUE. With
		// one button selected the flags come out complementary: the first button gives
		// parmsFirst=TRUE, optionsFirst=FALSE, and the second gives the reverse. If neither is
		// selected, both become TRUE.
		if (programParmsRuntimeOptionsButton.getSelection()) {
			parmsFirst = "TRUE";
		}
		else {
			optionsFirst = "TRUE";
		}
		if (runtimeOptionsProgramParmsButton.getSelection()){
			optionsFirst = "TRUE";
		}
		else {
			parmsFirst = "TRUE";
		}
		if(instance == null){
		  properties.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", parmsFirst);
		  properties.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", optionsFirst);
		}
		else{
			setValue(instance, "PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS", parmsFirst);
			setValue(instance, "RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS", optionsFirst);
		}
		
		// Records _fProps itself, now updated, rather than a copy.
		setChangedProperties(properties);
		super.okPressed();
	}

	private void setChangedProperties(Properties props) {
		_changedProps = props;
	}
	
	public Properties getChangedProperties() {
		return _changedProps;
	}
	
	protected void cancelPressed()
	{
		super.cancelPressed();
	}

	/**
	 * Resets the result to _fProps. Because okPressed wrote into that same object, any values
	 * saved by OK are still visible to the caller.
	 */
	public boolean close()
	{
		// Return the original properties.
		setChangedProperties( _fProps );
		return super.close();
	}
	
	  /**
	   * Only prints to standard output; no field or stored value changes.
	   */
	  public void invokeApply()
	  {
		  System.out.println("Run proc dialog .. Apply button pressed");
	  }

	  /**
	   * Also only prints. The fields keep their current text, and nothing is reset to defaults.
	   */
	  public void invokeDefaults()
	  {
		  System.out.println("Run proc dialog .. Restore Defaults button pressed");
	  }
	  
	  /**
	   * Reports "TRUE" when any category in the instance's first property group is named
	   * COBOL_SETTINGS, "FALSE" when none is, and null when there are no groups or the first group
	   * is null.
	   */
	  private String getCOBOLMainProgramSelected(){
  	    if (instance.getPropertyGroups().isEmpty())
		  return null;
		// Only the first property group is examined, so categories in later groups are ignored.
		IPropertyGroup group = (IPropertyGroup) instance.getPropertyGroups().get(0);
		if (group == null)
			return null;
		ICategoryInstance cobolInstance = null;
		// Every category is visited. A matching category anywhere in the group yields "TRUE", no
		// matter which one is kept.
		for (ICategoryInstance categoryInstance : group.getCategoryInstances()) {
		  if (categoryInstance.getCategory().getName().equals("COBOL_SETTINGS"))
			 cobolInstance = categoryInstance;
		}
		if (cobolInstance != null)
			return "TRUE";
		else
			return "FALSE";
	}
	  
}
