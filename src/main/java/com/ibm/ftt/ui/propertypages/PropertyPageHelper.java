package com.ibm.ftt.ui.propertypages;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;

/**
 * Property page helper that tells the category override listener whether any registered value
 * differs from its default.
 */
public class PropertyPageHelper extends AbstractPropertyPageHelper {

	private ICategoryOverrideListener listener;

	/**
	 * listener may be null; update then does nothing.
	 */
	public PropertyPageHelper(boolean override, ICategoryInstance defaults, ICategoryOverrideListener listener) {
		super(override, defaults);
		this.listener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	public void update(boolean hasOverrides) {
		if (listener != null) {
			listener.update(hasOverrides);
		}
	}
}
