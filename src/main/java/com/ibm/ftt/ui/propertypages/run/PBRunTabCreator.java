package com.ibm.ftt.ui.propertypages.run;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.layout.TabFolderLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * This class provides all of the methods necessary to populate and validate the Run tabs.
 */
public class PBRunTabCreator  {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
	"5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp."; //$NON-NLS-1$
	
	private ICategoryInstance instance;
	private PropertyPageHelper helper;

	private PBBaseTab fCurrPage;
	private boolean fShowCompileFolderPage;
	private boolean fShowRunFolderPage;
	
	protected PBNewRunTab fRunOptionsTab;
	protected PBRunUserVariableTab fRunUserVarTab;
	
	protected PBBaseTab fBasePage;
	protected Properties fProperties;
	protected PBGenericRunSettingsPage page;
	
	protected boolean systemsView;
	
	/**
	 * PBRunTabCreator Constructor. Sets systemsView from the given flag and
	 * shows the run options tab first.
	 */
	public PBRunTabCreator(boolean systemsView){
		fShowRunFolderPage = true;
		this.systemsView = systemsView;	
	}
	
	/**
	 * PBRunTabCreator Constructor
	 */
	public PBRunTabCreator(Properties props) {
		super();
		this.fCurrPage = new PBBaseTab(props);
	}

	/**
	 * Create the wizard's UI
	 * 
	 * @param parent the parent for the UI widgets
	 */
	public Control createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.numColumns = 1;
		composite.setLayout(layout);

		TabFolder folder = new TabFolder(composite, SWT.NONE);
		folder.setLayout(new TabFolderLayout());
		GridData data = new GridData(GridData.FILL_BOTH);
		folder.setLayoutData(data);
		folder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// fCurrPage follows the selected tab through the PBBaseTab stored in each
				// TabItem's data, so every tab item must hold a PBBaseTab.
				tabChanged(e.item);
			}
		});

		fRunOptionsTab = new PBNewRunTab(helper);
		fRunOptionsTab.setCalledFromMVSFiles(systemsView);
		
		TabItem item = new TabItem(folder, SWT.NULL);
		item.setText(PropertyPagesResources.PBTabCreator_procsTab);
		item.setData(fRunOptionsTab);
		item.setControl(fRunOptionsTab.getControl(folder));

		fRunUserVarTab = new PBRunUserVariableTab();		
		item = new TabItem(folder, SWT.NULL);
		item.setText(PropertyPagesResources.PBTabCreator_userVarTab);
		item.setData(fRunUserVarTab);
		item.setControl(fRunUserVarTab.getControl(folder));
		
		// Tab index 0 is the run options tab and index 1 is the user variable tab, matching the
		// order in which they were added above.
		if (fShowRunFolderPage){
			folder.setSelection(0);	
			fCurrPage = fRunOptionsTab;
		}
		else{
			folder.setSelection(1);
			fCurrPage = fRunUserVarTab;
		}	
		return composite;
	}
	
	private void tabChanged(Widget widget) {
		if (widget instanceof TabItem) {		
			PBBaseTab newPage = (PBBaseTab) ((TabItem) widget).getData();
			this.fCurrPage = newPage;
		}
	}

	public Vector fillProperties(Vector props) {
		return props;
	}
	
	
	public Properties getRunProperties() {

		// The user variable tab adds to, and returns, the properties produced by the run options
		// tab, so the order of these two calls is fixed.
		Properties props = fRunOptionsTab.fillNewProperties();
		props = fRunUserVarTab.fillPageProperties(props);
		
		return props;				
	}
	
	public void setBaseProps(Properties props, String dirName, PBGenericRunSettingsPage page) {

		this.fProperties = props;
		this.page = page;
		fBasePage = new PBBaseTab(page);

		// With null properties only the base page is recorded, and the tabs keep their current
		// values.
		if (fProperties!=null){
			fRunOptionsTab.initializeWizardPage(fProperties, dirName, page);
			fRunUserVarTab.initializeWizardPage(fProperties, dirName, page);
		}
	}
	
	
	/********************/
	/** Property Pages **/
	/********************/
	
	/**
	 * Initializes Properties page with MvsFileResource objects.
	 * @param resource IZOSResouce.
	 */
	public void initializePropertyPages(IPhysicalResource resource, PBRunSettingsPropertyPage propertyPage) {
		
		fBasePage = new PBBaseTab(propertyPage);
		fRunOptionsTab.initializePropertyTabValues(resource, propertyPage);
		fRunUserVarTab.initializePropertyTabValues(resource, propertyPage);
	}
	
	/**
	 * Initializes Properties page with the values of a category instance.
	 * @param instance ICategoryInstance.
	 */
	public void initializePropertyPages(ICategoryInstance instance, PBRunSettingsPropertyPage propertyPage) {
		
		this.instance = instance;
		
		fBasePage = new PBBaseTab(propertyPage);
		fRunOptionsTab.initializePropertyTabValues(instance, propertyPage);
		fRunUserVarTab.initializePropertyTabValues(instance, propertyPage);
	}
	
	/**
	 * Stores all of the values found in all of the Property Page tabs.
	 * @param resource IZOSResource.
	 */	
	public void setProps(IPhysicalResource resource) {

		fRunOptionsTab.setPropertyValues(resource);
		fRunUserVarTab.setPropertyValues(resource);
	}
	
	public void updateInstance(ICategoryInstance newInstance) {
		
		if (instance==null)
			return;
		else{
			fRunOptionsTab.updateInstance();
			fRunUserVarTab.updateInstance();
			
			for (IProperty property : instance.getProperties()){
				
				try {
					newInstance.setValue(property.getName(), property.getValue());
				} catch (UnregisteredPropertyException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Initializes Properties page with PhysicalResource objects.
	 * @param resource IAdaptable.
	 */
	public void initializeResourcePropertyPages(IAdaptable resource, PBRunSettingsPropertyPage propertyPage) {
		
		fBasePage = new PBBaseTab(propertyPage);
		fRunOptionsTab.initializePropertyTabValues(resource, propertyPage);
		fRunUserVarTab.initializePropertyTabValues(resource, propertyPage);
	}

	/**
	 * Stores all of the values found in all of the Property Page tabs.
	 * @param resource IAdaptable.
	 */	
	public void setProps(IAdaptable resource) {

		fRunOptionsTab.setPropertyValues(resource);
		fRunUserVarTab.setPropertyValues(resource);
	}
	
	
	/**
	 * Restores the defaults for all the tabs for MvsFileResource objects.
	 * @param resource IZOSResource.
	 * @param fProperties Project properties containing default values.
	 */
	public void getDefaults(IZOSResource resource, Properties fProperties, String dirName) {

		if (resource instanceof ZOSPartitionedDataSet)
			fRunOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
	
		else
			fRunOptionsTab.getDefaultValues(resource);
	}

	/**
	 * Restores the defaults for all the tabs for IPhysicalResource objects.
	 * @param resource IAdaptable.
	 * @param fProperties Project properties containing default values.
	 */
	public void getDefaults(IAdaptable resource, Properties fProperties, String dirName) {
		
		// The resource is assumed to be an IAbstractResource; any other type fails with
		// ClassCastException.
		String type = ((IAbstractResource) resource).getResourceType();
		
		if (type.equals("LOGICAL_SUBPROJECT"))
			fRunOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
		
		else
			fRunOptionsTab.getDefaultValues(resource);
	}
	
	
	/*****************************/
	/** Validation and defaults **/
	/*****************************/

	/**
	 * Validates the tab pages. No validation is done here, so null is returned.
	 * @return java.lang.String.
	 */
	public String validateTabPages() {

		return null;
	}
	
	/**
	 * Gets the values from the project properties and populates the widgets in all of the tabs.
	 */
	public void initializeLocalTabPages() {

		fRunUserVarTab.initializeLocalPage();
		fRunOptionsTab.initializeLocalPage();
	}

	/**
	 * Populates all of the tabs from the given system properties.
	 */
	public void initializeSystemPropertyPage(Properties props) {

		// An empty string is passed where the other callers pass dirName.
		fRunUserVarTab.setProps(props,"");
		fRunOptionsTab.populatePageValues(props, "");
	}

	/**
	 * Restores local default settings for all of the tabs.
	 */
	public void restoreDefaults() {

		fRunUserVarTab.restoreDefaults();
		fRunOptionsTab.restoreDefaults();
	}

	/**
	 * Stores system properties for MvsFileResource objects.
	 */
	public Properties setSystemProperties(Properties properties) {
	
		// The run options tab's result is fed into the user variable tab, so both sets of values
		// end up in the returned properties.
		Properties mvsProperties = fRunOptionsTab.setMvsFilesProperties(properties);
		Properties userVarProperties = fRunUserVarTab.setProperties(mvsProperties);

		return userVarProperties;
	}
	
	public void setUpSystemPropPageValidation(PropertyPage propPage) {
		// properties page so set up that way
		fBasePage = new PBBaseTab(propPage);
		
		fRunOptionsTab.setSystemPropPage(propPage);
	}
	
	/**
	 * Get the values from the procedures and steps and remove them from
	 * the widgets.
	 */
	public void removeProcsAndSteps() {
		fRunOptionsTab.removeProcsAndSteps();
	}
	
	/****************/
	/** Properties **/
	/****************/
	
	/**
	 * Sets the Property Page Helper used to get default values from the Category.
	 * @param helper.
	 */
	public void setHelper(PropertyPageHelper helper) {
		this.helper = helper;
	}
}
