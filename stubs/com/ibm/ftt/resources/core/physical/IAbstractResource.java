/*
 * Stand-in for the IDE's z/OS resource model: any resource, physical or logical, with its type
 * (such as LOGICAL_SUBPROJECT) and the resource that holds it.
 */
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IAdaptable;

public interface IAbstractResource extends IAdaptable {
	String getResourceType();

	Object getParent();
}
