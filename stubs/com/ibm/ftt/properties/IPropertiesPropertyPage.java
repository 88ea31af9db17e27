/*
 * Stand-in for the IDE's properties framework: a property page that can edit a category instance.
 */
package com.ibm.ftt.properties;

public interface IPropertiesPropertyPage {
	void setCategoryInstance(ICategoryInstance instance);

	void setDefaultCategoryInstance(ICategoryInstance defaults);

	void setOverride(boolean value);

	void setCategoryOverrideListener(ICategoryOverrideListener listener);
}
