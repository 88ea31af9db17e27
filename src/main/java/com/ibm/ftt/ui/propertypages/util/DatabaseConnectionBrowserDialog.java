/*
 * Shows connection names, aliases and user IDs in a three-column picker, supplying the generic
 * table dialog with fixed titles, description and column headers.
 */
package com.ibm.ftt.ui.propertypages.util;

import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class DatabaseConnectionBrowserDialog
        extends GeneralTableBrowerDialog {

	/**
	 * Constructor
	 */
	public DatabaseConnectionBrowserDialog(Shell shell, List<String> connectionNames, List<String> aliases, List<String> userIds) {
		super(shell,PropertyPagesResources.GeneralTableBrowser_dialogTitle,PropertyPagesResources.GeneralTableBrowser_labelTitle,PropertyPagesResources.GeneralTableBrowser_description,
				PropertyPagesResources.GeneralTableBrowser_DB2Connection,PropertyPagesResources.GeneralTableBrowser_DB2Alias,PropertyPagesResources.GeneralTableBrowser_UserID); 	
		// Only stores the lists; rows are built when the dialog area is created at open.
		display(connectionNames,aliases,userIds);
	
	}
	
	
	
}
