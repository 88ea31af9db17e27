/*
 * Tests the local link options property page on the resources of a SampleHost: what it loads, what
 * performOk stores and what performDefaults restores. The open helper sets the element before
 * createControl, and the checks made right after open show the controls are already filled from
 * that element's properties. The props helper reads the same per-resource properties the page
 * writes, where a key a resource does not set comes from its parent. One test drives the page
 * through a category instance instead of an element, and there OK writes into that instance rather
 * than into resource properties.
 */
package com.ibm.ftt.ui.propertypages.local;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.impl.CategoryInstance;
import com.ibm.ftt.ui.propertypages.Ui;

import example.SampleHost;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.Test;

class PBLocalLinkOptionsPropertyPageTest {

	/**
	 * Prefix shared by the four property keys the page reads and writes.
	 */
	private static final String KEY = "com.ibm.ftt.ui.views.navigator.";
	private static final String EXE = KEY + "PRE_PBBLDLOCALCREATEEXE", DLL = KEY + "PRE_PBBLDLOCALCREATEDLL",
			LINK = KEY + "PRE_PBBLDLOCALLINKOPTIONS", LIB = KEY + "PRE_PBPLIBLDLOCALLIBOPTIONS";

	/**
	 * JUnit Jupiter makes a new test instance for each test method by default, so each test gets
	 * its own host.
	 */
	private final SampleHost host = new SampleHost();

	private PBLocalLinkOptionsPropertyPage open(Object element) {
		PBLocalLinkOptionsPropertyPage page = new PBLocalLinkOptionsPropertyPage();
		// The element must be an IAdaptable, or this cast throws ClassCastException.
		page.setElement((IAdaptable) element);
		page.createControl(Ui.shell());
		return page;
	}

	/**
	 * The returned view looks a key up on the resource first, then on each parent in turn.
	 */
	private static IResourceProperties props(Object resource) {
		return ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
	}

	@Test
	void fileLoadsInheritedValuesAndOkStoresAllFour() {
		PBLocalLinkOptionsPropertyPage page = open(host.file);
		// The file sets none of these keys itself, so it shows what it inherits: EXE selected and
		// /NOE as the link options.
		assertTrue(page.createExeRadioButton.getSelection());
		assertEquals("/NOE", page.linkOptionsTextField.getText());

		// Setting a radio button in code does not clear the others, so EXE is cleared by hand
		// before DLL is pressed, as a click would do.
		page.createExeRadioButton.setSelection(false);
		Ui.press(page.createDLLRadioButton);
		Ui.type(page.libOptionsTextField, "MYLIB.LIB");
		Ui.type(page.linkOptionsTextField, "/NOE /DEBUG");
		// OK stores all four keys on the file itself, with the cleared EXE choice written as
		// "FALSE" rather than removed.
		page.performOk();
		assertEquals("FALSE", props(host.file).getProperty(EXE));
		assertEquals("TRUE", props(host.file).getProperty(DLL));
		assertEquals("/NOE /DEBUG", props(host.file).getProperty(LINK));
		assertEquals("MYLIB.LIB", props(host.file).getProperty(LIB));
	}

	@Test
	void propertyGroupEditsTheCategoryInstanceWithoutDefaultsOrApply() {
		// The instances map is keyed by category name; the page edits this instance in place.
		CategoryInstance instance = host.instances.get("LOCAL_LINK_SETTINGS");
		PBLocalLinkOptionsPropertyPage page = new PBLocalLinkOptionsPropertyPage();
		page.setCategoryInstance(instance);
		page.setDefaultCategoryInstance(host.defaults.get("LOCAL_LINK_SETTINGS"));
		page.setOverride(true);
		page.createControl(Ui.shell());
		assertTrue(page.createExeRadioButton.getSelection());
		assertEquals("/NOE", page.linkOptionsTextField.getText());
		// Every button under the page is checked, and neither label may appear; the regex includes
		// the mnemonic ampersands, and each button's text is the failure message.
		for (Button button : Ui.find((Composite) page.getControl(), Button.class)) {
			assertFalse(button.getText().matches("Restore &Defaults|&Apply"), button.getText());
		}

		page.createExeRadioButton.setSelection(false);
		Ui.press(page.createDLLRadioButton);
		Ui.type(page.libOptionsTextField, "G.LIB");
		Ui.type(page.linkOptionsTextField, "/G");
		// In this mode the values go to the instance under its own property names, not under the
		// resource keys above.
		page.performOk();
		assertEquals("FALSE", instance.getValues().get("LOCAL_CREATE_EXE"));
		assertEquals("TRUE", instance.getValues().get("LOCAL_CREATE_DLL"));
		assertEquals("G.LIB", instance.getValues().get("LOCAL_LIBRARY_OPTIONS"));
		assertEquals("/G", instance.getValues().get("LOCAL_LINK_OPTIONS"));
	}

	@Test
	void withNothingStoredTheDefaultLinkOptionsAreShown() {
		for (String key : new String[] { EXE, DLL, LINK, LIB }) {
			// A null value removes the project's own value, so the page falls back to its built-in
			// defaults: /NOE and an empty library field.
			props(host.project).setProperty(key, null);
		}
		PBLocalLinkOptionsPropertyPage page = open(host.project);
		assertEquals("/NOE", page.linkOptionsTextField.getText());
		assertEquals("", page.libOptionsTextField.getText());
	}

	@Test
	void defaultsOnTheProjectAreFixed() {
		// Values stored on the project itself; performDefaults must ignore them and show the fixed
		// defaults instead.
		props(host.project).setProperty(DLL, "TRUE");
		props(host.project).setProperty(EXE, "FALSE");
		props(host.project).setProperty(LINK, "/P");
		props(host.project).setProperty(LIB, "P.LIB");
		PBLocalLinkOptionsPropertyPage page = open(host.project);
		page.performDefaults();
		assertTrue(page.createExeRadioButton.getSelection());
		assertFalse(page.createDLLRadioButton.getSelection());
		assertEquals("/NOE", page.linkOptionsTextField.getText());
		assertEquals("", page.libOptionsTextField.getText());
	}

	@Test
	void defaultsOnAFileAreWhatItInheritsFromItsFolder() {
		// These folder values are what the file inherits; the file's own /OWN below must give way
		// to the folder's /F once defaults are restored.
		props(host.folder).setProperty(DLL, "TRUE");
		props(host.folder).setProperty(EXE, "FALSE");
		props(host.folder).setProperty(LINK, "/F");
		props(host.folder).setProperty(LIB, "F.LIB");
		props(host.file).setProperty(LINK, "/OWN");
		PBLocalLinkOptionsPropertyPage page = open(host.file);
		page.performDefaults();
		assertTrue(page.createDLLRadioButton.getSelection());
		assertFalse(page.createExeRadioButton.getSelection());
		assertEquals("/F", page.linkOptionsTextField.getText());
		assertEquals("F.LIB", page.libOptionsTextField.getText());
	}
}
