/*
 * Builds a resizable dialog for a JCL procedure's link step: procedure and step names, link
 * options, libraries, an append-location choice, user link instructions, the load module location
 * and additional JCL. initializeValues fills the fields from a Properties object, or from a
 * category instance when one is given. okPressed writes the fields back to the same store and
 * renames the procedure or step on the JCLProcedure when the names changed. Each validating
 * field's key listener clears the shared message label and status, checks its own field, then
 * calls checkForAnyErrors so the OK button reflects the first error in any field. The append
 * checkbox and location button open a nested location dialog whose returned properties replace the
 * changed set, and doCheckboxShadingLogic enables dependent controls to match their checkboxes.
 */
package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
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
 * Dialog for editing the link procedure properties.
 */
public class LinkOptionsDialog extends GenericPropertiesDialog {
  
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * When non-null, every read in initializeValues and every write in okPressed goes through this
     * instance and its own keys instead of the Properties object.
     */
    private ICategoryInstance    instance;
    /**
     * Optional; fields are registered with it under their instance keys only when it is non-null.
     * The step-name field is not registered.
     */
    private PropertyPageHelper   helper;
    
    /**
     * Renamed in okPressed and asked for its step list there, so it must be non-null before OK is
     * pressed.
     */
    private JCLProcedure fProc = null;
    /**
     * A non-empty value makes initializeValues run the replacement on library or load module
     * values that start with '<'.
     */
    private String dirName = "";
    /**
     * Set only when the stored step value contains ':' and holds an entry of type 20. Otherwise it
     * stays null, and okPressed then always calls renameStep.
     */
    private String fOriginalStepName = null;
    
    protected Text pbLinkProcNameTextField = null;
    protected Text pbLinkProcStepNameTextField = null;
    protected Text pbBldLinkOptionsTextField = null;
    protected Text pbBldLinkLinkLibrariesLocationTextField = null;   
    protected Text pbBldLinkLoadModuleLocationTextField = null;
    protected Button pbBldLinkUseUserLinkInstructionsCheckbox;
    protected Text pbBldLinkUserSpecifiedLinkInstructionsTextField = null;
    protected Text additionalJCLTextField;
    protected Button appendCheckBox = null;
    protected Button locationButton = null;
    
    /**
     * Created near the end of createDialogArea, after the listeners that write to it are attached;
     * those listeners run only on later key events.
     */
    public Label messageLabel = null;
    /**
     * Pure red on the default device, used as the foreground colour of every error message.
     */
    protected Color errorColor = new Color(null, new RGB(255, 0, 0));
    
    /**
     * Supplies the name, length and dataset-style checks used by the key listeners and
     * checkForAnyErrors.
     */
    private PBBaseTab baseTab = new PBBaseTab();
    /**
     * One status shared by all handlers. Each handler resets it to OK, marks it as an error with
     * an empty message when a check fails, and passes it to updateButtonsEnableState.
     */
    protected StatusInfo status = new StatusInfo();
    /**
     * Written only by checkForAnyErrors; the key listeners use their own local variable of the
     * same name.
     */
    private String messageText = "";
    
    /*
     * Saves away original properties.
     */
    private Properties _fProps = null;
    
    /*
     * Changed properties
     */
    private Properties _changedProps = null;
    
    /*
     * Parent shell.
     */
    private Shell _fShell = null;
    private String locationString = "";
    
    private IPhysicalResource _fPhysicalResource; // The physical resource
    
    private Object _fLogicalResource; // The logical resource
	
    /**
     * Stores its arguments only; widgets are built later in createDialogArea. properties must be
     * non-null when instance is null, because initializeValues reads from it.
     */
    public LinkOptionsDialog(Shell parentShell, JCLProcedure proc, String dirName, Properties properties, boolean defaultButtons, IPhysicalResource pResource, Object lResource, ICategoryInstance instance, PropertyPageHelper helper) {
        super(parentShell,defaultButtons);
        this.fProc = proc;
        this.dirName = dirName;
        this._fProps = properties;
        this._fShell = parentShell;
        this._fPhysicalResource = pResource;
        this._fLogicalResource = lResource;
        this.instance = instance;
        this.helper = helper;
        this.setTitle(PropertyPagesResources.LinkOptionsDialog_title);
           
    }
    
    /* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#getShellStyle()
	 */
	protected int getShellStyle() {
		// Adds RESIZE to the inherited style so the user can resize the dialog.
		return SWT.RESIZE | super.getShellStyle();
	}
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent) {
        
        Composite composite = new Composite(parent, SWT.NONE);
       
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.lnkp0001");
        
        GridLayout layout = new GridLayout();
    	layout.numColumns = 1;
    	composite.setLayout(layout);
    	    	
    	// A width hint of 450 pixels sets the preferred width, and FILL_HORIZONTAL lets the area
    	// grow with the shell.
    	GridData data = new GridData(GridData.FILL_HORIZONTAL);
    	data.widthHint = 450;
    	composite.setLayoutData(data);
        
        createLabel(composite, PropertyPagesResources.BldLinkPreferencePage_LinkProcName);
       
        pbLinkProcNameTextField = createTextField(composite);
        if (helper!=null){
        	helper.register(pbLinkProcNameTextField, "JCL_PROCEDURE_NAME");
        }
        // Trims and uppercases each inserted chunk; for example, typing ' ab ' in one event
        // inserts 'AB'. A chunk that is already uppercase and has no surrounding spaces is left as
        // it is.
        pbLinkProcNameTextField.addVerifyListener(new VerifyListener () {
   			public void verifyText(VerifyEvent e) {
   				String EventText = e.text.trim();
   				String upper = EventText.toUpperCase();
   				if (!upper.equals(e.text)) {
   					e.text = upper;
   				}
   		    }
   		});
        
        // Resets, then checks: the message and status are cleared and the buttons updated first,
        // so fixing a field clears an old error. An empty name is an error with no message text. A
        // valid name still runs checkForAnyErrors, so an error in another field keeps OK disabled.
        pbLinkProcNameTextField.addListener(SWT.KeyUp, new Listener(){                  	
   			public void handleEvent(Event event) {	
   				messageLabel.setText("");
   				status.setOK();
   				updateButtonsEnableState(status);
   				
   				if (pbLinkProcNameTextField.getText() != null && !pbLinkProcNameTextField.getText().trim().equals("")) {   					
   					boolean validProcName = baseTab.validateTextFields1(pbLinkProcNameTextField);
   					
   					if (!validProcName) {
   						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
        				
        				messageLabel.setForeground(errorColor);
        				
        				// Now we do not want the OK button to be enabled.
        				status.setError("");
        				updateButtonsEnableState(status);
   					} else {
   						// checkForAnyErrors sets the status but does not update the buttons, so
   						// the update happens here only when it found an error. When no error is
   						// found, the earlier OK update stands.
   						if (checkForAnyErrors()) {
							updateButtonsEnableState(status);
						}
   					}
   				} else {
   					// Disable buttons if proc shows as empty.
   					status.setError("");
        			updateButtonsEnableState(status);  			
   				}
   			}
   		});  
        
        createLabel(composite, PropertyPagesResources.BldLinkPreferencePage_LinkProcStepName);
        
        pbLinkProcStepNameTextField = createTextField(composite);
        pbLinkProcStepNameTextField.addVerifyListener(new VerifyListener () {
			public void verifyText(VerifyEvent e)
		      {
			      String EventText = e.text.trim();
		
		            String upper = EventText.toUpperCase();
		            if (!upper.equals(e.text))
		            {
		              e.text = upper;
		            }
		      }
		});
        
        // Same reset-then-check flow as the procedure name listener, applied to the step name.
        pbLinkProcStepNameTextField.addListener(SWT.KeyUp, new Listener(){
   			public void handleEvent(Event event) {
   				// Clear widgets.
   				messageLabel.setText("");
   				status.setOK();
   				updateButtonsEnableState(status);
   				
   				if (pbLinkProcStepNameTextField.getText() != null && !pbLinkProcStepNameTextField.getText().trim().equals("")) {
   					
					boolean validStepName = baseTab.validateTextFields1(pbLinkProcStepNameTextField);
					
					if (!validStepName) {
						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
        				
        				messageLabel.setForeground(errorColor);
        				
        				// Now we do not want the OK button to be enabled.
        				status.setError("");
        				updateButtonsEnableState(status);
					} else {
						if (checkForAnyErrors()) {
							updateButtonsEnableState(status);
						}
					}
   				} else {
   					    status.setError("");
        			    updateButtonsEnableState(status);  
   				}
   			}
   		});
        
        createLabel(composite, PropertyPagesResources.BldLinkPreferencePage_LinkOptions);
       
        pbBldLinkOptionsTextField = createTextField(composite);        
        if (helper!=null){
        	helper.register(pbBldLinkOptionsTextField, "HOST_LINK_OPTIONS");
        }
        // Unlike the name fields, the comparison is made against the trimmed text, so spaces
        // survive when the text is already uppercase: 'ab ' becomes 'AB', but 'AB ' is inserted
        // unchanged.
        pbBldLinkOptionsTextField.addVerifyListener(new VerifyListener () {
			public void verifyText(VerifyEvent e)
		      {
			      String EventText = e.text.trim();
		
		            String upper = EventText.toUpperCase();
		            if (!upper.equals(EventText))
		            {
		              e.text = upper;
		            }
		      }
		});
        
        // Only the length check applies here; an empty options field passes.
        pbBldLinkOptionsTextField.addListener(SWT.KeyUp, new Listener(){
   			public void handleEvent(Event event) {	
   				messageLabel.setText("");
   				
   				status.setOK();
   				updateButtonsEnableState(status);
   				
   				// Verify the number of characters entered for the option.
        		boolean lengthOk = baseTab.validateParmLengths1(pbBldLinkOptionsTextField);
        		if (!lengthOk){
        	         messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
        			    
        			 messageLabel.setForeground(errorColor);
        			
        			 // Now we do not want the OK button to be enabled.
        			 status.setError("");
        			 updateButtonsEnableState(status);
        		}else{
        			if (checkForAnyErrors()) {
						updateButtonsEnableState(status);
					}
        		}		
   			}
   		});
        
        createLabel(composite, PropertyPagesResources.BldLinkPreferencePage_LinkLibraries);
        
        pbBldLinkLinkLibrariesLocationTextField = createTextField(composite);
        if (helper!=null){
        	helper.register(pbBldLinkLinkLibrariesLocationTextField, "LIBRARIES");
        }
        pbBldLinkLinkLibrariesLocationTextField.addVerifyListener(new VerifyListener () {
			public void verifyText(VerifyEvent e)
		      {
			      String EventText = e.text.trim();
		
		            String upper = EventText.toUpperCase();
		            if (!upper.equals(e.text))
		            {
		              e.text = upper;
		            }
		      }
		});
        
        // validateTextFieldifSpecified2 returns an empty string when it finds no problem and a
        // message otherwise; that message is shown as it is.
        pbBldLinkLinkLibrariesLocationTextField.addListener(SWT.KeyUp, new Listener() {
        
        	public void handleEvent(Event event) {
		        String messageText = "";
		        messageLabel.setText("");
		        status.setOK();
		        updateButtonsEnableState(status);
	
		        messageText = baseTab.validateTextFieldifSpecified2(pbBldLinkLinkLibrariesLocationTextField); 
		        if (!messageText.equals("")) {
		            messageLabel.setText(messageText);
		            messageLabel.setForeground(errorColor);
		            status.setError("");
		            updateButtonsEnableState(status);
		        } else {
		        	if (checkForAnyErrors()) {
						updateButtonsEnableState(status);
					}
				}
			}
		});
        
        // Two-column row that places the append checkbox next to the location button.
        Composite innerParent = new Composite(composite, SWT.NONE);
        GridLayout innerLayout = new GridLayout();
        innerLayout.numColumns = 2;
        innerParent.setLayout(innerLayout);
        GridData gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        innerParent.setLayoutData(gd);

        appendCheckBox = createCheckbox(innerParent, PropertyPagesResources.BldLinkPropertyDialog_appendLocation);
        appendCheckBox.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                handleAppendBoxChecked(event);
                
            }
        });
       
        locationButton = createButton(innerParent, PropertyPagesResources.BldLinkPropertyDialog_locationButton);
        // The location button shares the checkbox handler, so it reopens the location dialog only
        // while the checkbox is selected.
        locationButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                handleAppendBoxChecked(event);
                
            }
        });
        
        pbBldLinkUseUserLinkInstructionsCheckbox = createCheckbox(composite,PropertyPagesResources.BldLinkPreferencePage_UseUserLinkInstructions);
        pbBldLinkUseUserLinkInstructionsCheckbox.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                handleUserLinkInstructionsChecked(event);
            }
        });
        
        // Multi-line field with no key listener, so its content is uppercased but never validated.
        pbBldLinkUserSpecifiedLinkInstructionsTextField = myCreateTextEditField(composite);
        if (helper!=null){
        	helper.register(pbBldLinkUserSpecifiedLinkInstructionsTextField, "USER_SPECIFIED_INSTRUCTIONS");
        }
        pbBldLinkUserSpecifiedLinkInstructionsTextField.addVerifyListener(new VerifyListener () {
			public void verifyText(VerifyEvent e)
		      {
			      String EventText = e.text.trim();
		
		            String upper = EventText.toUpperCase();
		            // Same trimmed comparison as the options field, so pasted text such as
		            // 'ab\ncd' becomes 'AB\nCD', with only the outer ends trimmed.
		            if (!upper.equals(EventText))
		            {
		              e.text = upper;
		            }
		      }
		});
        
        createLabel(composite, PropertyPagesResources.BldLinkPropertyPage_LoadModuleDataset);
        
        pbBldLinkLoadModuleLocationTextField = createTextField(composite);
        
        if (helper!=null){
        	helper.register(pbBldLinkLoadModuleLocationTextField, "LOAD_MODULE");
        }
        pbBldLinkLoadModuleLocationTextField.addVerifyListener(new VerifyListener () {
			public void verifyText(VerifyEvent e)
		      {
			      String EventText = e.text.trim();
		
		            String upper = EventText.toUpperCase();
		            if (!upper.equals(e.text))
		            {
		              e.text = upper;
		            }
		      }
		});
        
        // An empty field sets the empty-field error but does not return. The validation below
        // still runs, and if it passes, checkForAnyErrors reports the empty field again, so an
        // empty load module always leaves OK disabled.
        pbBldLinkLoadModuleLocationTextField.addListener(SWT.KeyUp, new Listener() {
        	
        	public void handleEvent(Event event) {
        		String messageText = "";
		        messageLabel.setText("");
		        status.setOK();
		        updateButtonsEnableState(status);
		   
		        if (pbBldLinkLoadModuleLocationTextField.getText() == null || pbBldLinkLoadModuleLocationTextField.getText().equals("")) {
		        	messageLabel.setText(PropertyPagesResources.WizardPage_emptyField); 
		            messageLabel.setForeground(errorColor);
		            status.setError("");
		            updateButtonsEnableState(status);
		        }
		        
		        messageText = baseTab.validateTextFieldifSpecified2(pbBldLinkLoadModuleLocationTextField); 
		        if (!messageText.equals("")) {
		            messageLabel.setText(messageText);
		            messageLabel.setForeground(errorColor);
		            status.setError("");
		            updateButtonsEnableState(status);
		        } else {
					if (checkForAnyErrors()) {
						updateButtonsEnableState(status);
					}
				}
		        
			}        	
        });
        
        createLabel(composite,PropertyPagesResources.BldGoPreferencePage_AdditionalJCL);
        // Additional JCL is neither uppercased nor validated.
        additionalJCLTextField = myCreateTextEditField(composite);
        if (helper!=null){
        	helper.register(additionalJCLTextField, "ADDITIONAL_JCL");
        }
        
        // Empty label that acts as a spacer before the message label.
        createLabel(composite, "");
        messageLabel = createLabel(composite,"");
        
        // Must run after every widget exists, because it writes into each one. Shading follows so
        // the enabled states match the loaded checkbox values.
        initializeValues();
        
        doCheckboxShadingLogic();

        return composite;
    }
    
    /**
     * Re-checks all fields in a fixed order: procedure name, step name, options length, libraries,
     * empty load module, then load module validity. The first failure sets the message, the error
     * colour and an error status, and returns true. False means no field failed and leaves the
     * label and status untouched. It never calls updateButtonsEnableState, so callers must do
     * that.
     */
    private boolean checkForAnyErrors() {
		// Check procedure name.
        boolean validProcName = baseTab.validateTextFields1(pbLinkProcNameTextField);
        
		if (!validProcName) {
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			
			messageLabel.setForeground(errorColor);
			
			// Now we do not want the OK button to be enabled.
			status.setError("");
			
			return true;
		}
		
		// Check procedure step name.
		boolean validProcStepName = baseTab.validateTextFields1(pbLinkProcStepNameTextField);
    
		if (!validProcStepName) {
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			
			messageLabel.setForeground(errorColor);
			
			// Now we do not want the OK button to be enabled.
			status.setError("");
			
			return true;
		}
		
		// Check options.
		boolean lengthOk = baseTab.validateParmLengths1(pbBldLinkOptionsTextField);
		if (!lengthOk){
	         messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
			    
			 messageLabel.setForeground(errorColor);
			
			 // Now we do not want the OK button to be enabled.
			 status.setError("");
			 
			 return true;
		}
		
		// Check link libraries.
		messageText = baseTab.validateTextFieldifSpecified2(pbBldLinkLinkLibrariesLocationTextField); 	        
        if (!messageText.equals("")) {
            messageLabel.setText(messageText);
            messageLabel.setForeground(errorColor);
            status.setError("");
            
            return true;
        }
        
        // Check load module destination.
        if (pbBldLinkLoadModuleLocationTextField.getText() == null || pbBldLinkLoadModuleLocationTextField.getText().equals("")) {
        	messageLabel.setText(PropertyPagesResources.WizardPage_emptyField); 
            messageLabel.setForeground(errorColor);
            status.setError("");
            
            return true;
        }
        
        messageText = baseTab.validateTextFieldifSpecified2(pbBldLinkLoadModuleLocationTextField); 
        if (!messageText.equals("")) {
            messageLabel.setText(messageText);
            messageLabel.setForeground(errorColor);
            status.setError("");
            
            return true;
        }
		
		return false;
	}
    
    /*
     * Handle appendCheckBox checked.
     */
    protected void handleAppendBoxChecked(SelectionEvent e) {
       
        // Opens the location dialog only when the checkbox ends up selected; unchecking it just
        // reshades the button.
        if (appendCheckBox.getSelection()) {
           bringUpLocationSpecificationDialog();
           
        }
        doCheckboxShadingLogic();
        
    }
    
    /*
     * Bring up the location specification dialog.
     */
    private void bringUpLocationSpecificationDialog() {
        // Sets the button state before the nested dialog opens, because doCheckboxShadingLogic
        // runs only after that dialog returns.
        if (appendCheckBox.getSelection()) {
            locationButton.setEnabled(true);
        } else {
            locationButton.setEnabled(false);
        }
        // The nested dialog starts from the current changed set. Its getChangedProperties result
        // then replaces that set after open returns, whichever way the dialog was closed.
        LinkLocationSpecificationDialog dialog =
            new LinkLocationSpecificationDialog(
                _fShell,getChangedProperties());
        dialog.open();
        
        /*
         * Update default properties after
         * new location is entered.
         */
        setChangedProperties(dialog.getChangedProperties());
        
    }
    
    /*
     * This method is used to initialize the dialog from the properties.
     */
    private void initializeValues() {
    	// Each value comes from the Properties key when instance is null and from the instance key
    	// otherwise. A null value leaves its field as created.
    	Properties props = _fProps;
    	String value = null;
    	
    	if (instance==null) {	
			value = props.getProperty("LINK.PROCNAME");
		} else {
			value= getValue(instance, "JCL_PROCEDURE_NAME");
		}

		if (value != null) {
			// The tooltip and the text are both set only when a value exists.
			setToolTipText(_fPhysicalResource, _fLogicalResource, "LINK.PROCNAME", pbLinkProcNameTextField);
			pbLinkProcNameTextField.setText(value);
		}
			
		if (instance==null) {
			// Normal logic.
			value = props.getProperty("LINK.STEPNAME");
		} else {
			value= getValue(instance, "JOB_STEPS");
		}
		
		if (value != null) {
			// With ':', the value is a list such as 'COMPILE,10:LKED,20:'. It is split on ':', and
			// the first entry whose part after the comma decodes to 20 supplies the name, here
			// 'LKED', which is also kept in fOriginalStepName. Integer.decode throws
			// NumberFormatException for a non-numeric type. If no entry has type 20, the whole
			// list stays in value and is shown.
			int index = value.indexOf(":");
			if (index > -1) {
				StringTokenizer st = new StringTokenizer(value, ":");
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					int typeIndex = 0;
					if ((typeIndex = token.indexOf(',')) != -1) {
						int realType = Integer.decode(token.substring(typeIndex + 1)).intValue();
						if (realType == 20) {
							value = token.substring(0, typeIndex);
							fOriginalStepName = value;
							break;
						}
					}
				}
			} else {
				// A single entry such as 'LKED,20' yields 'LKED' without setting
				// fOriginalStepName. With any other type, the full entry is shown.
				int typeIndex = 0;
				if ((typeIndex = value.indexOf(',')) != -1) {
					int realType = Integer.decode(value.substring(typeIndex + 1)).intValue();
					if (realType == 20) {
						value = value.substring(0, typeIndex);
					}
				}
			}
			
			setToolTipText(_fPhysicalResource, _fLogicalResource, "LINK.STEPNAME", pbLinkProcStepNameTextField);
			pbLinkProcStepNameTextField.setText(value);
		}
		
		if (instance==null) {
			value = props.getProperty("LINK.OPTIONS");
		} else {
			value= getValue(instance, "HOST_LINK_OPTIONS");
		}

		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "LINK.OPTIONS", pbBldLinkOptionsTextField);
			pbBldLinkOptionsTextField.setText(value);
		}
		
		if (instance==null) {
			value = props.getProperty("LINK.USER.SPEC.LINK.INST");
		} else {
			value= getValue(instance, "USER_SPECIFIED_INSTRUCTIONS_ENABLED");
		}
	
		// Only 'TRUE' in any letter case selects the checkbox; null or any other value clears it.
		if (value != null && value.equalsIgnoreCase("TRUE")) {
			pbBldLinkUseUserLinkInstructionsCheckbox.setSelection(true);
		} else {
			pbBldLinkUseUserLinkInstructionsCheckbox.setSelection(false);
		}

		if (instance==null) {
			value = props.getProperty("LINK.INST");
		} else {
			value = getValue(instance, "USER_SPECIFIED_INSTRUCTIONS");
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "LINK.INST", pbBldLinkUserSpecifiedLinkInstructionsTextField);
			pbBldLinkUserSpecifiedLinkInstructionsTextField.setText(value);
		}
		
		String libraries = null;
		
		if (instance==null) {
			libraries = props.getProperty("LINK.LIBRARIES");
		} else {
			libraries= getValue(instance, "LIBRARIES");
		}
		
		String moduleLocation = null;
		
		if (instance==null) {
			moduleLocation = props.getProperty("LINK.LOAD.MODULE");
		} else {
			moduleLocation= getValue(instance, "LOAD_MODULE");
		}

		// The '<' replacement needs a non-empty dirName; values that do not start with '<' are
		// used unchanged.
		if ((dirName != null) && (!dirName.equalsIgnoreCase(""))) {
			if ((libraries!=null) && libraries.startsWith("<")) {
				libraries = PBPropertiesUtil.replaceTempHLQ(libraries, dirName);
			}
	
			if ((moduleLocation!=null) && moduleLocation.startsWith("<")) {
				moduleLocation = PBPropertiesUtil.replaceTempHLQ(moduleLocation, dirName);
			}
		} // end if

		String appendCheckBoxProperty = null;
		
		if (instance==null) {
			appendCheckBoxProperty = props.getProperty("LINK.APPEND.CHECK.BOX");
		} else {
			appendCheckBoxProperty= getValue(instance, "APPEND_CHECKBOX");
		}
		// Same rule as the instructions checkbox: only 'TRUE' in any case selects the append
		// checkbox.
		if (appendCheckBoxProperty != null) {
			if (appendCheckBoxProperty.equalsIgnoreCase("TRUE")) {
				appendCheckBox.setSelection(true);
			} else {
				appendCheckBox.setSelection(false);
			}
		} else {
			appendCheckBox.setSelection(false);
		}
		
		// A missing value leaves its field empty.
		setToolTipText(_fPhysicalResource, _fLogicalResource, "LINK.LIBRARIES", pbBldLinkLinkLibrariesLocationTextField);
		if (libraries != null)
			pbBldLinkLinkLibrariesLocationTextField.setText(libraries);
		setToolTipText(_fPhysicalResource, _fLogicalResource, "LINK.LOAD.MODULE", pbBldLinkLoadModuleLocationTextField);
		if (moduleLocation != null)
			pbBldLinkLoadModuleLocationTextField.setText(moduleLocation);
		
		if (instance==null) {
			value = props.getProperty("LINK.ADDITIONALJCL");
		} else {
			value = getValue(instance, "ADDITIONAL_JCL");
		}
		if (value != null) {
    		additionalJCLTextField.setText(value);
    		setToolTipText(_fPhysicalResource, _fLogicalResource, "LINK.ADDITIONALJCL", additionalJCLTextField);
		}
		
		// The changed set starts as the same Properties object that was passed in, so later writes
		// through getChangedProperties land in that object unless the location dialog has replaced
		// it.
		setChangedProperties(props);
    }
    
    public ICategoryInstance getInstance() {
        return instance;
    }
    
    protected void okPressed() {
        
        // Writes go to the current changed set, which may be the location dialog's result rather
        // than the original object.
        Properties properties = getChangedProperties();
        
        // Set the procedure name on the JCL Procedure object, if the new name is different.
        String procNameSpecified = pbLinkProcNameTextField.getText().toUpperCase();

        // Names are compared in upper case, and renameProc runs only when the name differs from
        // the procedure's current name.
        if (!procNameSpecified.equals(fProc.getName())) {
        	fProc.renameProc(procNameSpecified);
        	pbLinkProcNameTextField.setText(procNameSpecified);
        }
        
        // Set the step name on the JCL Procedure object, if the new name is different.
        String stepNameSpecified = pbLinkProcStepNameTextField.getText().toUpperCase();
        
        // fOriginalStepName is null unless it was loaded from a ':' list, so in the other cases
        // renameStep always runs, even for an unchanged name.
        if (!stepNameSpecified.equals(fOriginalStepName)) {
        	fProc.renameStep(stepNameSpecified);
        	pbLinkProcStepNameTextField.setText(stepNameSpecified);
        }
        
        // The step value is the procedure's whole "name,type:" list, as the page stores it, so the
        // other steps and the type tags are kept.
        String steps = fProc.getStepList();
        
        if (instance==null) {
			properties.setProperty("LINK.PROCNAME", pbLinkProcNameTextField.getText());
			properties.setProperty("LINK.STEPNAME", steps);
			properties.setProperty("LINK.OPTIONS", pbBldLinkOptionsTextField.getText());
			properties.setProperty("LINK.LIBRARIES", pbBldLinkLinkLibrariesLocationTextField.getText());
		} else {
			setValue(instance, "JCL_PROCEDURE_NAME", pbLinkProcNameTextField.getText());
			setValue(instance, "JOB_STEPS", steps);
			setValue(instance, "HOST_LINK_OPTIONS", pbBldLinkOptionsTextField.getText());
			setValue(instance, "LIBRARIES", pbBldLinkLinkLibrariesLocationTextField.getText());
		}
        
        String appendLocation = "FALSE";
        if (appendCheckBox.getSelection()) appendLocation = "TRUE";
        
        if (instance==null) {
			properties.setProperty("LINK.APPEND.CHECK.BOX", appendLocation);
			properties.setProperty("LINK.LOAD.MODULE", pbBldLinkLoadModuleLocationTextField.getText());
			properties.setProperty("LINK.INST", pbBldLinkUserSpecifiedLinkInstructionsTextField.getText());
		} else {
			setValue(instance, "APPEND_CHECKBOX", appendLocation);
			// Only the instance path copies LINK.APPEND.LOCATION.VALUE out of the changed set; the
			// Properties path leaves that key where it already is.
			setValue(instance, "APPEND_LOCATION_VALUE", getChangedProperties().getProperty("LINK.APPEND.LOCATION.VALUE"));
			setValue(instance, "LOAD_MODULE", pbBldLinkLoadModuleLocationTextField.getText());
			setValue(instance, "USER_SPECIFIED_INSTRUCTIONS", pbBldLinkUserSpecifiedLinkInstructionsTextField.getText());
			
		}
        
        String useInstructions = "FALSE";
        if (pbBldLinkUseUserLinkInstructionsCheckbox.getSelection()) {
        	useInstructions = "TRUE";
        }
        
        if (instance==null) {
			properties.setProperty("LINK.USER.SPEC.LINK.INST", useInstructions);
			
			// Set the additional JCL supplied.
			properties.setProperty("LINK.ADDITIONALJCL", additionalJCLTextField.getText());
		} else {
			setValue(instance, "USER_SPECIFIED_INSTRUCTIONS_ENABLED", useInstructions);
			setValue(instance, "ADDITIONAL_JCL", additionalJCLTextField.getText());
		}
        setChangedProperties(properties);
        // Comes last so that every field is written before the inherited okPressed closes the
        // dialog.
        super.okPressed();
    }
    /*
     * Do the shading logic for the checkboxes.
     */
    protected void handleUserLinkInstructionsChecked(SelectionEvent e) {
        
        doCheckboxShadingLogic();
        
    }
    
    /*
     * Run the shading logic.
     */
    protected void doCheckboxShadingLogic() {
        // Runs after initialization and on each checkbox change; each dependent control follows
        // its own checkbox.
        if (pbBldLinkUseUserLinkInstructionsCheckbox.getSelection()) {
            pbBldLinkUserSpecifiedLinkInstructionsTextField.setEnabled(true);
        } else {
            pbBldLinkUserSpecifiedLinkInstructionsTextField.setEnabled(false);
        }
        
        if (appendCheckBox.getSelection()) {
            locationButton.setEnabled(true);
        } else {
            locationButton.setEnabled(false);
        }
     
        
    }
    
    /*
     * Sets the changed properties.
     */
    private void setChangedProperties(Properties changedProps) {
        _changedProps = changedProps;
    }
    
    /*
     * Returns the changed properties.
     * @return Properties changed properties.
     */
    public Properties getChangedProperties() {
        return _changedProps;
    }
    
    /*
     * @see org.eclipse.jface.dialogs.Dialog#cancelPressed()
     */
    protected void cancelPressed() {
        super.cancelPressed();
    }
    
    /*
     * This method always needs to return the old/original
     * properties instead of the changed properties when
     * the dialog is closed!
     */
    public boolean close() {
        // Runs on OK, on Cancel and on any other close, so getChangedProperties read afterwards
        // returns the object given to the constructor.
        setChangedProperties(_fProps);
        return super.close();        
    }
    
    /*
     * Reports that the Apply button was pressed.
     */
    public void invokeApply() {
       // Only prints a line to standard output; no property or field is changed.
       System.out.println("Link proc dialog .. Apply button pressed");
    
    }
    
     /*
     * Reports that the Restore Defaults button was pressed.
     */
    public void invokeDefaults() {
       // Only prints a line to standard output, like invokeApply.
       System.out.println("Link proc dialog .. Restore Defaults button pressed");
    }
    /**
     * Creates a bordered multi-line text with both scroll bars. The 50 by 40 pixel hints give a
     * small preferred size, while FILL_HORIZONTAL stretches the field across the column.
     */
    public Text myCreateTextEditField(Composite parent) {
           final Text text = new Text(parent, SWT.MULTI | SWT.H_SCROLL  | SWT.V_SCROLL | SWT.BORDER);
           
           text.addModifyListener(new ModifyListener() {
               public void modifyText(ModifyEvent eve) {
               }
           });
           GridData data = new GridData(GridData.FILL_HORIZONTAL);
           text.setLayoutData(data);
           data.widthHint = 50;
           data.heightHint = 40;
           return text;
   }

}
