/*
 * Checks the edge rules of the link settings: how step-name lists are read and written back, an
 * empty libraries field, how user variables are split, and each field check of the link options
 * dialog. Most tests seed a resource property with set, open the page through the LinkPageSupport
 * helpers, drive the tree and its dialogs, then call performOk and read the stored string back.
 * Each dialog is answered by a callback registered with on before the button that opens it is
 * pressed, and an error thrown inside a callback is rethrown after the test.
 */
package com.ibm.ftt.ui.propertypages.link;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.Ui;

import example.SampleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class LinkRulesTest extends LinkPageSupport {

	/**
	 * Every test gets its own SampleHost, since JUnit builds a new instance of the class for each
	 * test method.
	 */
	private final SampleHost host = new SampleHost();

	@Test
	void aPlainStepNameIsTheLinkStepAndIsWrittenBackAsAList() {
		set(host.member, "LINK.STEPNAME", "LKED");
		PBLinkSettingsPropertyPage page = open(host.mvs(host.member));
		assertEquals("ELAXFLNK: LKED", tree(page));
		page.performOk();
		assertEquals("LKED,20:", stored(host.member, "LINK.STEPNAME"));

		set(host.member, "LINK.STEPNAME", "USER1,21:LKED,0x14:");
		// The page is opened again so it reads the two-entry list, whose second suffix is written
		// as 0x14.
		page = open(host.mvs(host.member));
		select(page, "LKED");
		List<String> shown = new ArrayList<String>();
		on(dialog -> {
			// The second text field of the step dialog holds the step name it opened with; Cancel
			// leaves the step unchanged.
			shown.add(Ui.find(dialog, Text.class).get(1).getText());
			Ui.press(Ui.button(dialog, IDialogConstants.CANCEL_LABEL));
		});
		Ui.press(Ui.button(procTab(page), "Edit..."));
		assertEquals(List.of("LKED"), shown);
		page.performOk();
		// The USER1 entry is kept as it was, while the LKED suffix written as 0x14 is stored back
		// as 20.
		assertEquals("USER1,21:LKED,20:", stored(host.member, "LINK.STEPNAME"));
	}

	@Test
	void withNoLibrariesTheLinkStepOpensWithThatFieldEmpty() {
		host.systemProperties.remove("LINK.LIBRARIES");
		PBLinkSettingsPropertyPage page = open(host.mvs(host.member));
		select(page, "LINK");
		List<String> shown = new ArrayList<String>();
		on(dialog -> {
			List<Text> fields = Ui.find(dialog, Text.class);
			// The fourth text field is the one the test name calls the libraries field; with the
			// system key removed it must open as the empty string.
			shown.add(fields.get(3).getText());
			Ui.press(Ui.button(dialog, IDialogConstants.CANCEL_LABEL));
		});
		Ui.press(Ui.button(procTab(page), "Edit..."));
		assertEquals(List.of(""), shown);
	}

	@Test
	void userVariablesSplitAtTheFirstEqualsAndRoundTrip() {
		set(host.member, "LINK.USERVAR.PROPERTY", "P=A=B;Q=;");
		PBLinkSettingsPropertyPage page = open(host.mvs(host.member));
		// The value is split into entries at each ';' and each entry at its first '=', so "P=A=B"
		// keeps "A=B" as its value and "Q=" has an empty one. The rows are compared as a set
		// because their order is not checked.
		assertEquals(Set.of("Q=", "P=A=B"), Set.copyOf(items(page.fTabCreator.fLinkUserVarTab.fTable)));
		set(host.member, "LINK.USERVAR.PROPERTY", null);
		// The key is cleared before performOk so the asserted value can only have come from the
		// table.
		page.performOk();
		assertEquals("P=A=B;Q=;", stored(host.member, "LINK.USERVAR.PROPERTY"));
	}

	@Test
	void eachLinkOptionsCheckShowsItsMessageAndBlocksOkUntilCorrected() {
		Properties props = new Properties();
		String[][] values = { { "LINK.PROCNAME", "ELAXFLNK" }, { "LINK.STEPNAME", "LINK,20:" }, { "LINK.OPTIONS", "MAP" },
				{ "LINK.LIBRARIES", "CEE.SCEELKED" }, { "LINK.LOAD.MODULE", "USER1.LOAD" } };
		for (String[] value : values) {
			props.setProperty(value[0], value[1]);
		}
		// The step is linked to its procedure both ways, through setProc and addStep, before the
		// dialog reads it.
		JCLProcedure proc = new JCLProcedure("ELAXFLNK", 10);
		JCLProcedureStep step = new JCLProcedureStep("LINK", 20);
		step.setProc(proc);
		proc.addStep(step);
		LinkOptionsDialog dialog = new LinkOptionsDialog(shell, proc, "", props, false, null, null, null, null);
		// With blocking off, open returns at once, so the test can type into the fields and read
		// them on the same thread.
		dialog.setBlockOnOpen(false);
		dialog.open();
		Button ok = Ui.button(dialog.getShell(), IDialogConstants.OK_LABEL);
		// Each row holds a field, a bad input and the message it must show. An empty procedure or
		// step name shows no message but still disables OK.
		Object[][] checks = { { dialog.pbLinkProcNameTextField, "", "" },
				{ dialog.pbLinkProcNameTextField, "PROC.1", PropertyPagesResources.WizardPage_invalidMvsName },
				{ dialog.pbLinkProcStepNameTextField, "", "" },
				{ dialog.pbLinkProcStepNameTextField, "LINKSTEP9", PropertyPagesResources.WizardPage_invalidMvsName },
				{ dialog.pbBldLinkOptionsTextField, "X".repeat(101), PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded },
				{ dialog.pbBldLinkLinkLibrariesLocationTextField, "CEE.9LKED",
						"Each qualifier must start with a letter or one of @ # $." },
				{ dialog.pbBldLinkLoadModuleLocationTextField, "", PropertyPagesResources.WizardPage_emptyField },
				{ dialog.pbBldLinkLoadModuleLocationTextField, "USER1..LOAD",
						"A data set name cannot have an empty qualifier." } };
		for (Object[] check : checks) {
			Text field = (Text) check[0];
			String good = field.getText();
			Ui.type(field, (String) check[1]);
			// Message text and OK state are joined into one string so a single assert checks both,
			// for example "<invalid name message> false" for "PROC.1". The third argument names
			// the input on failure.
			assertEquals(check[2] + " false", dialog.messageLabel.getText() + " " + ok.isEnabled(), (String) check[1]);
			Ui.type(field, good);
			// Typing the original text back must clear the message and enable OK again, so every
			// check starts from a valid dialog.
			assertEquals(" true", dialog.messageLabel.getText() + " " + ok.isEnabled(), good);
		}
		dialog.close();
	}
}
