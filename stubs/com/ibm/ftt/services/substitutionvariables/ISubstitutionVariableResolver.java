/*
 * Stand-in for the IDE's substitution-variable service: resolves variables for a resource.
 */
package com.ibm.ftt.services.substitutionvariables;

public interface ISubstitutionVariableResolver {
	String getVariableValue(Object resource, String variableName) throws VariableValueNotFoundException;
}
