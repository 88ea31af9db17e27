/*
 * Provides the link-settings property page, which shows the link options and user-variable tabs
 * for a z/OS data set, a resource that adapts to a physical resource or container, or a properties
 * category instance. The setters for override, defaults, listener and instance must run before
 * createContents, because createContents uses them to build the helper, hide the Defaults/Apply
 * buttons and choose the data source. Loading, Restore Defaults and OK each branch the same way on
 * the element's kind and then delegate to the shared PBLinkTabCreator. Restore Defaults also works
 * out the high-level qualifier (dirName) and the system connection properties (fProperties) and
 * passes them to the tab creator.
 */
package com.ibm.ftt.ui.propertypages.link;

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
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.util.PBUICreateControlUtil;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

public class PBLinkSettingsPropertyPage extends PropertyPage implements Listener,
                                                                        SelectionListener,
                                                                        IPropertiesPropertyPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +
                                            " Copyright IBM Corp. 2001, 2005" +
                                            " All rights reserved.  US Government Users Restricted" +
                                            " Rights - Use, duplication or disclosure restricted by" +
                                            " GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$	

	public int PBTFWIDTH = 400;

	private boolean override;
	private ICategoryInstance defaults;
	private ICategoryInstance instance;
	private ICategoryOverrideListener listener;
	
	private Text   PBBldLinkOptionsTextField                = null;
	private Button PBBldLinkUseUserLinkInstructionsCheckbox;
	private Text   PBBldLinkUserSpecifiedLinkInstructionsTextField = null;
	private Text   PBBldLinkLoadModuleLocationTextField = null;
	private Text   PBBldLinkLinkLibrariesLocationTextField = null;
	protected Combo  PBBldLinkEntryTypeCombo;
	protected Text   PBLinkProcNameTextField             = null;
	protected Text   PBLinkProcStepNameTextField         = null;	
    
    boolean selectFalse = false;
    boolean selectTrue = true;

    /**
     * Properties file to hold resource's properties
     */
    protected Properties fProperties;

    /**
     * name of the directory where the specified resource's 
     * library directory name is within.
     */
    protected String dirName;
	
	protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
	protected PBUICreateControlUtil uiCreationUtil = new PBUICreateControlUtil();

	/**
	 * Created with systemsView false, so the link options tab is told it was not opened from the
	 * MVS files view.
	 */
	protected PBLinkTabCreator fTabCreator = new PBLinkTabCreator(false);
	
	/* (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    protected Control createContents(Composite parent) {
		// The helper is built only in override mode and must reach the tab creator before
		// createControl, which passes it to the link options tab's constructor.
		if(override){
			PropertyPageHelper helper=new PropertyPageHelper(override,defaults,listener);
			fTabCreator.setHelper(helper);
		}
    	Control control=fTabCreator.createControl(parent);
		// A page backed by a category instance or defaults gets no Defaults/Apply buttons; JFace
		// requires this call before the page's button bar is created, which is why it runs inside
		// createContents.
		if(instance!=null || defaults!=null){
			//override or default page
			noDefaultAndApplyButton();
		}
    	// Values are loaded only after createControl has built the tabs that initializeValues
    	// fills.
    	initializeValues();
		return control;
    }

	/**
	 * Focus-loss events re-check the page through okToLeave, which reports isValid.
	 */
	public void handleEvent(Event ev) {
		// we handle the focus lose here
		okToLeave();
	}
	
	/**
	 * Checks in a fixed order: a data set wrapper, then anything adapting to a physical resource
	 * or being a container, then the instance, then the defaults. If none of these applies, the
	 * tabs keep their initial values.
	 */
	protected void initializeValues() {
		IAdaptable element = getElement();
		if(element instanceof MVSFileResource){
			MVSFileResource fileResource = (MVSFileResource) element;
			IZOSResource resource = fileResource.getZOSResource();
			// The z/OS resource is unwrapped from the file wrapper, so the tabs read properties
			// from the data set itself.
			fTabCreator.initializePropertyPages((IPhysicalResource)resource , this);
		} else{
			Object zObj = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);
	        if (zObj != null || element instanceof IContainer )
	        {
	        	fTabCreator.initializeResourcePropertyPages(element, this);
	        } else
	        	if(instance!=null){
    				fTabCreator.initializePropertyPages(instance, this);
	        	} else if(defaults!=null){
	        		fTabCreator.initializePropertyPages(defaults, this);
    			}
		}
	}
	
	// ------------------------------------------------------------
	// Button Handler section
	// ------------------------------------------------------------
	protected void performDefaults()  {
		// Before we act on the defaults, we ask the user if they want to
		// restore the defaults to the defaults as defined in the Build System
		// or cancel the restore defaults
		if (!MessageDialog.openQuestion(null, 
		    		PropertyPagesResources.RestoreDefaults_cautionTitle, 
		            PropertyPagesResources.RestoreDefaults_LinkCautionMsg)){
		    	// Cancelling the confirmation leaves every field unchanged, including the procs
		    	// and steps removed below.
		    	return;
		}
		
		//Remove procs and steps from fields before getting default values.
		fTabCreator.removeProcsAndSteps();
		
		IAdaptable element = getElement();
		if(element instanceof MVSFileResource){
			MVSFileResource fileResource = (MVSFileResource) element;
			IZOSResource resource = fileResource.getZOSResource();
		
			IContainer container = resource.getParent();
			if (container != null){		   
				// The qualifier is the name up to the first dot, for example "ABC.DEF" gives
				// "ABC". dirName is a field, so a name with no dot, or a resource with no parent,
				// keeps the value left by an earlier call.
				int pos = resource.getName().indexOf('.');
				if (pos > -1)
					dirName = resource.getName().substring(0, pos);
		    	}
		
	        // fProperties is reloaded only when the parent is a catalog on a z/OS system image;
	        // otherwise it keeps its previous value, which may be null.
	        if (container != null && container instanceof ZOSCatalog){
	            // get its system image properties
	            IOSImage system = ((ZOSCatalog) container).getSystem();
	            if (system instanceof IZOSSystemImage){
	                // get resource's system image subsystem 
	                MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(system);
	                // retrieve system connection's system properties
	                fProperties = ss.getSystemProperties();                
	            }
	        }
	        // An empty or null qualifier sends control to the plain restoreDefaults path instead.
	        if (dirName != null && !dirName.equalsIgnoreCase("")){
	        	// retrieve HLQ from dirName for the root library name
	        	int index = dirName.indexOf(".");
	            if (index > -1){
	            	// Drops everything up to and including the first dot, so "USER.PROJ" becomes
	            	// "PROJ". A dirName taken from the text before the first dot has no dot, so it
	            	// passes through unchanged.
	            	dirName = dirName.substring(index+1, dirName.length());
	            }                
	        	fTabCreator.getDefaults(resource, fProperties, dirName);
	        	
	        } else {
	        	// Can't get HLQ so just restore defaults
	        	fTabCreator.restoreDefaults();
	        }
			
		}else {
			// When the element neither adapts to a physical resource nor is a container, nothing
			// is restored, although procs and steps were already removed above.
			Object zObj = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);
	        if (zObj != null || element instanceof IContainer )
	        {
	        	
    		    // The cast assumes any element that reaches this point is an IAbstractResource.
    		    String type = ((IAbstractResource)element).getResourceType();
    		    if (type.equals("LOGICAL_SUBPROJECT")){ //$NON-NLS-1$
    		    	// A missing system image is logged but does not stop the method; the HLQ is
    		    	// still read, and fProperties keeps its earlier value.
    		    	IOSImage system = Platform.getAdapterManager().getAdapter(element, IOSImage.class);
    		    	if (system==null){
    		    		LogUtil.log(IStatus.ERROR, "PBLinkSettingPropertyPage#performDefaults() -- system is null.", "com.ibm.ftt.ui.propertypages"); //$NON-NLS-1$ //$NON-NLS-2$
    		    	}                		
    		    	if (system != null && (system instanceof IZOSSystemImage)){
    			    	// get resource's system image subsystem 
    			    	MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(system);
    			    	// retrieve system connection's system properties
    			    	fProperties = ss.getSystemProperties();
    		    	}
    		    	
    		    	// retrieve HLQ from IResourceProperties for the root library name
        			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
    				// The subproject's own HLQ resource property becomes the root library
    				// qualifier.
    				dirName = properties.getProperty("HLQ"); //$NON-NLS-1$
    		    	
    		    }else {
                	/**
                     * We need to see if the selected file;mbr belongs 
                     * to a subproject. If it does, retrieve the subproject's 
                     * resource properties so we can get some default values. 
                     */
                    IContainer subproject =  PBResourceMvsUtils.getSubprojectForLogical(element);
                    // With no owning subproject, dirName keeps its previous value, and that value
                    // decides the branch below.
                    if (subproject!=null){
                    	
                    	// retrieve HLQ from IResourceProperties for the root library name
            			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subproject);
        				dirName = properties.getProperty("HLQ"); //$NON-NLS-1$
        	   
                    }           
                }
        		
    		    // For example, an HLQ of "USER.TEAM" becomes "TEAM" before the tab creator looks
    		    // up the defaults.
    		    if (dirName != null && !dirName.equalsIgnoreCase("")){
    		    	// retrieve HLQ from dirName for the root library name
    		    	int index = dirName.indexOf(".");
    		        if (index > -1){
    		        	dirName = dirName.substring(index+1, dirName.length());
    		        }                
    		    	fTabCreator.getDefaults(element, fProperties, dirName);
    		    	
    		    }else {
    		    	// Can't get HLQ so just restore defaults
    		    	fTabCreator.restoreDefaults();
    		    }
    		    
	        }
		
		}
		
	}
	/**
	 * Saves through the same branch order used for loading. A category instance is updated only
	 * when one was set, and true is always returned, so the page never blocks closing.
	 */
	public boolean performOk() {
		IAdaptable element = getElement();
		if(element instanceof MVSFileResource){
			MVSFileResource fileResource = (MVSFileResource) element;
			IZOSResource resource = fileResource.getZOSResource();
			fTabCreator.setProps((IPhysicalResource)resource);
		} else{
			Object zObj = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);
	        if (zObj != null || element instanceof IContainer )
	        {
	        	fTabCreator.setProps(element);
		    } else {
		    	if(instance!=null){
		    		fTabCreator.updateInstance(instance);
		    	}
    	    }
		}
		return true;
	}
	
	/**
	 * Leaving the page is allowed exactly when it is currently valid.
	 */
	public boolean okToLeave() {
		return isValid();
	}
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	/**
	 * Control selections trigger the same validity re-check as focus loss.
	 */
	public void widgetSelected(SelectionEvent e) {
		okToLeave();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setCategoryInstance(com.ibm.ftt.properties.ICategoryInstance)
	 */
	public void setCategoryInstance(ICategoryInstance instance) {
		// Stored for createContents, initializeValues and performOk, which treat a non-null
		// instance as an instance-backed page.
		this.instance=instance;	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setDefaultCategoryInstance(com.ibm.ftt.properties.ICategoryInstance)
	 */
	public void setDefaultCategoryInstance(ICategoryInstance defaults) {
		this.defaults=defaults;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setOverride(boolean)
	 */
	public void setOverride(boolean value) {
		// Must be set before createContents, which builds the helper only when this is true.
		override=value;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setCategoryOverrideListener(com.ibm.ftt.properties.ICategoryOverrideListener)
	 */
	public void setCategoryOverrideListener(
			ICategoryOverrideListener listener) {
		this.listener=listener;
	}
}
