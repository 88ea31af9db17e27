/*
 * Stand-in for the Eclipse runtime's Platform class, which the host IDE provides and which cannot
 * run here. Only the adapter manager is served; it hands on to Equinox's real AdapterManager.
 */
package org.eclipse.core.runtime;

import org.eclipse.core.internal.runtime.AdapterManager;

public final class Platform {

	private Platform() {
	}

	public static IAdapterManager getAdapterManager() {
		return AdapterManager.getDefault();
	}
}
