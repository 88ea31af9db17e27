/*
 * Stand-in for the workbench's PropertyPage: a JFace preference page that edits the properties of
 * one element, which the host (here the example) hands in with setElement.
 */
package org.eclipse.ui.dialogs;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.PreferencePage;

public abstract class PropertyPage extends PreferencePage {

	private IAdaptable element;

	public IAdaptable getElement() {
		return element;
	}

	public void setElement(IAdaptable element) {
		this.element = element;
	}
}
