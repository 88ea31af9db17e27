/*
 * Shows a resizable dialog with a three-column, single-selection table and hands back the
 * first-column text of the row the user picks. Callers pass the column lists through display
 * before the dialog opens, and createDialogArea builds one row per index of the first list. OK
 * starts disabled in createContents. Selecting a row stores its first cell in result and enables
 * OK. Cancelling, or closing the window, empties result and sets the flag read by isCancelled.
 */
package com.ibm.ftt.ui.propertypages.util;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class GeneralTableBrowerDialog extends TrayDialog {

	public static final String COPY_RIGHT ="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * First-column text of the most recently selected row; starts empty and is emptied again on
	 * cancel.
	 */
	protected String result;
	protected String result2;
	protected String result3;
	protected Table tblColData;
	protected List<String> column1Data;
	protected List<String> column2Data;
	protected List<String> column3Data;
	
	protected Shell shell;
	protected int selectionIndex;

	/**
	 * Set true only by cancelPressed and reset by okPressed, so isCancelled is false before the
	 * dialog closes.
	 */
	protected boolean cancel = false;
    protected String browseDialogTitle;
	protected String browseLabelTitle;
	protected String browseColumnTitle;
	protected String col1Title;
	protected String col2Title;
	protected String col3Title;
	
	 
	protected Button okButton;

	/**
	 * Constructor
	 */
	public GeneralTableBrowerDialog(Shell parentShell, String parmBrowseDialogTitle, String parmBrowseLabelTitle, String parmBrowseColumnTitle,String column1Title,String column2Title,String column3Title) {
		super(parentShell);
		this.shell = parentShell;
		this.browseDialogTitle = parmBrowseDialogTitle;
		this.browseLabelTitle = parmBrowseLabelTitle;
		this.browseColumnTitle = parmBrowseColumnTitle;
		this.col1Title = column1Title;
		this.col2Title = column2Title;
		this.col3Title = column3Title;
		
		result = new String();
		result2 = new String();
		result3 = new String();
	}
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(this.browseDialogTitle);
    }
    
	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#getShellStyle()
	 */
	protected int getShellStyle() {
		// Adds resizing to whatever style the parent dialog already uses.
		return SWT.RESIZE | super.getShellStyle();
	}
     
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        composite.setLayout(gridLayout);
        GridData data = new GridData();
        Label lblExplain = new Label(composite, SWT.NONE);
        lblExplain.setText(this.browseLabelTitle);
        lblExplain.setLayoutData(data);
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.horizontalAlignment = SWT.FILL;
        data.grabExcessVerticalSpace = true;
        data.verticalAlignment = SWT.FILL;
        // table
        Composite tblComposite = new Composite(composite, SWT.NONE);
        GridLayout dbLayout = new GridLayout();
        dbLayout.numColumns = 3;
        tblComposite.setLayout(dbLayout);
        TableLayout layout = new TableLayout();
        layout.addColumnData(new ColumnWeightData(300, true));
        tblColData = new Table(tblComposite, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
        tblColData.setLinesVisible(true);
        tblColData.setHeaderVisible(true);
        TableColumn column1 = new TableColumn(tblColData, SWT.LEFT);
        column1.setText(this.col1Title);
        // Each column starts at a fixed 200 pixels, so the three together are 600 pixels wide.
        column1.setWidth(200);

        TableColumn column2 = new TableColumn(tblColData, SWT.LEFT);
        column2.setText(this.col2Title);
        column2.setWidth(200);

        TableColumn column3 = new TableColumn(tblColData, SWT.LEFT);
        column3.setText(this.col3Title);
        column3.setWidth(200);
              
        tblColData.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// With SWT.SINGLE, getSelectionIndex is the one selected row; only cell 0 is kept,
				// so the other two columns are shown but never returned.
				result = tblColData.getItem(tblColData.getSelectionIndex()).getText(0);				
				// Safe to use here because createContents assigns okButton before the user can
				// click a row.
				okButton.setEnabled(true);
			}
		});
       
       // Null when display was never called; the table then has no rows, nothing can be selected
       // and OK stays disabled.
       if (column1Data!=null){
       	tblColData.removeAll();
	       
	    // One array is reused for every row; only indexes 0 to 2 are filled, one per column.
	    String elements[] = new String[10];
	       
	// The first list sets the row count, so the other two lists must be at least as long. For
	// example, with 3 names but 2 aliases, the third iteration's column2Data.get(2) throws
	// IndexOutOfBoundsException.
	for (int vi = 0; vi < column1Data.size(); vi++) {
	
	   	elements[0] = column1Data.get(vi);
	   	elements[1] = column2Data.get(vi);
	   	elements[2] = column3Data.get(vi);
	   		   	
	   	TableItem ti = new TableItem(tblColData, SWT.NULL);
	   	ti.setText(elements);
	}
       }
       
        return composite;
    }
    
    
    protected Control createContents(Composite parent) {
        
        Composite composite = (Composite) super.createContents(parent);
        
        // getButton only finds the OK button after super.createContents has built the button bar,
        // so this must follow that call.
        okButton = getButton(IDialogConstants.OK_ID);
        okButton.setEnabled(false);
        // With OK disabled the table would take the focus, and GTK then selects its first row.
        getButton(IDialogConstants.CANCEL_ID).setFocus();
        
        return composite;
    }
  
    public void okPressed() {
		// Clears a cancel flag left over from an earlier cancelled run of the same dialog.
		cancel = false;
		super.okPressed();
	}
	
	/** 
	 * User clicked the Cancel button
	 */
	public void cancelPressed() {
		// Discards any row the user selected before cancelling, so getResult returns an empty
		// string.
		result = "";
		cancel = true;
		super.cancelPressed();
	}
	
	/**
	 * Escape and the window's close button cancel as the Cancel button does.
	 */
	protected void handleShellCloseEvent() {
		cancelPressed();
	}
	
	/**
	 * Return the first column text of the row selected by the user
	 * 
	 * @return the selected first column text, empty if cancelled
	 */
	public String getResult() {
		return result;
	}
	
	public boolean isCancelled() {
		return cancel;
	}
	
	/**
	 * Set the data shown in the three table columns
	 */
	public boolean display(Vector col1data,Vector col2data,Vector col3data) {
		 
		// Raw Vectors are stored in the List<String> fields through an unchecked conversion, so
		// non-String elements would only fail when a row is built.
		this.column1Data = col1data;
		this.column2Data = col2data;
		this.column3Data = col3data;
		
		// Returns true exactly when selectionIndex is zero or more; the lists are kept by
		// reference, not checked.
		if (selectionIndex>-1) return true;
		else return false;
	}
	
	
	public boolean display(List<String> col1data,List<String> col2data,List<String> col3data) {
	 
		// Same as the Vector overload; changes made to these lists before the dialog opens appear
		// in the table.
		this.column1Data = col1data;
		this.column2Data = col2data;
		this.column3Data = col3data;
				
		if (selectionIndex>-1) return true;
		else return false;
	}
	
	
	
}
