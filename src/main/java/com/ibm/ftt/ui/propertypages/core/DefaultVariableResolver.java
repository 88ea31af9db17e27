package com.ibm.ftt.ui.propertypages.core;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.services.substitutionvariables.ISubstitutionVariableResolver;
import com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException;

import org.eclipse.core.runtime.Platform;

public class DefaultVariableResolver implements ISubstitutionVariableResolver {
  
  public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, " +
       "5724-T07, " +
       "Copyright IBM Corp. 2007 " +
       "All rights reserved.  " +
       "US Government Users Restricted Rights - Use, duplication or disclosure " +
       "restricted by GSA ADP Schedule Contract with IBM Corp.";

  /*
   * Implementers of ISubstitutionVariableResolver will perform logic to resolve
   * a variable to its respective value.
   * 
   * @see com.ibm.ftt.services.substitutionvariables.ISubstitutionVariableResolver#getVariableValue(java.lang.Object, java.lang.String)
   */
  private final String MEMBER_VARIABLE = "MEM";
  private final String HLQ_VARIABLE = "HLQ";
  private final String USERID_VARIABLE = "USERID";
  private final String TCPIPADD_VARIABLE = "TCPIPADD";
  private final String PDS_VARIABLE = "PDS";
  private final String MEM_SUBSTR_VARIABLE = "MSUBSTR";

  
  public String getVariableValue(Object resource, String variableName) throws VariableValueNotFoundException {
    
    String variableValue = null;
    if (variableName.equalsIgnoreCase(MEMBER_VARIABLE)){
      variableValue = getMemberName(resource);
    }
    else if (variableName.equalsIgnoreCase(HLQ_VARIABLE)){
      variableValue = getHLQ(resource);
    }
    else if (variableName.equalsIgnoreCase(USERID_VARIABLE)){
      variableValue = getUserId(resource);
    }
    else if (variableName.equalsIgnoreCase(TCPIPADD_VARIABLE)){
      variableValue = getTcpIpAddress(resource);
    }
    else if (variableName.equalsIgnoreCase(PDS_VARIABLE)){
      variableValue = getPDSName(resource);
    }
    else if (variableName.toUpperCase().startsWith(MEM_SUBSTR_VARIABLE)){
      variableValue = getMemberSubString(resource, variableName);
    }
    // Returns null for unrecognised names and when the resource cannot be resolved. The declared
    // exception is never thrown here.
    return variableValue;
  }

  private String getTcpIpAddress(Object resource) {
	  String tcpIpAddress = null;
	  if (resource instanceof IPhysicalFile) {
				IOSImage system = ((IPhysicalFile) resource).getSystem();
				tcpIpAddress =  PBResourceUtils.getClientIPAddress(system);
		}
		else {
			// When the resource does not adapt to IOSImage, null is passed on to
			// getClientIPAddress.
			IOSImage system = Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
			tcpIpAddress =  PBResourceUtils.getClientIPAddress(system);
		}
	  return tcpIpAddress;
}


private String getUserId(Object resource) {
  String userID = null;
		if (resource instanceof IPhysicalResource) {
				IOSImage system = ((IPhysicalResource) resource).getSystem();
				userID = system.getUserId();
		}
		else {
			// A resource that does not adapt to IOSImage has no user ID: null is returned.
			IOSImage system = Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
			if (system != null)
				userID = system.getUserId();
		}
	return userID;
}


private String getHLQ(Object resource) {
  String hlq = null;
	String dataSetName = null;
	if (resource instanceof IPhysicalFile) {
		IPhysicalResource physicalFile = (IPhysicalResource) resource;
		Object parent = physicalFile.getParent();
		if (parent instanceof IZOSPartitionedDataSet) {
			dataSetName = ((IZOSPartitionedDataSet) parent).getName();
			// The high-level qualifier is the text before the first dot of the parent PDS name. A
			// name without a dot yields null.
			int index = dataSetName.indexOf(".");
			if (index > -1) {
				hlq = dataSetName.substring(0, index);
			}
		}
	}
	else {
		// A resource that does not adapt to IPhysicalResource has no HLQ: null is returned.
		IPhysicalResource physicalResource = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		Object parent = physicalResource == null ? null : physicalResource.getParent();
				if (parent instanceof IZOSPartitionedDataSet) {
					dataSetName = ((IZOSPartitionedDataSet) parent).getName();
					int index = dataSetName.indexOf(".");
					if (index > -1) {
						hlq = dataSetName.substring(0, index);
					}
				}
		}
	return hlq;
  }

private String getMemberName(Object resource) {
  String memberName = null;
      if (resource instanceof IPhysicalFile) {
        memberName = ((IPhysicalFile) resource).getNameWithoutExtension();
      }
      else {
    	  Object zObj =Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
    	  if (zObj != null && zObj instanceof IPhysicalFile)
    		  memberName =  ((IPhysicalFile)zObj).getNameWithoutExtension();
        }
  return memberName;
}


private String getPDSName(Object resource) {
  String pdsName = null;
			if (resource instanceof IZOSPartitionedDataSet) {
				pdsName = ((IZOSPartitionedDataSet) resource).getName();
			}
			else if (resource instanceof IZOSDataSetMember) {
				pdsName = ((IZOSDataSetMember) resource).getDataset().getName();
			} else if (!(resource instanceof IPhysicalResource)){
				Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
				if (zObj instanceof IZOSPartitionedDataSet){
					pdsName =((IZOSPartitionedDataSet)zObj).getName();
				} else if (zObj instanceof IZOSDataSetMember){
					pdsName = ((IZOSDataSetMember)zObj).getDataset().getName();
				}
			}
	return pdsName;
}

/**
 * Resolves a name such as MSUBSTR(2,4) to characters 2 through 4 of the member name, counted from
 * 1. With member PROGRAMA this gives ROG. If the name has no parentheses and comma, start and end
 * stay 0 and the result is the empty string. An index that is not a number gives null: the
 * variable cannot be resolved.
 */
private String getMemberSubString(Object resource, String variableName){
	  String memberName = getMemberName(resource); 	
	  int openParen = variableName.indexOf("(");
	  int comma = variableName.indexOf(",");
	  int closeParen = variableName.indexOf(")");
	  int start = 0;
	  int end = 0;
	  String memberNameSubstring="";
	  if (openParen > -1 && comma > -1 && closeParen > -1)  {
	    String startingIndex = variableName.substring(openParen+1,comma);
	    String endingIndex = variableName.substring(comma+1,closeParen);
	    // Spaces around the numbers are not numbers either.
	    try {
	    	start = Integer.parseInt(startingIndex);
	    	end = Integer.parseInt(endingIndex);
	    } catch (NumberFormatException e) {
	    	return null;
	    }
	  }
	  // When start lies past the last character there is nothing to return. For example,
	  // MSUBSTR(9,10) on PROGRAMA returns the empty string.
	  if (memberName != null && start > memberName.length() ){
		  return "";
	  }
	  if ((memberName != null) && (start > 0) && (start <= end) ){
	    // Only the part before the first dot is used, so the extension never counts toward the
	    // substring positions.
	    int index = memberName.indexOf(".");
	    if (index > -1)  {
	      memberName = memberName.substring(0, index);
	    }
	    // When the name is no longer than the requested span, the rest of the name from start is
	    // returned. For example, ABC with MSUBSTR(2,6) gives BC.
	    if (memberName.length() > end - start + 1) {
	    	// The end is held to the length of the name, so MSUBSTR(5,10) on PROGRAMA gives RAMA.
	    	memberNameSubstring = memberName.substring(start - 1, Math.min(end, memberName.length()));
	    }
	    else {
	    	memberNameSubstring = memberName.substring(start - 1);
	    }
	  }
	  return memberNameSubstring;
	}
}
