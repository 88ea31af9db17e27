package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page that shows the link tabs filled from the given properties and gives back the edited
 * link properties.
 */
public class PBGenericLinkSettingsPage extends WizardPage {

	protected PBLinkTabCreator fTabCreator = new PBLinkTabCreator(true);
	protected Properties fProperties;
	protected String dirName;

	/**
	 * @param props the link properties to start from
	 * @param dirName the high-level qualifier that replaces the temporary one in the defaults
	 */
	public PBGenericLinkSettingsPage(String pageName, Properties props, String dirName) {
		super(pageName);
		setTitle(PropertyPagesResources.LinkOptionsDialog_title);
		fProperties = props;
		this.dirName = dirName;
	}

	public void createControl(Composite parent) {
		// The tab controls are created first and are handed the properties, the qualifier and this
		// page afterwards.
		setControl(fTabCreator.createControl(parent));
		fTabCreator.setBaseProps(fProperties, dirName, this);
	}

	public Properties getLinkProperties() {
		// The result comes from the tab creator, not from fProperties.
		return fTabCreator.getLinkProperties();
	}
}
