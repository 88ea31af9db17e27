/*
 * Stand-in for the workbench interface of the host IDE: only the help system is asked for.
 */
package org.eclipse.ui;

import org.eclipse.ui.help.IWorkbenchHelpSystem;

public interface IWorkbench {
	IWorkbenchHelpSystem getHelpSystem();
}
