/*
 * Stand-in for the IDE's resource properties: the persisted properties of one resource.
 */
package com.ibm.ftt.common.team.integration;

public interface IResourceProperties {
	/** The resource's own value, else the one it inherits; null when none. */
	String getProperty(String key);

	/** Sets the resource's own value; null removes it, so the inherited one shows again. */
	void setProperty(String key, String value);

	/** The value the resource would have without its own: the inherited one. */
	String getDefaultValue(String key);
}
