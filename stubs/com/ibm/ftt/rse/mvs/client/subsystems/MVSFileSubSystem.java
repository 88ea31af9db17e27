/*
 * Stand-in for the IDE's MVS file subsystem: the connection's system properties, the defaults of
 * every resource of the system.
 */
package com.ibm.ftt.rse.mvs.client.subsystems;

import java.util.Properties;

public class MVSFileSubSystem {

	private final Properties systemProperties;

	public MVSFileSubSystem(Properties systemProperties) {
		this.systemProperties = systemProperties;
	}

	public Properties getSystemProperties() {
		return systemProperties;
	}
}
