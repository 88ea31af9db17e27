/*
 * Stand-in for the IDE's properties framework: a property group holds category instances.
 */
package com.ibm.ftt.properties;

import java.util.List;

public interface IPropertyGroup {
	List<ICategoryInstance> getCategoryInstances();
}
