/*
 * Stand-in for the IDE's z/OS resource model: the catalog of a system, the top container of its
 * data sets.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;

import org.eclipse.core.runtime.PlatformObject;

public class ZOSCatalog extends PlatformObject implements IContainer {

	private final IOSImage system;

	public ZOSCatalog(IOSImage system) {
		this.system = system;
	}

	public IOSImage getSystem() {
		return system;
	}

	public String getResourceType() {
		return "CATALOG"; //$NON-NLS-1$
	}

	public Object getParent() {
		return null;
	}
}
