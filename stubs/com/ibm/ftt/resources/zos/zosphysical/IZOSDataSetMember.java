/*
 * Stand-in for the IDE's z/OS resource model: a member of a partitioned data set.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

public interface IZOSDataSetMember extends IZOSResource, IPhysicalFile {
	IZOSPartitionedDataSet getDataset();
}
