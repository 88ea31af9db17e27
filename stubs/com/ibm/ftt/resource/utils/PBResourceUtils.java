/*
 * Stand-in for the IDE's resource utilities: the file subsystem of a system and the address of
 * this client machine.
 */
package com.ibm.ftt.resource.utils;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

public final class PBResourceUtils {

	private PBResourceUtils() {
	}

	public static MVSFileSubSystem getFileSubSystem(IOSImage system) {
		return system instanceof ZOSSystemImage ? ((ZOSSystemImage) system).getFileSubSystem() : null;
	}

	/**
	 * The IP address by which this machine, the client of the system, is known; null when the
	 * system or the address is not known.
	 */
	public static String getClientIPAddress(IOSImage system) {
		if (system == null) {
			return null;
		}
		try {
			// The first address of a running network interface other than loopback.
			for (NetworkInterface net : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(net.getInetAddresses())) {
					if (net.isUp() && !address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
			return InetAddress.getLocalHost().getHostAddress();
		} catch (SocketException | UnknownHostException e) {
			return null;
		}
	}
}
