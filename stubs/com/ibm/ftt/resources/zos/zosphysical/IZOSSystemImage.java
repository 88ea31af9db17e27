/*
 * Stand-in for the IDE's z/OS resource model: a z/OS system.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IOSImage;

public interface IZOSSystemImage extends IOSImage {
}
