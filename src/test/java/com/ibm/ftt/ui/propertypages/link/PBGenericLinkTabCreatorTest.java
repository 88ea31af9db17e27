/*
 * Drives PBLinkTabCreator on its own in system-properties mode, with no property page around it.
 * It seeds a sample host's system properties with one user and one global variable, builds the
 * tabs on the shared shell, loads them, and hooks up validation through a stub PropertyPage. It
 * then edits the first step's options and adds a user variable through dialogs. Finally it checks
 * that setSystemProperties writes both the edits and the untouched values into the same Properties
 * object it was given.
 */
package com.ibm.ftt.ui.propertypages.link;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.ui.propertypages.Ui;

import example.SampleHost;

import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.dialogs.PropertyPage;
import org.junit.jupiter.api.Test;

class PBGenericLinkTabCreatorTest extends LinkPageSupport {

	@Test
	void systemPropertiesFillTheTabsAndTakeBackTheEdits() {
		Properties system = new SampleHost().systemProperties;
		system.setProperty("LINK.USERVAR.PROPERTY", "A=1;");
		system.setProperty("LINK.GLOBALVAR.PROPERTY", "HLQ;");
		PBLinkTabCreator creator = new PBLinkTabCreator(true);
		Composite tabs = (Composite) creator.createControl(shell);
		creator.initializeSystemPropertyPage(system);
		// The stub page's createContents only returns the tabs that were already built, so
		// validation is attached to those controls.
		creator.setUpSystemPropPageValidation(new PropertyPage() {
			protected Control createContents(Composite parent) {
				return tabs;
			}
		});
		Tree tree = Ui.find(tabs, Tree.class).get(0);
		assertEquals("ELAXFLNK", tree.getItem(0).getText(0));
		// The first table on the tabs is for user variables and the second for global variables.
		Table userVariables = Ui.find(tabs, Table.class).get(0);
		assertEquals("A", userVariables.getItem(0).getText(0));
		assertEquals("1", userVariables.getItem(0).getText(1));
		assertEquals("HLQ", Ui.find(tabs, Table.class).get(1).getItem(0).getText(0));

		// The step dialog opens on the system's templates, <HLQ>.LOAD among them.
		Event event = new Event();
		event.item = tree.getItem(0);
		// An Expand event goes to the procedure before its first step is read; the Selection event
		// then carries the step item, as a click would.
		tree.notifyListeners(SWT.Expand, event);
		tree.setSelection(tree.getItem(0).getItem(0));
		event.item = tree.getItem(0).getItem(0);
		tree.notifyListeners(SWT.Selection, event);
		on(dialog -> {
			Ui.type(Ui.find(dialog, Text.class).get(2), "MAP,LIST,XREF");
			// After the options are typed, the dialog must show no message and leave OK enabled.
			assertEquals("", message(dialog).getText());
			assertTrue(Ui.button(dialog, "OK").isEnabled());
			Ui.press(Ui.button(dialog, "OK"));
		});
		Ui.press(Ui.button(tabs, "Edit..."));

		on(dialog -> {
			Ui.type(Ui.find(dialog, Text.class).get(0), "B");
			Ui.type(Ui.find(dialog, Text.class).get(1), "2");
			Ui.press(Ui.button(dialog, "OK"));
		});
		// Several buttons read "Add..." once the mnemonic '&' is stripped; reduce keeps the last
		// one found, which the test presses as the user-variable Add.
		Ui.press(Ui.find(tabs, org.eclipse.swt.widgets.Button.class).stream()
				.filter(button -> button.getText().replace("&", "").equals("Add...")).reduce((a, b) -> b).get());
		// setSystemProperties returns the very Properties instance it was passed.
		assertSame(system, creator.setSystemProperties(system));
		assertEquals("A=1;B=2;", system.getProperty("LINK.USERVAR.PROPERTY"));
		assertEquals("HLQ;", system.getProperty("LINK.GLOBALVAR.PROPERTY"));
		assertEquals("ELAXFLNK", system.getProperty("LINK.PROCNAME"));
		assertEquals("LINK,20:", system.getProperty("LINK.STEPNAME"));
		assertEquals("MAP,LIST,XREF", system.getProperty("LINK.OPTIONS"));
		// The load module comes back as the template "<HLQ>.LOAD" taken from the system
		// properties.
		assertEquals("<HLQ>.LOAD", system.getProperty("LINK.LOAD.MODULE"));
	}
}
