/*
 * Tests the main program property page on an MVS member and a logical file: which language radio
 * button it selects from the stored MAINPROGRAMS flags, what performOk stores and where
 * performDefaults takes its values. The chosen helper reads the radio buttons by label, and choose
 * presses one after clearing the rest. The Text fields are found by position, index 1 holding the
 * PL/I entry name and index 2 the Assembler one. The last test sets one more flag per step to show
 * which language wins when several are TRUE.
 */
package com.ibm.ftt.ui.propertypages.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.ui.propertypages.Ui;

import example.SampleHost;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class PBMainProgramPropertyPageTest {

	/**
	 * Button labels the helpers look up; chosen reports selected languages in this order.
	 */
	private static final String[] LANGUAGES = { "COBOL", "PL/I", "Assembler", "C/C++" };
	private final SampleHost host = new SampleHost();
	/**
	 * One shell per test instance, shared by every page opened in that test.
	 */
	private final Shell shell = Ui.shell();

	private PBMainProgramPropertyPage open(Object element) {
		PBMainProgramPropertyPage page = new PBMainProgramPropertyPage();
		page.setElement((IAdaptable) element);
		page.createControl(shell);
		return page;
	}

	/** The language whose radio button is selected; several are joined with "+". */
	private static String chosen(PBMainProgramPropertyPage page) {
		String chosen = "";
		for (String language : LANGUAGES) {
			if (Ui.button((Composite) page.getControl(), language).getSelection()) {
				// Joining with "+" makes a second selected button show up in the result instead of
				// being missed.
				chosen += (chosen.isEmpty() ? "" : "+") + language;
			}
		}
		return chosen;
	}

	/** Chooses a language as a click on its radio button does: the others are cleared. */
	private static void choose(PBMainProgramPropertyPage page, String language) {
		for (String other : LANGUAGES) {
			// A radio button set in code does not clear its siblings, so all are cleared before
			// the press.
			Ui.button((Composite) page.getControl(), other).setSelection(false);
		}
		Ui.press(Ui.button((Composite) page.getControl(), language));
	}

	@Test
	void memberShowsTheStoredChoiceOkStoresAllEightKeysAndDefaultsTakeTheInheritedOnes() {
		// The page is opened on host.mvs(host.member), while stored values are read from
		// host.member, so the test checks that both reach the same properties.
		PBMainProgramPropertyPage page = open(host.mvs(host.member));
		assertEquals("COBOL", chosen(page));
		Text pliEntry = Ui.find((Composite) page.getControl(), Text.class).get(1);
		assertEquals("PLISTART", pliEntry.getText());

		choose(page, "PL/I");
		Text asmEntry = Ui.find((Composite) page.getControl(), Text.class).get(2);
		// The Assembler entry field stays editable even though PL/I is the chosen language.
		assertTrue(asmEntry.getEditable());
		Ui.type(asmEntry, "ASMMAIN");
		page.performOk();
		IResourceProperties stored = ResourcePropertiesManager.INSTANCE.getResourceProperties(host.member);
		// OK writes all eight keys, a flag and an entry name for each of the four languages,
		// including names the user did not change.
		String[][] expected = { { "COBOL", "FALSE" }, { "COBOL.NAME", "CEESTART" }, { "PLI", "TRUE" },
				{ "PLI.NAME", "PLISTART" }, { "ASM", "FALSE" }, { "ASM.NAME", "ASMMAIN" }, { "CPP", "FALSE" },
				{ "CPP.NAME", "CEESTART" } };
		for (String[] key : expected) {
			// isPropertyOverride checks that each key is set on the member itself, not merely
			// inherited.
			assertTrue(PhysicalPropertyManager.getManager().isPropertyOverride(host.member, "MAINPROGRAMS." + key[0]));
			assertEquals(key[1], stored.getProperty("MAINPROGRAMS." + key[0]));
		}

		// Defaults bring back the inherited choice, COBOL, in place of the PL/I just stored.
		page.performDefaults();
		assertEquals("COBOL", chosen(page));
	}

	@Test
	void logicalFileOkStoresOnItAndDefaultsComeFromItsSubproject() {
		// Set on the subproject, so the logical file inherits CPPMAIN and OK copies it onto the
		// file.
		ResourcePropertiesManager.INSTANCE.getResourceProperties(host.subproject).setProperty("MAINPROGRAMS.CPP.NAME", "CPPMAIN");
		PBMainProgramPropertyPage page = open(host.logicalFile);
		assertEquals("COBOL", chosen(page));

		choose(page, "C/C++");
		page.performOk();
		IResourceProperties stored = ResourcePropertiesManager.INSTANCE.getResourceProperties(host.logicalFile);
		assertEquals("TRUE", stored.getProperty("MAINPROGRAMS.CPP"));
		assertEquals("FALSE", stored.getProperty("MAINPROGRAMS.COBOL"));
		assertEquals("CPPMAIN", stored.getProperty("MAINPROGRAMS.CPP.NAME"));

		page.performDefaults();
		assertEquals("COBOL", chosen(page));
	}

	@Test
	void pliComesBeforeAssemblerBeforeCppAndCobolIsTheFallback() {
		IResourceProperties own = ResourcePropertiesManager.INSTANCE.getResourceProperties(host.member);
		// With COBOL cleared and no other flag TRUE, COBOL is still shown as the fallback.
		own.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		assertEquals("COBOL", chosen(open(host.mvs(host.member))));
		// Each step adds one more TRUE flag and reopens the page, proving the order PL/I, then
		// Assembler, then C/C++.
		own.setProperty("MAINPROGRAMS.CPP", "TRUE");
		assertEquals("C/C++", chosen(open(host.mvs(host.member))));
		own.setProperty("MAINPROGRAMS.ASM", "TRUE");
		assertEquals("Assembler", chosen(open(host.mvs(host.member))));
		own.setProperty("MAINPROGRAMS.PLI", "TRUE");
		assertEquals("PL/I", chosen(open(host.mvs(host.member))));
	}
}
