/*
 * Edits two per-resource settings on a property page: a job card and the data set that receives
 * generated JCL. createContents builds a two-column grid, registers both text fields with a
 * PropertyPageHelper under category keys, and then fills them through initializeValues.
 * initializeValues reads the resource's stored JOBCARD and GENERATEDJCL properties or, for other
 * elements, the category instance or its defaults. Each Modify event reruns validatePage, and a
 * key release on the data set field runs a second check that writes into messageLabel. performOk
 * writes both fields back, and performDefaults works out a qualifier and system properties to
 * rebuild default values. The override, defaults and listener setters must run before
 * createContents, because the helper is built from those fields there.
 */
package com.ibm.ftt.ui.propertypages.jcl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/*******************************************************************************
 * Provides the properties page for MVS resources.
 ******************************************************************************/
@SuppressWarnings("deprecation")
public class PBJobCardPropertyPage extends PropertyPage implements Listener, SelectionListener, IPropertiesPropertyPage 
{

	public static final String COPY_RIGHT = 
        			"  Licensed Materials - Property of IBM, " +
    	           "5724-T07, " + 
    	           "Copyright IBM Corp. 2001, 2005 " +
    	           "All rights reserved.  " +
    	           "US Government Users Restricted Rights - Use, duplication or disclosure " +
    	           "restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Passed to the helper when createContents runs; a later setOverride call does not reach the
	 * helper already built.
	 */
	protected boolean override;
	/**
	 * Created in createContents and set to null by performOk and dispose, so helper.performOk runs
	 * at most once per created page.
	 */
	protected PropertyPageHelper helper;
	/**
	 * Category instance whose values fill the page when the element is not a physical resource or
	 * container; performOk also pushes the fields into it.
	 */
	protected ICategoryInstance instance;
	/**
	 * Fallback category values, used by initializeValues only when instance is null.
	 */
	protected ICategoryInstance defaults;
  	protected ICategoryOverrideListener listener;
	protected Text PBBldJobCardTextField;
	/**
	 * System properties of the MVS file subsystem, set only by performDefaults and kept between
	 * calls.
	 */
	protected Properties fProperties;
	/**
	 * Qualifier that performDefaults puts into the template for the generated JCL data set; as a
	 * field, it keeps its value from one call to the next.
	 */
	protected String dirName;
	
	protected Text PBGenJCLTextField = null;
	public Label messageLabel = null;
	
	/**
	 * Created by the page, so the page disposes it in dispose.
	 */
	protected Color errorColor = new Color(null, new RGB(255,0,0));
	private PBBaseTab baseTab = new PBBaseTab();

	/**
	 * Creates the control for the group box.
	 * 
	 * @param parent
	 *            The control's parent.
	 * @return The control.
	 */
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Attaches the page's context help id to the page control.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.jobp0002");
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		// The helper takes the override flag, defaults and listener as they stand now.
		helper = new PropertyPageHelper(override, defaults,listener);
		createLabel(composite, PropertyPagesResources.PBJCLJobCardWizardPage_jobCardTitle);
		PBBldJobCardTextField = createTextEditField(composite);
		// The same key is read back by setValues from a category instance.
		helper.register(PBBldJobCardTextField, "JOBCARD");// $NON-NLS-1$
		// When the inserted text holds lowercase letters, it is replaced by its trimmed uppercase
		// form.
		PBBldJobCardTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {			
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) {
					e.text = textToUpperCase;
				}
			}
		});

		// With two columns, the multi-line field fills the first cell of its row, so these three
		// fillers close that row and add one blank row before the next label.
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		
		createLabel(composite,PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCL);
		PBGenJCLTextField = createTextField(composite);
		// Registered under GENERATED_JCL_DATASET, the key setValues uses, while the resource
		// properties store the same text under GENERATEDJCL.
		helper.register(PBGenJCLTextField, "GENERATED_JCL_DATASET");
		// Whenever the trimmed uppercase form differs from the inserted text, it replaces it, so
		// lowercase letters and surrounding spaces are both changed.
		PBGenJCLTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(e.text)) {
					e.text = textToUpperCase;
				}
			}
		});	
		
		// Validation on key release shows the data set name's result in messageLabel in red, beside
		// the page error message that validatePage sets.
		PBGenJCLTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				
				// text field changed...
				String messageText = "";
				// The label is cleared first so that a message from an earlier key release does
				// not stay once the name is fixed.
				messageLabel.setText("");	
				// The whole page is checked again, so an empty job card keeps it invalid.
				setValid(validatePage());
				// An empty string from this check means the name passed, and the validity set by
				// validatePage stands.
				messageText = baseTab.validateTextFieldifSpecified2(PBGenJCLTextField);
				if (!messageText.equals("")) {
					messageLabel.setText(messageText);
					messageLabel.setForeground  (errorColor);		
					setValid(false);
				} 					
			}
		});
		
		createLabel(composite,PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCLTip);
		
		// A blank two-column row, then the label that shows the data set check message.
		createLabel(composite, "");
		messageLabel = createLabel(composite, "");
		// A page driven by category values has no Default and Apply buttons.
		if (instance != null || defaults != null)
			noDefaultAndApplyButton();
		// Runs after every field and messageLabel exist, since filling a field fires Modify and so
		// validatePage.
		initializeValues();
		return composite;
	}
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}
	private Text createTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// The hints go onto the same GridData already attached, so they still apply at the next
		// layout.
		data.widthHint = 150;
		data.heightHint = 100;
		return text;
	}
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;		 
		text.setLayoutData(data);
		return text;
	}
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}
	
	/**
	 * initializeValues
	 */
	private void initializeValues()
	{
		// Three sources are tried in order: an MVSFileResource's z/OS resource, an element that
		// adapts to IPhysicalResource or is an IContainer, and finally the category values.
		Object element = getElement();
		if (element instanceof MVSFileResource) {
			MVSFileResource fileResource = (MVSFileResource) element;
			IZOSResource resource = fileResource.getZOSResource();
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
			String jobCard = properties.getProperty("JOBCARD");
			if (jobCard != null) {
				PBBldJobCardTextField.setText(jobCard);	
			}
			String jclDS =  properties.getProperty("GENERATEDJCL");
			if (jclDS == null)
			{
				String jclDSLocation = PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCLDefault;
				// A default wrapped in angle brackets is a template. Its placeholder is replaced
				// with the first qualifier of the data set (a member's own data set).
				if (jclDSLocation.startsWith("<")) {
					// A partitioned data set gives its own name; anything else is assumed to have
					// a parent that is the data set.
					IPhysicalResource dataSet = resource instanceof ZOSPartitionedDataSet ? resource : (IPhysicalResource) resource.getParent();
					jclDSLocation = PBPropertiesUtil.replaceTempHLQ(jclDSLocation, dataSet.getName().split("\\.")[0]);
				}
				PBGenJCLTextField.setText(jclDSLocation);
			}
			else
			    PBGenJCLTextField.setText(jclDS);
		
		}
		else
		{
			
			Object zObj = null;
       		zObj =Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);

			// The properties are read from the element itself, not from the adapted object.
			if (zObj != null || (element instanceof IContainer))
			{
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
				String jobCard = properties.getProperty("JOBCARD");
				if (jobCard != null) {
					PBBldJobCardTextField.setText(jobCard);	
				}
				String jclDS =  properties.getProperty("GENERATEDJCL");
				if (jclDS == null)
				{
					String jclDSLocation = PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCLDefault;
					// The placeholder takes the qualifier that performDefaults works out: the HLQ
					// after its first dot.
					String hlq = properties.getProperty("HLQ");
					if (jclDSLocation.startsWith("<") && hlq != null) {
						jclDSLocation = PBPropertiesUtil.replaceTempHLQ(jclDSLocation, hlq.substring(hlq.indexOf('.') + 1));
					}
					PBGenJCLTextField.setText(jclDSLocation);
				}
				else
				    PBGenJCLTextField.setText(jclDS);
				}
				else
				{
					// A stored instance wins over the defaults; when both are null the fields stay
					// empty.
					if (instance != null)
						setValues(instance);
					else if (defaults != null)
						setValues(defaults);
				}
		}
		
	}
	
	/**
	 * Sets the page fields from the given category instance values
	 * @param values
	 */
	private void setValues(ICategoryInstance values)
	{
		// Any exception is printed and dropped, so a field set before the failure keeps its new
		// text.
		try {
			String value = null;
			
			value = values.getValue("JOBCARD");
			if (value != null)
			{
			  PBBldJobCardTextField.setText(value);
			}
		  
			value = values.getValue("GENERATED_JCL_DATASET");
			if (value != null)
			{
				PBGenJCLTextField.setText(value);
			}
		 
		} catch (Exception e)  {
			e.printStackTrace();
		}
	}
	
	public boolean performOk()
	{
		// Both fields are written under JOBCARD and GENERATEDJCL, the same keys initializeValues
		// reads.
		Object element = getElement();
		if (element instanceof MVSFileResource) {
			MVSFileResource fileResource = (MVSFileResource) element;
			IZOSResource resource = fileResource.getZOSResource();
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
			properties.setProperty("JOBCARD", PBBldJobCardTextField.getText());
			properties.setProperty("GENERATEDJCL", PBGenJCLTextField.getText());
		}
		else
		{
			Object zObj = null;
			zObj =Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);
			if (zObj != null || (element instanceof IContainer))
			{
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
				properties.setProperty("JOBCARD", PBBldJobCardTextField.getText());
				properties.setProperty("GENERATEDJCL", PBGenJCLTextField.getText());
			}
		}
		
		// The category instance gets the registered field values only when one was set and the
		// helper still exists.
		if (instance != null)
		{
			if (helper != null)
				helper.performOk(instance);
		}
		helper = null;
		// The page always reports success, even when the element matched neither branch and
		// nothing was stored.
		return true;
	}

	protected void performDefaults() {
	  IAdaptable element = getElement();
	  if (element instanceof MVSFileResource) {
		MVSFileResource fileResource = (MVSFileResource) element;
		IZOSResource resource = fileResource.getZOSResource();
		IContainer container = resource.getParent();
		if (container != null) {
		  // For a resource named USER1.COBOL, dirName becomes USER1; a name with no dot leaves
		  // dirName as it was.
		  int pos = resource.getName().indexOf('.');
    	  if (pos > -1)
    	    dirName = resource.getName().substring(0, pos); 	
		}
		// Walks up through the partitioned data set parents until the catalog is reached, whose
		// system supplies the subsystem properties.
		while (container != null) {
		  if (container instanceof ZOSCatalog)
		    break;
		  ZOSPartitionedDataSet zosPDS = (ZOSPartitionedDataSet) container;
		  container = zosPDS.getParent();
		}
		if (container != null)   {
		  IOSImage system = ((ZOSCatalog) container).getSystem();
          if (system instanceof IZOSSystemImage)	{ 
		    // fProperties stays as it was when the system is not a z/OS system image.
		    MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
		    fProperties = ss.getSystemProperties();
		  }
		}
		if (dirName != null && !dirName.equalsIgnoreCase("") ) {
		  int index = dirName.indexOf(".");
	      if (index > -1)  {
		    dirName = dirName.substring(index + 1);
		  }
	    // The IZOSResource overload is chosen here, so a partitioned data set uses the system
	    // properties and any other resource uses its stored default values.
	    getDefaults(resource, fProperties, dirName);
		}
		else {
			restoreDefaults();
		} 
	  }
	  else {
		Object zObj = null;
		zObj =Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);
		if (zObj != null || (element instanceof IContainer))	{			
	        // The element must be an IAbstractResource here, since it is cast without a check.
	        String type = ((IAbstractResource)element).getResourceType();
		    if (type.equals("LOGICAL_SUBPROJECT"))  {
		      IOSImage system = Platform.getAdapterManager().getAdapter(element, IOSImage.class);
		      if (system == null) {
		        LogUtil.log(IStatus.ERROR, "PBJobCardPropertyPage#performDefaults() -- system is null.", "com.ibm.ftt.ui.propertypages");
		        system = null;
		      }
		      if (system != null && system instanceof IZOSSystemImage)	{ 
		        MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
		        fProperties = ss.getSystemProperties();
		      }
			 IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
			 // A logical subproject reads its HLQ directly; any other element reads the HLQ of the
			 // subproject found for it.
			 dirName = properties.getProperty("HLQ");
		    }
			else
			{
				IContainer subproject = PBResourceMvsUtils.getSubprojectForLogical(element);
				if (subproject != null)
				{
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subproject);
					dirName = properties.getProperty("HLQ");
				}
			}
		}
 
		if (dirName != null && !dirName.equalsIgnoreCase("") ) {
			int index = dirName.indexOf(".");
			if (index > -1)  {
				// Everything through the first dot is dropped, so an HLQ of USER1.PROJ gives PROJ.
				dirName = dirName.substring(index + 1);
			}
		 getDefaults(element, fProperties, dirName);
		}
		else {
			// With no qualifier, both fields are cleared, which leaves the page invalid through
			// the empty job card.
			restoreDefaults();
		}	   
  
	  }
	}
	
	/**
	 * @param resource
	 */
	public void getDefaults(IAdaptable resource, Properties fProperties, String dirName) {
		// Only logical subprojects use the system properties; other resources take their stored
		// default values.
		String type = ((IAbstractResource)resource).getResourceType();
		if (type.equals("LOGICAL_SUBPROJECT")) {
			initializePage(fProperties, dirName);
		}
		else {	
			getDefaultValues(resource);
		}
	}
	
	/**
	 * @param resource
	 */
	public void getDefaults(IZOSResource resource, Properties fProperties, String dirName) {
		// A partitioned data set takes the system properties and qualifier; a member or other
		// resource takes its stored defaults.
		if (resource instanceof ZOSPartitionedDataSet) {
			initializePage(fProperties, dirName);
		}
		else {	
			getDefaultValues(resource);
		}
	}

	/**
	 * Initializes page values
	 */
	public void initializePage(Properties fProperties, String dirName) {
		setProps(fProperties, dirName);		
	}
	
	/**
	 * Clears the page fields when no default values are available
	 */
	public void restoreDefaults() {
		// Each setText fires Modify, so validatePage runs and reports the empty job card.
		PBGenJCLTextField.setText("");
		PBBldJobCardTextField.setText("");
	}

	/**
	 * setProps initializes page fields to property values
	 * 
	 * @param  props  Property values
	 */
	public void setProps(Properties props, String dirName) {
		// A null properties object leaves both fields untouched.
		if (props != null) {
		  String jobCard = props.getProperty("JOBCARD");
		  if (jobCard != null) {
		  		PBBldJobCardTextField.setText(jobCard);	
		  }
		
		  String JCLDS = props.getProperty("GENERATEDJCL");
		  // The template and the default are used only when there is a qualifier. For example, a
		  // template starting with < gets dirName PROJ put in its placeholder.
		  if (dirName != null && !dirName.equalsIgnoreCase("") ) {
		    if (JCLDS == null || JCLDS.equals(""))
		  	  JCLDS = PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCLDefault;  
  			if (JCLDS != null && JCLDS.startsWith("<")) {
 				JCLDS = PBPropertiesUtil.replaceTempHLQ(JCLDS, dirName);
	 			}
		  }
		  PBGenJCLTextField.setText(JCLDS);
		}
	}
	
	public void getDefaultValues(IAdaptable resource)
	{
			// Reads the default values, not the current ones; a missing default leaves that field
			// as it is.
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
			String jobCardDefault = properties.getDefaultValue("JOBCARD");
			if (jobCardDefault != null)
				PBBldJobCardTextField.setText(jobCardDefault);
			
			String generatedJclDefault = properties.getDefaultValue("GENERATEDJCL");
			if (generatedJclDefault != null) {
				PBGenJCLTextField.setText(generatedJclDefault);
			}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setCategoryInstance(com.ibm.ftt.properties.ICategoryInstance)
	 */
	public void setCategoryInstance(ICategoryInstance instance) 
  {
		this.instance = instance;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setDefaultCategoryInstance(com.ibm.ftt.properties.ICategoryInstance)
	 */
	public void setDefaultCategoryInstance(ICategoryInstance defaults) 
  {
		this.defaults = defaults;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setOverride(boolean)
	 */
	public void setOverride(boolean value) 
  {
		override = value;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setCategoryOverrideListener(com.ibm.ftt.properties.ICategoryOverrideListener)
	 */
	public void setCategoryOverrideListener(ICategoryOverrideListener listener) {
		this.listener = listener;
  }

  public void dispose() {
    this.helper = null;
    errorColor.dispose();
    super.dispose();
  }
  
	public void handleEvent(Event e) {
		// Modify events from both text fields land here, so every edit rechecks the whole page.
		setValid(validatePage());
	}
	public void widgetDefaultSelected(SelectionEvent e) { /* No Code */ }
	public void widgetSelected(SelectionEvent e) { /* No Code */ }
	/**
	 * validatePage
	 */
	public boolean validatePage() {		
		boolean result1 = true;
		String curTextStr = PBBldJobCardTextField.getText();
		// An empty job card is reported first, so the data set field is checked only when a job
		// card is present.
		if (curTextStr == null || curTextStr.length()  <= 0) {
			setErrorMessage(PropertyPagesResources.WizardPage_emptyField);
			result1 = false;
		}
		else {			
			result1 = validateTextFieldifSpecified(PBGenJCLTextField);
		}
		return result1; 
	}
		
	/**
	 *   Validates the Data Set field to determine if it is valid information
	 */
	protected boolean validateTextFieldifSpecified
	  (Text  textField)
	{
		PBTextFieldValidationUtil  validationUtil = new PBTextFieldValidationUtil();
		// A return code of 0 means the name is accepted; any other code selects the error message
		// shown.
		int  rc = validationUtil.validateEntryField(textField.getText());
		
		// Besides returning the result, this method sets the error message and validity itself.
		if (rc != 0)   {
			setErrorMessage (validationUtil.getPdsValidationErrorMessage(rc));
			setValid(false);
			return false;
		}
		
		setErrorMessage (null);
		setValid(true);
		return true;
	} 	
}
