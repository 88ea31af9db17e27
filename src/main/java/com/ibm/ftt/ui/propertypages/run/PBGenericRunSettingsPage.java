package com.ibm.ftt.ui.propertypages.run;

import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page that shows the run tabs filled from the given properties and gives back the edited
 * run properties.
 */
public class PBGenericRunSettingsPage extends WizardPage {

	protected PBRunTabCreator fTabCreator = new PBRunTabCreator(true);
	protected Properties fProperties;
	protected String dirName;

	/**
	 * @param props the run properties to start from
	 * @param dirName the high-level qualifier that replaces the temporary one in the defaults
	 */
	public PBGenericRunSettingsPage(String pageName, Properties props, String dirName) {
		super(pageName);
		setTitle(PropertyPagesResources.RunOptionsDialog_title);
		fProperties = props;
		this.dirName = dirName;
	}

	public void createControl(Composite parent) {
		// The tab controls are created first and are handed the properties, the qualifier and this
		// page afterwards.
		setControl(fTabCreator.createControl(parent));
		fTabCreator.setBaseProps(fProperties, dirName, this);
	}

	public Properties getRunProperties() {
		// The result comes from the tab creator, not from fProperties.
		return fTabCreator.getRunProperties();
	}
}
