/*
 * Stand-in for the IDE's z/OS resource model: a file such as a data set member.
 */
package com.ibm.ftt.resources.core.physical;

public interface IPhysicalFile extends IPhysicalResource {
	String getNameWithoutExtension();
}
