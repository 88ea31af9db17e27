/*
 * Stand-in for the IDE's z/OS resource model: a remote system and the user connected to it.
 */
package com.ibm.ftt.resources.core.physical;

public interface IOSImage {
	String getUserId();
}
