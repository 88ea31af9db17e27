/*
 * Stand-in for the IDE's z/OS resource model: a partitioned data set in a catalog.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

public class ZOSPartitionedDataSet extends ZOSResource implements IZOSPartitionedDataSet {

	public ZOSPartitionedDataSet(String name, ZOSCatalog catalog) {
		super(name, catalog, catalog.getSystem());
	}

	public String getResourceType() {
		return "PDS"; //$NON-NLS-1$
	}
}
