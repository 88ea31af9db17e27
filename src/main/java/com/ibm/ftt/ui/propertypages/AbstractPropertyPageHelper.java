package com.ibm.ftt.ui.propertypages;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Contains common logic for property page contributors.
 *
 */
public abstract class AbstractPropertyPageHelper implements Listener {
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Acme, 5724-T07, " +
		"Copyright Acme Corp. 2008 All rights reserved.  US Government " +
		"Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Acme Corp.";
	
	/**
	 * Indicates if the current page is being used on an override
	 * configuration page.
	 */
	private boolean override;
	
	/**
	 * The property default category instance used to retrieve
	 * default values for properties.
	 */
	protected ICategoryInstance defaults;
	
	/**
	 * Map from text objects on the pages being contributed to
	 * to a convenience object that maintains a few attributes 
	 * for the text object.
	 */
	protected Map<Text, PropertyInfo> textToPropertyInfo;
	
	/**
	 * Map from property name to text object.
	 */
	protected Map<String, Text> propertyToText;
	
	/**
	 * Indicates for each property in the current page if
	 * it has its default value.
	 */
	private boolean[] isDefaultValue;
	
	/**
	 * Count of how many properties have been added to the page.
	 */
	private int propertyCount;
	
	/**
	 * This class is used to manage all of the
	 * attributes that are associated with each
	 * property.
	 */
	protected class PropertyInfo {
		
		/**
		 * Mapping of property to index. Used in array lookup to find
		 * isDefaultValue based upon the index.
		 */
		private int index;
		
		/**
		 * The property name.
		 */
		private String propertyName;
		
		/**
		 * The property default value.
		 */
		private String defaultValue;
		
		/**
		 * Constructor for PropertyInfo.
		 * @param propertyName name of the property
		 * @param defaultValue default value. Can be null.
		 */
		public PropertyInfo(String propertyName, String defaultValue) {
			this.propertyName = propertyName;
			this.defaultValue = defaultValue;
			// The index is taken from the outer counter, so indexes follow creation order across
			// the whole helper; computeHasOverrides relies on each registered PropertyInfo having
			// an index below the map size.
			this.index = propertyCount++;
		}
		
		/**
		 * Gets the index value of the property.
		 * @return int index value
		 */
		public int getIndex() {
			return this.index;
		}
		
		/**
		 * Returns property name.
		 * @return Returns property name
		 */
		public String getName() {
			return this.propertyName;
		}
		
		/**
		 * Returns property default value.
		 * @return Returns property default value.
		 */
		public String getDefaultValue() {
			return this.defaultValue;
		}
	}
	
	/**
	 * Contructor for AbstractPropertyPageHelper.
	 * @param override true if the contributor is on an 
	 * override page. False if the contributor is on
	 * a normal property page.
	 * @param defaults the default category instance that has the
	 * default values for property defaults.
	 */
	public AbstractPropertyPageHelper(boolean override, ICategoryInstance defaults) {
		this.override = override;
		this.defaults = defaults;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void handleEvent(Event event) {
		// On a normal property page there are no defaults to compare against, so key events are
		// ignored and update is never called.
		if (override == false) {
			return;
		}
		
		if (event.widget != null) {
			// The cast holds because register only attaches this listener to Text controls.
			Text text = (Text)event.widget;
			PropertyInfo info = textToPropertyInfo.get(text);
			// If a key event comes from a Text that was never registered, info is null and the
			// else branch in computeHasOverrides will throw.
			boolean hasOverrides = computeHasOverrides(text, info);
			update(hasOverrides);
		}
	}
	
	/**
	 * Override this with logic to take action when the value of
	 * at least one property differs from its default value.
	 * @param hasOverrides true if at least one property's value 
	 * has been overridden i.e., they value of the property is not 
	 * equal to the property default value. False if all 
	 * properties are using their default values.
	 */
	public abstract void update(boolean hasOverrides);
	
	/**
	 * Method to determine if at least one property differs from its default value.
	 * @param text The modified text field.
	 * @param info Generic property information for the property. 
	 * @return true if at least one property differs from its default value
	 */
	private boolean computeHasOverrides(Text text, PropertyInfo info) {
		// The first event fills the whole array from every registered control, which already
		// includes the control that fired, so only later events update one slot.
		if (isDefaultValue == null) {
			createIsDefaultValueArray();
		} else {
			isDefaultValue[info.getIndex()] = PropertyGroupUtilities.isEqualForOverride(info.getName(), text.getText(), info.getDefaultValue());
		}
		
		// result means "all properties are at their default"; an empty page keeps it true, so no
		// overrides are reported.
		boolean result = true;
		for (boolean value : isDefaultValue) {
			if (value == false) {
				result = false;
			}
		}
		return !result;
	}
	
	
	/**
	 * Create the isDefaultValueArray if this has not been done 
	 * for the current page yet.
	 */
	private void createIsDefaultValueArray() {
		// The array is sized once from the map; registering further properties after the first key
		// event leaves them outside it.
		isDefaultValue = new boolean[textToPropertyInfo.size()];
		Set<Entry<Text, PropertyInfo>> entries = textToPropertyInfo.entrySet();
		for (Entry<Text, PropertyInfo> entry : entries) {
			Text text = entry.getKey();
			PropertyInfo info = entry.getValue();
			isDefaultValue[info.getIndex()] = PropertyGroupUtilities.isEqualForOverride(info.getName(), text.getText(), info.getDefaultValue());
		}
	}
	
	/**
	 * Register a text control and the coresponding property
	 * name for contributing logic to the page. Registered
	 * text controls must be text controls that hold property
	 * values.
	 * @param text text control that contains the property value.
	 * @param propertyName name of the property.
	 */
	public void register(Text text, String propertyName) {
		PropertyInfo info;
		if (override) {
			// Defaults are looked up only for override pages, since only those compare values
			// against them.
			info = new PropertyInfo(propertyName, getDefaultValue(propertyName));
		} else {
			info = new PropertyInfo(propertyName, null);
		}
		addToTextToPropertyInfo(text, info);
		// Key release is used rather than modify events, so changes made by code through setText
		// are not tracked until the next keystroke.
		text.addListener(SWT.KeyUp, this);
	}
	
	/**
	 * Add information < text, info > to textToPropertyInfo map.
	 * A property registered again replaces its previous text control.
	 * @param text the text field in a page to which the property
	 * being added is associated.
	 * @param info convenience object that wraps the property in
	 * some additional information about the property.
	 */
	private void addToTextToPropertyInfo(Text text, PropertyInfo info) {
		if (textToPropertyInfo == null) {
			textToPropertyInfo = new HashMap<Text, PropertyInfo>();
		}
		if (propertyToText == null) {
			propertyToText = new HashMap<String, Text>();
		}
		// Registering a name twice moves the property to the new control but keeps the first
		// PropertyInfo and its index; the index taken by the unused info is given back, so the
		// indexes stay below the map size.
		Text previousText = propertyToText.get(info.getName());
		if (previousText != null) {
			PropertyInfo previousInfo = textToPropertyInfo.get(previousText);
			textToPropertyInfo.remove(previousText);
			propertyToText.remove(info.getName());
			info = previousInfo;
			propertyCount--;
		}
		textToPropertyInfo.put(text, info);
		propertyToText.put(info.getName(), text);
	}
	
	/**
	 * Returns the default value of a property.
	 * @param propertyName the property to lookup the default
	 * value.
	 * @return the default value of the property.
	 */
	private String getDefaultValue(String propertyName) {
		String defaultValue = null;
		try {
			// An unregistered property yields a null default after logging, so its value is
			// compared against null.
			defaultValue = defaults.getValue(propertyName);
		} catch (UnregisteredPropertyException e) {
			LogUtil.log(IStatus.ERROR, "AbstractPropertyPageHelper#getDefaultValue " + //$NON-NLS-1$
					"Unregistered property exception for property: " + propertyName, //$NON-NLS-1$
					"com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
		}
		return defaultValue;
	}
	
	/**
	 * Called to save the property values held by the different
	 * text controls on the page to the category instance wrapping
	 * the resource instance whose properties are being set.
	 * @param instance the category instance of the resource being
	 * persisted.
	 */
	public void performOk(ICategoryInstance instance) {
		// This throws if register was never called, because the map is created lazily there.
		Set<Entry<Text, PropertyInfo>> entries = textToPropertyInfo.entrySet();
		for (Entry<Text, PropertyInfo> entry : entries) {
			try {
				// Every registered control is written back, whether or not its value differs from
				// the default.
				instance.setValue(entry.getValue().getName(), entry.getKey().getText());
			} catch (UnregisteredPropertyException e) {
				LogUtil.log(IStatus.ERROR, "AbstractPropertyPageHelper#performOK " + //$NON-NLS-1$
						"Unregistered property exception for property: " + entry.getValue().getName(), //$NON-NLS-1$
						"com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Return the default values category instance being used to look up
	 * default values.
	 * @return the default values category.
	 */
	public ICategoryInstance getDefaults() {
		return this.defaults;
	}
}
