/*
 * Tests the input checks of RunOptionsDialog. The open helper builds minimal run properties and a
 * procedure with one GO step, then opens the dialog without blocking so each test can type into
 * its fields and read the OK button and message label. Options and program parameters are limited
 * to 100 characters, procedure and step names must be valid MVS names, and the OK button stays
 * disabled while any field fails, not only the one last edited.
 */
package com.ibm.ftt.ui.propertypages.run;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.Ui;

import java.util.Properties;

import org.eclipse.swt.widgets.Button;
import org.junit.jupiter.api.Test;

class RunOptionsDialogTest {

	private RunOptionsDialog open(String... missing) {
		Properties props = new Properties();
		props.setProperty("RUNTIME.PROCNAME", "ELAXFGO");
		props.setProperty("RUNTIME.PROCSTEPNAME", "GO,20:");
		props.setProperty("RUNTIME.INBATCH", "TRUE");
		props.setProperty("RUNTIME.DEBUG", "FALSE");
		// Keys named by the caller are removed, to test how the dialog shows a missing choice.
		for (String key : missing) {
			props.remove(key);
		}
		JCLProcedure proc = new JCLProcedure("ELAXFGO", 11);
		proc.addStep(new JCLProcedureStep("GO", 20));
		RunOptionsDialog dialog = new RunOptionsDialog(Ui.shell(), proc, "", props, false, null, null, null, null);
		// Without blocking, open returns at once and the test goes on; each test closes the dialog
		// itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	@Test
	void overlongOptionsOrParametersDisableOkWithAMessageUntilCorrected() {
		RunOptionsDialog dialog = open();
		Button ok = Ui.button(dialog.getShell(), "OK");
		// 101 characters disable OK with the length message; 100 are accepted and the message is
		// cleared.
		Ui.type(dialog.runOptionsTextField, "A".repeat(101));
		assertFalse(ok.isEnabled());
		assertEquals(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded, dialog.messageLabel.getText());
		Ui.type(dialog.runOptionsTextField, "A".repeat(100));
		assertTrue(ok.isEnabled());
		assertEquals("", dialog.messageLabel.getText());
		Ui.type(dialog.programParmsTextField, "p".repeat(101));
		assertFalse(ok.isEnabled());
		dialog.close();
	}

	@Test
	void withNoBatchOrDebugChoiceNeitherIsSelected() {
		RunOptionsDialog dialog = open("RUNTIME.INBATCH", "RUNTIME.DEBUG");
		// With both keys absent, neither the batch nor the debug radio button starts selected.
		assertFalse(dialog.inBatchButton.getSelection() || dialog.inDebugButton.getSelection());
		dialog.close();
	}

	@Test
	void badProcedureOrStepNamesDisableOkEvenWhileAnotherFieldIsTyped() {
		RunOptionsDialog dialog = open();
		Button ok = Ui.button(dialog.getShell(), "OK");
		// MVS names must begin with a letter or national character, so a leading digit is
		// rejected.
		Ui.type(dialog.runProcnameTextField, "9bad");
		assertFalse(ok.isEnabled());
		assertEquals(PropertyPagesResources.WizardPage_invalidMvsName, dialog.messageLabel.getText());
		// Typing in another field reruns the checks, and the bad procedure name keeps OK disabled.
		Ui.type(dialog.runOptionsTextField, "X");
		assertFalse(ok.isEnabled());
		Ui.type(dialog.runProcnameTextField, "myrun");
		assertTrue(ok.isEnabled());
		// An empty step name is also invalid.
		Ui.type(dialog.runStepnameTextField, "");
		assertFalse(ok.isEnabled());
		Ui.type(dialog.runStepnameTextField, "go2");
		assertTrue(ok.isEnabled());
		dialog.close();
	}
}
