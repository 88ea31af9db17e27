package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.ui.propertypages.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;

/** What the link page tests share: open the page, pick in its tree, answer its dialogs. */
abstract class LinkPageSupport {

	final Shell shell = Ui.shell();
	private Throwable failure;

	/**
	 * The element is set before createControl, so the controls are built for that element.
	 */
	PBLinkSettingsPropertyPage open(Object element) {
		PBLinkSettingsPropertyPage page = new PBLinkSettingsPropertyPage();
		page.setElement((IAdaptable) element);
		page.createControl(shell);
		return page;
	}

	static Composite procTab(PBLinkSettingsPropertyPage page) {
		// The first tree's parent is the procedure tab, where its Add..., Edit..., Remove..., Up
		// and Down buttons are looked up.
		return Ui.find((Composite) page.getControl(), Tree.class).get(0).getParent();
	}

	static Composite varTab(PBLinkSettingsPropertyPage page) {
		return page.fTabCreator.fLinkUserVarTab.fTable.getParent();
	}

	/** Selects the procedure or step of that name as a click does. */
	static void select(PBLinkSettingsPropertyPage page, String name) {
		Tree tree = Ui.find((Composite) page.getControl(), Tree.class).get(0);
		for (TreeItem proc : tree.getItems()) {
			// Expand is sent before reading a procedure's children, as a click on the expander
			// would, so the page can fill in its steps.
			Event expand = new Event();
			expand.item = proc;
			tree.notifyListeners(SWT.Expand, expand);
			for (TreeItem item : proc.getItems()) {
				// A matching step replaces the procedure, and the last match wins. With no match,
				// the procedure itself is tested by its column 0 name.
				if (item.getText(1).equals(name)) {
					proc = item;
				}
			}
			if (proc.getText(0).equals(name) || proc.getText(1).equals(name)) {
				tree.setSelection(proc);
				Event click = new Event();
				click.item = proc;
				tree.notifyListeners(SWT.Selection, click);
				return;
			}
		}
		throw new AssertionError("no " + name);
	}

	/** The procedure and its steps as the tree shows them, e.g. "ELAXFLNK: LINK USER1". */
	static String tree(PBLinkSettingsPropertyPage page) {
		Tree tree = Ui.find((Composite) page.getControl(), Tree.class).get(0);
		// Selecting the procedure first sends the Expand, so its steps are in place before they
		// are read.
		select(page, tree.getItem(0).getText(0));
		StringBuilder text = new StringBuilder(tree.getItem(0).getText(0) + ":");
		for (TreeItem step : tree.getItem(0).getItems()) {
			text.append(' ').append(step.getText(1));
		}
		return text.toString();
	}

	static String stored(Object resource, String key) {
		return ResourcePropertiesManager.INSTANCE.getResourceProperties(resource).getProperty(key);
	}

	static void set(Object resource, String key, String value) {
		ResourcePropertiesManager.INSTANCE.getResourceProperties(resource).setProperty(key, value);
	}

	/** The last label of a dialog: the link options dialog's message line. */
	static Label message(Shell dialog) {
		List<Label> labels = Ui.find(dialog, Label.class);
		// This assumes the dialog has at least one label; with none, get throws.
		return labels.get(labels.size() - 1);
	}

	/** Answers the next dialog; a failure closes it and fails the test afterwards. */
	void on(Consumer<Shell> answer) {
		// A failure in the callback would not reach the test. It is kept, and the dialog is closed
		// so the blocked open returns.
		Ui.whenDialogOpens(dialog -> {
			try {
				answer.accept(dialog);
			} catch (Throwable t) {
				failure = t;
				if (!dialog.isDisposed()) {
					dialog.close();
				}
			}
		});
	}

	/** Selects the row of that name. */
	static void pick(Table table, String name) {
		// The last row with that name wins. With no match, the selection stays as it was.
		for (int i = 0; i < table.getItemCount(); i++) {
			if (table.getItem(i).getText(0).equals(name)) {
				table.setSelection(i);
			}
		}
	}

	static List<String> items(Table table) {
		List<String> rows = new ArrayList<String>();
		for (TableItem item : table.getItems()) {
			rows.add(item.getText(0) + "=" + item.getText(1));
		}
		return rows;
	}

	@AfterEach
	void rethrow() throws Throwable {
		// The shell is disposed before the rethrow, so a failed test still frees it.
		shell.dispose();
		if (failure != null) {
			throw failure;
		}
	}
}
