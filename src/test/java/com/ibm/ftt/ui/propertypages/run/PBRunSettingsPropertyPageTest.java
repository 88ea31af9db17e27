/*
 * Tests the run settings property page: the JCL procedure tree with its steps and the buttons that
 * follow the selection, the run options and step dialogs, runtime user and global variables,
 * performDefaults with its confirmation, property-group mode and saving on a container. The select
 * helper fires Expand and Selection as a click does, press clicks a button beside the tree,
 * enabled returns a five-character mask for Add, Edit, Remove, Up and Down, and steps lists step
 * names. Dialogs are answered by registering a handler with Ui.whenDialogOpens or Ui.answer before
 * the action that opens them. Stored steps use the form NAME,TYPE: joined in tree order.
 */
package com.ibm.ftt.ui.propertypages.run;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.impl.CategoryInstance;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.Ui;

import example.Host;
import example.SampleHost;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.PropertyPage;
import org.junit.jupiter.api.Test;

class PBRunSettingsPropertyPageTest {

	private final SampleHost host = new SampleHost();
	private final Shell shell = Ui.shell();

	private PBRunSettingsPropertyPage open(Object element) {
		PBRunSettingsPropertyPage page = new PBRunSettingsPropertyPage();
		page.setElement((IAdaptable) element);
		page.createControl(shell);
		return page;
	}

	private static IResourceProperties stored(Object resource) {
		return ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
	}

	private static Tree tree(PropertyPage page) {
		// The procedure tree is the first Tree under the page's control.
		return Ui.find((Composite) page.getControl(), Tree.class).get(0);
	}

	/** Expands the procedure and selects it (step -1) or one of its steps, as a click does. */
	private static TreeItem select(Tree tree, int step) {
		TreeItem proc = tree.getItem(0);
		Event expand = new Event();
		expand.item = proc;
		// The Expand event only reaches the listeners; setExpanded is what opens the item itself.
		tree.notifyListeners(SWT.Expand, expand);
		proc.setExpanded(true);
		// A step of -1 selects the procedure item rather than a step.
		TreeItem item = step < 0 ? proc : proc.getItem(step);
		tree.setSelection(item);
		// Tree.setSelection does not send a Selection event, so one is sent by hand for the page
		// to update its buttons.
		tree.notifyListeners(SWT.Selection, new Event());
		return item;
	}

	private static void press(Tree tree, String label) {
		Ui.press(Ui.button(tree.getParent(), label));
	}

	private static String enabled(Tree tree) {
		String result = "";
		for (String label : new String[] { "Add...", "Edit...", "Remove...", "Up", "Down" }) {
			// For example "10000" means only Add is enabled.
			result += Ui.button(tree.getParent(), label).isEnabled() ? "1" : "0";
		}
		return result;
	}

	private static String steps(Tree tree) {
		String result = "";
		for (TreeItem step : tree.getItem(0).getItems()) {
			// Column 1 of a step item holds the step name; column 0 of the procedure holds the
			// procedure name.
			result += step.getText(1) + " ";
		}
		return result.trim();
	}

	/** Answers the next add/edit step dialog: step name, options, OK. */
	private static void answerStep(String name, String options) {
		// Text 1 takes the step name and text 2 its options; other fields keep what the dialog
		// shows.
		Ui.whenDialogOpens(dialog -> {
			List<Text> texts = Ui.find(dialog, Text.class);
			Ui.type(texts.get(1), name);
			Ui.type(texts.get(2), options);
			Ui.press(Ui.button(dialog, "OK"));
		});
	}

	@Test
	void memberShowsTheRunProcedureAndItsStepsAndButtonsFollowTheSelection() {
		Tree tree = tree(open(host.mvs(host.member)));
		TreeItem proc = select(tree, -1);
		assertEquals("ELAXFGO", proc.getText(0));
		assertEquals(11, ((JCLProcedure) proc.getData()).getType());
		// With the procedure selected only Add is enabled; with the single GO step selected, Edit
		// and Remove are, but not Up or Down.
		assertEquals("10000", enabled(tree));
		TreeItem go = select(tree, 0);
		assertEquals("GO", go.getText(1));
		assertEquals(20, ((JCLProcedureStep) go.getData()).getType());
		assertEquals("01100", enabled(tree));
	}

	@Test
	void withNoRunProcedureNameThePageOpensAndOkStoresAnEmptyOne() {
		// Without a stored procedure name the page still opens with the GO step, and OK stores an
		// empty string rather than nothing.
		host.systemProperties.remove("RUNTIME.PROCNAME");
		PBRunSettingsPropertyPage page = open(host.logicalFile);
		assertEquals("GO", select(tree(page), 0).getText(1));
		page.performOk();
		assertEquals("", stored(host.logicalFile).getProperty("RUNTIME.PROCNAME"));
	}

	@Test
	void editFillsRunOptionsFromThePropertiesAndOkRenamesAndStores() {
		PBRunSettingsPropertyPage page = open(host.mvs(host.member));
		Tree tree = tree(page);
		select(tree, 0);
		// The array lets the dialog handler hand the first values it saw back to the test.
		String[] seen = new String[1];
		Ui.whenDialogOpens(dialog -> {
			List<Text> texts = Ui.find(dialog, Text.class);
			Button batch = Ui.button(dialog, "Run in batch");
			Button optionsFirst = Ui.button(dialog, "Runtime options, then program parameters");
			// Captures the initial procedure name, step name and both radio choices before
			// anything is typed.
			seen[0] = texts.get(0).getText() + " " + texts.get(1).getText() + " " + batch.getSelection() + " "
					+ optionsFirst.getSelection();
			Ui.type(texts.get(0), "myrun");
			Ui.type(texts.get(1), "go2");
			Ui.type(texts.get(2), "parm1");
			Ui.type(texts.get(3), "rptopts(on)");
			texts.get(4).setText("//DD1 DD DUMMY");
			// Radio pairs are set in code, so each old choice is cleared before the new one is
			// set.
			batch.setSelection(false);
			Ui.button(dialog, "Run in the debugger").setSelection(true);
			optionsFirst.setSelection(false);
			Ui.button(dialog, "Program parameters, then runtime options").setSelection(true);
			Ui.press(Ui.button(dialog, "OK"));
		});
		press(tree, "Edit...");
		assertEquals("ELAXFGO GO true true", seen[0]);
		// Names typed in lower case come back in upper case in the tree.
		assertEquals("MYRUN", tree.getItem(0).getText(0));
		assertEquals("GO2", steps(tree));

		page.performOk();
		String values = "";
		for (String key : new String[] { "PROCNAME", "PROCSTEPNAME", "OPTIONS", "PROGRAMPARMS", "ADDITIONALJCL",
				"INBATCH", "DEBUG", "PROGRAMPARMSRUNTIMEOPTIONS", "RUNTIMEOPTIONSPROGRAMPARMS" }) {
			values += stored(host.member).getProperty("RUNTIME." + key) + "|";
		}
		// Traced: options are upper-cased to RPTOPTS(ON) while parameters keep parm1, the step
		// gets its type as "GO2,20:", batch becomes FALSE, debug TRUE, and the two order flags
		// swap.
		assertEquals("MYRUN|GO2,20:|RPTOPTS(ON)|parm1|//DD1 DD DUMMY|FALSE|TRUE|TRUE|FALSE|", values);
	}

	@Test
	void userStepsAreAddedEditedMovedRemovedAndStored() {
		PBRunSettingsPropertyPage page = open(host.mvs(host.member));
		Tree tree = tree(page);
		select(tree, -1);
		// Add needs the procedure selected, so it is selected again before each add; added steps
		// get type 21.
		answerStep("ustep1", "OPT1");
		press(tree, "Add...");
		select(tree, -1);
		answerStep("ustep2", "OPT2");
		press(tree, "Add...");
		assertEquals("GO USTEP1 USTEP2", steps(tree));

		select(tree, 2);
		// USTEP2 is the last step, so Down is disabled while Edit, Remove and Up are enabled.
		assertEquals("01110", enabled(tree));
		press(tree, "Up");
		assertEquals("GO USTEP2 USTEP1", steps(tree));
		// Down right after Up restores the order, showing the selection follows the moved step.
		press(tree, "Down");
		assertEquals("GO USTEP1 USTEP2", steps(tree));

		select(tree, 1);
		answerStep("ustep3", "OPT3");
		press(tree, "Edit...");
		select(tree, 2);
		// Remove asks for confirmation first, answered with OK.
		Ui.answer("OK");
		press(tree, "Remove...");
		assertEquals("GO USTEP3", steps(tree));

		page.performOk();
		// Only USTEP3 remains as a user step, and its options are stored under RUN.STEP.OPTIONS.
		assertEquals("GO,20:USTEP3,21:", stored(host.member).getProperty("RUNTIME.PROCSTEPNAME"));
		assertEquals("OPT3", stored(host.member).getProperty("RUN.STEP.OPTIONS"));
	}

	@Test
	void runVariablesAreStoredUnderTheRunKeysAndLoadedBackAndLinkVariablesAreKept() throws Exception {
		// Registers the variables declared in plugin.xml so the Insert dialog has entries to list.
		Host.registerVariables(Host.readPluginXml());
		IResourceProperties logical = stored(host.logicalFile);
		logical.setProperty("RUNTIME.GLOBALVAR.PROPERTY", "MEM;");
		logical.setProperty("LINK.USERVAR.PROPERTY", "L=1;");
		logical.setProperty("LINK.GLOBALVAR.PROPERTY", "PDS;");
		PBRunSettingsPropertyPage page = open(host.logicalFile);
		// fTable holds the runtime user variables of the name=value form.
		Table users = page.fTabCreator.fRunUserVarTab.fTable;
		Ui.whenDialogOpens(dialog -> {
			List<Text> texts = Ui.find(dialog, Text.class);
			Ui.type(texts.get(0), "X");
			Ui.type(texts.get(1), "2");
			Ui.press(Ui.button(dialog, "OK"));
		});
		Ui.press(Ui.button(users.getParent(), "Add..."));
		Ui.whenDialogOpens(dialog -> {
			Table variables = Ui.find(dialog, Table.class).get(0);
			// Picks the first listed variable, which the checks below show is HLQ, appended after
			// the stored MEM.
			variables.setSelection(0);
			variables.notifyListeners(SWT.Selection, new Event());
			Ui.press(Ui.button(dialog, "Insert"));
		});
		Ui.press(Ui.button(users.getParent(), "Insert..."));
		page.performOk();

		assertEquals("X=2;", logical.getProperty("RUNTIME.USERVAR.PROPERTY"));
		assertEquals("MEM;HLQ;", logical.getProperty("RUNTIME.GLOBALVAR.PROPERTY"));
		// The link variables are not edited on this page and must come through OK unchanged.
		assertEquals("L=1;", logical.getProperty("LINK.USERVAR.PROPERTY"));
		assertEquals("PDS;", logical.getProperty("LINK.GLOBALVAR.PROPERTY"));
		// A new page reads back what OK stored: X in the user table and MEM and HLQ in the second
		// table.
		PBRunUserVariableTab again = open(host.logicalFile).fTabCreator.fRunUserVarTab;
		assertEquals("X", again.fTable.getItem(0).getText(0));
		assertEquals(2, again.fTable1.getItemCount());
	}

	@Test
	void defaultsAskFirstThenRestoreTheInheritedOrTheSystemValues() {
		IResourceProperties member = stored(host.member);
		member.setProperty("RUNTIME.OPTIONS", "X");
		member.setProperty("RUNTIME.INBATCH", "FALSE");
		PBRunSettingsPropertyPage page = open(host.mvs(host.member));
		// Answering No leaves every value as it was, so OK keeps X.
		Ui.answer("No");
		page.performDefaults();
		page.performOk();
		assertEquals("X", member.getProperty("RUNTIME.OPTIONS"));
		// Answering Yes replaces the member's own values with the inherited ones: empty options
		// and batch TRUE.
		Ui.answer("Yes");
		page.performDefaults();
		page.performOk();
		assertEquals("", member.getProperty("RUNTIME.OPTIONS"));
		assertEquals("TRUE", member.getProperty("RUNTIME.INBATCH"));

		// The data set's own MYRUN must give way to ELAXFGO once defaults are restored.
		stored(host.dataSet).setProperty("RUNTIME.PROCNAME", "MYRUN");
		PBRunSettingsPropertyPage dataSet = open(host.mvs(host.dataSet));
		Ui.answer("Yes");
		dataSet.performDefaults();
		assertEquals("ELAXFGO", tree(dataSet).getItem(0).getText(0));
	}

	@Test
	void onThePropertyGroupTheRunInstanceLoadsTellsTheListenerAndIsWritten() throws Exception {
		PBRunSettingsPropertyPage page = null;
		// Builds the pages plugin.xml declares for the property group and keeps the run settings
		// page among them.
		for (PropertyPage each : Host.createPages(Host.readPluginXml(), host, host.group)) {
			if (each instanceof PBRunSettingsPropertyPage) {
				page = (PBRunSettingsPropertyPage) each;
			}
		}
		List<Boolean> told = new ArrayList<Boolean>();
		// The listener is set before createControl, and told collects every update it receives.
		page.setCategoryOverrideListener(told::add);
		page.createControl(shell);
		Tree tree = tree(page);
		assertEquals("ELAXFGO", select(tree, 0).getParentItem().getText(0));
		Ui.whenDialogOpens(dialog -> {
			Ui.type(Ui.find(dialog, Text.class).get(0), "grprun");
			Ui.press(Ui.button(dialog, "OK"));
		});
		press(tree, "Edit...");
		// One edit produces exactly one update, reporting that values now differ from the
		// defaults.
		assertEquals(List.of(true), told);
		CategoryInstance run = host.instances.get("RUN_SETTINGS");
		// JOB_STEPS already holds GO,20: before OK, loaded from the instance rather than written
		// by the edit.
		assertEquals("GO,20:", run.getValues().get("JOB_STEPS"));

		page.performOk();
		assertEquals("GRPRUN", run.getValues().get("PROCEDURE_NAME"));
		assertEquals("GO,20:", run.getValues().get("JOB_STEPS"));
	}

	@Test
	void aContainerThatDoesNotAdaptIsSavedAsWellAsLoaded() {
		// A subproject is used because the stored values are checked with isSetOn on that same
		// object, proving they were written on it and not only read through inheritance.
		PBRunSettingsPropertyPage page = open(host.subproject);
		Tree tree = tree(page);
		select(tree, -1);
		answerStep("ustep1", "O1");
		press(tree, "Add...");
		page.performOk();
		assertTrue(ResourcePropertiesManager.INSTANCE.isSetOn(host.subproject, "RUNTIME.PROCSTEPNAME"));
		assertEquals("GO,20:USTEP1,21:", stored(host.subproject).getProperty("RUNTIME.PROCSTEPNAME"));
	}
}
