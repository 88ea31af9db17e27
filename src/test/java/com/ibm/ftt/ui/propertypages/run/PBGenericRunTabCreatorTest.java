/*
 * Tests PBRunTabCreator driven by a Properties object alone, without a resource:
 * initializeSystemPropertyPage fills the tabs, a step is edited through the procedure tree and its
 * run options dialog, and setSystemProperties writes the edits back. The same Properties object
 * comes back from setSystemProperties, the runtime and link user variables survive the round trip,
 * and the edited step is stored in the NAME,TYPE: form.
 */
package com.ibm.ftt.ui.propertypages.run;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.ftt.ui.propertypages.Ui;

import example.SampleHost;

import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;

class PBGenericRunTabCreatorTest {

	@Test
	void systemPropertiesFillTheTabsAndTakeBackTheEdits() {
		Properties system = new SampleHost().systemProperties;
		system.setProperty("RUNTIME.USERVAR.PROPERTY", "R=1;");
		system.setProperty("LINK.USERVAR.PROPERTY", "L=1;");
		PBRunTabCreator creator = new PBRunTabCreator(true);
		Composite tabs = (Composite) creator.createControl(Ui.shell());
		creator.initializeSystemPropertyPage(system);
		// The first table lists the runtime user variables; its first row's name column holds R
		// from "R=1;".
		assertEquals("R", Ui.find(tabs, org.eclipse.swt.widgets.Table.class).get(0).getItem(0).getText(0));

		// Edit the GO step in the run options dialog.
		Tree tree = Ui.find(tabs, Tree.class).get(0);
		assertEquals("ELAXFGO", tree.getItem(0).getText(0));
		Event event = new Event();
		event.item = tree.getItem(0);
		// notifyListeners only sends the event; it does not expand or select the item, so both
		// events are fired as a click would produce them.
		tree.notifyListeners(SWT.Expand, event);
		event.item = tree.getItem(0).getItem(0);
		tree.setSelection(tree.getItem(0).getItem(0));
		tree.notifyListeners(SWT.Selection, event);
		// The handler is registered before Edit is pressed because the dialog blocks once open;
		// the third Text there takes the program parameters.
		Ui.whenDialogOpens(shell -> {
			Ui.type(Ui.find(shell, Text.class).get(2), "PARM1");
			Ui.press(Ui.button(shell, "OK"));
		});
		Ui.press(Ui.button(tabs, "Edit..."));

		assertSame(system, creator.setSystemProperties(system));
		assertEquals("PARM1", system.getProperty("RUNTIME.PROGRAMPARMS"));
		// The GO step is stored with its type, 20, as "GO,20:".
		assertEquals("GO,20:", system.getProperty("RUNTIME.PROCSTEPNAME"));
		assertEquals("R=1;", system.getProperty("RUNTIME.USERVAR.PROPERTY"));
		assertEquals("L=1;", system.getProperty("LINK.USERVAR.PROPERTY"));
	}
}
