/*
 * Stand-in for the IDE's properties framework: a category names a set of properties and their
 * default values.
 */
package com.ibm.ftt.properties;

public interface ICategory {
	String getName();
}
