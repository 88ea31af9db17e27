package com.ibm.ftt.ui.propertypages.run;

import com.ibm.ftt.ui.propertypages.link.PBLinkUserVariableTab;

/**
 * The user and global variables tab of the run settings: a {@link PBLinkUserVariableTab} that
 * stores its lists under the RUNTIME.* keys.
 */
public class PBRunUserVariableTab extends PBLinkUserVariableTab {

	public PBRunUserVariableTab() {
		// This is the link tab unchanged except for the two keys its lists are stored under.
		super("RUNTIME.USERVAR.PROPERTY", "RUNTIME.GLOBALVAR.PROPERTY"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
