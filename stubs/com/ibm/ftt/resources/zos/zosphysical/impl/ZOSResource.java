/*
 * Stand-in for the IDE's z/OS resource model: what a data set and a member share, a name in a
 * container on a system.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.PlatformObject;

public abstract class ZOSResource extends PlatformObject implements IZOSResource {

	private final String name;
	private final IContainer parent;
	private final IOSImage system;

	protected ZOSResource(String name, IContainer parent, IOSImage system) {
		this.name = name;
		this.parent = parent;
		this.system = system;
	}

	public String getName() {
		return name;
	}

	public IContainer getParent() {
		return parent;
	}

	public IOSImage getSystem() {
		return system;
	}

	public String toString() {
		return name;
	}
}
