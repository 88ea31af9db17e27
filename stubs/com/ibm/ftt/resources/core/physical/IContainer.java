/*
 * Stand-in for the IDE's z/OS resource model: a resource that holds others (catalog, data set,
 * logical subproject).
 */
package com.ibm.ftt.resources.core.physical;

public interface IContainer extends IAbstractResource {
}
