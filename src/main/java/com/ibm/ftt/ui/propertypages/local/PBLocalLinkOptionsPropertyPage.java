/*
 * Edits local link settings: whether the build creates an executable or a DLL, plus free-text link
 * and library options. When neither a category instance nor defaults have been set, values are
 * read from and written to resource properties under "com.ibm.ftt.ui.views.navigator.PRE_..."
 * keys. Otherwise they are read through getInstanceValue (instance first, then defaults) and
 * written into the instance. The four setters must be called before createContents, since
 * initializeValues reads instance and defaults and builds the PropertyPageHelper from override,
 * defaults and listener. performDefaults resets projects to fixed values and folders or files to
 * their property defaults.
 */
package com.ibm.ftt.ui.propertypages.local;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.util.PBUICreateControlUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

public class PBLocalLinkOptionsPropertyPage extends PropertyPage implements IPropertiesPropertyPage
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected Text linkOptionsTextField = null;

	public Text libOptionsTextField = null;

	/**
	 * Created as radio buttons in one composite, so at most one of the two is selected.
	 */
	protected Button createDLLRadioButton, createExeRadioButton;
	protected PBUICreateControlUtil uiCreateUtil = new PBUICreateControlUtil();

	/**
	 * Passed unchanged into the PropertyPageHelper built in initializeValues, so a change after
	 * createContents has no effect on it.
	 */
	private boolean override;

	private ICategoryInstance instance;

	private ICategoryInstance defaults;

	private ICategoryOverrideListener listener;

	private PropertyPageHelper helper;

	/**
	 * Creates the contents for this preference page.
	 * 
	 * @param parent   The parent composite.
	 * 
	 * @return Control   The control containing all the widgets.
	 */
	protected Control createContents(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
				getControl(),
			"com.ibm.etools.zoside.infopop.llkp0001"); //$NON-NLS-1$
		
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

		uiCreateUtil.createHorizontalFiller(composite, 1);

		uiCreateUtil
				.createLabel(
						composite,
						PropertyPagesResources.PBLocalCompilePreferencePage_buildResult);

		createExeRadioButton = uiCreateUtil.createRadioButton(composite,
				PropertyPagesResources.PBLocalCompilePreferencePage_createExeOption);

		createDLLRadioButton = uiCreateUtil.createRadioButton(composite,
				PropertyPagesResources.PBLocalCompilePreferencePage_createDllOption);

		uiCreateUtil.createHorizontalFiller(composite, 1);

		uiCreateUtil
				.createLabel(
						composite,
						PropertyPagesResources.PBLocalCompilePreferencePage_LibOptions);
		
		
		libOptionsTextField = uiCreateUtil.createTextField(composite);
		
		// Linkage Editor Options
		uiCreateUtil.createHorizontalFiller(composite, 1);

		uiCreateUtil
				.createLabel(
						composite,
						PropertyPagesResources.PBLocalCompilePreferencePage_LinkOptions);
		
		linkOptionsTextField = uiCreateUtil.createTextField(composite);

		uiCreateUtil.createHorizontalFiller(composite, 1);

		initializeValues();
		
		// In category mode the Restore Defaults and Apply buttons are removed, so only performOk
		// stores values.
		if(instance!=null || defaults!=null)
		{
			noDefaultAndApplyButton();
		}

		return composite;
	}

	/**
	 * Initializes the controls from the resource properties, or from the
	 * category instance when one is set.
	 */
	protected void initializeValues()
	{
	
		IResource resource = null;
		resource = (IResource) getElement();

		// get value from props store
		IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

		// Each of the four values follows the same choice: the resource property when no instance
		// and no defaults are set, otherwise the category key.
		String createDll = null;
		if(instance==null && defaults==null)
			createDll = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL"); //$NON-NLS-1$
		else
			createDll = getInstanceValue("LOCAL_CREATE_DLL"); //$NON-NLS-1$
		
		String createExe = null;
		if(instance==null && defaults==null)
			createExe = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE"); //$NON-NLS-1$
		else
			createExe = getInstanceValue("LOCAL_CREATE_EXE"); //$NON-NLS-1$
		
		
		// A missing value is treated as "FALSE", so the equalsIgnoreCase calls below never see
		// null.
		if(createDll==null)
			createDll = "FALSE"; //$NON-NLS-1$
		if(createExe==null)
			createExe= "FALSE"; //$NON-NLS-1$
		
		if(createDll.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			createDLLRadioButton.setSelection(true);
		else
			createDLLRadioButton.setSelection(false);
		
		if(createExe.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			createExeRadioButton.setSelection(true);
		else
			createExeRadioButton.setSelection(false);
		
		// Only the two text fields are registered with the helper, under their category keys; the
		// radio buttons are not.
		helper = new PropertyPageHelper(override,defaults,listener);
		
		String linkoptions = null;
		if(instance==null && defaults==null)
			linkoptions = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS"); //$NON-NLS-1$
		else
			linkoptions = getInstanceValue("LOCAL_LINK_OPTIONS"); //$NON-NLS-1$
		
		
		// Only null is replaced; an empty stored string stays empty. A null value is traced at
		// level 3 and falls back to PropertyPagesResources.localpliLinkOptions.
		if (linkoptions == null)
		    {
			Trace.trace(this,
				    "com.ibm.ftt.resources.core", //$NON-NLS-1$
				    3,
				    "*** Local PLI Link Opts is null ***" //$NON-NLS-1$
				    );
			linkoptions = PropertyPagesResources.localpliLinkOptions;	
		    }
		linkOptionsTextField.setText(linkoptions);
		
		helper.register(linkOptionsTextField,"LOCAL_LINK_OPTIONS"); //$NON-NLS-1$

		String libOptions = null;
		if(instance==null && defaults==null)
			libOptions = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS"); //$NON-NLS-1$
		else
			libOptions = getInstanceValue("LOCAL_LIBRARY_OPTIONS"); //$NON-NLS-1$
		
		
		// Missing library options fall back to an empty field rather than a resource default.
		if (libOptions == null)
		    {
			Trace.trace(this,
				    "com.ibm.ftt.resources.core", //$NON-NLS-1$
				    3,
				    "*** Local PLI Lib Opts is null ***" //$NON-NLS-1$
				    );
			libOptions = ""; //$NON-NLS-1$  
		   
		    }
		libOptionsTextField.setText(libOptions);
		helper.register(libOptionsTextField,"LOCAL_LIBRARY_OPTIONS"); //$NON-NLS-1$

	}

	/**
	 * @see IPreferencePage#performOk()
	 */
	public boolean performOk()
	{
		
		// Always returns true; where the values go is decided in setProps.
		IResource resource = (IResource) getElement();
		
		setProps(resource);
		
		return true;
	}
	
	/**
	 * The resource path takes precedence. With a non-null resource, only resource properties are
	 * written, even when an instance is set. With a null resource, the instance is written. With
	 * neither, nothing is stored.
	 */
	public void setProps(IResource resource)
	{

		String createDll = "FALSE"; //$NON-NLS-1$
		String createExe = "FALSE"; //$NON-NLS-1$

		if (createDLLRadioButton.getSelection())
		{
			createDll = "TRUE"; //$NON-NLS-1$
		}
		if (createExeRadioButton.getSelection())
		{
			createExe = "TRUE"; //$NON-NLS-1$
		}

		if(resource!=null)
		{
			IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

			props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", createDll); //$NON-NLS-1$
			props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", createExe); //$NON-NLS-1$
			props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", linkOptionsTextField.getText()); //$NON-NLS-1$
			props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", libOptionsTextField.getText()); //$NON-NLS-1$
		}
		else if(instance!=null)
		{
			setInstanceValue("LOCAL_CREATE_DLL",createDll); //$NON-NLS-1$
			setInstanceValue("LOCAL_CREATE_EXE",createExe); //$NON-NLS-1$
			setInstanceValue("LOCAL_LINK_OPTIONS",linkOptionsTextField.getText()); //$NON-NLS-1$
			setInstanceValue("LOCAL_LIBRARY_OPTIONS",libOptionsTextField.getText()); //$NON-NLS-1$
		}

	}

	/**
	 * A project gets fixed values: executable selected, DLL cleared, the built-in link options and
	 * empty library options. A folder or file copies each property's default value. Any other
	 * element leaves the controls unchanged.
	 */
	protected void performDefaults(){
		IResource resource = (IResource) getElement();
		if (resource instanceof IProject) {
			createExeRadioButton.setSelection(true);
			createDLLRadioButton.setSelection(false);
			
			linkOptionsTextField.setText(PropertyPagesResources.localpliLinkOptions);
			libOptionsTextField.setText(""); //$NON-NLS-1$
			
			
		}

		    
		if ((resource instanceof IFolder) || (resource instanceof IFile)) {
		    
						
		    IResourceProperties myProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
				
			String exe = myProps.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE"); //$NON-NLS-1$
			String dll = myProps.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL"); //$NON-NLS-1$
			
			if(exe.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
				createExeRadioButton.setSelection(true);
			else
				createExeRadioButton.setSelection(false);
		
			if(dll.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
				createDLLRadioButton.setSelection(true);
			else
				createDLLRadioButton.setSelection(false);
			
			linkOptionsTextField.setText(myProps.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS")); //$NON-NLS-1$
			libOptionsTextField.setText(myProps.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS")); //$NON-NLS-1$
			
		}
	}

	public void setCategoryInstance(ICategoryInstance instance) {
		this.instance = instance;
	}
	
	public void setCategoryOverrideListener(
			ICategoryOverrideListener listener) {
		this.listener = listener;
	}
	
	public void setDefaultCategoryInstance(ICategoryInstance defaults) {
		this.defaults = defaults;
	}
	
	public void setOverride(boolean override) {
		this.override = override;
	}
	
	/**
	 * Prefers instance over defaults and returns null when neither is set. If getValue throws
	 * UnregisteredPropertyException, the trace is printed and null is returned, so callers apply
	 * their own null fallbacks, for example "FALSE" for the create flags.
	 */
	protected String getInstanceValue(String key)
	{
		String retVal = null;
		try {
			if(instance!=null)
				retVal = instance.getValue(key);
			else
			{
				if(defaults==null)
					return null;
				retVal = defaults.getValue(key);
			}
		} catch (UnregisteredPropertyException e) {
			e.printStackTrace();
		}
		
		return retVal;
	}
	
	/**
	 * Called from setProps only after instance has been checked as non-null; an unregistered key
	 * is printed and skipped, so the remaining keys are still written.
	 */
	protected void setInstanceValue(String key, String value)
	{
		try {
			instance.setValue(key, value);
		} catch (UnregisteredPropertyException e) {
			e.printStackTrace();
		}
	}

}
