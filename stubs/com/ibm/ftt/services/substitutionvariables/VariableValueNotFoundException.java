/*
 * Stand-in for the IDE's substitution-variable service: no value could be found for a variable.
 */
package com.ibm.ftt.services.substitutionvariables;

public class VariableValueNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public VariableValueNotFoundException(String variableName) {
		super("No value for variable " + variableName); //$NON-NLS-1$
	}
}
