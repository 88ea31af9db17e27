/*
 * Shows a run procedure and its job steps in a two-column tree, and lets the user edit, add,
 * remove and reorder steps, keeping the settings in one remembered Properties object that every
 * dialog and save path reads and writes. getControl must run first, because the initialize and
 * populate methods hand the JCLProcedureRoot model to the viewer it creates. Those methods build a
 * type 11 procedure in the root, parsing its steps from a colon-separated string, and store the
 * matching properties. Dialogs opened from the buttons return changed properties that replace or
 * update the remembered ones. setMvsFilesProperties writes the procedure back into the properties
 * or the category instance and overlays a fixed key list onto a target, which setPropertyValues
 * then copies into the resource properties.
 */
package com.ibm.ftt.ui.propertypages.run;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.JCLProcedureRoot;
import com.ibm.ftt.ui.propertypages.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.ZOSBuildPropertiesContentProvider;
import com.ibm.ftt.ui.propertypages.ZOSBuildPropertiesLabelProvider;
import com.ibm.ftt.ui.propertypages.dialogs.JCLProcedureAddStepDialog;
import com.ibm.ftt.ui.propertypages.dialogs.UserStepDialog;

import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * fShell, page and propertyPage are not declared here, so they come from PBBaseTab; the numeric
 * types 11, 20 and 21 appear below as literals.
 */
public class PBNewRunTab extends PBBaseTab implements IJCLProcedureConstants {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005"  + //$NON-NLS-1$
                                             " All rights reserved."                                                          + //$NON-NLS-1$      
                                             "  US Government Users Restricted Rights - Use, duplication or disclosure"      + //$NON-NLS-1$
                                             " restricted by GSA ADP Schedule Contract with IBM Corp."                       ;   //$NON-NLS-1$          
    
	private TreeViewer fTableViewer;
	private Button fAddButton;
	private Button fEditButton;
	private Button fRemoveButton;
	private Button fUpButton;
	private Button fDownButton;
	private Tree tableTree;
	private TableLayout tableLayout;
	/**
	 * Replaced wholesale by rememberProperties and null until one of the initialize or populate
	 * methods runs, so createMiniPropertiesFile and setMvsFilesProperties need one of those calls
	 * first.
	 */
	private Properties _fProperties;
	/**
	 * Only two headers are given, so createColumns, which loops over this array, uses only the
	 * first two entries of columnLayouts.
	 */
	private static final String[] columnHeaders = {PropertyPagesResources.NewPropertiesTab_procColumnName, PropertyPagesResources.NewPropertiesTab_stepColumnName};
	private static ColumnLayoutData[] columnLayouts = { new ColumnWeightData(20, 80, true), new ColumnWeightData(20, 80, true), new ColumnWeightData(55, 80, false) };
	// column property names
	private static final String P_PROC = "proc";
	private static final String P_STEP = "step";
	private static final String P_DUMMY = "dummy";
	private static final String[] tableColumnProperties = new String[] { P_PROC, P_STEP, P_DUMMY };	
	/**
	 * Built in the constructor and never reassigned, so it is never null; it is the input of the
	 * tree viewer.
	 */
	private JCLProcedureRoot fRoot = null;
	/**
	 * Handed to RunOptionsDialog when a type 20 step is edited.
	 */
	private String fDirName = "";
	private JCLProcedure runProc;
	private boolean calledFromMVSFiles = false;
	/**
	 * Exactly one of fLogicalResource and fPhysicalResource is set by
	 * initializePropertyTabValues(IAdaptable, ...); both go to RunOptionsDialog.
	 */
	private Object fLogicalResource;
	private IPhysicalResource fPhysicalResource;
	/**
	 * When non-null, procedure name, steps and added-step options are read from and written to
	 * this instance instead of the remembered properties.
	 */
	private ICategoryInstance instance;
	private PropertyPageHelper helper;
	
	
	public PBNewRunTab(){
		fRoot = new JCLProcedureRoot();
	}
	
	
	/**
	 * Chains to this() so the root exists; the helper is only passed on to RunOptionsDialog.
	 */
	public PBNewRunTab(PropertyPageHelper helper) 
	{
		this();
		this.helper = helper;
	}
    
    public void setCalledFromMVSFiles(boolean flag)
    {
    	calledFromMVSFiles = flag;
    }
	
	/**
	 * Builds the tree and the button column; it must run before any method that calls
	 * fTableViewer.setInput, or those methods fail on a null viewer.
	 */
	public Control getControl(Composite parent) {
		
        fShell = parent.getParent().getShell();
        
		Composite outerParent = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		outerParent.setLayout(layout);
		
		createHorizontalFiller(outerParent, 1);

		Composite innerParent = new Composite(outerParent, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		innerParent.setLayout(layout);      
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		innerParent.setLayoutData(data );

		// SWT.SINGLE limits the selection to one element, which is why the invoke methods can
		// simply keep the last element they iterate over.
		tableTree = new Tree(innerParent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		data = new GridData(GridData.FILL_BOTH);
		tableTree.setLayoutData(data);
		

		
		tableTree.setLinesVisible(true);
		tableTree.setHeaderVisible(true);
		tableLayout = new TableLayout();
		tableTree.setLayout(tableLayout);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(tableTree, "com.ibm.etools.zoside.infopop.asmp0003");
		
		// create table viewer
		fTableViewer = new TreeViewer(tableTree);
		// Must come after tableLayout is set on the tree at the lines above, because createColumns
		// adds column data to that layout.
		createColumns();

		fTableViewer.setColumnProperties(tableColumnProperties);
		fTableViewer.setContentProvider(new ZOSBuildPropertiesContentProvider());
		fTableViewer.setLabelProvider(new ZOSBuildPropertiesLabelProvider());
		fTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent e) {
				updateButtons();
			}
		});

		// invokeEdit acts only on a step and invokeAdd only on a procedure, so one double-click
		// opens the edit dialog for a step or the add-step dialog for a procedure, never both.
		fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
				public void doubleClick(DoubleClickEvent e) {
					invokeEdit();
					invokeAdd();
				}
		});
		
		Composite buttons = new Composite(innerParent, SWT.NONE);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttons.setLayout(layout);

		fEditButton = new Button(buttons, SWT.PUSH);
		fEditButton.setText(PropertyPagesResources.NewPropertiesTab_editButton);
		data = new GridData(GridData.FILL_HORIZONTAL);
		fEditButton.setLayoutData(data);
		fEditButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeEdit();
			}

		});

		fAddButton = new Button(buttons, SWT.PUSH);
		fAddButton.setText(PropertyPagesResources.NewPropertiesTab_addButton);
		data = new GridData(GridData.FILL_HORIZONTAL);
		fAddButton.setLayoutData(data);
		fAddButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeAdd();
			}

		});

		fRemoveButton = new Button(buttons, SWT.PUSH);
		fRemoveButton.setText(PropertyPagesResources.NewPropertiesTab_removeButton);
		data = new GridData(GridData.FILL_HORIZONTAL);
		fRemoveButton.setLayoutData(data);
		fRemoveButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeRemove();
			}

		});

		fUpButton = new Button(buttons, SWT.PUSH);
		fUpButton.setText(PropertyPagesResources.NewPropertiesTab_upButton);
		data = new GridData(GridData.FILL_HORIZONTAL);
		fUpButton.setLayoutData(data);
		fUpButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeUp();
			}

		});

		fDownButton = new Button(buttons, SWT.PUSH);
		fDownButton.setText(PropertyPagesResources.NewPropertiesTab_downButton);
		data = new GridData(GridData.FILL_HORIZONTAL);
		fDownButton.setLayoutData(data);
		fDownButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeDown();
			}

		});

		// The selection is empty at this point, so all five buttons start disabled.
		updateButtons();

		return outerParent;
	}
    
    /**
     * The remembered properties are both source and target of setMvsFilesProperties, so the
     * overlay compares each value with itself and changes nothing; the effect is that the
     * procedure name and step list are written in, either into these properties or, in instance
     * mode, into the instance.
     */
    public Properties fillNewProperties()
    {
    	Properties properties = getRememberedProperties();
    	setMvsFilesProperties(properties);
    	return getRememberedProperties();
    }

	public void initializeSystemPropertyPage(Properties fProperties, String dirName) 
	{	
        populatePageValues(fProperties, dirName);
	}
	
	public void rememberProperties(Properties props)
	{
		_fProperties = props;		
	}
	
	public Properties getRememberedProperties()
	{
		return _fProperties;
	}

	/**
	 * A null props is ignored and leaves the tree as it was.
	 */
	public void populatePageValues(Properties props, String dirName)
	{
		if (props != null)
		{
			// Clearing first keeps repeated calls, such as the one from getDefaultValues, from
			// stacking procedures in the root.
			removeProcsAndSteps();
			// props becomes the defaults of newProps, so getProperty falls back to props while
			// setProperty on newProps leaves props untouched.
			Properties newProps = new Properties(props);
			fDirName = dirName;
			
			// Create the run Procedure
		    String runProcName = newProps.getProperty("RUNTIME.PROCNAME");
	    	// Type 11 is the procedure type that invokeEdit and setMvsFilesProperties look for.
	    	runProc = new JCLProcedure(runProcName, 11);
	    	runProc.setEnabled(false);
            fRoot.addJCLProcedure(runProc);
            runProc.setRoot(fRoot);
            

			// Read the run procedure steps and create them
	    	String runStepName = newProps.getProperty("RUNTIME.PROCSTEPNAME");
	    	// Steps without an explicit type get type 20, the type that invokeEdit opens with
	    	// RunOptionsDialog.
	    	createStepsFromProps(runStepName, 20, runProc);

            rememberProperties(newProps);
            fTableViewer.setInput(fRoot);
		}
	}

	
	// Parses a "stepname[,type]:stepname[,type]" string into steps of the procedure;
	// steps without a type get the default type.
	private void createStepsFromProps(String stepNamesString, int defaultType, JCLProcedure proc) {

		JCLProcedureStep step;
		
		// Only the presence of a colon selects tokenizing: "STEP1:STEP2,21" yields STEP1 with type
		// 20 and STEP2 with type 21, while "GO,21" alone becomes one step named "GO,21" with the
		// default type. A null string throws NullPointerException here.
		int index = stepNamesString.indexOf(":");
		if (index > -1)
	    {
	        // StringTokenizer skips empty tokens, so "A::B" gives two steps and ":" gives none.
	        StringTokenizer st = new StringTokenizer(stepNamesString, ":");
	        int typeIndex;
	        int realType;
			while (st.hasMoreTokens()) {
	            String token = st.nextToken();
				if ((typeIndex = token.indexOf(',')) != -1)
				{
					// Integer.decode accepts decimal, 0x hex and leading-zero octal, so ",021"
					// yields type 17; a non-numeric type throws NumberFormatException, which is
					// not caught here.
					realType = Integer.decode(token.substring(typeIndex+1)).intValue();
					token = token.substring(0,typeIndex);
				}
				else
				{
					realType = defaultType;
				}
	    		step = new JCLProcedureStep(token,realType);
	    		proc.addStep(step);
	    		step.setProc(proc);
	        }
	    }
		else
		{
    		// The whole string becomes one step, so an empty string gives a single step with an
    		// empty name.
    		step = new JCLProcedureStep(stepNamesString,defaultType);
    		proc.addStep(step);
    		step.setProc(proc);
		}
	}
	
	/**
	 * Updates all buttons based on the selection.
	 */
	@Override
	protected void updateButtons() 
	{
        // Runs on every selection change and once from getControl.
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
		// With an empty selection element stays null below, so neither later branch runs and
		// everything stays disabled.
		if ((selection.size() > 1) || (selection.size() == 0))
		{
			fAddButton.setEnabled(false);
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
		}

		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}

		// A procedure can only have steps added to it.
		if ((element != null) && (element instanceof JCLProcedure)) 
		{
			fAddButton.setEnabled(true);
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
		}

		// A step can be edited or removed, and Up and Down depend on its position in its
		// procedure.
		if ((element != null) && (element instanceof JCLProcedureStep)) 
		{
			fAddButton.setEnabled(false);
			fEditButton.setEnabled(true);
			fRemoveButton.setEnabled(true);
			updateUpAndDownButtons((JCLProcedureStep)element);
		}
	}

	public void invokeEdit()
	{
        // Takes the last selected element; with single selection that is the only one.
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) 
		{
			element = it.next();
		}

		if (element instanceof JCLProcedureStep) 
		{
	        JCLProcedureStep step = (JCLProcedureStep) element;
			
			int type = step.getType();
			// A type 20 step opens RunOptionsDialog only when its procedure has type 11; the
			// dialog gets the remembered properties and its result replaces them.
			if (type == 20)
			{
		        JCLProcedure proc = step.getProc();

		        if (proc.getType() == 11)
		        {
			        RunOptionsDialog dialog = new RunOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false, fPhysicalResource, 
			        		fLogicalResource, instance, helper);		        
			        dialog.open();

			        rememberProperties(dialog.getChangedProperties());								
		        }
			}
			else if (type == 21)
			{
				// User defined step: edit the step options and additional JCL.
				Properties miniProps = createMiniPropertiesFile();
				String infopop = "com.ibm.etools.zoside.infopop.bmsp0004";
				UserStepDialog dialog = new UserStepDialog(fShell, step, miniProps, infopop, false);				
				dialog.open();
				updateFullPropertiesFile(dialog.getChangedProperties());								
			}
		}
		
		// Refreshes whatever the type, so label changes made by a dialog show in the tree.
		fTableViewer.refresh();	
	}
	

	public void invokeAdd()
	{		
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) 
		{
			element = it.next();
		}

		if (element instanceof JCLProcedure) 
		{
			Properties miniProps = createMiniPropertiesFile();
	        String infopop = "com.ibm.etools.zoside.infopop.bmsp0004";
			// The dialog receives the procedure object itself as well as the mini properties; the
			// refresh below shows any change it made to the model.
			JCLProcedureAddStepDialog dialog = new JCLProcedureAddStepDialog(fShell, (JCLProcedure)element, miniProps, infopop, false);
	        dialog.open();				        
	        // Copies the options and JCL the dialog returns back into the properties or the
	        // instance.
	        updateFullPropertiesFile(dialog.getChangedProperties());								
		}		
		
		fTableViewer.refresh();
	}
	
	/**
	 * Maps the RUN.STEP keys, or the instance's ADDED_STEP values, onto the COBOL.STEP key names
	 * that updateFullPropertiesFile reads back, so the two must keep the same names.
	 */
	private Properties createMiniPropertiesFile()
	{
		Properties miniProps = new Properties();
		// Read even in instance mode but only used when instance is null; in that case it must not
		// be null.
		Properties fullProps = getRememberedProperties();
		
		// Create mini props from the RUN step fields
		String options;
		if (instance == null)
		{
			options = fullProps.getProperty("RUN.STEP.OPTIONS");
		}
		else
		{
			options = getInstanceValue(instance, "ADDED_STEP_OPTIONS");
		}
		
		String addJCL;
		if (instance == null)
		{
			addJCL = fullProps.getProperty("RUN.STEP.ADDITIONALJCL");
		}
		else
		{
			addJCL = getInstanceValue(instance, "ADDED_STEP_ADDITIONAL_JCL");
		}
		
		// Use empty strings for missing values.
		if (options == null)
	       options = "";
		
		if (addJCL == null)
		       addJCL = "";
		
		miniProps.setProperty("COBOL.STEP.OPTIONS",options);
		miniProps.setProperty("COBOL.STEP.ADDITIONALJCL",addJCL);
        
		
		return miniProps;		
	}	
	
	
	
	/**
	 * Reverse of createMiniPropertiesFile: the COBOL.STEP values go back under the RUN.STEP keys,
	 * or into the instance.
	 */
	private void updateFullPropertiesFile(Properties miniProps)
	{
		Properties fullProps = getRememberedProperties();
		
		// Update properties with the values from our mini props
		String options = miniProps.getProperty("COBOL.STEP.OPTIONS");
		String addJCL = miniProps.getProperty("COBOL.STEP.ADDITIONALJCL");

		// Copy back our settings, using empty strings for missing values.
		if (options == null) options = "";
		if (addJCL == null) addJCL = "";
		// fullProps is the remembered object, so these writes already land in it; in instance mode
		// fullProps is not changed.
		if (instance == null)
		{
			fullProps.setProperty("RUN.STEP.OPTIONS",options);
			fullProps.setProperty("RUN.STEP.ADDITIONALJCL",addJCL);	
		}
		else
		{
			setValue(instance, "ADDED_STEP_OPTIONS",options);
			setValue(instance, "ADDED_STEP_ADDITIONAL_JCL",addJCL);
		}
		rememberProperties(fullProps);
	}	

	public void invokeRemove()
	{		
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) 
		{
			element = it.next();
		}

		if (element instanceof JCLProcedureStep) 
		{
			// Nothing is removed unless the user confirms; the refresh below runs either way.
			if (MessageDialog.openConfirm(fShell, PropertyPagesResources.RemoveStepAction_removeStepTitle,
					PropertyPagesResources.RemoveStepAction_removeStepMsg)) 
			{
				JCLProcedureStep step = (JCLProcedureStep) element;
				JCLProcedure proc = step.getProc();

				// The step is removed from its own procedure, found through getProc.
				proc.removeStep(step);				
			}
		}
		
		fTableViewer.refresh();		
	}	

	public void invokeUp()
	{		
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) 
		{
			element = it.next();
		}

		// The Up button is only enabled for a step, so the cast below relies on updateButtons
		// having run for the current selection.
		if (element instanceof JCLProcedureStep) 
		{
        	JCLProcedureStep step = (JCLProcedureStep) element;

    		step.moveUp();
		}

		fTableViewer.refresh();
		// The move changed the step's position, so Up and Down are recomputed for its new index.
		updateUpAndDownButtons((JCLProcedureStep)element);
	}	
	
	public void invokeDown()
	{		
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) 
		{
			element = it.next();
		}

		if (element instanceof JCLProcedureStep) 
		{
        	JCLProcedureStep step = (JCLProcedureStep) element;

    		step.moveDown();
		}

		fTableViewer.refresh();
		// Same as invokeUp: after moveDown the step may now be last, which disables Down.
		updateUpAndDownButtons((JCLProcedureStep)element);	
	}	
	
	
	
	protected Properties setMvsFilesProperties(Properties systemProperties) 
	{
		// 1. Update myProperties with the new changes
		// 2. Diff the systemProperties with myProperties
		// 3. Overlay the changes onto systemProperties
		
		Properties properties = getRememberedProperties();
		
		// Store off our properties
		Vector procs = fRoot.getJCLProcs();
		JCLProcedure proc;
		String concatenatedSteps;
		int type;
		// Only type 11 procedures are written; if several exist, the last one's name and step list
		// win.
		for (int i = 0; i < procs.size(); i++)
		{
			proc = (JCLProcedure) procs.elementAt(i);
			type = proc.getType();	
			concatenatedSteps = proc.getStepList();
			
			// Note - we blast over all steps and procedures on each generation set
			switch (type)
			{
				case 11:
				{
					if (instance == null)
					{
						properties.setProperty("RUNTIME.PROCNAME",proc.getName());
						properties.setProperty("RUNTIME.PROCSTEPNAME", concatenatedSteps);
					}
					else
					{
						setValue(instance, "PROCEDURE_NAME",proc.getName());
						setValue(instance, "JOB_STEPS", concatenatedSteps);
					}
					break;
				}
			}
		}
		
		// 2. Diff the systemProperties with myProperties
                // 3. Overlay the changes back onto systemProperties
		String key = null;
		
			
		// From here each listed key is copied from the remembered properties onto systemProperties
		// by updateSystemProperties; keys missing from the remembered properties leave the target
		// unchanged.
		key = "RUNTIME.PROCNAME";
		updateSystemProperties(key, systemProperties, properties);	
		
		
		key = "RUNTIME.PROCSTEPNAME";
		updateSystemProperties(key, systemProperties, properties);	
		
		key = "RUNTIME.OPTIONS";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "RUNTIME.INBATCH";
		updateSystemProperties(key, systemProperties, properties);		
		
		key = "RUNTIME.DEBUG";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "RUNTIME.CODECOVERAGE";
		updateSystemProperties(key, systemProperties, properties);	
		
		key = "RUNTIME.DEBUG.INTEGRATED.DEBUGGER";
		updateSystemProperties(key, systemProperties, properties);	
		
		key = "RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER";
		updateSystemProperties(key, systemProperties, properties);	
		
		key = "RUNTIME.PROGRAMPARMS";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS";
		updateSystemProperties(key, systemProperties, properties);

		key = "RUNTIME.ADDITIONALJCL";
		updateSystemProperties(key, systemProperties, properties);
		
				
		key = "RUN.STEP.OPTIONS";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "RUN.STEP.ADDITIONALJCL";
		updateSystemProperties(key, systemProperties, properties);
		

		updateSystemProperties("RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER", systemProperties, properties);
		updateSystemProperties("RUNTIME.DEBUG_CONNECTION", systemProperties, properties);
		updateSystemProperties("RUNTIME.DEBUG_PROBE_TRACE", systemProperties, properties);
		updateSystemProperties("RUNTIME.DEBUG_TRACE_FILE", systemProperties, properties);
		updateSystemProperties("RUNTIME.DEBUG_TEST_LEVEL", systemProperties, properties);
		updateSystemProperties("RUNTIME.DEBUG_TEST_PROMPT", systemProperties, properties);
		
		updateSystemProperties("RUNTIME.CC_OPTIONS", systemProperties, properties);
			
		// The target becomes the remembered properties, so later reads see the merged result.
		rememberProperties(systemProperties);

		return systemProperties;
	}

	/**
	 * Example: target "A" and source "B" sets "B"; target "A" and source null keeps "A"; target
	 * null and source null leaves the key absent.
	 */
	private void updateSystemProperties(String key, Properties systemProperties, Properties properties) {
		String sysValue = systemProperties.getProperty(key);
		String myValue = properties.getProperty(key);
		if ((sysValue == null) || (!sysValue.equals(myValue)))
		{
			// update the system properties
			if (myValue != null)
			{
				systemProperties.setProperty(key, myValue);
			}
		}
	}

	private void updateUpAndDownButtons(JCLProcedureStep step)
	{
		JCLProcedure proc = step.getProc();
		// Trace: for a step whose stepIndex is 0 in a three-step procedure, index is 1, so Up is
		// disabled and Down enabled; stepIndex 2 gives index 3 and disables Down; a lone step
		// disables both.
		int index = proc.stepIndex(step) + 1;
		int size = proc.getSteps().size();
		
		fUpButton.setEnabled(index != 1);
		fDownButton.setEnabled(index != size);	
	}
	
	

	/**
	 * Stores the page in the field inherited from PBBaseTab.
	 */
	public void setSystemPropPage(PropertyPage propPage)
	{
		propertyPage = propPage;
	}

	public void restoreDefaults() 
	{
		// Nothing to restore.
	}
	
	/**
	 * Always returns true; the only effect is clearing any error message on the wizard page set by
	 * initializeWizardPage.
	 */
	protected boolean validatePage() 
	{
		boolean result = true;
		if (page != null)
			page.setErrorMessage(null);

		// Always good since no validation required.
	
       	if (result && (page != null)) page.setErrorMessage(null);
       	return result;
	}
	
	public void getDefaultValues(IAdaptable resource) 
	{
		// The remembered properties become defaults, so keys not overwritten here, such as
		// RUNTIME.PROCNAME and RUNTIME.PROCSTEPNAME, still come from them.
		Properties newProps = new Properties(getRememberedProperties());
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// Properties.setProperty rejects a null value, so getDefaultValue must return non-null for
		// every key listed here or a NullPointerException is thrown.
		newProps.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", properties.getDefaultValue("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS"));
		newProps.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", properties.getDefaultValue("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS"));
		newProps.setProperty("RUNTIME.INBATCH",properties.getDefaultValue("RUNTIME.INBATCH"));
		newProps.setProperty("RUNTIME.DEBUG",properties.getDefaultValue("RUNTIME.DEBUG"));
		newProps.setProperty("RUNTIME.CODECOVERAGE",properties.getDefaultValue("RUNTIME.CODECOVERAGE"));
		newProps.setProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER",properties.getDefaultValue("RUNTIME.DEBUG.INTEGRATED.DEBUGGER"));
		newProps.setProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER",properties.getDefaultValue("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER"));
		newProps.setProperty("RUNTIME.OPTIONS",properties.getDefaultValue("RUNTIME.OPTIONS"));
		newProps.setProperty("RUNTIME.PROGRAMPARMS",properties.getDefaultValue("RUNTIME.PROGRAMPARMS"));
		newProps.setProperty("RUNTIME.ADDITIONALJCL",properties.getDefaultValue("RUNTIME.ADDITIONALJCL"));
		
		newProps.setProperty("RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER", properties.getDefaultValue("RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER"));
		newProps.setProperty("RUNTIME.DEBUG_CONNECTION", properties.getDefaultValue("RUNTIME.DEBUG_CONNECTION"));
		newProps.setProperty("RUNTIME.DEBUG_PROBE_TRACE", properties.getDefaultValue("RUNTIME.DEBUG_PROBE_TRACE"));
		newProps.setProperty("RUNTIME.DEBUG_TEST_LEVEL", properties.getDefaultValue("RUNTIME.DEBUG_TEST_LEVEL"));
		newProps.setProperty("RUNTIME.DEBUG_TEST_PROMPT", properties.getDefaultValue("RUNTIME.DEBUG_TEST_PROMPT"));
		newProps.setProperty("RUNTIME.DEBUG_TRACE_FILE", properties.getDefaultValue("RUNTIME.DEBUG_TRACE_FILE"));
		newProps.setProperty("RUNTIME.DEBUG_LE_OPTIONS", properties.getDefaultValue("RUNTIME.DEBUG_LE_OPTIONS"));
		
		newProps.setProperty("RUNTIME.CC_OPTIONS", properties.getDefaultValue("RUNTIME.CC_OPTIONS"));
				
		// populatePageValues clears the tree and wraps newProps once more, giving a two-level
		// defaults chain that ends at the old remembered properties.
		populatePageValues(newProps, "");
	}
	
	public void setPropertyValues(IAdaptable resource) 
	{
		Properties rememberedProperties = getRememberedProperties();
		// Source and target are the same object, so this mainly writes the procedure name and step
		// list in and returns the remembered properties.
		Properties props = setMvsFilesProperties(rememberedProperties);

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
			
		// Save the properties back into the resource properties
		properties.setProperty("RUNTIME.PROCNAME", props.getProperty("RUNTIME.PROCNAME"));
		properties.setProperty("RUNTIME.PROCSTEPNAME", props.getProperty("RUNTIME.PROCSTEPNAME"));
		properties.setProperty("RUNTIME.OPTIONS", props.getProperty("RUNTIME.OPTIONS"));
		properties.setProperty("RUNTIME.PROGRAMPARMS", props.getProperty("RUNTIME.PROGRAMPARMS"));
		properties.setProperty("RUNTIME.ADDITIONALJCL", props.getProperty("RUNTIME.ADDITIONALJCL"));
		properties.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", props.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS"));
		properties.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", props.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS"));

		properties.setProperty("RUNTIME.INBATCH", props.getProperty("RUNTIME.INBATCH"));
		properties.setProperty("RUNTIME.DEBUG", props.getProperty("RUNTIME.DEBUG"));
		properties.setProperty("RUNTIME.CODECOVERAGE", props.getProperty("RUNTIME.CODECOVERAGE"));
		properties.setProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER", props.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER"));
		properties.setProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER", props.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER"));
		
		properties.setProperty("RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER", props.getProperty("RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER"));
		properties.setProperty("RUNTIME.DEBUG_CONNECTION", props.getProperty("RUNTIME.DEBUG_CONNECTION"));
		properties.setProperty("RUNTIME.DEBUG_PROBE_TRACE", props.getProperty("RUNTIME.DEBUG_PROBE_TRACE"));
		properties.setProperty("RUNTIME.DEBUG_TEST_LEVEL", props.getProperty("RUNTIME.DEBUG_TEST_LEVEL"));
		properties.setProperty("RUNTIME.DEBUG_TEST_PROMPT", props.getProperty("RUNTIME.DEBUG_TEST_PROMPT"));
		properties.setProperty("RUNTIME.DEBUG_TRACE_FILE", props.getProperty("RUNTIME.DEBUG_TRACE_FILE"));
		properties.setProperty("RUNTIME.DEBUG_LE_OPTIONS", props.getProperty("RUNTIME.DEBUG_LE_OPTIONS"));
		
		properties.setProperty("RUNTIME.CC_OPTIONS", props.getProperty("RUNTIME.CC_OPTIONS"));
		
		// Add Step properties
		properties.setProperty("RUN.STEP.OPTIONS", props.getProperty("RUN.STEP.OPTIONS"));
		properties.setProperty("RUN.STEP.ADDITIONALJCL", props.getProperty("RUN.STEP.ADDITIONALJCL"));
		
		
		// Only physical resources keep the merged properties.
		if (resource instanceof IPhysicalResource)
		{
			rememberProperties(props);
		}
	}
	
	/**
	 * Writes the procedure name and steps into the category instance; without an instance it does
	 * nothing.
	 */
	public void updateInstance()
	{
		// Copy the current procedure and steps into the category instance.
		if (instance != null)
		{
			Properties rememberedProperties = getRememberedProperties();
			setMvsFilesProperties(rememberedProperties);
		}
		
	}
	
	
	/**
	 * The root is not cleared here, so each call adds one more type 11 procedure to the tree.
	 */
	public void initializePropertyTabValues(IAdaptable resource, PBRunSettingsPropertyPage propertyPage)
	{
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
			
		this.propertyPage = propertyPage;
		// The chosen field decides which resource RunOptionsDialog receives.
		if (resource instanceof IPhysicalResource)
		{
			fPhysicalResource = (IPhysicalResource)resource;
		}
		else
		{
			fLogicalResource = resource;
		}
		
		Properties props = new Properties();
		String propValue;
		
		// Create the new procedure
	    String runProcName = properties.getProperty("RUNTIME.PROCNAME");
	    // A missing name is stored as an empty one and the step string unchanged. Other keys are
	    // copied only when present.
	    if (runProcName == null)
	    	runProcName = "";
	    props.setProperty("RUNTIME.PROCNAME", runProcName);

    	runProc = new JCLProcedure(runProcName, 11);
    	runProc.setEnabled(true);
        fRoot.addJCLProcedure(runProc);
        runProc.setRoot(fRoot);			    	
		
		// Read the run procedure steps and create them
    	String runStepName = properties.getProperty("RUNTIME.PROCSTEPNAME");
		// Properties.setProperty throws on a null value, so the resource must have
		// RUNTIME.PROCSTEPNAME set; createStepsFromProps would also fail on null.
		props.setProperty("RUNTIME.PROCSTEPNAME", runStepName);
    	createStepsFromProps(runStepName, 20, runProc);

		
		// These keys are copied only when present, so an absent key stays absent and later lookups
		// return null.
		propValue = properties.getProperty("RUNTIME.OPTIONS");
		if (propValue != null)
			props.setProperty("RUNTIME.OPTIONS",propValue);

		propValue = properties.getProperty("RUNTIME.PROGRAMPARMS");
		if (propValue != null)
			props.setProperty("RUNTIME.PROGRAMPARMS",propValue);

		propValue = properties.getProperty("RUNTIME.ADDITIONALJCL");
		if (propValue != null)
			props.setProperty("RUNTIME.ADDITIONALJCL",propValue);

		propValue = properties.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS");
		if (propValue != null)
			props.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS",propValue);

		propValue = properties.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS");
		if (propValue != null)
			props.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS",propValue);

		propValue = properties.getProperty("RUNTIME.INBATCH");
		if (propValue != null)
			props.setProperty("RUNTIME.INBATCH",propValue);

		propValue = properties.getProperty("RUNTIME.DEBUG");
		if (propValue != null)
			props.setProperty("RUNTIME.DEBUG",propValue);
		
		propValue = properties.getProperty("RUNTIME.CODECOVERAGE");
		if (propValue != null)
			props.setProperty("RUNTIME.CODECOVERAGE",propValue);
			
		propValue = properties.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER");
		if (propValue != null)
			props.setProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER",propValue);
			
		propValue = properties.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER");
		if (propValue != null)
			props.setProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER",propValue);
		
		// Read in Add Step properties, or use empty strings if not defined
		propValue = properties.getProperty("RUN.STEP.OPTIONS");
		if (propValue == null)
		       propValue = "";
		props.setProperty("RUN.STEP.OPTIONS", propValue);
		
		propValue = properties.getProperty("RUN.STEP.ADDITIONALJCL");
		if (propValue == null)
		       propValue = "";
		
		props.setProperty("RUN.STEP.ADDITIONALJCL", propValue);

		setProperty(properties, props, "RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER");
		setProperty(properties, props, "RUNTIME.DEBUG_CONNECTION");
		setProperty(properties, props, "RUNTIME.DEBUG_TEST_LEVEL");
		setProperty(properties, props, "RUNTIME.DEBUG_TEST_PROMPT");
		setProperty(properties, props, "RUNTIME.DEBUG_LE_OPTIONS");
		setProperty(properties, props, "RUNTIME.DEBUG_PROBE_TRACE");
		setProperty(properties, props, "RUNTIME.DEBUG_TRACE_FILE");
		setProperty(properties, props, "RUNTIME.CC_OPTIONS");
				
		rememberProperties(props);
		// The viewer gets the root only once the model is complete.
		fTableViewer.setInput(fRoot);					
	}
	
	/**
	 * Copies one key, storing "" when the resource has no value.
	 */
	private void setProperty(IResourceProperties properties, Properties props, String key)
	{
		String value = properties.getProperty(key);
		value = value == null  ? "" : value;
		props.setProperty(key, value);
	}
	
	/**
	 * Setting instance switches later reads and writes to getInstanceValue and setValue; the
	 * remembered properties stay an empty Properties.
	 */
	public void initializePropertyTabValues(ICategoryInstance instance, PBRunSettingsPropertyPage propertyPage)
	{
		this.propertyPage = propertyPage;
		this.instance = instance;
			
		Properties props = new Properties();
		
		try
		{
			// Create the new procedure
		    String runProcName = instance.getValue("PROCEDURE_NAME");
	
	    	runProc = new JCLProcedure(runProcName, 11);
	    	runProc.setEnabled(true);
	        fRoot.addJCLProcedure(runProc);
	        runProc.setRoot(fRoot);			    	
			
			// Read the run procedure steps and create them
	    	String runStepName = instance.getValue("JOB_STEPS");
	    	createStepsFromProps(runStepName, 20, runProc);	
		}
		catch (UnregisteredPropertyException e)
		{
			e.printStackTrace();
		}
		
		rememberProperties(props);
		fTableViewer.setInput(fRoot);					
	}
	
	
	/**
	 * The page is kept so validatePage can clear its error message.
	 */
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericRunSettingsPage page)
	{
		this.page = page;
        populatePageValues(fProperties, dirName);
		
	}	
	


	// Create columns 
	private void createColumns() {
		TreeColumn tc;
		// Column data is added to the layout before each column is created, so data index i
		// matches column i.
		for (int i = 0; i < columnHeaders.length; i++) {
			tableLayout.addColumnData(columnLayouts[i]);
			tc = new TreeColumn(tableTree, SWT.NONE, i);
			tc.setResizable(columnLayouts[i].resizable);
			tc.setText(columnHeaders[i]);
		}
	}

	
	public void removeProcsAndSteps()
	{
		Vector procs = fRoot.getJCLProcs();
		JCLProcedure proc;
		JCLProcedureStep step;
		Vector steps;
		int type;
		// Each removal shifts the next entry into the current index.
		for (int i = 0; i < procs.size(); )
		{
			proc = (JCLProcedure) procs.elementAt(i);
			steps = proc.getSteps();
			
			for (int j =0; j < steps.size(); )
			{
				step = (JCLProcedureStep)steps.elementAt(j);
				type = step.getType();
				// Both branches remove the step, so every step goes whatever its type.
				switch (type)
				{
					case 21:
						proc.removeStep(step);
						break;
					default:
						proc.removeStep(step);
						break;
				}		
			}
			fRoot.removeJCLProcedure(proc);
		}		
	}		
}
