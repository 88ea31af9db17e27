/*
 * Shows the run settings of the selected element in two tabs built by a PBRunTabCreator, then
 * loads, restores and saves those values. Each action branches on the element kind in the same
 * way. An MVSFileResource is unwrapped to its z/OS resource. A non-physical element that adapts to
 * IPhysicalResource, or is an IContainer, is handled as an adaptable. Anything else falls back to
 * the category instance, or its defaults, given through the setters. Those setters must run before
 * createContents, which reads them when it builds the tabs.
 */
package com.ibm.ftt.ui.propertypages.run;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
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
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * This class defines the Run Settings Property Page used by Logical and Physical Builds.
 */
public class PBRunSettingsPropertyPage extends PropertyPage implements Listener, SelectionListener, IPropertiesPropertyPage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
	"5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * When true, createContents hands the tab creator a helper built from defaults and listener,
	 * so this must be set before the controls are created.
	 */
	private boolean override;
	/**
	 * Category instance edited when the element is neither a physical resource nor adaptable; if
	 * it or defaults is set, the Default and Apply buttons are hidden.
	 */
	private ICategoryInstance instance;
	private ICategoryInstance defaults;
	private ICategoryOverrideListener listener;
	
	private Text PBBldGoAdditionalJCLTextField = null;
	protected Text pbBldGoProcNameTextField = null;
	protected Text pbBldGoStepNameTextField = null;
	private Text PBBldGoAdditionalRunoptsTextField = null;
	private Text PBBldGoRuntimeOutputTextField = null;
	private Button PBBldRunModeBatchRadioButton;
	private Button PBBldRunModeDebugRadioButton;
	
	/**
	 * System properties of the element's MVS file subsystem, found in performDefaults; they stay
	 * null when no z/OS system image is reached.
	 */
	protected Properties fProperties;
	/**
	 * Name part handed to getDefaults, taken from the data set name or the HLQ property and cut
	 * after its first dot.
	 */
	protected String dirName;
	
	/**
	 * Passing false means the run options tab is not marked as opened from MVS files.
	 */
	protected PBRunTabCreator fTabCreator = new PBRunTabCreator(false);
	
	public Control createContents(Composite parent) {

		if (override){
			PropertyPageHelper helper = new PropertyPageHelper(override,defaults,listener);
			// The helper must be in place before createControl, because createControl passes it to
			// the run options tab's constructor.
			fTabCreator.setHelper(helper);
		}
		
		Control control = fTabCreator.createControl(parent);
		
		if (instance != null || defaults != null)
			noDefaultAndApplyButton();
				
		// Runs after createControl because the tab creator's tabs only exist once that call has
		// built them.
		initializeValues();	
		return control;
	}

	
	/**
	 * The base TabCreator class has the methods to initialize all of the data
	 */
	protected void initializeValues() {

		IAdaptable element = getElement();
		if (element instanceof MVSFileResource) {
			MVSFileResource fileResource = (MVSFileResource) getElement();
			IZOSResource resource = fileResource.getZOSResource();
			fTabCreator.initializePropertyPages((IPhysicalResource) resource, this);
		} 
		else if (!(element instanceof IPhysicalResource)) {
			Object zObj = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);
			if (zObj != null){
				fTabCreator.initializeResourcePropertyPages(element, this);
			}
			else if (element instanceof IContainer){
				fTabCreator.initializeResourcePropertyPages(element, this);
			}
			// An element that is neither physical nor adaptable, such as a property group, edits
			// the category instance, as on the link and job card pages.
			else if (instance != null) {
				fTabCreator.initializePropertyPages(instance, this);
			} 
			else if (defaults != null) {
				fTabCreator.initializePropertyPages(defaults, this);
			}
		}
	}
	
	/**
	 * Asks first and changes nothing if the user declines. Otherwise it clears the procedures and
	 * steps, then finds system properties and a dirName. A non-empty dirName goes to getDefaults;
	 * an empty one falls back to the tabs' local defaults.
	 */
	protected void performDefaults() {

		if (MessageDialog.openQuestion(null, PropertyPagesResources.RestoreDefaults_cautionTitle,
				PropertyPagesResources.RestoreDefaults_RunCautionMsg)) {
			
			fTabCreator.removeProcsAndSteps();

			IAdaptable element = getElement();

			if (element instanceof MVSFileResource) {
				MVSFileResource fileResource = (MVSFileResource) getElement();
				IZOSResource resource = fileResource.getZOSResource();
				
				IContainer container = resource.getParent();

				if (container!=null){
					// For a resource named "A.B.C", pos is 1, so dirName becomes "A".
					int pos = resource.getName().indexOf('.');
					if (pos > -1)
						dirName = resource.getName().substring(0, pos);
				}
				
				if (container!=null){
					if (container instanceof ZOSCatalog){
						ZOSCatalog catalog = (ZOSCatalog)container;
						IOSImage system=catalog.getSystem();
						if (system instanceof IZOSSystemImage){
							MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
							fProperties = ss.getSystemProperties();
						}
					}
				}			
				
				// Continuing the example, "A" has no dot, so getDefaults receives "A" unchanged.
				if (dirName!=null && !dirName.equalsIgnoreCase("")){
					int index = dirName.indexOf(".");
					if (index>-1)
						dirName = dirName.substring(index+1);
										
					fTabCreator.getDefaults(resource, fProperties, dirName);
				}
				else
					fTabCreator.restoreDefaults();
			}			
			
			else if (!(element instanceof IPhysicalResource)) {
				
				// Requires every non-physical element reaching this branch to be an
				// IAbstractResource.
				String type = ((IAbstractResource) element).getResourceType();
				
				// A logical subproject reads HLQ from its own properties; other logical elements
				// read it from their enclosing subproject.
				if (type.equals("LOGICAL_SUBPROJECT")){
					IOSImage system = Platform.getAdapterManager().getAdapter(element, IOSImage.class);
					
					if (system!=null){
						if (system instanceof IZOSSystemImage){
							MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
							fProperties = ss.getSystemProperties();
						}
					}
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
					dirName = properties.getProperty("HLQ");
				}
				else{
					IContainer subproject = PBResourceMvsUtils.getSubprojectForLogical(element);
					if (subproject!=null){
						IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subproject);
						dirName = properties.getProperty("HLQ");
					}
				}
				
				// For an HLQ of "USER.PROJ", the index is 4 and dirName becomes "PROJ".
				if (dirName!=null && !dirName.equalsIgnoreCase("")){
					int index = dirName.indexOf(".");
					if (index>-1)
						dirName = dirName.substring(index+1);
										
					fTabCreator.getDefaults(element, fProperties, dirName);
				}
				else
					fTabCreator.restoreDefaults();
			}
		}
	}
	
	/**
	 * Saves along the same branches initializeValues loaded from, and always returns true so the
	 * dialog may close.
	 */
	public boolean performOk() {

		IAdaptable element = getElement();

		if (element instanceof MVSFileResource) {
			MVSFileResource fileResource = (MVSFileResource) element;
			IZOSResource resource = fileResource.getZOSResource();
			fTabCreator.setProps((IPhysicalResource) resource);
		} 

		else if (!(element instanceof IPhysicalResource)) {
			Object zObj = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);
			// IContainer elements that do not adapt are saved too, as initializeValues loads them.
			if (zObj != null || element instanceof IContainer){
				fTabCreator.setProps(element);
			}
			else if (instance!=null){
				// Writes the tab values into the instance and copies each property into it. This
				// only happens if the tab creator was initialized with a category instance;
				// otherwise it returns without saving.
				fTabCreator.updateInstance(instance);	
			}
		}

		return true;
	}
	
	/**
	 * Lets the page be left only while it is valid.
	 */
	public boolean okToLeave() {
		return isValid();
	}

	/**
	 * Re-checks validity on widget events; the result is not used here.
	 */
	public void handleEvent(Event ev) {
		okToLeave();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {

		okToLeave();
	}

	/**
	 * Set by the caller before createContents; it decides the fallback branch in initializeValues
	 * and performOk.
	 */
	public void setCategoryInstance(ICategoryInstance instance) {
		this.instance = instance;
	}

	public void setDefaultCategoryInstance(ICategoryInstance defaults) {
		this.defaults = defaults;
	}

	public void setOverride(boolean value) {
		override = value;
	}

	public void setCategoryOverrideListener(ICategoryOverrideListener listener) {
		this.listener = listener;
	}
}
