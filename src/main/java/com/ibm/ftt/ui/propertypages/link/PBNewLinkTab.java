/*
 * Edits link settings as a tree that holds one JCL procedure of type 10 and its steps, with
 * buttons to edit, add, remove and reorder steps. Each initializer builds that procedure in fRoot
 * from a procedure name and a colon-separated step list, keeps the related LINK values in a
 * Properties set through rememberProperties, and gives fRoot to the tree viewer, so getControl
 * must run before any initializer. Step dialogs read and return the remembered set, or for added
 * user steps a small set under COBOL.STEP keys that is translated to and from LINK.STEP keys or
 * the category instance's ADDED_STEP values. setMvsFilesProperties writes the tree back as a
 * step-list string into the remembered set or the instance, and setPropertyValues then copies the
 * link keys into the resource's properties.
 */
package com.ibm.ftt.ui.propertypages.link;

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
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;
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
 * Procedures and steps are told apart by the integer type codes 10, 20 and 21 used throughout; the
 * tree model lives in fRoot and the values in _fProperties, and the initializer methods rebuild or
 * replace both.
 */
public class PBNewLinkTab extends PBBaseTab implements IJCLProcedureConstants {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Passed only to LinkOptionsDialog when a type 20 step is edited.
     */
    private PropertyPageHelper helper;
    /**
     * When non-null, step options, procedure name and step list are read from and written to this
     * instance instead of the remembered Properties; only the ICategoryInstance overload of
     * initializePropertyTabValues sets it.
     */
    private ICategoryInstance instance;

    /**
     * Created in getControl; populatePageValues and both initializePropertyTabValues overloads
     * call setInput on it, so they throw if getControl has not run yet.
     */
    private TreeViewer fTableViewer;

    private Button fAddButton, fEditButton, fRemoveButton, fUpButton, fDownButton;
    private Tree tableTree;
    private TableLayout tableLayout;
    /**
     * The shared working set of link values; it is replaced wholesale by rememberProperties from
     * the initializers, the edit dialog, updateFullPropertiesFile and setMvsFilesProperties, and
     * is stored by reference, never copied.
     */
    private Properties _fProperties;
    /**
     * createColumns loops over the length of this array, so its two entries decide how many tree
     * columns are built; columnLayouts is indexed in step with it.
     */
    private static final String[] columnHeaders = { PropertyPagesResources.NewPropertiesTab_procColumnName,
            PropertyPagesResources.NewPropertiesTab_stepColumnName,
    };

    /**
     * Weights 20, 20 and 55 with a minimum width of 80 pixels each; the boolean is copied to
     * TreeColumn.setResizable in createColumns.
     */
    private static ColumnLayoutData[] columnLayouts = {
            new ColumnWeightData(20, 80, true), 
            new ColumnWeightData(20, 80, true),
            new ColumnWeightData(55, 80, false), };

    private static final String P_PROC = "proc"; //$NON-NLS-1$

    private static final String P_STEP = "step"; //$NON-NLS-1$

    private static final String P_DUMMY = "dummy";

    /**
     * Handed to the viewer in getControl; entry i names column i.
     */
    private static final String[] tableColumnProperties = { P_PROC, P_STEP, P_DUMMY,            };

    /**
     * Created empty by the constructor so the tree, removeProcsAndSteps and setMvsFilesProperties
     * always have a root; populatePageValues clears it before refilling, while
     * initializePropertyTabValues adds to it without clearing.
     */
    private JCLProcedureRoot fRoot = null;

    private boolean calledFromMVSFiles = false;

    /**
     * Stays empty unless populatePageValues sets it; it is passed to LinkOptionsDialog and drives
     * the temporary HLQ replacement there.
     */
    private String fDirName = "";

    /**
     * The single type 10 procedure that the most recent initializer added to fRoot.
     */
    private JCLProcedure linkProc;

    /**
     * Exactly one of this and fPhysicalResource is set by initializePropertyTabValues(IAdaptable,
     * ...), depending on the resource's type; both go to LinkOptionsDialog.
     */
    private IAdaptable fLogicalResource;

    private IPhysicalResource fPhysicalResource;

    public PBNewLinkTab() {
        fRoot = new JCLProcedureRoot();
    }

    /**
     * Chains to the no-argument constructor so fRoot exists before the helper is stored.
     */
    public PBNewLinkTab(PropertyPageHelper helper) {
        this();
        this.helper = helper;
    }

    public void setCalledFromMVSFiles(boolean flag) {
        calledFromMVSFiles = flag;
    }

    /**
     * Creates the page controls: the tree of procedures and steps together with its buttons, whose
     * enablement follows the tree selection.
     */
    public Control getControl(Composite ancestor) {

        fShell = ancestor.getParent().getShell(); // Use Wizard's own, not this widget's.

        // Create outermost panel
        Composite parent = new Composite(ancestor, SWT.NONE);
        // One column and zero margins, so the filler row and the tree-plus-buttons panel stack
        // vertically and sit flush with the tab edge.
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        parent.setLayout(layout);
        // H-fill
        createHorizontalFiller(parent, 1);

        // Create panel for table and buttons
        Composite innerParent = new Composite(parent, SWT.NONE);
        GridLayout innerLayout = new GridLayout();
        // Two columns: the tree takes the first cell and the button column the second.
        innerLayout.numColumns = 2;
        innerLayout.marginHeight = 0;
        innerLayout.marginWidth = 0;
        innerParent.setLayout(innerLayout);
        GridData gd = new GridData(GridData.FILL_BOTH);

        gd.horizontalSpan = 2;
        innerParent.setLayoutData(gd);

        // Create jface table 
        tableTree = new Tree(innerParent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        // The tree is created with SWT.SINGLE, so in practice a selection holds zero or one
        // element; the multi-element case in updateButtons only guards against more.
        tableTree.setLayoutData(new GridData(GridData.FILL_BOTH));
        tableTree.setLinesVisible(true);
        tableTree.setHeaderVisible(true);

        // TableLayout sizes the tree's columns from the ColumnWeightData entries that
        // createColumns adds, one per column in order.
        tableLayout = new TableLayout();
        tableTree.setLayout(tableLayout);

        // Attaches the context help identifier to the tree so the help key opens that topic.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(tableTree, "com.ibm.etools.zoside.infopop.asmp0003");
        
        // Create and setup the TreeViewer
        fTableViewer = new TreeViewer(tableTree);

        // Add columns
        createColumns();

        fTableViewer.setColumnProperties(tableColumnProperties);
        
        
        // The input is not set here; the initializers later pass fRoot to setInput.
        fTableViewer.setContentProvider(new ZOSBuildPropertiesContentProvider());
        fTableViewer.setLabelProvider(new ZOSBuildPropertiesLabelProvider());

        // Keeps button enablement in step with every selection change, including selections made
        // by refresh.
        fTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent e) {
                updateButtons();
            }
        });

        fTableViewer.addDoubleClickListener(new IDoubleClickListener() {

            public void doubleClick(DoubleClickEvent e) {

                // Both handlers run on every double-click, but each acts only on its own selection
                // type: for a selected step invokeEdit opens a dialog and invokeAdd does nothing;
                // for a selected procedure the reverse happens, so the add-step dialog opens. Both
                // refresh the viewer.
                invokeEdit();
                invokeAdd();
            }

        });
        
        // Create buttons panel
        Composite buttons = new Composite(innerParent, SWT.NONE);
        // Top-aligned so the buttons stay at the top of the column however tall the tree grows.
        buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        buttons.setLayout(layout);
       
        // Enabled only when a step is selected; see updateButtons.
        fEditButton = new Button(buttons, SWT.PUSH);
        fEditButton.setText(PropertyPagesResources.NewPropertiesTab_editButton);
        fEditButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        fEditButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                invokeEdit();
            }
        });

       
        // Enabled only when a procedure is selected.
        fAddButton = new Button(buttons, SWT.PUSH);
        fAddButton.setText(PropertyPagesResources.NewPropertiesTab_addButton);
        fAddButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        fAddButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                invokeAdd();
            }
        });

        // Enabled only when a step is selected; removal is confirmed in invokeRemove.
        fRemoveButton = new Button(buttons, SWT.PUSH);
        fRemoveButton.setText(PropertyPagesResources.NewPropertiesTab_removeButton);
        fRemoveButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        fRemoveButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                invokeRemove();
            }
        });

        // Enabled only for a selected step that is not the first of its procedure.
        fUpButton = new Button(buttons, SWT.PUSH);
        fUpButton.setText(PropertyPagesResources.NewPropertiesTab_upButton);
        fUpButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        fUpButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                invokeUp();
            }
        });

        // Enabled only for a selected step that is not the last of its procedure.
        fDownButton = new Button(buttons, SWT.PUSH);
        fDownButton.setText(PropertyPagesResources.NewPropertiesTab_downButton);
        fDownButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        fDownButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                invokeDown();
            }
        });

        // No input or selection exists yet, so this disables all five buttons.
        updateButtons();

        return parent;
    }

    /**
     * Returns the properties dialog name value pairs. This is typically called to retrieve updated
     * values after the ok button has been, and before persisting them.
     */
    public Properties fillNewProperties() {

        // setMvsFilesProperties receives the remembered set as systemProperties, which is the same
        // object it reads from, so its key-by-key copy compares each value with itself and changes
        // nothing; the procedure name and step list it writes from the tree are what this call
        // updates.
        Properties properties = getRememberedProperties();

        // Set the properties for a system file/folder
        setMvsFilesProperties(properties);
        // With an instance set, setMvsFilesProperties returns null, so the remembered set is
        // returned instead of that result.
        return getRememberedProperties();

    }

    public void initializeSystemPropertyPage(Properties fProperties, String dirName) {
        populatePageValues(fProperties, dirName);

        return;

    }

    /**
     * Stores the reference itself; later changes to props are seen through
     * getRememberedProperties.
     */
    public void rememberProperties(Properties props) {
        _fProperties = props;
        
        return;
    }

    public Properties getRememberedProperties() {
        return _fProperties;
    }

    /**
     * Takes in the Properties reference of the file/folder and populates the page values
     * accordingly
     *  
     */
    public void populatePageValues(Properties props, String dirName) {
        // A null set leaves the tree and the remembered values unchanged.
        if (props != null) {
            // Clears fRoot first, so repeated calls, such as from getDefaultValues, leave exactly
            // one procedure.
            removeProcsAndSteps();
            // The new set is empty, with props as its defaults: getProperty falls back to props,
            // while setProperty writes only to newProps, so props itself is never modified.
            Properties newProps = new Properties(props);
            fDirName = dirName;

            // Set JCL proc value and field 
            String linkProcName = newProps.getProperty("LINK.PROCNAME");
            // This path creates the procedure disabled; both initializePropertyTabValues overloads
            // create it enabled.
            linkProc = new JCLProcedure(linkProcName, 10);
            linkProc.setEnabled(false);
            fRoot.addJCLProcedure(linkProc);
            linkProc.setRoot(fRoot);

            // Set step accordingly
            String linkStepName = newProps.getProperty("LINK.STEPNAME");
            // LINK.STEPNAME must be present: a null list makes indexOf in createStepsFromProps
            // throw a NullPointerException.
            createStepsFromProps(linkStepName, 20, linkProc);

            // If there is a temp HLQ, replace it with a real one
            String loadModuleLocation = newProps.getProperty("LINK.LOAD.MODULE");
            // The replacement runs only for a non-empty directory name and an existing
            // LINK.LOAD.MODULE; getDefaultValues passes "" so defaults keep their placeholder
            // form, and only values starting with "<" are handed to replaceTempHLQ.
            if (dirName != null && !dirName.equalsIgnoreCase("") && loadModuleLocation != null) //$NON-NLS-1$
            {
                if (loadModuleLocation.startsWith("<")) {
                    loadModuleLocation = PBPropertiesUtil.replaceTempHLQ(loadModuleLocation, dirName);
                }
            }

            
            // Stores the possibly replaced location in newProps' own entries, overriding the
            // default from props; Properties rejects null values, so a missing LINK.LOAD.MODULE
            // makes this throw.
            newProps.setProperty("LINK.LOAD.MODULE",loadModuleLocation);
            // Lifts the value from the defaults into newProps' own entries; it too must be
            // non-null or setProperty throws.
            newProps.setProperty("LINK.ADDITIONALJCL", newProps.getProperty("LINK.ADDITIONALJCL"));
            // Later step dialogs and setMvsFilesProperties work on this wrapper, and any key not
            // written here still resolves through props.
            rememberProperties(newProps);

            // Shows the rebuilt root; the viewer must already exist.
            fTableViewer.setInput(fRoot);
        }
    }

    /**
     * Create the steps of the given procedure from a "name,type:name,type:" list
     * @param stepNamesString
     * @param defaultType
     * @param proc
     */
    private void createStepsFromProps(String stepNamesString, int defaultType, JCLProcedure proc) {
                        
        // Trace: "A,21:B:" splits on ':' into "A,21" and "B", giving step A of type 21
        // (Integer.decode, so "0x15" also reads as 21) and step B of the default type.
        // StringTokenizer skips empty tokens, so "A::B" yields two steps. Without any ':' the
        // whole string becomes one step name of the default type, commas included, and "" yields
        // one step with an empty name.
        int index = stepNamesString.indexOf(":");
        if (index > -1) {
            StringTokenizer st = new StringTokenizer(stepNamesString, ":");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                int realType;
                int typeIndex;
                if ((typeIndex = token.indexOf(',')) != -1) {
                    // A type after the comma that is not a decodable integer makes Integer.decode
                    // throw NumberFormatException.
                    realType = Integer.decode(token.substring(typeIndex + 1)).intValue();
                    token = token.substring(0, typeIndex);
                } else {
                    realType = defaultType;
                }

                JCLProcedureStep step = new JCLProcedureStep(token, realType);
                proc.addStep(step);
                // The back-reference is needed: invokeEdit, invokeRemove and
                // updateUpAndDownButtons reach the owning procedure through step.getProc().
                step.setProc(proc);
            }
        }else {
            JCLProcedureStep step = new JCLProcedureStep(stepNamesString, defaultType);
            proc.addStep(step);
            step.setProc(proc);
        }
        
        return;
    }

    /**
     * Updates enablement and disablement of buttons
     * 
     */
    @Override
    protected void updateButtons() {

        // Each later branch sets all the buttons it cares about, so the last matching branch
        // decides the final state.
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();

        // No selection or more than one element: all five buttons are disabled.
        if (selection.size() > 1 || selection.size() == 0) {
            fAddButton.setEnabled(false);
            fEditButton.setEnabled(false);
            fRemoveButton.setEnabled(false);
            fUpButton.setEnabled(false);
            fDownButton.setEnabled(false);
        }

        // Keeps the last selected element; with an empty selection it stays null and only the
        // branch above applies.
        Object element = null;
        while (it.hasNext()) {
            element = it.next();
        }
        // A procedure is selected
        if (element != null && element instanceof JCLProcedure) {
            fAddButton.setEnabled(true);
            fEditButton.setEnabled(false);
            fRemoveButton.setEnabled(false);
            fUpButton.setEnabled(false);
            fDownButton.setEnabled(false);
        }

        // Edit and Remove are enabled, and Up and Down depend on the step's position within its
        // procedure.
        if (element != null && element instanceof JCLProcedureStep) {
            fAddButton.setEnabled(false);
            fEditButton.setEnabled(true);
            fRemoveButton.setEnabled(true);
            updateUpAndDownButtons((JCLProcedureStep) element);
        }

    }

    /**
     * Called for the edit button
     */
    public void invokeEdit() {
        // Like the other button handlers, takes the last element of the selection as the target.
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
        Object element = null;
        while (it.hasNext()) {
            element = it.next();
        }
        if (element instanceof JCLProcedureStep) {
            JCLProcedureStep step = (JCLProcedureStep) element;
            int type = step.getType();

            // Only type 20 steps of a type 10 procedure use LinkOptionsDialog; steps of other
            // types, and other procedures, fall through and only the refresh below runs.
            if (type == 20) {
                JCLProcedure proc = step.getProc();

                if (proc.getType() == 10) {
                    LinkOptionsDialog dialog = null;
                    // The dialog works on the whole remembered set, the directory name, both
                    // resources, the instance and the helper; the boolean argument is passed as
                    // false.
                    dialog = new LinkOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false,fPhysicalResource,fLogicalResource, instance, helper);

                    dialog.open();
                    // The set returned by the dialog replaces the remembered set, so later reads
                    // see the edited values.
                    rememberProperties(dialog.getChangedProperties());
                }

            } else if (type == 21) {
                // Type 21 steps get the generic user-step dialog, which sees only the two step
                // keys built by createMiniPropertiesFile.
                Properties miniProps = createMiniPropertiesFile();

                UserStepDialog dialog = null;

                // Help topic identifier shared with invokeAdd's dialog.
                String infopop = "com.ibm.etools.zoside.infopop.bmsp0004";

                dialog = new UserStepDialog(fShell, step, miniProps, infopop, false);

                dialog.open();

                // Translates the dialog's COBOL.STEP values back into LINK.STEP keys or instance
                // values.
                updateFullPropertiesFile(dialog.getChangedProperties());

            }
        }
       
        // Runs even when nothing was edited, so the tree always shows the current model.
        fTableViewer.refresh();
    }

    /**
     * Called when the Add User Step button is pressed
     */
    public void invokeAdd() {
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
        Object element = null;
        while (it.hasNext()) {
            element = it.next();
        }
        // A procedure is selected 
        if (element instanceof JCLProcedure) {

            // Built from the current step options and additional JCL, so the add dialog starts
            // from the values last stored.
            Properties miniProps = createMiniPropertiesFile();

            String infopop = "com.ibm.etools.zoside.infopop.bmsp0004";

            // The dialog receives the selected procedure; refreshing the viewer afterwards shows
            // any step it adds to that procedure.
            JCLProcedureAddStepDialog dialog = new JCLProcedureAddStepDialog(fShell, (JCLProcedure) element,
                    miniProps, infopop, false);

            dialog.open();
            // Stores the returned options in the same way as a user-step edit.
            updateFullPropertiesFile(dialog.getChangedProperties());
        }

        fTableViewer.refresh();

    }

    /**
     * Put the relevent info from the full properties file into a mini properties file, so the
     * generic Add User Step screen can use these values and will not be aware of the full
     * properties file.
     */
    private Properties createMiniPropertiesFile() {
        // Starts empty, so the dialog sees only the two keys set at the end.
        Properties miniProps = new Properties();
        Properties fullProps = getRememberedProperties();
        // With an instance, values come from ADDED_STEP_OPTIONS and ADDED_STEP_ADDITIONAL_JCL;
        // otherwise they come from the LINK.STEP keys of the remembered set.
        String options = "";
        if (instance == null)
            options = fullProps.getProperty("LINK.STEP.OPTIONS"); 
        else
            options = getInstanceValue(instance, "ADDED_STEP_OPTIONS");
        
        String addJCL = "";
        if (instance == null)
            addJCL = fullProps.getProperty("LINK.STEP.ADDITIONALJCL"); 
        else
            addJCL = getInstanceValue(instance, "ADDED_STEP_ADDITIONAL_JCL");
        // Null values are replaced by "" because Properties.setProperty throws on a null value.
        if (options == null)
            options = "";
        if (addJCL == null)
            addJCL = "";

        // The generic step dialogs work on the COBOL step keys
        miniProps.setProperty("COBOL.STEP.OPTIONS", options);
        // Example: LINK.STEP.ADDITIONALJCL "X" becomes COBOL.STEP.ADDITIONALJCL "X" here and is
        // mapped back by updateFullPropertiesFile.
        miniProps.setProperty("COBOL.STEP.ADDITIONALJCL", addJCL);
        return miniProps;
    }

    /**
     * Takes the mini properties from the add user step generic screen, and add them in the full
     * properties file.
     *  
     */
    private void updateFullPropertiesFile(Properties miniProps) {
        // The remembered set is updated in place and then stored again.
        Properties fullProps = getRememberedProperties();

        // A key the dialog did not return becomes "", so it overwrites any earlier value with an
        // empty one.
        String options = miniProps.getProperty("COBOL.STEP.OPTIONS");
        String addJCL = miniProps.getProperty("COBOL.STEP.ADDITIONALJCL");
        if (options == null)
            options = "";
        if (addJCL == null)
            addJCL = "";

        // Mirrors createMiniPropertiesFile: the same source it read from is written here, either
        // the remembered set or the instance.
        if (instance == null) {
            fullProps.setProperty("LINK.STEP.OPTIONS", options);
            fullProps.setProperty("LINK.STEP.ADDITIONALJCL", addJCL);
        } else {
            setValue(instance, "ADDED_STEP_OPTIONS", options);
            setValue(instance, "ADDED_STEP_ADDITIONAL_JCL", addJCL);
        }
        rememberProperties(fullProps);
    }

    /**
     * Called when the Remove User Step button is pressed
     */
    public void invokeRemove() {
        // Takes the last selected element, as the other handlers do.
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
        Object element = null;
        while (it.hasNext()) {
            element = it.next();
        }
        if (element instanceof JCLProcedureStep) {

            // The step is removed only if the user confirms; cancelling leaves the procedure
            // unchanged.
            if (MessageDialog.openConfirm(fShell, PropertyPagesResources.RemoveStepAction_removeStepTitle,
                    PropertyPagesResources.RemoveStepAction_removeStepMsg)) {

                JCLProcedureStep step = (JCLProcedureStep) element;
                step.getProc().removeStep(step);

            }
        }
        
        // Runs whether or not a step was removed.
        fTableViewer.refresh();

    }

    /**
     * Called when the UP button is pressed
     */
    public void invokeUp() {
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
        Object element = null;
        while (it.hasNext()) {
            element = it.next();
        }
        if (element instanceof JCLProcedureStep) {
            JCLProcedureStep step = (JCLProcedureStep) element;
            // Reorders the step within its procedure; the refresh below redraws the new order.
            step.moveUp();
        }
        fTableViewer.refresh();

        // Relies on a step being selected, which updateButtons ensures by enabling Up only for
        // steps; the position is recomputed because the step has moved. Example: the second of
        // three steps becomes first, so Up is disabled.
        updateUpAndDownButtons((JCLProcedureStep) element);
    }

    /**
     * Called when the DOWN button is pressed
     */
    public void invokeDown() {
        IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
        Iterator it = selection.iterator();
        Object element = null;
        while (it.hasNext()) {
            element = it.next();
        }
        if (element instanceof JCLProcedureStep) {
            JCLProcedureStep step = (JCLProcedureStep) element;
            step.moveDown();
        }
        fTableViewer.refresh();

        // Same reasoning as for Up: moving the second of three steps down makes it third, so Down
        // is disabled and Up enabled.
        updateUpAndDownButtons((JCLProcedureStep) element);
    }

    /**
     * Set the values from the table into the properties of the MVS Files, Folder or Partitioned
     * Datasets, or into the category instance when there is one (then null is returned).
     */
    protected Properties setMvsFilesProperties(Properties systemProperties) {
        // Writes the tree into the remembered set or the instance and, without an instance, merges
        // the link keys into systemProperties.
        String key = null;
        Properties properties = getRememberedProperties();

        // All procedures are walked, but only type 10 is handled; other types are skipped by the
        // switch.
        Vector procs = fRoot.getJCLProcs();

        for (int i = 0; i < procs.size(); i++) {
            JCLProcedure proc = (JCLProcedure) procs.elementAt(i);
            int type = proc.getType();
            // This step-list string is what the initializers later read back as LINK.STEPNAME or
            // JOB_STEPS and pass to createStepsFromProps.
            String concatenatedSteps = proc.getStepList();

            switch (type) {

            case 10:
                if (instance == null) {
                    properties.setProperty("LINK.PROCNAME", proc.getName());
                    properties.setProperty("LINK.STEPNAME", concatenatedSteps);
                } else {
                    setValue(instance, "JCL_PROCEDURE_NAME", proc.getName());
                    setValue(instance, "JOB_STEPS", concatenatedSteps);
                }
                break;
            }
        }

        // With an instance, every value lives there, so no Properties result is produced;
        // setPropertyValues dereferences the result and therefore needs instance to be null.
        if (instance != null)
            return null;
        
        // Now set the Object returned by fillNewProperties()
       
        key = "LINK.PROCNAME";
        // The same list of link keys is copied one by one from the remembered set into
        // systemProperties, keeping values already there when the remembered one is missing.
        updateSystemProperties(key, systemProperties, properties);
        key = "LINK.STEPNAME";
        updateSystemProperties(key, systemProperties, properties);
        key = "LINK.OPTIONS";
        updateSystemProperties(key, systemProperties, properties);
        key = "LINK.LIBRARIES";
        updateSystemProperties(key, systemProperties, properties);
        key = "LINK.APPEND.CHECK.BOX";
        updateSystemProperties(key, systemProperties, properties);
        key = "LINK.APPEND.LOCATION.VALUE"; 
        updateSystemProperties(key, systemProperties, properties);
        key = "LINK.LOAD.MODULE";
        updateSystemProperties(key, systemProperties, properties);
        key = "LINK.INST";
        updateSystemProperties(key, systemProperties, properties);
        key = "LINK.USER.SPEC.LINK.INST";
        updateSystemProperties(key, systemProperties, properties);
        
        key = "LINK.ADDITIONALJCL";
        updateSystemProperties(key, systemProperties, properties);
        key = "LINK.STEP.OPTIONS";
        updateSystemProperties(key, systemProperties, properties);
        key ="LINK.STEP.ADDITIONALJCL";
        updateSystemProperties(key, systemProperties, properties);
        // systemProperties becomes the remembered set from now on.
        rememberProperties(systemProperties);
        
        return systemProperties;

    }

    /**
     * Copies one key from properties into systemProperties only when the two differ and the source
     * value exists. Examples: system "A" with source null keeps "A"; system null with source "B"
     * becomes "B"; system "A" with source "B" becomes "B". Both lookups also consult each set's
     * defaults.
     */
    private void updateSystemProperties(String key, Properties systemProperties, Properties properties) {
        String systemValue = systemProperties.getProperty(key);
        String myValue = properties.getProperty(key);
        if (systemValue == null || !systemValue.equals(myValue))
        {
            if (myValue != null)
                systemProperties.setProperty(key, myValue);
        }
    }

    /**
     * Make up and down button enablement depending on selection
     * 
     * @param step
     */
    private void updateUpAndDownButtons(JCLProcedureStep step) {
        // stepIndex is treated as zero-based and shifted by one. Example: with 3 steps, the middle
        // one gives stepNo 2, so both buttons are enabled; a lone step gives stepNo 1 equal to
        // numSteps, so both are disabled.
        JCLProcedure proc = step.getProc();
        int stepNo = proc.stepIndex(step) + 1; //adjust to number used by human
        int numSteps = proc.getSteps().size();
        fUpButton.setEnabled(stepNo == 1 ? false : true);
        fDownButton.setEnabled(stepNo == numSteps ? false : true);
    }

    /**
     * Stores the page in the field inherited from PBBaseTab.
     */
    public void setSystemPropPage(PropertyPage propPage) {
        propertyPage = propPage;
    }
    /**
     * Restore the defaults
     */
    public void restoreDefaults() {
    }

    /**
     * result is never set to false, so every state is accepted; the method only clears any error
     * message on the wizard page when one is attached.
     */
    protected boolean validatePage() {

        boolean result = true;
        if (page != null)
            page.setErrorMessage(null);

        if (result && page != null) {
            page.setErrorMessage(null);
        }
        return result;
    }

    /**
     * Fired when the "Defaults' button is pressed in the system properties panel.
     */
    public void getDefaultValues(IAdaptable resource) {
        // Defaults come from the resource's property manager, not from the values currently shown.
        IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

        // The remembered set becomes the defaults of a new set, so keys not reset below, such as
        // LINK.PROCNAME and LINK.STEPNAME, keep their current values.
        Properties newProps = new Properties(getRememberedProperties());

        // Each default must be non-null, since Properties.setProperty throws on null.
        newProps.setProperty("LINK.OPTIONS", properties.getDefaultValue("LINK.OPTIONS")); 
        newProps.setProperty("LINK.LIBRARIES", properties.getDefaultValue("LINK.LIBRARIES")); 
        newProps.setProperty("LINK.APPEND.CHECK.BOX", properties.getDefaultValue("LINK.APPEND.CHECK.BOX")); 
        newProps.setProperty("LINK.LOAD.MODULE", properties.getDefaultValue("LINK.LOAD.MODULE"));
        newProps.setProperty("LINK.INST", properties.getDefaultValue("LINK.INST"));
        newProps.setProperty("LINK.USER.SPEC.LINK.INST", properties.getDefaultValue("LINK.USER.SPEC.LINK.INST"));
        newProps.setProperty("LINK.ADDITIONALJCL", properties.getDefaultValue("LINK.ADDITIONALJCL"));


        // The empty directory name skips the temporary HLQ replacement, and populatePageValues
        // rebuilds the tree from the procedure and step names inherited through the defaults.
        populatePageValues(newProps, "");

    }

    /**
     * Without an instance this does nothing; with one, setMvsFilesProperties writes the procedure
     * name and step list into it.
     */
    public void updateInstance() {
        if (instance != null) {
            Properties props = getRememberedProperties();
            setMvsFilesProperties(props);
        }
    }

    public void setPropertyValues(IAdaptable resource) {

        Properties rememberedProperties = getRememberedProperties();
        // Without an instance, this returns the remembered set after writing the tree into it.
        Properties props = setMvsFilesProperties(rememberedProperties); 

        IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
        // Each link key is pushed to the resource's properties, including
        // LINK.APPEND.LOCATION.VALUE, which getDefaultValues does not reset.
        properties.setProperty("LINK.PROCNAME", props.getProperty("LINK.PROCNAME"));
        properties.setProperty("LINK.STEPNAME", props.getProperty("LINK.STEPNAME"));
        properties.setProperty("LINK.OPTIONS", props.getProperty("LINK.OPTIONS"));
        properties.setProperty("LINK.LIBRARIES", props.getProperty("LINK.LIBRARIES"));
        properties.setProperty("LINK.APPEND.CHECK.BOX", props.getProperty("LINK.APPEND.CHECK.BOX"));
        properties.setProperty("LINK.APPEND.LOCATION.VALUE",props.getProperty("LINK.APPEND.LOCATION.VALUE"));
        properties.setProperty("LINK.INST", props.getProperty("LINK.INST"));
        properties.setProperty("LINK.LOAD.MODULE", props.getProperty("LINK.LOAD.MODULE"));
        properties.setProperty("LINK.USER.SPEC.LINK.INST", props.getProperty("LINK.USER.SPEC.LINK.INST"));
        properties.setProperty("LINK.ADDITIONALJCL", props.getProperty("LINK.ADDITIONALJCL"));
        properties.setProperty("LINK.STEP.OPTIONS", props.getProperty("LINK.STEP.OPTIONS"));
        properties.setProperty("LINK.STEP.ADDITIONALJCL", props.getProperty("LINK.STEP.ADDITIONALJCL"));

        if (resource instanceof IPhysicalResource) {
            rememberProperties(props);
        }
        
    }

    /**
     * Builds a fresh value set from the resource's stored properties and adds a new enabled
     * procedure to fRoot; fRoot is not cleared first, so a second call leaves two procedures.
     */
    public void initializePropertyTabValues(IAdaptable resource, PBLinkSettingsPropertyPage propertyPage) {

        IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

        this.propertyPage = propertyPage;
        // Records which kind of resource was given, for LinkOptionsDialog.
        if (resource instanceof IPhysicalResource) {
            fPhysicalResource = (IPhysicalResource) resource;
        } else {

            fLogicalResource = resource;
        
        }
        
        // A new set with no defaults, so only keys copied below are present.
        Properties props = new Properties();
        
        String linkProcName = properties.getProperty("LINK.PROCNAME");
        // A missing LINK.PROCNAME is stored as an empty name; setProperty throws if the resource
        // has no LINK.STEPNAME value.
        if (linkProcName == null)
            linkProcName = "";
        props.setProperty("LINK.PROCNAME", linkProcName);
        linkProc = new JCLProcedure(linkProcName, 10);
        linkProc.setEnabled(true);
        fRoot.addJCLProcedure(linkProc);
        linkProc.setRoot(fRoot);

        // Set step accordingly
        String linkStepName = properties.getProperty("LINK.STEPNAME");
        // Stores the raw step list, which createStepsFromProps then parses into steps of default
        // type 20.
        props.setProperty("LINK.STEPNAME", linkStepName);
        createStepsFromProps(linkStepName, 20, linkProc);

        
        // Optional keys are copied only when present, because a null value cannot be stored.
        String value = properties.getProperty("LINK.OPTIONS");
        if (value != null)
            props.setProperty("LINK.OPTIONS", value);

        value = properties.getProperty("LINK.LIBRARIES");
        if (value != null)
            props.setProperty("LINK.LIBRARIES", value);

        value = properties.getProperty("LINK.APPEND.CHECK.BOX");
        if (value != null)
            props.setProperty("LINK.APPEND.CHECK.BOX", value);
        
        value = properties.getProperty("LINK.APPEND.LOCATION.VALUE");
        if (value != null)
            props.setProperty("LINK.APPEND.LOCATION.VALUE",value);

        value = properties.getProperty("LINK.USER.SPEC.LINK.INST");
        if (value != null)
            props.setProperty("LINK.USER.SPEC.LINK.INST", value);
            
        
        value = properties.getProperty("LINK.INST");
        if (value != null)
            props.setProperty("LINK.INST", value);

        value = properties.getProperty("LINK.LOAD.MODULE");
        if (value != null)
            props.setProperty("LINK.LOAD.MODULE", value);

        value = properties.getProperty("LINK.ADDITIONALJCL");
        if (value != null)
            props.setProperty("LINK.ADDITIONALJCL", value);

        // The two step keys are always present, possibly empty, so createMiniPropertiesFile finds
        // them.
        value = properties.getProperty("LINK.STEP.OPTIONS");
        if (value == null)
            value = "";
        props.setProperty("LINK.STEP.OPTIONS", value);

        value = properties.getProperty("LINK.STEP.ADDITIONALJCL");
        if (value == null)
            value = "";
        props.setProperty("LINK.STEP.ADDITIONALJCL", value);

        // The collected set becomes the remembered set before the tree is shown.
        rememberProperties(props);
        fTableViewer.setInput(fRoot);          
            
        return;
    }

    /**
     * The procedure name and step list come from the instance, which stays attached so later reads
     * and writes of step values go to it.
     */
    public void initializePropertyTabValues(ICategoryInstance instance, PBLinkSettingsPropertyPage propertyPage) {
        this.instance = instance;
        this.propertyPage = propertyPage;
        Properties props = new Properties();
        try {
           String linkProcName = instance.getValue("JCL_PROCEDURE_NAME");
            // A null JCL_PROCEDURE_NAME is passed through as the procedure name; no empty-string
            // substitution is made on this path.
            linkProc = new JCLProcedure(linkProcName, 10);
            linkProc.setEnabled(true);
            fRoot.addJCLProcedure(linkProc);
            linkProc.setRoot(fRoot);

            // Set step accordingly
            String linkStepName = instance.getValue("JOB_STEPS");
            // JOB_STEPS must be non-null, or createStepsFromProps throws a NullPointerException.
            createStepsFromProps(linkStepName, 20, linkProc);
            String value = instance.getValue("HOST_LINK_OPTIONS");
            value = instance.getValue("LIBRARIES");
            value = instance.getValue("APPEND_CHECKBOX");
            value = instance.getValue("APPEND_LOCATION_VALUE");          
            // Of the values read in this block, only APPEND_LOCATION_VALUE is copied into props;
            // the others remain in the instance, which createMiniPropertiesFile and
            // setMvsFilesProperties access directly.
            if (value != null)
                props.setProperty("LINK.APPEND.LOCATION.VALUE",value);
            value = instance.getValue("USER_SPECIFIED_INSTRUCTIONS_ENABLED");
            value = instance.getValue("USER_SPECIFIED_INSTRUCTIONS");
            value = instance.getValue("LOAD_MODULE");
            value = instance.getValue("ADDITIONAL_JCL");
            value = instance.getValue("ADDED_STEP_OPTIONS");
            if (value == null)
                value = "";
            value = instance.getValue("ADDED_STEP_ADDITIONAL_JCL");
            if (value == null)
                value = "";
        } catch (UnregisteredPropertyException e) {

            // An unregistered property stops the block; the stack trace is printed, and the props
            // gathered so far are still remembered and the tree is shown with whatever was added.
            e.printStackTrace();
        }
        rememberProperties(props);
        fTableViewer.setInput(fRoot);
    }

    /**
     * Keeps the wizard page so validatePage can clear its error message, then fills the tab as the
     * system property page does.
     */
    public void initializeWizardPage(Properties fProperties, String dirName, PBGenericLinkSettingsPage page) {
        this.page = page;
        populatePageValues(fProperties, dirName);
        return;

    }

    /*
     * Creates the table's columns and adds corresponding headers columnHeaders - an array of
     * strings representing the name of the column
     *  
     */
    private void createColumns() {
        // columnLayouts must have at least as many entries as columnHeaders, since it is indexed
        // with the same i.
        for (int i = 0; i < columnHeaders.length; i++) {
            // Layout data is added in column order, so TableLayout pairs entry i with TreeColumn i
            // created next.
            tableLayout.addColumnData(columnLayouts[i]);
            TreeColumn tc = new TreeColumn(tableTree, SWT.NONE, i);
            tc.setResizable(columnLayouts[i].resizable);
            tc.setText(columnHeaders[i]);
        }
    }
    
    /**
     * Empties fRoot entirely, procedures and steps alike, before populatePageValues adds a new
     * procedure.
     */
    public void removeProcsAndSteps() {
        Vector procs = fRoot.getJCLProcs();
        // Each removal shrinks the vectors, so the indexes stay at the first entry
        int i = 0;
        // The loops end only because removeStep and removeJCLProcedure shrink the same vectors
        // that getSteps and getJCLProcs return.
        while (i < procs.size()) {
            JCLProcedure proc = (JCLProcedure) procs.elementAt(i);
            Vector steps = proc.getSteps();
            int j = 0;
            while (j < steps.size()) {
                JCLProcedureStep step = (JCLProcedureStep) steps.elementAt(j);
                int type= step.getType();
                // Both branches remove the step, so every step is removed whatever its type.
                switch (type) {
                case 21:
                    
                    proc.removeStep(step);
                    break;
                    
               default:
                   proc.removeStep(step);
               break;
                }

            }
            // Runs after the inner loop has emptied the procedure's steps.
            fRoot.removeJCLProcedure(proc);

        }
    }


}
