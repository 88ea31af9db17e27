/*
 * Tests the local DBCS options page, which holds one "use SO/SI" check box and an encoding combo
 * that is enabled only while the box is checked. The open helper builds the page on a resource and
 * stores its control, the check box and the combo in fields the tests then use. The tests check
 * the values shown with nothing stored, loading stored values on a project, Restore Defaults going
 * back to those stored values, and performOk writing DBCS.USESOSI and either storing or removing
 * DBCS.SOSIENCODING.
 */
package com.ibm.ftt.ui.propertypages.local;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.Ui;

import example.SampleHost;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.Test;

class PBLocalDBCSOptionsPropertyPageTest {

	private final SampleHost host = new SampleHost();
	private Composite page;
	private Button sosi;
	private Combo encoding;

	private PBLocalDBCSOptionsPropertyPage open(Object element) {
		PBLocalDBCSOptionsPropertyPage dbcs = new PBLocalDBCSOptionsPropertyPage();
		dbcs.setElement((IAdaptable) element);
		dbcs.createControl(Ui.shell());
		page = (Composite) dbcs.getControl();
		sosi = Ui.button(page, PropertyPagesResources.PBLocalDBCSOptionsPropertyPage_useSOSI);
		encoding = Ui.find(page, Combo.class).get(0);
		return dbcs;
	}

	@Test
	void fileStartsFromIbm930AndOkStoresSosiAndEncoding() {
		PBLocalDBCSOptionsPropertyPage dbcs = open(host.file);
		// With nothing stored the box is off, and the combo shows IBM-930 but is disabled.
		assertFalse(sosi.getSelection());
		assertEquals("IBM-930", encoding.getText());
		assertFalse(encoding.isEnabled());

		// Checking the box enables the combo so a new encoding can be chosen.
		Ui.press(sosi);
		assertTrue(encoding.isEnabled());
		encoding.setText("IBM-939");
		dbcs.performOk();

		IResourceProperties stored = ResourcePropertiesManager.INSTANCE.getResourceProperties(host.file);
		assertEquals("TRUE", stored.getProperty("DBCS.USESOSI"));
		assertEquals("IBM-939", stored.getProperty("DBCS.SOSIENCODING"));
	}

	@Test
	void projectLoadsStoredValuesAndDefaultsReloadsThem() {
		IResourceProperties stored = ResourcePropertiesManager.INSTANCE.getResourceProperties(host.project);
		stored.setProperty("DBCS.USESOSI", "TRUE");
		stored.setProperty("DBCS.SOSIENCODING", "IBM-1390");
		open(host.project);
		assertTrue(sosi.getSelection());
		assertEquals("IBM-1390", encoding.getText());

		Ui.press(sosi);
		encoding.setText("IBM-933");
		// Restore Defaults brings back the stored TRUE and IBM-1390, not IBM-930 and not the
		// edits.
		Ui.press(Ui.button(page, "Restore &Defaults"));
		assertTrue(sosi.getSelection());
		assertTrue(encoding.isEnabled());
		assertEquals("IBM-1390", encoding.getText());
	}

	@Test
	void okWithSosiOffClearsTheEncoding() {
		IResourceProperties stored = ResourcePropertiesManager.INSTANCE.getResourceProperties(host.file);
		stored.setProperty("DBCS.USESOSI", "TRUE");
		stored.setProperty("DBCS.SOSIENCODING", "IBM-939");
		PBLocalDBCSOptionsPropertyPage dbcs = open(host.file);
		// Unchecking the box means performOk stores "FALSE" and removes the encoding key, which
		// then reads as null.
		Ui.press(sosi);
		dbcs.performOk();
		assertEquals("FALSE", stored.getProperty("DBCS.USESOSI"));
		assertNull(stored.getProperty("DBCS.SOSIENCODING"));
	}
}
