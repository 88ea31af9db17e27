/*
 * Keeps a tab item's override marker in step with whether its properties differ from their
 * defaults. update adds or removes a single override image, and redraws the tab folder only when
 * that changes anything. getImage creates the image on first use and ties its disposal to the tab
 * item. initialValue compares a text field's starting value with its property default and marks
 * the tab when they differ.
 */
package com.ibm.ftt.ui.propertypages;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class TabItemOverrideHelper extends AbstractPropertyPageHelper {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2008 All rights " +
            "reserved.  US Government Users Restricted Rights - Use, duplication " +
            "or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static final ImageDescriptor descriptor = PropertypagesPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.properties","icons/overridebuildproperties1.gif");
	private Image image;
	private TabItem item;
	
	public TabItemOverrideHelper(ICategoryInstance defaults, TabItem item) {
		super(true, defaults);
		this.item = item;
	}
	
	/**
	 * Shows the override indicator image on the tab item when there are
	 * overrides, and removes it otherwise.
	 */
	@Override
	public void update(boolean hasOverrides) {
		// Leave early when the tab already shows the wanted state, so the tab folder is not
		// redrawn for nothing.
		if (item.getImage() == null && !hasOverrides) return;
		if (item.getImage() != null && hasOverrides) return;
		
		if (hasOverrides) item.setImage(getImage());
		else item.setImage(null);
		
		item.getParent().update();
	}
	
	private Image getImage() {
		// Once created, image stays non-null, so the image and its dispose listener are each set
		// up only once per helper.
		if (image == null) {
			image = descriptor.createImage();
			// The image lives as long as the tab item that shows it.
			item.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					image.dispose();
				}
			});
		}
		return image;
	}

	public void initialValue(Text text) {
		// The text must already have an entry in textToPropertyInfo, because info is used without
		// a null check.
		PropertyInfo info = textToPropertyInfo.get(text);
		// This can only mark the tab; a value equal to its default never clears an indicator that
		// is already shown.
		if (!PropertyGroupUtilities.isEqualForOverride(info.getName(), text.getText(), info.getDefaultValue())) update(true);
	}
}
