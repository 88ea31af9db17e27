/*
 * Stand-in for the IDE's z/OS resource model: a member of a partitioned data set, named with its
 * extension (PROGRAMA.cbl).
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

public class ZOSDataSetMember extends ZOSResource implements IZOSDataSetMember {

	public ZOSDataSetMember(String name, ZOSPartitionedDataSet dataSet) {
		super(name, dataSet, dataSet.getSystem());
	}

	public IZOSPartitionedDataSet getDataset() {
		return (IZOSPartitionedDataSet) getParent();
	}

	public String getNameWithoutExtension() {
		int dot = getName().lastIndexOf('.');
		return dot > 0 ? getName().substring(0, dot) : getName();
	}

	public String getResourceType() {
		return "MEMBER"; //$NON-NLS-1$
	}
}
