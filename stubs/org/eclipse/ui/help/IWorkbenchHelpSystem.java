/*
 * Stand-in for the workbench help system of the host IDE: a control is tagged with its context id.
 */
package org.eclipse.ui.help;

import org.eclipse.swt.widgets.Control;

public interface IWorkbenchHelpSystem {
	void setHelp(Control control, String contextId);
}
