/*
 * Tests DatabaseConnectionBrowserDialog, which lists connections from three parallel lists, name,
 * location and user, one row each. OK stays disabled until a row is selected; getResult gives the
 * chosen name after OK and an empty string after Cancel or closing the shell, where isCancelled is
 * true. The same dialog object is built again by each call to choose.
 */
package com.ibm.ftt.ui.propertypages.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.ui.propertypages.Ui;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

class DatabaseConnectionBrowserDialogTest {

	/**
	 * The three lists are matched by index, so row 1 is DB2TEST, TESTLOC and USER1.
	 */
	private final DatabaseConnectionBrowserDialog dialog = new DatabaseConnectionBrowserDialog(Ui.shell(),
			Arrays.asList("DB2PROD", "DB2TEST", "DB2DEV"), Arrays.asList("PRODLOC", "TESTLOC", "DEVLOC"),
			Arrays.asList("PRODUSR", "USER1", "USER2"));

	/** Builds the dialog and chooses the row as the user does, with OK disabled until then. */
	private void choose(int row) {
		// create builds a new shell each time, so one dialog object serves several choices in
		// turn.
		dialog.create();
		Table table = Ui.find(dialog.getShell(), Table.class).get(0);
		assertEquals(3, table.getItemCount());
		assertEquals("USER1", table.getItem(1).getText(2));
		assertFalse(Ui.button(dialog.getShell(), "OK").isEnabled());
		table.select(row);
		// Table.select sends no Selection event, so one is sent for the dialog to enable OK.
		table.notifyListeners(SWT.Selection, null);
	}

	@Test
	void okReturnsTheChosenConnectionAndCancelReturnsNothing() {
		choose(1);
		Button ok = Ui.button(dialog.getShell(), "OK");
		assertTrue(ok.isEnabled());
		Ui.press(ok);
		// The result is the name column of row 1.
		assertEquals("DB2TEST", dialog.getResult());

		choose(2);
		Ui.press(Ui.button(dialog.getShell(), "Cancel"));
		assertEquals("", dialog.getResult());

		choose(0);
		// Closing the shell counts as a cancel, as Cancel does.
		dialog.getShell().close();
		assertEquals("", dialog.getResult());
		assertTrue(dialog.isCancelled());
	}
}
