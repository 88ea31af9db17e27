/*
 * Stand-in for the IDE's properties framework: one named property of a category instance.
 */
package com.ibm.ftt.properties;

public interface IProperty {
	String getName();

	String getValue();
}
