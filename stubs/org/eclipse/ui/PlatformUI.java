/*
 * Stand-in for the workbench's PlatformUI: the host IDE's workbench cannot run here. It serves the
 * one workbench that this plug-in asks for help registration.
 */
package org.eclipse.ui;

public final class PlatformUI {

	private static final IWorkbench WORKBENCH = new IWorkbench() {
		private final org.eclipse.ui.help.IWorkbenchHelpSystem helpSystem = new org.eclipse.ui.help.IWorkbenchHelpSystem() {
			public void setHelp(org.eclipse.swt.widgets.Control control, String contextId) {
				if (control != null) {
					control.setData("org.eclipse.ui.help", contextId); //$NON-NLS-1$
				}
			}
		};

		public org.eclipse.ui.help.IWorkbenchHelpSystem getHelpSystem() {
			return helpSystem;
		}
	};

	private PlatformUI() {
	}

	/**
	 * Unlike PlatformUI, never throws before a workbench runs.
	 */
	public static IWorkbench getWorkbench() {
		return WORKBENCH;
	}
}
