/*
 * Stand-in for the IDE's properties framework: a plain property group. It is the element the
 * category pages are opened on, and adapts to nothing.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

public class PropertyGroup implements IPropertyGroup, IAdaptable {

	private final String name;
	private final List<ICategoryInstance> instances = new ArrayList<ICategoryInstance>();

	public PropertyGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Adds the instance to this group and the group to the instance. */
	public void add(CategoryInstance instance) {
		instances.add(instance);
		instance.getPropertyGroups().add(this);
	}

	public List<ICategoryInstance> getCategoryInstances() {
		return instances;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}
}
