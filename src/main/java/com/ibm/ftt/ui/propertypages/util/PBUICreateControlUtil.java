package com.ibm.ftt.ui.propertypages.util;

import com.ibm.ftt.ui.propertypages.PBBaseTab;

/**
 * Creates the labels, fields and buttons of the property pages, with the same look as the tabs.
 */
public class PBUICreateControlUtil extends PBBaseTab {
}
