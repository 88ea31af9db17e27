/*
 * Exercises the link settings property page end to end on sample MVS resources. It covers button
 * enablement as the tree selection changes, editing the link step and its validation, adding,
 * moving, renaming and removing user steps, user and global variables, Restore Defaults with its
 * confirmation, and the property-group mode that reports overrides and writes a category instance.
 * Each test opens the page with the LinkPageSupport helpers, answers dialogs through on or
 * Ui.answer before pressing the button that opens them, and then checks what performOk stored.
 * Property values come from keys set on the member, data set or subproject, and inherited values
 * are checked through the member.
 */
package com.ibm.ftt.ui.propertypages.link;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.properties.impl.CategoryInstance;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.Ui;

import example.Host;
import example.SampleHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.junit.jupiter.api.Test;

class PBLinkSettingsPropertyPageTest extends LinkPageSupport {

	private final SampleHost host = new SampleHost();
	private static final String OK = IDialogConstants.OK_LABEL;

	/**
	 * Returns the enabled state of the tab's five buttons in a fixed order (Add, Edit, Remove, Up,
	 * Down), so a test can compare it against an Arrays.toString string.
	 */
	private static boolean[] enabled(Composite tab) {
		String[] labels = { "Add...", "Edit...", "Remove...", "Up", "Down" };
		boolean[] state = new boolean[labels.length];
		for (int i = 0; i < labels.length; i++) {
			state[i] = Ui.button(tab, labels[i]).isEnabled();
		}
		return state;
	}

	@Test
	void theTreeShowsTheStepListAndTheButtonsFollowTheSelection() {
		PBLinkSettingsPropertyPage member = open(host.mvs(host.member));
		assertEquals("ELAXFLNK: LINK", tree(member));
		// tree() leaves the procedure selected, so only Add... is enabled.
		assertEquals("[true, false, false, false, false]", Arrays.toString(enabled(procTab(member))));
		select(member, "LINK");
		// A single step can be edited or removed but not moved, so Up and Down stay disabled.
		assertEquals("[false, true, true, false, false]", Arrays.toString(enabled(procTab(member))));

		set(host.subproject, "LINK.STEPNAME", "PRE,21:LINK,20:POST,21:");
		// The step list is set on the subproject; the page opened on the logical file shows it, so
		// the value is inherited.
		PBLinkSettingsPropertyPage logical = open(host.logicalFile);
		assertEquals("ELAXFLNK: PRE LINK POST", tree(logical));
		select(logical, "LINK");
		// A middle step can move either way, so all four step buttons are enabled.
		assertEquals("[false, true, true, true, true]", Arrays.toString(enabled(procTab(logical))));
		select(logical, "POST");
		// On the last step only Down is disabled.
		assertEquals("[false, true, true, true, false]", Arrays.toString(enabled(procTab(logical))));
	}

	@Test
	void editTheLinkStepChecksItsFieldsAndOkStoresEveryKey() {
		set(host.dataSet, "LINK.LOAD.MODULE", "USER1.LOAD");
		// The load module is set on the data set, and the member's dialog shows it as
		// "USER1.LOAD".
		PBLinkSettingsPropertyPage page = open(host.mvs(host.member));
		select(page, "LINK");
		List<Object> seen = new ArrayList<Object>();
		on(dialog -> {
			List<Text> fields = Ui.find(dialog, Text.class);
			Button ok = Ui.button(dialog, OK);
			// Fields 0, 1, 2 and 5 hold the procedure name, step name, options and load module,
			// going by the values the assert expects.
			seen.add(fields.get(0).getText() + " " + fields.get(1).getText() + " " + fields.get(2).getText() + " "
					+ fields.get(5).getText());
			// A leading digit makes "1proc" an invalid name and disables OK; "myproc" clears the
			// message. The tree later shows the name upper-cased as MYPROC.
			Ui.type(fields.get(0), "1proc");
			seen.add(message(dialog).getText() + " " + ok.isEnabled());
			Ui.type(fields.get(0), "myproc");
			seen.add(message(dialog).getText() + " " + ok.isEnabled());
			Ui.type(fields.get(1), "lked");
			Ui.type(fields.get(2), "map,xref");
			// The inner answer is registered inside the outer callback because the location dialog
			// only opens when the append-location button is pressed there.
			on(location -> {
				Ui.type(Ui.find(location, Text.class).get(0), "INCLUDE SYSLIB(X)");
				Ui.press(Ui.button(location, OK));
			});
			Ui.press(Ui.button(dialog, PropertyPagesResources.BldLinkPropertyDialog_appendLocation));
			Ui.press(ok);
		});
		Ui.press(Ui.button(procTab(page), "Edit..."));

		assertEquals(List.of("ELAXFLNK LINK MAP,LIST USER1.LOAD", PropertyPagesResources.WizardPage_invalidMvsName + " false",
				" true"), seen);
		assertEquals("MYPROC: LKED", tree(page));
		page.performOk();
		String[][] expected = { { "LINK.PROCNAME", "MYPROC" }, { "LINK.STEPNAME", "LKED,20:" },
				{ "LINK.OPTIONS", "MAP,XREF" }, { "LINK.LIBRARIES", "CEE.SCEELKED" }, { "LINK.LOAD.MODULE", "USER1.LOAD" },
				{ "LINK.APPEND.CHECK.BOX", "TRUE" }, { "LINK.APPEND.LOCATION.VALUE", "INCLUDE SYSLIB(X)" },
				{ "LINK.USER.SPEC.LINK.INST", "FALSE" }, { "LINK.INST", "" }, { "LINK.ADDITIONALJCL", "" } };
		for (String[] entry : expected) {
			// Every key is stored on the member and flagged as an override of it, including the
			// empty LINK.INST and LINK.ADDITIONALJCL.
			assertEquals(entry[1], stored(host.member, entry[0]), entry[0]);
			assertTrue(PhysicalPropertyManager.getManager().isPropertyOverride(host.member, entry[0]));
		}
	}

	@Test
	void userStepsAreAddedEditedMovedRemovedAndStored() {
		PBLinkSettingsPropertyPage page = open(host.mvs(host.member));
		for (String name : new String[] { "USER1", "USER2" }) {
			// Add... works with the procedure selected. The names are typed in lower case but
			// appear upper-cased in the tree.
			select(page, "ELAXFLNK");
			on(dialog -> {
				List<Text> fields = Ui.find(dialog, Text.class);
				Ui.type(fields.get(1), name.toLowerCase());
				Ui.type(fields.get(2), "XREF");
				Ui.type(fields.get(3), "//DD1 DD DUMMY");
				Ui.press(Ui.button(dialog, OK));
			});
			Ui.press(Ui.button(procTab(page), "Add..."));
		}
		assertEquals("ELAXFLNK: LINK USER1 USER2", tree(page));
		select(page, "USER1");
		// Trace of the list: LINK USER1 USER2; Up on USER1 gives USER1 LINK USER2; renaming USER2
		// gives USER1 LINK USER3; Down on LINK gives USER1 USER3 LINK; removing USER1 gives USER3
		// LINK.
		Ui.press(Ui.button(procTab(page), "Up"));
		select(page, "USER2");
		on(dialog -> {
			Ui.type(Ui.find(dialog, Text.class).get(1), "USER3");
			Ui.press(Ui.button(dialog, OK));
		});
		Ui.press(Ui.button(procTab(page), "Edit..."));
		select(page, "LINK");
		Ui.press(Ui.button(procTab(page), "Down"));
		select(page, "USER1");
		// The confirmation answer is queued before Remove... is pressed.
		Ui.answer(OK);
		Ui.press(Ui.button(procTab(page), "Remove..."));
		assertEquals("ELAXFLNK: USER3 LINK", tree(page));

		page.performOk();
		assertEquals("USER3,21:LINK,20:", stored(host.member, "LINK.STEPNAME"));
		assertEquals("XREF", stored(host.member, "LINK.STEP.OPTIONS"));
		assertEquals("//DD1 DD DUMMY", stored(host.member, "LINK.STEP.ADDITIONALJCL"));
	}

	@Test
	void userAndGlobalVariablesAreEditedStoredAndLoadBack() throws Exception {
		// Registering the variables from plugin.xml fills the list that the global-variable dialog
		// offers.
		Host.registerVariables(Host.readPluginXml());
		PBLinkSettingsPropertyPage page = open(host.mvs(host.member));
		Composite tab = varTab(page);
		List<Object> seen = new ArrayList<Object>();
		// SYSOUT and REGION are accepted. A lower-case repeat of SYSOUT and an empty name both
		// leave OK disabled, and those dialogs are cancelled.
		for (String[] variable : new String[][] { { "SYSOUT", "A" }, { "REGION", "4M" }, { "sysout", "B" }, { "", "C" } }) {
			on(dialog -> {
				Ui.type(Ui.find(dialog, Text.class).get(0), variable[0]);
				Ui.type(Ui.find(dialog, Text.class).get(1), variable[1]);
				Button ok = Ui.button(dialog, OK);
				seen.add(ok.isEnabled());
				Ui.press(ok.isEnabled() ? ok : Ui.button(dialog, IDialogConstants.CANCEL_LABEL));
			});
			Ui.press(Ui.button(tab, "Add..."));
		}
		assertEquals(List.of(true, true, false, false), seen);
		Table users = page.fTabCreator.fLinkUserVarTab.fTable;
		pick(users, "SYSOUT");
		on(dialog -> {
			Ui.type(Ui.find(dialog, Text.class).get(1), "B");
			Ui.press(Ui.button(dialog, OK));
		});
		Ui.press(Ui.button(tab, "Edit..."));
		pick(users, "REGION");
		Ui.answer(IDialogConstants.YES_LABEL);
		Ui.press(Ui.button(tab, "Remove"));

		for (String name : new String[] { "HLQ", "PDS" }) {
			on(dialog -> {
				Table variables = Ui.find(dialog, Table.class).get(0);
				// The dialog lists 6 variables the first time and 5 the second, once HLQ has been
				// inserted.
				seen.add(variables.getItemCount());
				pick(variables, name);
				Ui.press(Ui.button(dialog, PropertyPagesResources.GlobalVariableDialog_InsertButton));
			});
			Ui.press(Ui.button(tab, "Insert..."));
		}
		Table globals = page.fTabCreator.fLinkUserVarTab.fTable1;
		pick(globals, "PDS");
		Ui.answer(IDialogConstants.YES_LABEL);
		// The tab's fifth button is pressed to remove the picked global PDS, after Yes is queued
		// for its confirmation.
		Ui.press(Ui.find(tab, Button.class).get(4));
		assertEquals(List.of(true, true, false, false, 6, 5), seen);

		page.performOk();
		assertEquals("SYSOUT=B;", stored(host.member, "LINK.USERVAR.PROPERTY"));
		assertEquals("HLQ;", stored(host.member, "LINK.GLOBALVAR.PROPERTY"));
		// Opening the page again shows the stored values read back, with each global shown next to
		// its description.
		PBLinkSettingsPropertyPage again = open(host.mvs(host.member));
		assertEquals(List.of("SYSOUT=B"), items(again.fTabCreator.fLinkUserVarTab.fTable));
		assertEquals(List.of("HLQ=High-level qualifier of the member's data set"),
				items(again.fTabCreator.fLinkUserVarTab.fTable1));
	}

	@Test
	void defaultsAskFirstThenRestoreSystemOrInheritedValues() {
		set(host.dataSet, "LINK.OPTIONS", "XREF");
		PBLinkSettingsPropertyPage dataSet = open(host.mvs(host.dataSet));
		// Answering No leaves the defaults unapplied, so the data set keeps XREF.
		Ui.answer(IDialogConstants.NO_LABEL);
		dataSet.performDefaults();
		dataSet.performOk();
		assertEquals("XREF", stored(host.dataSet, "LINK.OPTIONS"));
		// Answering Yes restores the system value "MAP,LIST" and also stores the load module
		// "USER1.LOAD".
		Ui.answer(IDialogConstants.YES_LABEL);
		dataSet.performDefaults();
		dataSet.performOk();
		assertEquals("MAP,LIST", stored(host.dataSet, "LINK.OPTIONS"));
		assertEquals("USER1.LOAD", stored(host.dataSet, "LINK.LOAD.MODULE"));

		set(host.dataSet, "LINK.OPTIONS", "XREF");
		set(host.member, "LINK.OPTIONS", "LIST");
		PBLinkSettingsPropertyPage member = open(host.mvs(host.member));
		// With LIST on the member and XREF on the data set, defaults give the member the inherited
		// XREF, not the system value.
		Ui.answer(IDialogConstants.YES_LABEL);
		member.performDefaults();
		member.performOk();
		assertEquals("XREF", stored(host.member, "LINK.OPTIONS"));
	}

	@Test
	void onThePropertyGroupTheListenerFollowsTheOverridesAndOkWritesTheInstance() throws Exception {
		PBLinkSettingsPropertyPage page = null;
		// The page is built the way plugin.xml declares it for the property group. The listener is
		// attached before createControl so it sees every notification.
		for (PropertyPage each : Host.createPages(Host.readPluginXml(), host, host.group)) {
			if (each instanceof PBLinkSettingsPropertyPage) {
				page = (PBLinkSettingsPropertyPage) each;
			}
		}
		List<Boolean> told = new ArrayList<Boolean>();
		page.setCategoryOverrideListener(told::add);
		page.createControl(shell);
		select(page, "LINK");
		List<String> loaded = new ArrayList<String>();
		on(dialog -> {
			List<Text> fields = Ui.find(dialog, Text.class);
			loaded.add(fields.get(0).getText() + " " + fields.get(2).getText() + " " + fields.get(5).getText());
			// Typing "MAP,XREF" reports an override, typing "MAP" back to the loaded value clears
			// it, and a new load module reports one again, hence true, false, true.
			Ui.type(fields.get(2), "MAP,XREF");
			Ui.type(fields.get(2), "MAP");
			Ui.type(fields.get(5), "USER1.MY.LOAD");
			Ui.press(Ui.button(dialog, OK));
		});
		Ui.press(Ui.button(procTab(page), "Edit..."));
		CategoryInstance instance = host.instances.get("LINK_SETTINGS");
		// JOB_STEPS already holds "LINK,20:" before performOk.
		assertEquals("LINK,20:", instance.getValue("JOB_STEPS"));
		page.performOk();

		assertEquals(List.of("ELAXFLNK MAP USER1.GROUP.LOAD"), loaded);
		assertEquals(List.of(true, false, true), told);
		assertEquals("USER1.MY.LOAD", instance.getValue("LOAD_MODULE"));
		assertEquals("MAP", instance.getValue("HOST_LINK_OPTIONS"));
		assertEquals("LINK,20:", instance.getValue("JOB_STEPS"));
	}
}
