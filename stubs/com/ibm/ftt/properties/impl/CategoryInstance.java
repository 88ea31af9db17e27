/*
 * Stand-in for the IDE's properties framework: a plain category instance. Only the names its
 * category defines can be read or written.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredPropertyException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryInstance implements ICategoryInstance {

	private final Category category;
	private final Map<String, String> values = new LinkedHashMap<String, String>();
	private final List<IPropertyGroup> groups = new ArrayList<IPropertyGroup>();

	public CategoryInstance(Category category, Map<String, String> values) {
		this.category = category;
		this.values.putAll(values);
	}

	public String getValue(String name) throws UnregisteredPropertyException {
		check(name);
		return values.get(name);
	}

	public void setValue(String name, String value) throws UnregisteredPropertyException {
		check(name);
		values.put(name, value);
	}

	private void check(String name) throws UnregisteredPropertyException {
		if (!category.defines(name)) {
			throw new UnregisteredPropertyException(name);
		}
	}

	public List<IProperty> getProperties() {
		List<IProperty> properties = new ArrayList<IProperty>();
		for (final Map.Entry<String, String> entry : values.entrySet()) {
			properties.add(new IProperty() {
				public String getName() {
					return entry.getKey();
				}

				public String getValue() {
					return entry.getValue();
				}
			});
		}
		return properties;
	}

	public List<IPropertyGroup> getPropertyGroups() {
		return groups;
	}

	public ICategory getCategory() {
		return category;
	}

	public Map<String, String> getValues() {
		return values;
	}
}
