/*
 * Stand-in for the IDE's z/OS resource model: a partitioned data set.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IContainer;

public interface IZOSPartitionedDataSet extends IZOSResource, IContainer {
}
