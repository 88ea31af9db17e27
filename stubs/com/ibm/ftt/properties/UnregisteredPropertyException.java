/*
 * Stand-in for the IDE's properties framework: thrown for a property name that the category does
 * not define.
 */
package com.ibm.ftt.properties;

public class UnregisteredPropertyException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnregisteredPropertyException(String propertyName) {
		super("Unregistered property: " + propertyName); //$NON-NLS-1$
	}
}
