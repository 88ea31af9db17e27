/*
 * Stand-in for the IDE's JCL procedure constants.
 */
package com.ibm.ftt.resources.core;

public interface IJCLProcedureConstants {
}
