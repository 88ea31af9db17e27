/*
 * Runs the generic link and run settings pages inside a JFace WizardDialog and checks what each
 * page gives back on Finish. Each page gets its own clone of the sample system properties, so an
 * edit made on one page cannot reach the other page's copy. Two helpers act as a user would:
 * editFirstStep expands the procedure, selects its first step and answers the step dialog, and
 * addUserVariable answers the variable dialog opened by the last Add... button. performFinish
 * copies both pages' results into an array that the test then checks.
 */
package com.ibm.ftt.ui.propertypages.link;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.ftt.ui.propertypages.Ui;
import com.ibm.ftt.ui.propertypages.run.PBGenericRunSettingsPage;

import example.SampleHost;

import java.util.List;
import java.util.Properties;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

class PBGenericSettingsWizardTest {

	private final SampleHost host = new SampleHost();

	/** Expands the procedure and presses Edit... on its first step; the dialog is answered. */
	private static void editFirstStep(Composite page, int field, String value) {
		// field is the position of the text field to fill among the step dialog's text fields.
		Tree tree = Ui.find(page, Tree.class).get(0);
		Event event = new Event();
		event.item = tree.getItem(0);
		tree.notifyListeners(SWT.Expand, event);
		TreeItem step = tree.getItem(0).getItem(0);
		tree.setSelection(step);
		event.item = step;
		tree.notifyListeners(SWT.Selection, event);
		// The answer is registered before Edit... is pressed, because the dialog opens inside that
		// press.
		Ui.whenDialogOpens(shell -> {
			Ui.type(Ui.find(shell, Text.class).get(field), value);
			Ui.press(Ui.button(shell, "OK"));
		});
		Ui.press(Ui.button(page, "Edit..."));
	}

	/** Presses Add... of the user variable tab and answers the dialog. */
	private static void addUserVariable(Composite page, String name, String value) {
		Ui.whenDialogOpens(shell -> {
			Ui.type(Ui.find(shell, Text.class).get(0), name);
			Ui.type(Ui.find(shell, Text.class).get(1), value);
			Ui.press(Ui.button(shell, "OK"));
		});
		List<Button> buttons = Ui.find(page, Button.class);
		// Only the buttons labelled Add... remain, and the last of them is taken as the
		// user-variable tab's button.
		buttons.removeIf(button -> !button.getText().replace("&", "").equals("Add..."));
		Ui.press(buttons.get(buttons.size() - 1));
	}

	@Test
	void finishGivesBackTheEditedLinkAndRunProperties() {
		PBGenericLinkSettingsPage link = new PBGenericLinkSettingsPage("link", (Properties) host.systemProperties.clone(), "USER1");
		PBGenericRunSettingsPage run = new PBGenericRunSettingsPage("run", (Properties) host.systemProperties.clone(), "USER1");
		// The anonymous wizard can only capture effectively final variables, so performFinish
		// writes its results into this array.
		Properties[] finished = new Properties[2];
		WizardDialog dialog = new WizardDialog(Ui.shell(), new Wizard() {
			public void addPages() {
				addPage(link);
				addPage(run);
			}

			public boolean performFinish() {
				finished[0] = link.getLinkProperties();
				finished[1] = run.getRunProperties();
				return true;
			}
		});
		// create builds the wizard pages' controls without blocking, so getControl is non-null in
		// the asserts below.
		dialog.create();
		assertEquals("ELAXFLNK", Ui.find((Composite) link.getControl(), Tree.class).get(0).getItem(0).getText(0));
		assertEquals("ELAXFGO", Ui.find((Composite) run.getControl(), Tree.class).get(0).getItem(0).getText(0));

		editFirstStep((Composite) link.getControl(), 2, "MAP,XREF");
		addUserVariable((Composite) link.getControl(), "MYVAR", "VAL1");
		addUserVariable((Composite) run.getControl(), "RUNVAR", "R1");
		// Pressing Finish runs performFinish, which fills finished.
		Ui.press(Ui.button(dialog.getShell(), "Finish"));

		assertEquals("ELAXFLNK", finished[0].getProperty("LINK.PROCNAME"));
		assertEquals("LINK,20:", finished[0].getProperty("LINK.STEPNAME"));
		assertEquals("MAP,XREF", finished[0].getProperty("LINK.OPTIONS"));
		// This page gives the load module back as "USER1.LOAD", not as a template.
		assertEquals("USER1.LOAD", finished[0].getProperty("LINK.LOAD.MODULE"));
		assertEquals("MYVAR=VAL1;", finished[0].getProperty("LINK.USERVAR.PROPERTY"));
		assertEquals("ELAXFGO", finished[1].getProperty("RUNTIME.PROCNAME"));
		assertEquals("GO,20:", finished[1].getProperty("RUNTIME.PROCSTEPNAME"));
		assertEquals("RUNVAR=R1;", finished[1].getProperty("RUNTIME.USERVAR.PROPERTY"));
		// The run page reports the link user-variable key as empty, so the variable added on the
		// link page does not show up in its result.
		assertEquals("", finished[1].getProperty("LINK.USERVAR.PROPERTY"));
	}
}
