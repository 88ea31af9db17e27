/*
 * Stand-in for the IDE's properties framework: the values of one category inside property groups.
 */
package com.ibm.ftt.properties;

import java.util.List;

public interface ICategoryInstance {
	String getValue(String name) throws UnregisteredPropertyException;

	void setValue(String name, String value) throws UnregisteredPropertyException;

	List<IProperty> getProperties();

	List<IPropertyGroup> getPropertyGroups();

	ICategory getCategory();
}
