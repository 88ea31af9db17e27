/*
 * Stand-in for the IDE's MVS model: the element that the MVS files view selects, wrapping a z/OS
 * data set or member.
 */
package com.ibm.ftt.resources.zos.model;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.IAdaptable;

public class MVSFileResource implements IAdaptable {

	private final IZOSResource resource;

	public MVSFileResource(IZOSResource resource) {
		this.resource = resource;
	}

	public IZOSResource getZOSResource() {
		return resource;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(resource) ? adapter.cast(resource) : null;
	}
}
