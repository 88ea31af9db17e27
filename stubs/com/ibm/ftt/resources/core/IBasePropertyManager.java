/*
 * Stand-in for the IDE's property managers: tells whether a resource sets a property itself.
 */
package com.ibm.ftt.resources.core;

public interface IBasePropertyManager {
	boolean isPropertyOverride(Object resource, String propertyName);
}
