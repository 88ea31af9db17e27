/*
 * Supplies the cell text for a table that lists JCL procedures and their steps. A procedure row
 * shows its name in column 0, a blank step column and an enabled or disabled label in column 2. A
 * step row shows only its step name, in column 1. No column shows an image. Other element types,
 * other columns and null names all give an empty string.
 */
package com.ibm.ftt.ui.propertypages;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ZOSBuildPropertiesLabelProvider extends LabelProvider implements 
ITableLabelProvider{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights " +
            "reserved.  US Government Users Restricted Rights - Use, duplication " +
            "or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
			/*
			 * (non-Javadoc) Method declared on ITableLabelProvider
			 */
			public Image getColumnImage(Object element, int columnIndex) {
					// None of the columns shows an image.
					return null;
			}
			/*
			 * (non-Javadoc) Method declared on ITableLabelProvider
			 */
			public String getColumnText(Object element, int columnIndex) {
				// Stays null for elements that are neither a procedure nor a step, and is then
				// turned into an empty string below.
				String text = null;
				if (element instanceof JCLProcedure) {
					JCLProcedure proc = (JCLProcedure)element;
					switch (columnIndex) {
						case 0 : // name column
							text = proc.getName();
							break;
						case 1 : // step column
							text = "";
							break;	
				        case 2 : // enabled/disabled column
				        	// The enabled and disabled words come from the page's resource
				        	// strings, not from fixed text in this method.
				        	text = proc.isEnabled() ? PropertyPagesResources.NewPropertiesTab_enabled : PropertyPagesResources.NewPropertiesTab_disabled;
				        	break;
						default :
						    text = "";
                            break;
					}
				} else if (element instanceof JCLProcedureStep) {
					JCLProcedureStep step = (JCLProcedureStep)element;
                    switch (columnIndex) {
                        case 0 : // name column
                            text = "";
                            break;
                        case 1 : // step column
                            text = step.getStepName();
                            break;
                        default :
                            text = "";
                            break;
                    }
				}
				// A null name or step name also ends up here, so the viewer always gets a string
				// and never null.
				if(text == null)
					text = "";
				return text;
			}
	}
