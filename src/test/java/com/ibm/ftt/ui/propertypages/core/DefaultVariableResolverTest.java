/*
 * Resolves substitution variables for the sample host's member PROGRAMA. The first test registers
 * the variables declared in the plug-in XML and asks the registry for both the member and its
 * logical file, which must give the same values. The second test calls the resolver directly for
 * MSUBSTR ranges at the edges of the name.
 */
package com.ibm.ftt.ui.propertypages.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;

import example.Host;
import example.SampleHost;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.jupiter.api.Test;

class DefaultVariableResolverTest {

	private final SampleHost host = new SampleHost();

	@Test
	void pluginXmlVariablesResolveForTheMemberAndItsLogicalFile() throws Exception {
		// Registration comes first so that the registry has the plug-in XML variables when values
		// are asked for.
		Host.registerVariables(Host.readPluginXml());
		for (Object resource : new Object[] { host.member, host.logicalFile }) {
			SubstitutionVariableRegistry registry = SubstitutionVariableRegistry.getRegistry();
			assertEquals("PROGRAMA", registry.getVariableValue(resource, "MEM"));
			assertEquals("USER1", registry.getVariableValue(resource, "HLQ"));
			assertEquals("USER1", registry.getVariableValue(resource, "USERID"));
			assertEquals("USER1.TEST.COBOL", registry.getVariableValue(resource, "PDS"));
			// Positions are 1-based and inclusive. 2 to 4 of PROGRAMA gives ROG, 5 to 10 stops at
			// the eighth character and gives RAMA, and 8 to 8 gives A.
			assertEquals("ROG", registry.getVariableValue(resource, "MSUBSTR(2,4)"));
			assertEquals("RAMA", registry.getVariableValue(resource, "MSUBSTR(5,10)"));
			assertEquals("A", registry.getVariableValue(resource, "MSUBSTR(8,8)"));
			// TCPIPADD: an address of one of this machine's running interfaces, not loopback
			InetAddress address = InetAddress.getByName(registry.getVariableValue(resource, "TCPIPADD"));
			assertFalse(address.isLoopbackAddress());
			assertNotNull(NetworkInterface.getByInetAddress(address));
		}
	}

	@Test
	void memberSubstringOfTheWholeNameOrOfNothing() throws Exception {
		DefaultVariableResolver resolver = new DefaultVariableResolver();
		// 1 to 8 covers the whole name. A start after the end (4,2) or beyond the name (9,10)
		// gives an empty string instead of an error.
		assertEquals("PROGRAMA", resolver.getVariableValue(host.member, "MSUBSTR(1,8)"));
		assertEquals("", resolver.getVariableValue(host.member, "MSUBSTR(4,2)"));
		assertEquals("", resolver.getVariableValue(host.member, "MSUBSTR(9,10)"));
	}
}
