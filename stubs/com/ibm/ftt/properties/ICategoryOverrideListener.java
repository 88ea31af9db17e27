/*
 * Stand-in for the IDE's properties framework: told whether any value of a page differs from its
 * default.
 */
package com.ibm.ftt.properties;

public interface ICategoryOverrideListener {
	void update(boolean hasOverrides);
}
