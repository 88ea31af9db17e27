/*
 * Stand-in for the IDE's substitution-variable service: the registered variables, their
 * descriptions and resolvers. The host fills it from the plug-ins' declarations.
 */
package com.ibm.ftt.services.substitutionvariables;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SubstitutionVariableRegistry {

	private static final SubstitutionVariableRegistry REGISTRY = new SubstitutionVariableRegistry();

	private final Map<String, String> descriptions = new LinkedHashMap<String, String>();
	private final Map<String, ISubstitutionVariableResolver> resolvers = new LinkedHashMap<String, ISubstitutionVariableResolver>();

	private SubstitutionVariableRegistry() {
	}

	public static SubstitutionVariableRegistry getRegistry() {
		return REGISTRY;
	}

	public void registerVariable(String name, String description, ISubstitutionVariableResolver resolver) {
		descriptions.put(name, description);
		resolvers.put(name, resolver);
	}

	public String[] getVariableNames() {
		return descriptions.keySet().toArray(new String[0]);
	}

	/** The description of a variable; a use with arguments, MSUBSTR(2,4), is that of MSUBSTR. */
	public String getVariableDescription(String variableName) {
		String description = descriptions.get(registeredName(variableName));
		return description == null ? "" : description; //$NON-NLS-1$
	}

	/** Resolves the variable for the resource through the resolver registered for it. */
	public String getVariableValue(Object resource, String variableName) throws VariableValueNotFoundException {
		ISubstitutionVariableResolver resolver = resolvers.get(registeredName(variableName));
		String value = resolver == null ? null : resolver.getVariableValue(resource, variableName);
		if (value == null) {
			throw new VariableValueNotFoundException(variableName);
		}
		return value;
	}

	private static String registeredName(String variableName) {
		int paren = variableName.indexOf('(');
		return paren > -1 ? variableName.substring(0, paren) : variableName;
	}
}
