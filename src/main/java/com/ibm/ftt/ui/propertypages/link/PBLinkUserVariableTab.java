/*
 * Lets the user edit two lists, user variables and global variables, in two tables, and moves them
 * between those tables and three kinds of store: a Properties object, the resource properties of a
 * physical or adaptable resource, and a category instance. Loading goes through setProps or one of
 * the initializePropertyTabValues overloads, which hand each stored string to the inherited table
 * fillers. Saving walks the inherited lists and ends each entry with a semicolon. Properties and
 * resource stores use the two keys chosen at construction, while the category instance uses fixed
 * HOST_ keys, and updateInstance writes only after the instance overload has recorded that
 * instance.
 */
package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.JclUserVariableObject;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Settings tab for user and global variables; the same two lists are saved under LINK.* keys
 * ({@link com.ibm.ftt.ui.propertypages.run.PBRunUserVariableTab}: RUNTIME.* keys) in Properties or
 * resource properties, and under HOST_* keys in a category instance.
 */
public class PBLinkUserVariableTab extends PBBaseTab
{

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2003, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

    /**
     * The keys under which the user and global variables are stored in Properties and resource
     * properties.
     */
    private final String userVarKey;
    private final String globalVarKey;

    public PBLinkUserVariableTab()
    {
        this("LINK.USERVAR.PROPERTY", "LINK.GLOBALVAR.PROPERTY"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Lets a subclass reuse all loading, saving and layout with a different pair of keys; the
     * HOST_ keys used for the category instance are not affected by these arguments.
     */
    protected PBLinkUserVariableTab(String userVarKey, String globalVarKey)
    {
        super();
        this.userVarKey = userVarKey;
        this.globalVarKey = globalVarKey;
    }

    public Properties fillPageProperties(Properties pageProps)
    {
        String userVarProperty = ""; //$NON-NLS-1$
        String globalVarProperty = ""; //$NON-NLS-1$

        // Each user entry contributes its variable-value pair followed by a semicolon, so pairs p1
        // and p2 become "p1;p2;" and an empty list yields the empty string. Null elements fail the
        // instanceof test and are skipped.
        for ( int i = 0; i < fUserVariableObjectVector.size(); i++ )
        {
            if ( fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject )
            {

                JclUserVariableObject var = fUserVariableObjectVector.elementAt(i);

                String data = var.getVariableValuePair();
                data += ";"; //$NON-NLS-1$

                userVarProperty += data;
            }
        }
        // Written unconditionally, replacing any earlier value, even when the result is empty.
        pageProps.setProperty(userVarKey, userVarProperty);

        // Global entries are already strings and are appended as they are, each with its own
        // trailing semicolon; no element filter is applied here.
        for ( int i = 0; i < fGlobalVariableObjectVector.size(); i++ )
        {
            String data = fGlobalVariableObjectVector.elementAt(i);
            data += ";"; //$NON-NLS-1$

            globalVarProperty += data;
        }
        pageProps.setProperty(globalVarKey, globalVarProperty);

        // Returns the same object it was given, now holding both keys.
        return pageProps;
    }

    /**
     * Loads the tables from the given Properties by delegating to setProps with the same
     * arguments.
     */
    public void initializePage(Properties fProperties, String dirName)
    {
        setProps(fProperties, dirName);
    }

    public void setProps(Properties props, String dirName)
    {

        // With null props both tables are left untouched. A missing key yields null from
        // getProperty, which is handed to the fillers as is, unlike the
        // initializePropertyTabValues overloads that skip null values.
        if ( null != props )
        {
            String userVars = props.getProperty(userVarKey);
            populateTable(userVars);

            String globalVars = props.getProperty(globalVarKey);
            populateGlobalVarTable(globalVars);
        }

    }

	/**
	 * Serializes both lists the same way as fillPageProperties and writes them into the resource's
	 * properties under the configured keys, with no comparison against the stored value.
	 */
	public void setPropertyValues(IPhysicalResource resource) {

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
        String userVarProperty = ""; //$NON-NLS-1$
        String globalVarProperty = ""; //$NON-NLS-1$

        for ( int i = 0; i < fUserVariableObjectVector.size(); i++ )
        {
            if ( fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject )
            {

                JclUserVariableObject var = fUserVariableObjectVector.elementAt(i);

                String data = var.getVariableValuePair();
                data += ";"; //$NON-NLS-1$

                userVarProperty += data;
            }
        }
		properties.setProperty(userVarKey, userVarProperty);

        for ( int i = 0; i < fGlobalVariableObjectVector.size(); i++ )
        {
            String data = fGlobalVariableObjectVector.elementAt(i);
            data += ";"; //$NON-NLS-1$

            globalVarProperty += data;
        }
		properties.setProperty(globalVarKey, globalVarProperty);
    }

	/**
	 * Category instance recorded by the instance overload of initializePropertyTabValues;
	 * updateInstance does nothing while it is null.
	 */
	private ICategoryInstance instance;

	public void initializePropertyTabValues(ICategoryInstance instance,PropertyPage propertyPage) {
		this.instance = instance;
		this.propertyPage = propertyPage;
		// Reads the fixed HOST_ keys rather than the configured keys; a null value leaves the
		// corresponding table as it was.
		String userVars = getInstanceValue(instance,"HOST_USER_VARIABLES"); //$NON-NLS-1$
		if(userVars != null)
			populateTable(userVars);

        String globalVars = getInstanceValue(instance,"HOST_GLOBAL_VARIABLES"); //$NON-NLS-1$
        if(globalVars != null)
        	populateGlobalVarTable(globalVars);
	}

	public void initializePropertyTabValues(IAdaptable resource,PropertyPage propertyPage) {

		// Reads the configured keys through the resource-properties manager; unlike the instance
		// overload this records no instance, so updateInstance will not write back for this
		// resource.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		this.propertyPage = propertyPage;
		String userVars = properties.getProperty(userVarKey);
		if(userVars != null)
			populateTable(userVars);

        String globalVars = properties.getProperty(globalVarKey);
        if(globalVars != null)
        	populateGlobalVarTable(globalVars);
	}

	public void updateInstance()
	{
		// Only an instance captured during initialization is written back; otherwise the call has
		// no effect.
		if(instance == null)
			return;
		String userVarProperty = ""; //$NON-NLS-1$
		String globalVarProperty = ""; //$NON-NLS-1$

		// Same per-entry serialization as the Properties path, so both stores hold identical
		// strings for the same lists.
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {

				JclUserVariableObject var = fUserVariableObjectVector.elementAt(i);

				String data = var.getVariableValuePair();
				data += ";"; //$NON-NLS-1$

				userVarProperty += data;
			}
		}
		// Stores the serialized user list under the fixed user key through the inherited setValue.
		setValue(instance,"HOST_USER_VARIABLES", userVarProperty); //$NON-NLS-1$

		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			String data = fGlobalVariableObjectVector.elementAt(i);
			data += ";"; //$NON-NLS-1$

			globalVarProperty += data;
		}
		setValue(instance,"HOST_GLOBAL_VARIABLES", globalVarProperty); //$NON-NLS-1$

	}

	/**
	 * Same serialization and unconditional writes as the physical-resource overload, applied to an
	 * adaptable resource.
	 */
	public void setPropertyValues(IAdaptable resource) {

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
        String userVarProperty = ""; //$NON-NLS-1$
        String globalVarProperty = ""; //$NON-NLS-1$

        for ( int i = 0; i < fUserVariableObjectVector.size(); i++ )
        {
            if ( fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject )
            {

                JclUserVariableObject var = fUserVariableObjectVector.elementAt(i);

                String data = var.getVariableValuePair();
                data += ";"; //$NON-NLS-1$

                userVarProperty += data;
            }
        }
		properties.setProperty(userVarKey, userVarProperty);

        for ( int i = 0; i < fGlobalVariableObjectVector.size(); i++ )
        {
            String data = fGlobalVariableObjectVector.elementAt(i);
            data += ";"; //$NON-NLS-1$

            globalVarProperty += data;
        }
		properties.setProperty(globalVarKey, globalVarProperty);
    }

	/**
	 * Physical-resource counterpart of the adaptable overload; null values leave the matching
	 * table unchanged.
	 */
	public void initializePropertyTabValues(IPhysicalResource resource,PropertyPage propertyPage) {

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		this.propertyPage = propertyPage;
		String userVars = properties.getProperty(userVarKey);
		if(userVars != null)
			populateTable(userVars);

        String globalVars = properties.getProperty(globalVarKey);
        if(globalVars != null)
        	populateGlobalVarTable(globalVars);
	}

    public void initializeWizardPage(Properties fProperties, String dirName, WizardPage page)
    {
        // The wizard page is kept so handleEvent can mark it complete once a control changes.
        this.page = page;
        setProps(fProperties, dirName);
    }

    @Override
    public void handleEvent(Event ev)
    {
        // Set page complete status to true because user has modified a control
        if ( page != null )
        {
            // Any modification marks the page complete; no content validation is done here.
            page.setPageComplete(true);
        }
        // The two checks are independent, so a tab holding both a wizard page and a property page
        // updates both.
        if ( propertyPage != null )
        {
            propertyPage.setValid(true);
        }
    }

    /**
     * Leaves both lists and tables as they are.
     */
    public void restoreDefaults()
    {

    }

    public Control getControl(Composite ancestor)
    {

        // Outer two-column composite with no margins; it is what getControl returns as the tab's
        // control.
        Composite parent = new Composite(ancestor, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        parent.setLayout(layout);

        // The label, both tables, both button sets and the spacer below are all placed in this
        // inner composite, which spans both outer columns.
        Composite innerParent = new Composite(parent, SWT.NONE);
        GridLayout innerLayout = new GridLayout();
        innerLayout.numColumns = 2;
        innerLayout.marginHeight = 0;
        innerLayout.marginWidth = 0;
        innerParent.setLayout(innerLayout);
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalSpan = 2;
        innerParent.setLayoutData(gd);
        GridData data = new GridData(GridData.FILL_BOTH);

        Label label = new Label(innerParent, SWT.NONE);
        label.setText(PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle);
        GridData ldata = new GridData();
        ldata.horizontalSpan = 2;

        label.setLayoutData(ldata);

        // Multi-select, full-row table for user variables; its viewer's listeners below route
        // double-click to edit and selection changes to selectionChanged1.
        fTable = new Table(innerParent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
        fTable.setHeaderVisible(true);
        fTable.setLinesVisible(true);
        fTable.setLayoutData(data);

        // Initialize the table layout
        TableLayout tableLayout = new TableLayout();

        fTable.setLayout(tableLayout);

        // Attaches a context-help id to the user table.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(fTable, "com.ibm.etools.zoside.infopop.cblp0002"); //$NON-NLS-1$

        TableColumn column1 = new TableColumn(fTable, SWT.NONE);
        column1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
        // Fixed initial widths: 150 pixels for the name column and 350 for the value column.
        column1.setWidth(150);
        TableColumn column2 = new TableColumn(fTable, SWT.NONE);
        column2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader2);
        column2.setWidth(350);

        fTableViewer = new TableViewer(fTable);

        fTableViewer.addDoubleClickListener(new IDoubleClickListener()
            {
                public void doubleClick(DoubleClickEvent e)
                {
                	PBLinkUserVariableTab.this.edit();
                }
            });

        fTableViewer.addSelectionChangedListener(new ISelectionChangedListener()
            {
                public void selectionChanged(SelectionChangedEvent e)
                {
                	PBLinkUserVariableTab.this.selectionChanged1();
                }
            });

        createButtons(innerParent);

        // Called after createButtons so the buttons it updates already exist.
        updateButtons();

        // Invisible label spanning both columns, giving vertical space between the user section
        // and the global section.
        Label separatorLabel = new Label(innerParent, SWT.NONE);
        separatorLabel.setVisible(false);
        GridData sdata = new GridData();
        sdata.horizontalSpan = 2;

        separatorLabel.setLayoutData(sdata);

        Label globalLabel = new Label(innerParent, SWT.NONE);
        globalLabel.setText(PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle);
        GridData gdata = new GridData();
        gdata.horizontalSpan = 2;

        globalLabel.setLayoutData(gdata);

        Composite innerParent1 = new Composite(parent, SWT.NONE);
        GridLayout innerLayout1 = new GridLayout();
        innerLayout1.numColumns = 2;
        innerLayout1.marginHeight = 0;
        innerLayout1.marginWidth = 0;
        innerParent.setLayout(innerLayout1);
        GridData gd1 = new GridData(GridData.FILL_BOTH);
        gd1.horizontalSpan = 2;
        innerParent1.setLayoutData(gd1);
        GridData data1 = new GridData(GridData.FILL_BOTH);
        data1.widthHint = 360;
        // The global table is created in innerParent after the global label, so it sits below the
        // user section in the same grid; its layout data carries a width hint of 360.
        fTable1 = new Table(innerParent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
        fTable1.setHeaderVisible(true);
        fTable1.setLinesVisible(true);

        fTable1.setLayoutData(data1);

        // Initialize the table layout
        TableLayout tableLayout1 = new TableLayout();

        fTable1.setLayout(tableLayout1);

        TableColumn column3 = new TableColumn(fTable1, SWT.NONE);
        column3.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
        column3.setWidth(150);
        TableColumn column4 = new TableColumn(fTable1, SWT.NONE);
        column4.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader3);
        column4.setWidth(350);
        fTableViewer1 = new TableViewer(fTable1);

        // Double-clicking the global table calls insert, whereas the user table's double-click
        // calls edit.
        fTableViewer1.addDoubleClickListener(new IDoubleClickListener()
            {
                public void doubleClick(DoubleClickEvent e)
                {
                	PBLinkUserVariableTab.this.insert();
                }
            });

        fTableViewer1.addSelectionChangedListener(new ISelectionChangedListener()
            {
                public void selectionChanged(SelectionChangedEvent e)
                {
                	PBLinkUserVariableTab.this.globalVarTableselectionChanged();
                }
            });

        createButtons1(innerParent);
        // Run once directly, with no selection event, so the state it derives from the global
        // table's selection is set before the user interacts.
        globalVarTableselectionChanged();

        return parent;
    }

    /**
     * Builds both strings exactly like fillPageProperties, then writes each key only when the
     * stored value is absent or differs from the built one.
     */
    public Properties setProperties(Properties systemProperties)
    {
        String userVarProperty = ""; //$NON-NLS-1$
        String globalVarProperty = ""; //$NON-NLS-1$

        for ( int i = 0; i < fUserVariableObjectVector.size(); i++ )
        {
            if ( fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject )
            {

                JclUserVariableObject var = fUserVariableObjectVector.elementAt(i);

                String data = var.getVariableValuePair();
                data += ";"; //$NON-NLS-1$

                userVarProperty += data;
            }
        }

        for ( int i = 0; i < fGlobalVariableObjectVector.size(); i++ )
        {
            String data = fGlobalVariableObjectVector.elementAt(i);
            data += ";"; //$NON-NLS-1$

            globalVarProperty += data;
        }

        String systemValue = null;

        // Update the user variable property only if its value changed
        systemValue = systemProperties.getProperty(userVarKey);
        // Example: stored "a;" and built "a;" leaves the property untouched; stored "a;" and built
        // "" overwrites it with the empty string; an absent key is written whatever was built.
        if ( (null == systemValue || !systemValue.equals(userVarProperty)) && (null != userVarProperty) )
        {
            systemProperties.setProperty(userVarKey, userVarProperty);
        }

        // Update the global variable property only if its value changed
        systemValue = systemProperties.getProperty(globalVarKey);
        if ( (null == systemValue || !systemValue.equals(globalVarProperty)) && (null != globalVarProperty) )
        {
            systemProperties.setProperty(globalVarKey, globalVarProperty);
        }

        return systemProperties;
    }
}
