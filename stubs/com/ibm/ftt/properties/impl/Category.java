/*
 * Stand-in for the IDE's properties framework: a plain category, its property names in order and
 * their default values.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.ICategory;

import java.util.LinkedHashMap;
import java.util.Map;

public class Category implements ICategory {

	private final String name;
	private final Map<String, String> defaults = new LinkedHashMap<String, String>();

	public Category(String name, Map<String, String> defaults) {
		this.name = name;
		this.defaults.putAll(defaults);
	}

	public String getName() {
		return name;
	}

	public boolean defines(String propertyName) {
		return defaults.containsKey(propertyName);
	}

	/** A new instance holding the defaults. */
	public CategoryInstance makeInstance() {
		return new CategoryInstance(this, defaults);
	}
}
