/*
 * Stand-in for the IDE's property manager of physical resources, over the resource properties.
 */
package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.resources.core.IBasePropertyManager;

public class PhysicalPropertyManager implements IBasePropertyManager {

	private static final PhysicalPropertyManager MANAGER = new PhysicalPropertyManager();

	public static IBasePropertyManager getManager() {
		return MANAGER;
	}

	public boolean isPropertyOverride(Object resource, String propertyName) {
		return ResourcePropertiesManager.INSTANCE.isSetOn(resource, propertyName);
	}
}
