/*
 * Stand-in for the IDE's status dialog: a JFace StatusDialog, resizable, with or without the
 * Defaults and Apply buttons.
 */
package com.ibm.ftt.ui.utils;

import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class PBStatusDialog extends StatusDialog {

	protected boolean defaultButtons;

	public PBStatusDialog(Shell parent, boolean defaultButtons) {
		super(parent);
		this.defaultButtons = defaultButtons;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}
}
