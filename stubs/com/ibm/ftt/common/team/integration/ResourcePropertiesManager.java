/*
 * Stand-in for the IDE's resource properties service. Each resource keeps its own values; a key
 * it does not set comes from its parent, up to the properties of its system. A null resource has
 * properties too, holding its own values only.
 */
package com.ibm.ftt.common.team.integration;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Platform;

public final class ResourcePropertiesManager {

	public static final ResourcePropertiesManager INSTANCE = new ResourcePropertiesManager();

	private final Map<Object, Properties> ownValues = new HashMap<Object, Properties>();

	private ResourcePropertiesManager() {
	}

	public IResourceProperties getResourceProperties(final Object resource) {
		return new IResourceProperties() {
			public String getProperty(String key) {
				return lookUp(resource, key);
			}

			public void setProperty(String key, String value) {
				if (value == null) {
					own(resource).remove(key);
				} else {
					own(resource).setProperty(key, value);
				}
			}

			public String getDefaultValue(String key) {
				Object parent = parentOf(resource);
				return parent == null ? null : lookUp(parent, key);
			}
		};
	}

	/** Whether the resource sets the key itself rather than inheriting it. */
	public boolean isSetOn(Object resource, String key) {
		return own(resource).containsKey(key);
	}

	private String lookUp(Object resource, String key) {
		for (Object current = resource; current != null; current = parentOf(current)) {
			String value = own(current).getProperty(key);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	/** A system's own values are its file subsystem's system properties. */
	private Properties own(Object resource) {
		if (resource instanceof IOSImage) {
			MVSFileSubSystem subSystem = PBResourceUtils.getFileSubSystem((IOSImage) resource);
			if (subSystem != null) {
				return subSystem.getSystemProperties();
			}
		}
		Properties properties = ownValues.get(resource);
		if (properties == null) {
			properties = new Properties();
			ownValues.put(resource, properties);
		}
		return properties;
	}

	private Object parentOf(Object resource) {
		if (resource == null || resource instanceof IOSImage) {
			return null;
		}
		if (resource instanceof IResource) {
			return ((IResource) resource).getParent();
		}
		if (resource instanceof ZOSCatalog) {
			return ((ZOSCatalog) resource).getSystem();
		}
		if (resource instanceof IAbstractResource && ((IAbstractResource) resource).getParent() != null) {
			return ((IAbstractResource) resource).getParent();
		}
		return Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
	}
}
