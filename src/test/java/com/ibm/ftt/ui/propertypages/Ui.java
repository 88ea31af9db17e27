package com.ibm.ftt.ui.propertypages;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Test support: a display, a shell, the widgets of a composite, and a way to answer a modal
 * dialog that the code under test opens.
 */
public final class Ui {

	private Ui() {
	}

	public static Display display() {
		Display display = Display.getCurrent();
		// The display of the current thread is reused, because SWT allows only one display per
		// thread.
		return display != null ? display : new Display();
	}

	public static Shell shell() {
		return new Shell(display());
	}

	/** The controls of the given type below the composite, in creation order. */
	public static <T extends Control> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				// The search is depth first, with each control listed before its children.
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	/** The button below the composite whose label, without mnemonics, is the given text. */
	public static Button button(Composite parent, String label) {
		for (Button button : find(parent, Button.class)) {
			// The '&' mnemonic markers are removed on both sides, so "&OK" matches "OK".
			if (button.getText().replace("&", "").equals(label.replace("&", ""))) {
				return button;
			}
		}
		throw new AssertionError("no button " + label);
	}

	/** Presses a button as the user does. */
	public static void press(Button button) {
		if ((button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
			// A check box toggles; a radio button is always set to selected.
			button.setSelection(!button.getSelection() || (button.getStyle() & SWT.RADIO) != 0);
		}
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** Types the text into the field as the user does: verify, modify and key-up listeners run. */
	public static void type(Text text, String value) {
		text.setText(value);
		// KeyUp is sent as well, for code that reacts to keys rather than to modify events.
		text.notifyListeners(SWT.KeyUp, new Event());
	}

	/**
	 * Runs the action on the next shell that opens after this call, for instance a modal dialog
	 * that the code under test is about to open; the action answers it.
	 */
	public static void whenDialogOpens(Consumer<Shell> action) {
		Display display = display();
		// The shells that exist now are remembered so that only a newly opened one is answered.
		List<Shell> before = List.of(display.getShells());
		// The one-element array lets the lambda reschedule itself.
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			for (Shell shell : display.getShells()) {
				// The shell is answered only once it is visible, that is, once it has opened.
				if (!before.contains(shell) && shell.isVisible()) {
					action.accept(shell);
					return;
				}
			}
			// Polling repeats every 50 ms with no limit. Timers run only while an event loop runs,
			// such as the loop of the modal dialog.
			display.timerExec(50, poll[0]);
		};
		display.timerExec(50, poll[0]);
	}

	/** Answers the next dialog by pressing one of its buttons. */
	public static void answer(String buttonLabel) {
		whenDialogOpens(shell -> press(button(shell, buttonLabel)));
	}
}
