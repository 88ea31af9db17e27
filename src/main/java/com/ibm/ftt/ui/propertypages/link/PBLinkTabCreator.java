/*
 * Builds a tab folder with two tabs, link options and user variables, and routes every load,
 * default, save and instance-update request to both tabs. createControl must run before any other
 * method that touches the tabs, because it creates them. setHelper must run before createControl
 * for the link options tab to receive the helper. The instance passed to initializePropertyPages
 * is kept, so a later updateInstance can copy its properties into another instance.
 */
package com.ibm.ftt.ui.propertypages.link;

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
 * Creates the link options tab and the user variable tab used by the
 * link settings property pages.
 */
public class PBLinkTabCreator {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +
	" Copyright IBM Corp. 2001, 2005" +
	" All rights reserved.  US Government Users Restricted" +
	" Rights - Use, duplication or disclosure restricted by" +
	" GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// Holds properties for instance when instance is provided
	private ICategoryInstance instance;

	private PropertyPageHelper helper;
	
	/**
	 * Tracks the tab that is currently showing. It is updated on tab selection and set by
	 * createControl to whichever tab is selected first.
	 */
	private PBBaseTab fCurrPage;
	/**
	 * Not assigned anywhere here, so it stays false.
	 */
	private boolean fShowCompileFolderPage;
	private boolean fShowLinkFolderPage;	
	
	protected PBNewLinkTab fLinkOptionsTab;
	protected PBLinkUserVariableTab fLinkUserVarTab;
	protected PBBaseTab fBasePage;
	protected Properties fProperties;

	protected PBGenericLinkSettingsPage page;

	protected boolean systemsView;
	
	/**
	 * Sets fShowLinkFolderPage true, so createControl opens on the link options tab.
	 */
	public PBLinkTabCreator(boolean systemsView) {
		super();
		fShowLinkFolderPage = true;
		this.systemsView=systemsView;
	}

	/**
	 * Here fShowLinkFolderPage stays false, so createControl opens on the user-variable tab. The
	 * tabs stay null until createControl runs.
	 */
	public PBLinkTabCreator(Properties props) {
		super();
		fCurrPage = new PBBaseTab(props);
	}

	public Control createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);		
		GridLayout layout = new GridLayout();
		// A zero margin lets the tab folder fill the page edge to edge.
		layout.marginWidth = 0;
		layout.numColumns = 1;
		composite.setLayout(layout);
		TabFolder folder = new TabFolder(composite, SWT.NONE);		
		folder.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// Each tab switch updates fCurrPage from the selected item's data.
		folder.addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						tabChanged(e.item);
					}
				}
		);

		fLinkOptionsTab = new PBNewLinkTab(helper);		
		fLinkOptionsTab.setCalledFromMVSFiles(systemsView);
		
		TabItem item = new TabItem(folder, SWT.NONE);
		item.setText(PropertyPagesResources.PBTabCreator_procsTab);
		// The tab object is stored as the item's data, so tabChanged can get it back from the
		// selection event.
		item.setData(fLinkOptionsTab);
		item.setControl(fLinkOptionsTab.getControl(folder));
		
        fLinkUserVarTab = new PBLinkUserVariableTab();

        item= new TabItem(folder, SWT.NONE);
		item.setText(PropertyPagesResources.PBTabCreator_userVarTab);
		item.setData(fLinkUserVarTab);
		item.setControl(fLinkUserVarTab.getControl(folder));

		// Item 0 is the link options tab and item 1 is the user-variable tab, so the selected
		// index and fCurrPage must match this creation order.
		if (fShowLinkFolderPage) {
			folder.setSelection(0);
			fCurrPage= fLinkOptionsTab;
		} else {
			folder.setSelection(1);
			fCurrPage= fLinkUserVarTab;
		}
		
		return composite;
	}
	
	private void tabChanged(Widget widget) {
		if (widget instanceof TabItem) {
			// The cast relies on every item's data being a PBBaseTab, as set in createControl.
			PBBaseTab newPage = (PBBaseTab) ((TabItem) widget).getData();
			fCurrPage= newPage;
		}
	}

	/**
	 * Returns the given vector unchanged.
	 */
	public Vector fillProperties(Vector props){
		return props;		
	}

	public Properties getLinkProperties() {
		// The options tab creates the Properties object and the user-variable tab then adds its
		// entries to it, so this order is needed.
		Properties props=fLinkOptionsTab.fillNewProperties();
		props=fLinkUserVarTab.fillPageProperties(props);
		return props;
	}	

	public void setBaseProps(Properties props, String dirName, PBGenericLinkSettingsPage page){
		fProperties = props;
		this.page = page;
		fBasePage = new PBBaseTab(this.page);
		
		// The page and base tab are stored even when props is null, but the tabs are initialized
		// only when props is non-null.
		if (fProperties != null ){
			fLinkOptionsTab.initializeWizardPage(fProperties, dirName, page);
			fLinkUserVarTab.initializeWizardPage(fProperties, dirName, page);
		}
	}

	/**
	 * Initializes the tabs from a physical resource.
	 * @param resource file resource
	 */
	public void initializePropertyPages(IPhysicalResource resource , PBLinkSettingsPropertyPage propertyPage){
		fBasePage = new PBBaseTab(propertyPage);
						
		fLinkOptionsTab.initializePropertyTabValues(resource, propertyPage);
		fLinkUserVarTab.initializePropertyTabValues(resource, propertyPage);
	}
	
	/**
	 * Initializes the tabs from a category instance.
	 * @param instance
	 */
	public void initializePropertyPages(ICategoryInstance instance , PBLinkSettingsPropertyPage propertyPage){
		// Kept so that a later updateInstance has a source to copy from.
		this.instance = instance;
		
		fBasePage = new PBBaseTab(propertyPage);
		
		fLinkOptionsTab.initializePropertyTabValues(instance, propertyPage);
		fLinkUserVarTab.initializePropertyTabValues(instance, propertyPage);
	}
	
	//"helper" methods
	/**
	 * Saves the UI values back to the resource when "OK" is clicked.
	 * @param resource
	 */
	public void setProps(IPhysicalResource resource ) {
		fLinkOptionsTab.setPropertyValues(resource);
		fLinkUserVarTab.setPropertyValues(resource);
	}
	
	
	public void initializeResourcePropertyPages(IAdaptable resource, PBLinkSettingsPropertyPage propertyPage){
		fBasePage = new PBBaseTab(propertyPage);
						
		fLinkOptionsTab.initializePropertyTabValues(resource, propertyPage);
		fLinkUserVarTab.initializePropertyTabValues(resource, propertyPage);
	}
	
	
	public void setProps(IAdaptable resource) {
		fLinkOptionsTab.setPropertyValues(resource);
		fLinkUserVarTab.setPropertyValues(resource);
	}

	public void getDefaults(IZOSResource resource, Properties fProperties, String dirName) {
		// A partitioned data set takes its defaults from the system properties and qualifier; any
		// other z/OS resource lets the options tab look up its own defaults.
		if(resource instanceof ZOSPartitionedDataSet){
			fLinkOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
		}else {
			fLinkOptionsTab.getDefaultValues(resource);
		}	
	}
	
	public void getDefaults(IAdaptable resource, Properties fProperties, String dirName) {
	    // The cast assumes the adaptable is an IAbstractResource. A logical subproject uses system
	    // properties and the qualifier, and anything else uses the options tab's own defaults.
	    String type = ((IAbstractResource)resource).getResourceType();
	    if (type.equals("LOGICAL_SUBPROJECT")){ //$NON-NLS-1$
			fLinkOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
		}else {
			fLinkOptionsTab.getDefaultValues(resource);
		}	
	}
	
	
	/**
	 * No validation is done; always returns null.
	 * @return
	 */
	public String validateTabPages(){
		return null;
	}
	
	/**
	 * Initialize all the tabs on the page
	 */
	public void initializeLocalTabPages() {
		fLinkUserVarTab.initializeLocalPage();
		fLinkOptionsTab.initializeLocalPage();
	}
	
	/**
	 * This method is for initializing MVSFiles properties
	 * @param props
	 */
	public void initializeSystemPropertyPage(Properties props) {
		// Both tabs get an empty qualifier, so nothing here depends on a library name.
		fLinkUserVarTab.setProps( props, "");		
		fLinkOptionsTab.populatePageValues(props, "");
	}	
	
	/**
	 * Call to each page to handle the "Defaults" button
	 */
	public void restoreDefaults() {
		// Only the two tabs are reset; the qualifier and system properties play no part.
		fLinkUserVarTab.restoreDefaults();
		fLinkOptionsTab.restoreDefaults();
	}

    /**
     * @param properties
     * @return
     */
    public Properties setSystemProperties(Properties properties) {
    	// Each tab returns the Properties it was given or a replacement, and the next call gets
    	// that result, so the user-variable tab sees the options tab's output.
    	properties  = fLinkOptionsTab.setMvsFilesProperties(properties);
    	properties  = fLinkUserVarTab.setProperties(properties);
    	return properties;
    }
    
    /**
     * @param propPage
     */
    public void setUpSystemPropPageValidation(PropertyPage propPage) {
    	fBasePage = new PBBaseTab(propPage);
    	fLinkOptionsTab.setSystemPropPage(propPage);
    }    

	public void removeProcsAndSteps(){
        fLinkOptionsTab.removeProcsAndSteps();	
	}
	
	public void updateInstance(ICategoryInstance newInstance) {
		// Does nothing unless initializePropertyPages(ICategoryInstance) has stored an instance.
		if(instance==null) return;
		// The tabs are updated before the copy loop, so the loop reads the instance after those
		// calls.
		fLinkOptionsTab.updateInstance();
		fLinkUserVarTab.updateInstance();
		for(IProperty property:instance.getProperties()){
			try {
				// Each property is copied by name into the new instance. A name the new instance
				// does not register has its stack trace printed and is skipped, and the loop goes
				// on with the remaining properties.
				newInstance.setValue(property.getName(), property.getValue());
			} catch (UnregisteredPropertyException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param helper The helper to set.
	 */
	public void setHelper(PropertyPageHelper helper) {
		this.helper = helper;
	}	

}
