/*
 * Stand-in for the IDE's MVS resource utilities: the logical subproject that holds a logical
 * resource.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;

public final class PBResourceMvsUtils {

	private PBResourceMvsUtils() {
	}

	/** Walks up the logical parents to the first LOGICAL_SUBPROJECT container; null if none. */
	public static IContainer getSubprojectForLogical(Object resource) {
		Object current = resource instanceof IAbstractResource ? ((IAbstractResource) resource).getParent() : null;
		while (current instanceof IAbstractResource) {
			IAbstractResource logical = (IAbstractResource) current;
			if (logical instanceof IContainer && "LOGICAL_SUBPROJECT".equals(logical.getResourceType())) { //$NON-NLS-1$
				return (IContainer) logical;
			}
			current = logical.getParent();
		}
		return null;
	}
}
