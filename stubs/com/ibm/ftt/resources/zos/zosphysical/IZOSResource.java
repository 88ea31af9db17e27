/*
 * Stand-in for the IDE's z/OS resource model: a data set, member or catalog of a z/OS system.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IZOSResource extends IPhysicalResource {
}
