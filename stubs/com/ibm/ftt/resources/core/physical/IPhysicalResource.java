/*
 * Stand-in for the IDE's z/OS resource model: a resource that lives on a system.
 */
package com.ibm.ftt.resources.core.physical;

public interface IPhysicalResource extends IAbstractResource {
	String getName();

	IContainer getParent();

	IOSImage getSystem();
}
