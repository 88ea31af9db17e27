/*
 * Drives the job card page against the sample host for a member, a data set, a subproject and a
 * group. Each test creates the page on a shell and reads or types into its job card and generated
 * JCL data set fields. It then checks the validity, the error messages, performDefaults, or what
 * performOk stores in the resource properties or the category instance. Two tests cover the
 * override listener, which is told whether the typed values differ from the default category
 * instance.
 */
package com.ibm.ftt.ui.propertypages.jcl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.impl.CategoryInstance;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.Ui;

import example.Host;
import example.SampleHost;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class PBJobCardPropertyPageTest {

	private final SampleHost host = new SampleHost();
	private final Shell shell = Ui.shell();
	/**
	 * The system-level job card that the host gives when no closer value is stored.
	 */
	private static final String SYSTEM_JOBCARD = "//USER1A JOB ,CLASS=A,MSGCLASS=H,NOTIFY=&SYSUID";

	/**
	 * The element is set before createControl, so the page has it when it builds and fills its
	 * fields.
	 */
	private PBJobCardPropertyPage open(Object element) {
		PBJobCardPropertyPage page = new PBJobCardPropertyPage();
		page.setElement((IAdaptable) element);
		page.createControl(shell);
		return page;
	}

	@Test
	void memberShowsInheritedValuesAndOkStoresTheEdits() {
		PBJobCardPropertyPage page = open(host.mvs(host.member));
		assertEquals("//USER1A JOB ,CLASS=A,MSGCLASS=H,NOTIFY=&SYSUID", page.PBBldJobCardTextField.getText());
		assertEquals("USER1.TEST.JCL", page.PBGenJCLTextField.getText());

		// Lower-case input is stored upper-cased: "//user1b job" becomes "//USER1B JOB" and the
		// data set becomes USER1.MY.JCL.
		page.PBBldJobCardTextField.setText("//user1b job");
		Ui.type(page.PBGenJCLTextField, "user1.my.jcl");
		page.performOk();

		IResourceProperties stored = ResourcePropertiesManager.INSTANCE.getResourceProperties(host.member);
		assertEquals("//USER1B JOB", stored.getProperty("JOBCARD"));
		assertEquals("USER1.MY.JCL", stored.getProperty("GENERATEDJCL"));
	}

	@Test
	void emptyJobCardAndBadDataSetNamesMakeThePageInvalid() {
		PBJobCardPropertyPage page = open(host.mvs(host.member));
		page.PBBldJobCardTextField.setText("");
		assertFalse(page.isValid());
		assertEquals(PropertyPagesResources.WizardPage_emptyField, page.getErrorMessage());
		// A valid data set name does not make the page valid while the job card is still empty.
		Ui.type(page.PBGenJCLTextField, "USER1.JCL");
		assertFalse(page.isValid());

		page.PBBldJobCardTextField.setText("//USER1A JOB");
		// QUALIFIER9 has 9 characters, one over the limit. The message appears both in the page's
		// message label and as its error message.
		Ui.type(page.PBGenJCLTextField, "USER1.QUALIFIER9.JCL");
		assertFalse(page.isValid());
		assertEquals("Each qualifier of a data set name can have at most 8 characters.", page.messageLabel.getText());
		// 9JCL starts with a digit.
		Ui.type(page.PBGenJCLTextField, "USER1.9JCL");
		assertEquals("Each qualifier must start with a letter or one of @ # $.", page.getErrorMessage());

		// Once every field is valid, the message label is cleared to an empty string.
		Ui.type(page.PBGenJCLTextField, "USER1.JCL");
		assertTrue(page.isValid());
		assertEquals("", page.messageLabel.getText());
	}

	@Test
	void defaultsOnTheDataSetReplaceThePlaceholderWithTheQualifier() {
		PBJobCardPropertyPage page = open(host.mvs(host.dataSet));
		// The default data set name of the data set has its placeholder replaced by the qualifier,
		// giving USER1.JCL.
		page.performDefaults();
		assertEquals("USER1.JCL", page.PBGenJCLTextField.getText());
		assertEquals("//USER1A JOB ,CLASS=A,MSGCLASS=H,NOTIFY=&SYSUID", page.PBBldJobCardTextField.getText());
	}

	@Test
	void defaultsOnTheMemberTakeTheInheritedValues() {
		// The member's own stored values are shown when the page opens. Defaults drops them and
		// shows the inherited system job card and USER1.TEST.JCL.
		IResourceProperties own = ResourcePropertiesManager.INSTANCE.getResourceProperties(host.member);
		own.setProperty("JOBCARD", "//USER1M JOB");
		own.setProperty("GENERATEDJCL", "USER1.MEMBER.JCL");
		PBJobCardPropertyPage page = open(host.mvs(host.member));
		assertEquals("//USER1M JOB", page.PBBldJobCardTextField.getText());
		page.performDefaults();
		assertEquals(SYSTEM_JOBCARD, page.PBBldJobCardTextField.getText());
		assertEquals("USER1.TEST.JCL", page.PBGenJCLTextField.getText());
	}

	@Test
	void subprojectOpensWithWhatItsDefaultsGiveAndOkStoresOnIt() {
		PBJobCardPropertyPage page = open(host.subproject);
		assertEquals(SYSTEM_JOBCARD, page.PBBldJobCardTextField.getText());
		String opened = page.PBGenJCLTextField.getText();
		assertEquals("SUB1.JCL", opened);
		assertTrue(page.isValid());
		// On the subproject the opened value is already the default, so Defaults leaves the data
		// set unchanged.
		page.performDefaults();
		assertEquals(opened, page.PBGenJCLTextField.getText());

		page.PBBldJobCardTextField.setText("//user1s job");
		page.performOk();
		IResourceProperties stored = ResourcePropertiesManager.INSTANCE.getResourceProperties(host.subproject);
		assertEquals("//USER1S JOB", stored.getProperty("JOBCARD"));
		assertEquals("SUB1.JCL", stored.getProperty("GENERATEDJCL"));

		// Defaults still brings back the system job card after the edited one has been stored.
		page.performDefaults();
		assertEquals(SYSTEM_JOBCARD, page.PBBldJobCardTextField.getText());
	}

	@Test
	void groupShowsTheCategoryInstanceAndOkWritesItBack() throws Exception {
		// Host's readPluginXml and createPages are called by reflection. createPages builds the
		// pages declared in the plug-in XML for the group, and the job card page is picked out by
		// its type.
		Method read = Host.class.getDeclaredMethod("readPluginXml");
		Method create = Host.class.getDeclaredMethod("createPages", org.w3c.dom.Document.class, SampleHost.class, Object.class);
		read.setAccessible(true);
		create.setAccessible(true);
		PBJobCardPropertyPage page = (PBJobCardPropertyPage) ((List<?>) create.invoke(null, read.invoke(null), host, host.group))
				.stream().filter(PBJobCardPropertyPage.class::isInstance).findFirst().get();
		page.createControl(shell);
		assertEquals("//USER1G JOB ,CLASS=A", page.PBBldJobCardTextField.getText());
		assertEquals("USER1.GROUP.JCL", page.PBGenJCLTextField.getText());

		Ui.type(page.PBGenJCLTextField, "user1.new.jcl");
		page.performOk();
		// For a group, OK writes to the JCL_SETTINGS category instance. The typed data set is
		// upper-cased and the untouched job card keeps its value.
		CategoryInstance instance = host.instances.get("JCL_SETTINGS");
		assertEquals("USER1.NEW.JCL", instance.getValue("GENERATED_JCL_DATASET"));
		assertEquals("//USER1G JOB ,CLASS=A", instance.getValue("JOBCARD"));
	}

	@Test
	void memberWithNoStoredDataSetShowsTheDefaultWithTheDataSetQualifier() {
		// With no GENERATEDJCL on the data set, the member falls back to the default name with the
		// data set's qualifier.
		ResourcePropertiesManager.INSTANCE.getResourceProperties(host.dataSet).setProperty("GENERATEDJCL", null);
		PBJobCardPropertyPage page = open(host.mvs(host.member));
		assertEquals("USER1.JCL", page.PBGenJCLTextField.getText());
		assertTrue(page.isValid());
	}

	@Test
	void overrideListenerIsToldWhetherTypedValuesDifferFromTheDefaults() throws Exception {
		CategoryInstance instance = host.instances.get("JCL_SETTINGS");
		// The instance's job card differs from the default, so the page opens showing it.
		instance.setValue("JOBCARD", "//USER1X JOB");
		List<Boolean> told = new ArrayList<Boolean>();
		PBJobCardPropertyPage page = new PBJobCardPropertyPage();
		page.setElement((IAdaptable) host.group);
		page.setCategoryInstance(instance);
		page.setDefaultCategoryInstance(host.defaults.get("JCL_SETTINGS"));
		page.setOverride(true);
		// Each report adds one boolean. Typing the default job card gives false, a different data
		// set gives true, and going back to the default data set gives false.
		page.setCategoryOverrideListener(told::add);
		page.createControl(shell);
		assertEquals("//USER1X JOB", page.PBBldJobCardTextField.getText());

		Ui.type(page.PBBldJobCardTextField, "//user1g job ,class=a");
		Ui.type(page.PBGenJCLTextField, "USER1.OTHER.JCL");
		Ui.type(page.PBGenJCLTextField, "USER1.GROUP.JCL");
		assertEquals(List.of(false, true, false), told);
	}

	@Test
	void aPropertyRegisteredAgainKeepsTheOverrideTrackingOfTheOthers() throws Exception {
		List<Boolean> told = new ArrayList<Boolean>();
		PropertyPageHelper helper = new PropertyPageHelper(true, host.defaults.get("JCL_SETTINGS"), told::add);
		Text generated = new Text(shell, SWT.SINGLE);
		// Registering a second field under GENERATED_JCL_DATASET must not drop JOBCARD's tracking.
		// Each value typed here differs from the default, so both reports are true.
		helper.register(new Text(shell, SWT.SINGLE), "GENERATED_JCL_DATASET");
		helper.register(generated, "GENERATED_JCL_DATASET");
		Text jobCard = new Text(shell, SWT.MULTI);
		helper.register(jobCard, "JOBCARD");
		Ui.type(jobCard, "//USER1X JOB");
		Ui.type(generated, "USER1.OTHER.JCL");
		assertEquals(List.of(true, true), told);
	}
}
