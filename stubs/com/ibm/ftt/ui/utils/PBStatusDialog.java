/*
 * Stand-in for the IDE's status dialog: a JFace StatusDialog, resizable. The callers' flag for
 * Defaults and Apply buttons is taken and not used: none of them asks for those buttons.
 */
package com.ibm.ftt.ui.utils;

import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class PBStatusDialog extends StatusDialog {

	public PBStatusDialog(Shell parent, boolean defaultButtons) {
		super(parent);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}
}
