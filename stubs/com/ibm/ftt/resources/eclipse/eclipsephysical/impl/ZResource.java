/*
 * Stand-in for the IDE's workspace model: the physical view of a local workspace resource. Only
 * the host makes one; the plug-in reads its workspace resource.
 */
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import org.eclipse.core.resources.IResource;

public class ZResource {

	private IResource referent;

	public IResource getReferent() {
		return referent;
	}
}
