/*
 * Stand-in for the IDE's workspace model: the physical view of a local workspace resource.
 */
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.PlatformObject;

public class ZResource extends PlatformObject implements IPhysicalResource {

	private final IResource referent;

	public ZResource(IResource referent) {
		this.referent = referent;
	}

	public IResource getReferent() {
		return referent;
	}

	public String getName() {
		return referent.getName();
	}

	public IContainer getParent() {
		return null;
	}

	public IOSImage getSystem() {
		return null;
	}

	public String getResourceType() {
		return "LOCAL"; //$NON-NLS-1$
	}
}
