/*
 * Shows a property page where the user picks which language (COBOL, PL/I, Assembler or C++) holds
 * a main program and types an entry-point name for each, kept as the MAINPROGRAMS.* resource
 * properties. createContents builds four radio, label and text groups in one column, then
 * initializeValues fills them from the ResourcePropertiesManager properties of the page's element.
 * performOk writes the four TRUE/FALSE choices and four names back to that same properties object.
 * performDefaults finds a source of defaults, either the z/OS system's file subsystem properties
 * or the manager's default values, and pushes it into the widgets. The element decides the path:
 * an MVSFileResource works through its z/OS resource, other elements that adapt to
 * IPhysicalResource or are an IContainer work through themselves, and plain IPhysicalResource
 * elements are neither loaded nor stored.
 */
package com.ibm.ftt.ui.propertypages.main;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.resource.utils.PBResourceUtils;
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
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page for main programs
 */
public class PBMainProgramPropertyPage extends PropertyPage implements Listener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// --- attributes & properties
	protected Properties fProperties;

	/**
	 * High-level qualifier worked out by performDefaults, either from the data set name or from
	 * the HLQ property, then cut after its first dot. It also keeps its value between calls when
	 * no new value is found.
	 */
	protected String dirName;
	
	/**
	 * Main program properties
	 */
	private Button cobolLangChoiceButton;
	/**
	 * All four radio buttons share one parent, so SWT lets the user select only one by clicking.
	 * Calls to setSelection do not clear the other buttons, which is why restoreDefaults sets all
	 * four.
	 */
	private Button pliLangChoiceButton;
	private Button asmLangChoiceButton;
	private Button cppLangChoiceButton;
	/**
	 * One entry-point name field per language. performOk and getProps read every field whichever
	 * radio is selected.
	 */
	private Text cobolEntryTextField ;
	private Text pliEntryTextField ;
	private Text asmEntryTextField ;
	private Text cppEntryTextField ;
	/**
	* Constructor for PBMainProgramPropertyPage.
	*/
	public PBMainProgramPropertyPage() 
	{
		super();
		
	}
	
    /**
     * Called once by the page framework to build the body. initializeValues runs last because it
     * writes to all eight widget fields, which must exist by then.
     */
    protected Control createContents(Composite parent) 
    {

        final Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        
		// The outer composite fills its parent in both directions. The inner group below stretches
		// only horizontally.
		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
        composite.setLayoutData(data);	
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.entp0001");

		// A single-column grid, so each radio, label, text field, separator and filler sits on its
		// own row.
		Composite	containerGroup = new Composite(composite, SWT.NONE);
		GridLayout	compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		containerGroup.setLayout(compositeLayout);
		
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
        //--------------------------------------------------------------------------------------
		//Create controls for cobol.        
		//--------------------------------------------------------------------------------------	        
		cobolLangChoiceButton = 
				createRadioButton(containerGroup,PropertyPagesResources.NewSystemMainProgramWizardPage_cobolChoice);
		createLabel(containerGroup, PropertyPagesResources.NewSystemMainProgramWizardPage_entryPointLabel);
		cobolEntryTextField = createTextField(containerGroup);

		// Horizontal rule with a fixed 500-pixel width hint. Only the COBOL and PL/I groups get
		// one; the Assembler and C++ groups end with just a filler row.
		Label sepLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData sepData = new GridData();
		sepData.widthHint = 500;
		sepLabel.setLayoutData(sepData);
		
		// Empty one-column label used as a blank spacing row before the next language group.
		createHorizontalFiller(containerGroup, 1);
        //--------------------------------------------------------------------------------------
		//Create controls for PL/I.        
		//--------------------------------------------------------------------------------------
		pliLangChoiceButton = 
				createRadioButton(containerGroup,PropertyPagesResources.NewSystemMainProgramWizardPage_pliChoice);
		createLabel(containerGroup, PropertyPagesResources.NewSystemMainProgramWizardPage_entryPointLabel);
		pliEntryTextField = createTextField(containerGroup);

		sepLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
		sepData = new GridData();
		sepData.widthHint = 500;
		sepLabel.setLayoutData(sepData);
		
		createHorizontalFiller(containerGroup, 1);
        //--------------------------------------------------------------------------------------
		//Create controls for Assembler.        
		//--------------------------------------------------------------------------------------
		asmLangChoiceButton = 
				createRadioButton(containerGroup,PropertyPagesResources.NewSystemMainProgramWizardPage_asmChoice);
		createLabel(containerGroup, PropertyPagesResources.NewSystemMainProgramWizardPage_entryPointLabel);
		asmEntryTextField = createTextField(containerGroup);
		
		createHorizontalFiller(containerGroup, 1);
        //--------------------------------------------------------------------------------------		
		//Create controls for C++.
		//--------------------------------------------------------------------------------------
		cppLangChoiceButton = 
				createRadioButton(containerGroup,PropertyPagesResources.NewSystemMainProgramWizardPage_cppChoice);
		createLabel(containerGroup, PropertyPagesResources.NewSystemMainProgramWizardPage_entryPointLabel);
		cppEntryTextField = createTextField(containerGroup);
		
		createHorizontalFiller(containerGroup, 1);
        //--------------------------------------------------------------------------------------
        
		/* Set the default values of the main program property page fields */
		initializeValues();

		// The outer composite is returned as the page body, and the framework lays it out.
		return composite;
	}
    

	
	/**
	 * Creates a radio that fills and grabs the row width. Because every radio is created on the
	 * same containerGroup, they act as one selection group.
	 */
	private Button createRadioButton(Composite parent, String label) 
	{
		Button button = new Button(parent, SWT.RADIO);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;  
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}	
	
	/**
	 * Fills the widgets from stored properties, picking the properties source by the element's
	 * type. Names are copied only when present. A choice counts only when its value is exactly
	 * "TRUE", case-sensitive, unlike setProps. One radio is then selected in fixed priority: PL/I,
	 * then Assembler, then C++, with COBOL as the fallback. For example, COBOL=TRUE and PLI=TRUE
	 * selects PL/I, and no TRUE keys selects COBOL.
	 */
	private void initializeValues() {
   	  	IAdaptable element = this.getElement();
   	  	if(element instanceof MVSFileResource) {   
   	  		MVSFileResource fileResource = (MVSFileResource) this.getElement();
   	  		// Properties are looked up on the underlying z/OS resource, the same object performOk
   	  		// later writes to.
   	  		IZOSResource resource = fileResource.getZOSResource();

	   	  	IResourceProperties properties = 
	   	        ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
	   	  	
			// A missing key leaves the field as created, empty.
			String cobolEntryValue = properties.getProperty("MAINPROGRAMS.COBOL.NAME"); 
			if (cobolEntryValue != null)
				cobolEntryTextField.setText(cobolEntryValue);		

			String pliEntryValue = properties.getProperty("MAINPROGRAMS.PLI.NAME"); 
			if (pliEntryValue != null)
				pliEntryTextField.setText(pliEntryValue);		

			String asmEntryValue = properties.getProperty("MAINPROGRAMS.ASM.NAME"); 
			if (asmEntryValue != null)
				asmEntryTextField.setText(asmEntryValue);		

			String cppEntryValue = properties.getProperty("MAINPROGRAMS.CPP.NAME"); 
			if (cppEntryValue != null)
				cppEntryTextField.setText(cppEntryValue);		
							
			boolean cobolSelection = false;
			boolean pliSelection = false;
			boolean asmSelection = false;
			boolean cppSelection = false;
							
			// "true" or "True" do not count here, so such a stored value falls through to the
			// COBOL default.
			String cobolChoiceValue = properties.getProperty("MAINPROGRAMS.COBOL"); 
			if (cobolChoiceValue != null && cobolChoiceValue.equals("TRUE"))
				cobolSelection = true;
			
			String pliChoiceValue = properties.getProperty("MAINPROGRAMS.PLI"); 
			if (pliChoiceValue != null && pliChoiceValue.equals("TRUE"))
				pliSelection = true;
				
			String asmChoiceValue = properties.getProperty("MAINPROGRAMS.ASM"); 
			if (asmChoiceValue != null && asmChoiceValue.equals("TRUE"))
				asmSelection = true;
				
			String cppChoiceValue = properties.getProperty("MAINPROGRAMS.CPP"); 
			if (cppChoiceValue != null && cppChoiceValue.equals("TRUE"))
				cppSelection = true;
								
			
			if (!cobolSelection && !pliSelection && !asmSelection && !cppSelection)
			{
				
				cobolChoiceValue = properties.getProperty("MAINPROGRAMS.COBOL"); 
				if (cobolChoiceValue != null && cobolChoiceValue.equals("TRUE"))
					cobolSelection = true;
				
				pliChoiceValue = properties.getProperty("MAINPROGRAMS.PLI"); 
				if (pliChoiceValue != null && pliChoiceValue.equals("TRUE"))
					pliSelection = true;
					
				asmChoiceValue = properties.getProperty("MAINPROGRAMS.ASM"); 
				if (asmChoiceValue != null && asmChoiceValue.equals("TRUE"))
					asmSelection = true;
				
				cppChoiceValue = properties.getProperty("MAINPROGRAMS.CPP"); 
				if (cppChoiceValue != null && cppChoiceValue.equals("TRUE"))
					cppSelection = true;
				
			}		
			
			// Only the first true flag in this order gets selected. For example, ASM=TRUE and
			// CPP=TRUE selects Assembler.
			if (pliSelection) {
				pliLangChoiceButton.setSelection(true);
			}
			else if (asmSelection) {
				asmLangChoiceButton.setSelection(true);
			}
		    else if (cppSelection) {
		    	cppLangChoiceButton.setSelection(true);
		    }
			else {
		      cobolLangChoiceButton.setSelection(true);
			}
   	  	}
   	  	else if(element instanceof IPhysicalResource) {
   	  	}
   	  	else {
   	  		// For an element that is not itself a physical resource, the adapter manager is asked
   	  		// for an IPhysicalResource adapter. Properties are still read from the element itself,
   	  		// not from the adapter.
   	  		Object zObj = Platform.getAdapterManager().getAdapter(element,IPhysicalResource.class);
   	  		// When there is no adapter and the element is not a container, nothing is loaded and
   	  		// no radio starts selected.
   	  		if (zObj != null || element instanceof IContainer) {
			 	IResourceProperties properties   =
	   	       ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
			 	
			 	String cobolEntryValue = properties.getProperty("MAINPROGRAMS.COBOL.NAME"); 
				if (cobolEntryValue != null)
					cobolEntryTextField.setText(cobolEntryValue);		

				String pliEntryValue = properties.getProperty("MAINPROGRAMS.PLI.NAME"); 
				if (pliEntryValue != null)
					pliEntryTextField.setText(pliEntryValue);		

				String asmEntryValue = properties.getProperty("MAINPROGRAMS.ASM.NAME"); 
				if (asmEntryValue != null)
					asmEntryTextField.setText(asmEntryValue);		

				String cppEntryValue = properties.getProperty("MAINPROGRAMS.CPP.NAME"); 
				if (cppEntryValue != null)
					cppEntryTextField.setText(cppEntryValue);		
								
				boolean cobolSelection = false;
				boolean pliSelection = false;
				boolean asmSelection = false;
				boolean cppSelection = false;
								
				String cobolChoiceValue = properties.getProperty("MAINPROGRAMS.COBOL"); 
				if (cobolChoiceValue != null && cobolChoiceValue.equals("TRUE"))
					cobolSelection = true;
				
				String pliChoiceValue = properties.getProperty("MAINPROGRAMS.PLI"); 
				if (pliChoiceValue != null && pliChoiceValue.equals("TRUE"))
					pliSelection = true;
					
				String asmChoiceValue = properties.getProperty("MAINPROGRAMS.ASM"); 
				if (asmChoiceValue != null && asmChoiceValue.equals("TRUE"))
					asmSelection = true;
				
				String cppChoiceValue = properties.getProperty("MAINPROGRAMS.CPP"); 
				if (cppChoiceValue != null && cppChoiceValue.equals("TRUE"))
					cppSelection = true;
									
				
				if (!cobolSelection && !pliSelection && !asmSelection && !cppSelection)
				{
					
					cobolChoiceValue = properties.getProperty("MAINPROGRAMS.COBOL"); 
					if (cobolChoiceValue != null && cobolChoiceValue.equals("TRUE"))
						cobolSelection = true;
					
					pliChoiceValue = properties.getProperty("MAINPROGRAMS.PLI"); 
					if (pliChoiceValue != null && pliChoiceValue.equals("TRUE"))
						pliSelection = true;
						
					asmChoiceValue = properties.getProperty("MAINPROGRAMS.ASM"); 
					if (asmChoiceValue != null && asmChoiceValue.equals("TRUE"))
						asmSelection = true;
					
					cppChoiceValue = properties.getProperty("MAINPROGRAMS.CPP"); 
					if (cppChoiceValue != null && cppChoiceValue.equals("TRUE"))
						cppSelection = true;
									
				}
	   	  			 
				// Same priority as in the MVSFileResource branch, so both kinds of element show a
				// stored choice the same way.
				if (pliSelection) {
					pliLangChoiceButton.setSelection(true);
				}
				else if (asmSelection) {
					asmLangChoiceButton.setSelection(true);
				}
			    else if (cppSelection) {
			    	cppLangChoiceButton.setSelection(true);
			    }
				else {
			      cobolLangChoiceButton.setSelection(true);
				}
   	  		}
   	  	}
	}
	

	/**
	 * Handles the Restore Defaults button. It works out an HLQ and, for z/OS elements, the system
	 * properties, then hands them to getDefaults. If no HLQ is found, it falls back to
	 * restoreDefaults. Physical resources that are not MVSFileResource are left untouched.
	 */
	public void performDefaults() 
	{
		//get the element and validate the partitioned data set.
		IAdaptable element = this.getElement();

		if(element instanceof MVSFileResource)
		{
			MVSFileResource fileResource = (MVSFileResource)element;
			IZOSResource resource = fileResource.getZOSResource();

			//If dataset is single level remove the hlq
			IContainer container;
			container = resource.getParent();
			if (container != null)
			{
				// Takes the text before the first dot of the resource name, and only when the
				// resource has a parent. For example, "ABC.SRC" gives "ABC". With no dot in the
				// name, dirName keeps whatever an earlier call left, null on first use.
				int pos = resource.getName().indexOf('.');
				if (pos > -1)
				{
					this.dirName = resource.getName().substring(0,pos);
				}
			}
			// Climbs parents until it reaches a ZOSCatalog, treating each step in between as a
			// ZOSPartitionedDataSet. The loop ends with null when there is no catalog above.
			while (container != null && !(container instanceof ZOSCatalog))
			{
				container = ((ZOSPartitionedDataSet) container).getParent();
			}

			if(container != null)
			{
				// Only a z/OS system image yields subsystem properties. Otherwise fProperties
				// keeps its earlier value, which setProps ignores when null.
				IOSImage system = ((ZOSCatalog)container).getSystem();
				if(system instanceof IZOSSystemImage)
				{
					MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
					Properties defaultProperties = ss.getSystemProperties();
					this.fProperties = defaultProperties;
				}
			}

			// A non-empty HLQ leads to getDefaults, and null or empty leads to restoreDefaults. On
			// this branch dirName was set from text before a dot, so it usually holds no dot and
			// is passed unchanged. For example, "ABC" stays "ABC".
			if (this.dirName != null && !this.dirName.equalsIgnoreCase(""))
			{
				int index = this.dirName.indexOf(".");
				if(index > -1)
				{
					this.dirName = this.dirName.substring(index+1);
				}
				// The resource's static type is IZOSResource, so the IZOSResource overload of
				// getDefaults is chosen at compile time.
				getDefaults(resource,this.fProperties,dirName);
			}
			else
			{
				restoreDefaults();
			}
		}
		else if(!(element instanceof IPhysicalResource))
		{
	        // Here the element is cast to IAbstractResource to read its type. Logical subprojects,
	        // plain or HFS, take their system and HLQ directly.
	        String resourceType = (((IAbstractResource)element).getResourceType());
			if( (resourceType.equals("LOGICAL_SUBPROJECT")) || resourceType.equals("LOGICAL_HFS_SUBPROJECT") )
			{
				// A missing system is only logged. The code goes on to read the HLQ, so defaults
				// may still be applied with the earlier fProperties.
				IOSImage system = Platform.getAdapterManager().getAdapter(element,IOSImage.class);
				if (system == null)
				{			
		    		LogUtil.log(IStatus.ERROR,"PBMainProgramPropertyPage#performDefaults() -- system is null.","com.ibm.ftt.ui.propertypages");
				}
				if(system != null && system instanceof IZOSSystemImage)
				{
					MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
					Properties defaultProperties = ss.getSystemProperties();
					this.fProperties = defaultProperties;
				}
			    IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
			    // HLQ is read from the element's own resource properties.
			    this.dirName = properties.getProperty("HLQ");
			    
			}
			else
			{
				// Other logical elements take the HLQ from their enclosing subproject. With no
				// subproject, dirName keeps its earlier value.
				IContainer subproject = PBResourceMvsUtils.getSubprojectForLogical(element);
				if (subproject != null)
			    {
			    	//Get the HLQ from the subproject.
				    IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subproject);
				    this.dirName = properties.getProperty("HLQ");
			    }
			}
			if (this.dirName != null && !this.dirName.equalsIgnoreCase(""))
			{
				// Drops everything up to and including the first dot. For example, "USER.APP"
				// becomes "APP", while "APP" stays as it is.
				int index = this.dirName.indexOf(".");
				if(index > -1)
				{
					this.dirName = this.dirName.substring(index+1);
				}
			    // The element's static type is IAdaptable, so this calls the IAdaptable overload
			    // of getDefaults.
			    getDefaults(element,this.fProperties,dirName);
			}
			else
			{
				restoreDefaults();
			}
		}
		return;
	}

	/**
	 * For logical subprojects, applies the system properties through initializePage. For any other
	 * logical element, it applies the manager's default values for that element.
	 */
	public void getDefaults(IAdaptable resource, Properties properties, String hlq)
	{
		String resourceType = (((IAbstractResource)resource).getResourceType());
		if( (resourceType.equals("LOGICAL_SUBPROJECT")) || resourceType.equals("LOGICAL_HFS_SUBPROJECT") )
		{
			initializePage(properties, hlq);
		}
		else
		{
			getDefaultValues(resource);
		}
		return;
	}
	/**
	 * Partitioned data sets take the system properties. Any other z/OS resource takes the
	 * manager's default values.
	 */
	public void getDefaults(IZOSResource resource, Properties properties, String hlq)
	{
		if(resource instanceof ZOSPartitionedDataSet)
		{
			initializePage(properties, hlq);
		}
		else
		{
			getDefaultValues(resource);
		}
		return;
	}
	/**
	 * Selects COBOL and clears the other three radios. The entry-point text fields are left as
	 * they are.
	 */
	public void restoreDefaults()
	{
		cobolLangChoiceButton.setSelection(true); 
		pliLangChoiceButton.setSelection(false);  
		asmLangChoiceButton.setSelection(false);  		
		cppLangChoiceButton.setSelection(false);
	}
	
 	
	/**
	 * Delegates to setProps, which applies any MAINPROGRAMS.* keys present in props.
	 */
	public void initializePage(Properties props,String hlq)
	{
		setProps(props,hlq);
		
	}
	/**
	 * Applies the manager's default values for each of the eight keys. A key with no default
	 * leaves its widget alone. Choices compare "TRUE" ignoring case, and each radio is set on its
	 * own.
	 */
	public void getDefaultValues(IAdaptable resource)
	{
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

	    //Get the default setting (default properties)
	    String cobol = properties.getDefaultValue("MAINPROGRAMS.COBOL");
	    if (cobol != null)
	    {
		    if(cobol.equalsIgnoreCase("TRUE"))
		    {
			    	cobolLangChoiceButton.setSelection(true); 
		    }
		    else
		    {
			    	cobolLangChoiceButton.setSelection(false); 
		    }
	    }

	    String cobolName = properties.getDefaultValue("MAINPROGRAMS.COBOL.NAME");
	    if (cobolName != null)
	    {
	    	cobolEntryTextField.setText(cobolName);
	    }
	    
	    String plitext = properties.getDefaultValue("MAINPROGRAMS.PLI");
	    if (plitext != null)
	    {
		    if(plitext.equalsIgnoreCase("TRUE"))
		    {
		    		pliLangChoiceButton.setSelection(true); 
			}
		    else
		    {
		    		pliLangChoiceButton.setSelection(false); 
		    }
	    }

	    String pliName = properties.getDefaultValue("MAINPROGRAMS.PLI.NAME");
	    if (pliName != null)
	    {
	    	pliEntryTextField.setText(pliName);
	    }
	    
	    String assemblertext = properties.getDefaultValue("MAINPROGRAMS.ASM");
	    if (assemblertext != null)
	    {
	    	if(assemblertext.equalsIgnoreCase("TRUE"))
		    {
	    		asmLangChoiceButton.setSelection(true); 
			}
		    else
		    {
		    	asmLangChoiceButton.setSelection(false);  
		    }
	    }

	    String assemblerName = properties.getDefaultValue("MAINPROGRAMS.ASM.NAME");
	    if (assemblerName != null)
	    {
	    	asmEntryTextField.setText(assemblerName);
	    }
	    
	    String cpptext = properties.getDefaultValue("MAINPROGRAMS.CPP");
	    if (cpptext != null)
	    {
	    	if(cpptext.equalsIgnoreCase("TRUE"))
		    {
	    		cppLangChoiceButton.setSelection(true); 
			}
		    else
		    {
		    	cppLangChoiceButton.setSelection(false);  
		    }
	    }

	    String cppName = properties.getDefaultValue("MAINPROGRAMS.CPP.NAME");
	    if (cppName != null)
	    {
	    	cppEntryTextField.setText(cppName);
	    }

	}
	/**
	 * Get properties
	 */
	public Properties getProps()
	{
		// Builds a fresh snapshot of the widgets. All eight keys are always set: names as typed,
		// which may be empty, and choices as "TRUE" or "FALSE".
		Properties outval = new Properties();
		if(outval != null)
		{
			String str;
			// Cobol
			str = cobolEntryTextField.getText();
			outval.setProperty("MAINPROGRAMS.COBOL.NAME", str);
			// Pl/I
	       	str = pliEntryTextField.getText();
	       	outval.setProperty("MAINPROGRAMS.PLI.NAME", str);
			// Assembler
	       	str = asmEntryTextField.getText();          
	       	outval.setProperty("MAINPROGRAMS.ASM.NAME", str);
			// C++ 
	       	str = cppEntryTextField.getText();          
	       	outval.setProperty("MAINPROGRAMS.CPP.NAME", str);
			//
			// Set language choices
			//
			// Cobol
	       	if (cobolLangChoiceButton.getSelection())
	       	{
	       		str = "TRUE";
	       	}
	       	else
	       	{
				str = "FALSE";
	       	}
			// An unselected language is written as "FALSE" rather than left out, so readers of the
			// snapshot always find all four choice keys.
			outval.setProperty("MAINPROGRAMS.COBOL", str);
			// Pl/I
	       	if (pliLangChoiceButton.getSelection())
	       	{
	       		str = "TRUE";
	       	}
	       	else
	       	{
			    str = "FALSE";
	       	}
			outval.setProperty("MAINPROGRAMS.PLI", str);
			// Assembler
	       	if (asmLangChoiceButton.getSelection())
	       	{
	       		str = "TRUE";
	       	}
	       	else
	       	{
				str = "FALSE";
	       	}
			outval.setProperty("MAINPROGRAMS.ASM", str);
			// C++
	       	if (cppLangChoiceButton.getSelection())
	       	{
	       		str = "TRUE";
	       	}
	       	else
	       	{
				str = "FALSE";
	       	}
			outval.setProperty("MAINPROGRAMS.CPP", str);
		}
		return outval;
	}

	/**
	 * Set properties
	 */
	public void setProps(Properties props, String hlq)
	{
		// A null props, as when performDefaults found no z/OS system, leaves every widget
		// unchanged.
		if (props != null)
		{
			String value;
			//set cobol name
			value = props.getProperty("MAINPROGRAMS.COBOL.NAME");
			if (value != null)
			{
				cobolEntryTextField.setText(value);
			}
			
			//set pl/I name
			value = props.getProperty("MAINPROGRAMS.PLI.NAME");
			if (value != null)
			{
				pliEntryTextField.setText(value);
			}

			//set assembler name
			value = props.getProperty("MAINPROGRAMS.ASM.NAME");
			if (value != null)
			{
				asmEntryTextField.setText(value);
			}
			
			//set c++ name
			value = props.getProperty("MAINPROGRAMS.CPP.NAME");
			if (value != null)
			{
				cppEntryTextField.setText(value);
			}
			
			//
			// Set language choices
			//
			// Set Cobol choice
			value = props.getProperty("MAINPROGRAMS.COBOL");
			// Compared ignoring case. Any other value clears this radio, while a missing key
			// leaves it as it was.
			if (value != null)
			{
				if (value.equalsIgnoreCase("TRUE"))
				{
					cobolLangChoiceButton.setSelection(true);   
				}
				else
				{
					cobolLangChoiceButton.setSelection(false);  
				}
			}
			
			// Set PL/I choice
			value = props.getProperty("MAINPROGRAMS.PLI");
			if (value != null)
			{
				if (value.equalsIgnoreCase("TRUE"))
				{
			         pliLangChoiceButton.setSelection(true); 
				}
				else
				{
			       pliLangChoiceButton.setSelection(false);  
				}
			}
			
			// set Assembler choice
			value = props.getProperty("MAINPROGRAMS.ASM");
			if (value != null)
			{
				if (value.equalsIgnoreCase("TRUE"))
				{
		           asmLangChoiceButton.setSelection(true);   
				}
				else
				{
			       asmLangChoiceButton.setSelection(false);  
				}
			}
			
			// set C++ choice
			value = props.getProperty("MAINPROGRAMS.CPP");
			if (value != null)
			{
				if (value.equalsIgnoreCase("TRUE"))
				{
		           cppLangChoiceButton.setSelection(true);   
				}
				else
				{
			       cppLangChoiceButton.setSelection(false);  
				}
			}
		}
	}

	/**
	 * Saves the widget state into the element's resource properties along the same type paths as
	 * initializeValues, so what is stored can be read back. For each language it stores a
	 * TRUE/FALSE choice and the typed name.
	 */
	public boolean performOk() 
    {
		// One variable serves all four choices, so it is reset to "FALSE" before each language.
		// Otherwise a TRUE for COBOL would be stored for every language after it.
		String property = "FALSE";
   	  	IAdaptable element = this.getElement();

		if(element instanceof MVSFileResource)
		{
			MVSFileResource fileResource = (MVSFileResource)element;
			IZOSResource resource = fileResource.getZOSResource();
			// Same properties object that initializeValues reads for an MVSFileResource, taken
			// from its z/OS resource.
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
			//store cobol property
			if (cobolLangChoiceButton.getSelection())
			{
				property = "TRUE";
			}
			properties.setProperty("MAINPROGRAMS.COBOL", property);
			// The name is stored even when its language is not selected, so names for other
			// languages are kept.
			properties.setProperty("MAINPROGRAMS.COBOL.NAME", cobolEntryTextField.getText());
			
			//store PL/I property
			property = "FALSE";

			if (pliLangChoiceButton.getSelection())
			{
				property = "TRUE";
			}
			properties.setProperty("MAINPROGRAMS.PLI", property);  
			properties.setProperty("MAINPROGRAMS.PLI.NAME", pliEntryTextField.getText());
			
			//store Assembler property
			property = "FALSE";
	
			if (asmLangChoiceButton.getSelection())
			{
				property = "TRUE";
			}
			properties.setProperty("MAINPROGRAMS.ASM", property);
			properties.setProperty("MAINPROGRAMS.ASM.NAME", asmEntryTextField.getText());
			
			//store C++ property
			property = "FALSE";
	
			if (cppLangChoiceButton.getSelection())
			{
				property = "TRUE";
			}
			properties.setProperty("MAINPROGRAMS.CPP", property);
			properties.setProperty("MAINPROGRAMS.CPP.NAME", cppEntryTextField.getText());
		
			
		}
		else if (element instanceof IPhysicalResource)
		{
		}
		else
		{
			// Same adapter-or-container test as in initializeValues, so only elements whose values
			// were loaded get values written.
			Object zObj = Platform.getAdapterManager().getAdapter(element,IPhysicalResource.class);
			if (zObj != null || element instanceof IContainer)
			{
				IResourceProperties properties   =
					ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
				
				//store cobol property
				if (cobolLangChoiceButton.getSelection())
				{
					property = "TRUE";
				}
				properties.setProperty("MAINPROGRAMS.COBOL", property);
				properties.setProperty("MAINPROGRAMS.COBOL.NAME", cobolEntryTextField.getText());
				
				//store PL/I property
				property = "FALSE";
	
				if (pliLangChoiceButton.getSelection())
				{
					property = "TRUE";
				}
	
				properties.setProperty("MAINPROGRAMS.PLI", property);
				properties.setProperty("MAINPROGRAMS.PLI.NAME", pliEntryTextField.getText());
			    
			
				//store Assembler property
				property = "FALSE";
	
				if (asmLangChoiceButton.getSelection())
				{
					property = "TRUE";
				}
	
				properties.setProperty("MAINPROGRAMS.ASM", property);
				properties.setProperty("MAINPROGRAMS.ASM.NAME", asmEntryTextField.getText());
				
				//store C++ property
				property = "FALSE";
		
				if (cppLangChoiceButton.getSelection())
				{
					property = "TRUE";
				}
				properties.setProperty("MAINPROGRAMS.CPP", property);
				properties.setProperty("MAINPROGRAMS.CPP.NAME", cppEntryTextField.getText());
				
			}
		}
		
        // Returns true on every path, so saving never keeps the dialog open. IPhysicalResource
        // elements store nothing.
        return true;
	}

    /**
     * Creates and configures a text control suitable for this page.
     * @param parent composite widget
     * @return Text control
     */
    private Text createTextField(Composite parent) 
    {
        // The user types the entry names, which performOk stores. The Modify listener goes to
        // handleEvent, which does nothing.
        Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
        textField.addListener(SWT.Modify, this);
		
		// The field stretches across the single column's width.
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(data);
		return textField;
    }
                  
    
	/**
	 * Returns an empty left-aligned label spanning hspan columns. Every caller passes 1 for the
	 * one-column grid.
	 */
	private Label createHorizontalFiller(Composite parent, int hspan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;  
		data.horizontalSpan = hspan;
		label.setLayoutData(data);
		return label;
	}		
	
	/**
	 * Satisfies the Listener interface the class implements, which lets createTextField register
	 * the page itself on each text field.
	 */
	public void handleEvent(Event event) 
	{
	}
	
	/**
	 * The label wraps and fills the column horizontally, so a long entry-point caption breaks onto
	 * more lines instead of widening the page.
	 */
	private Label createLabel(Composite parent, String message) {
		Label label = new Label(parent, SWT.LEFT | SWT.WRAP);
		label.setText(message);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
 
		label.setLayoutData(data);
		
		return label;
	}

}
