/*
 * Stand-in for the IDE's z/OS resource model: a z/OS system, its user and its MVS file subsystem.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

public class ZOSSystemImage implements IZOSSystemImage {

	private final String userId;
	private final MVSFileSubSystem fileSubSystem;

	public ZOSSystemImage(String userId, MVSFileSubSystem fileSubSystem) {
		this.userId = userId;
		this.fileSubSystem = fileSubSystem;
	}

	public String getUserId() {
		return userId;
	}

	public MVSFileSubSystem getFileSubSystem() {
		return fileSubSystem;
	}
}
