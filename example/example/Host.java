/*
 * Reads plugin.xml from the class path, registers the substitution variable resolvers it declares,
 * and then runs one mode picked by the first argument, which defaults to "member". The modes print
 * variable values, open the database connection browser, open the build settings wizard, open the
 * system's Link and Run pages, or open a properties dialog for a sample element. For that dialog,
 * the pages are those plugin.xml declares whose instanceof classes match the element. After a
 * dialog closes, the values the pages stored are printed. Registration must come before any mode,
 * because variable lookups go through the shared registry.
 */
package example;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.properties.impl.CategoryInstance;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.services.substitutionvariables.ISubstitutionVariableResolver;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException;
import com.ibm.ftt.ui.propertypages.link.PBGenericLinkSettingsPage;
import com.ibm.ftt.ui.propertypages.link.PBLinkTabCreator;
import com.ibm.ftt.ui.propertypages.run.PBGenericRunSettingsPage;
import com.ibm.ftt.ui.propertypages.run.PBRunTabCreator;
import com.ibm.ftt.ui.propertypages.util.DatabaseConnectionBrowserDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PropertyPage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Does the host's part for this plug-in: reads plugin.xml as the workbench would, registers the
 * variable resolver and opens the property pages that apply to the element named on the command
 * line.
 *
 * Usage: Host member|dataset|subproject|logical|project|folder|file|group|system|variables|browser|wizard
 */
public class Host {

	/** The keys printed after the dialog closes, per page class. */
	private static final String[][] PRINTED = {
			{ "PBJobCardPropertyPage", "JOBCARD", "GENERATEDJCL" },
			{ "PBMainProgramPropertyPage", "MAINPROGRAMS.COBOL", "MAINPROGRAMS.COBOL.NAME", "MAINPROGRAMS.PLI",
					"MAINPROGRAMS.PLI.NAME", "MAINPROGRAMS.ASM", "MAINPROGRAMS.ASM.NAME", "MAINPROGRAMS.CPP",
					"MAINPROGRAMS.CPP.NAME" },
			{ "PBLinkSettingsPropertyPage", "LINK.PROCNAME", "LINK.STEPNAME", "LINK.OPTIONS", "LINK.LIBRARIES",
					"LINK.LOAD.MODULE", "LINK.ADDITIONALJCL", "LINK.APPEND.CHECK.BOX", "LINK.APPEND.LOCATION.VALUE",
					"LINK.INST", "LINK.USER.SPEC.LINK.INST", "LINK.STEP.OPTIONS", "LINK.STEP.ADDITIONALJCL",
					"LINK.USERVAR.PROPERTY", "LINK.GLOBALVAR.PROPERTY" },
			{ "PBRunSettingsPropertyPage", "RUNTIME.PROCNAME", "RUNTIME.PROCSTEPNAME", "RUNTIME.OPTIONS",
					"RUNTIME.PROGRAMPARMS", "RUNTIME.ADDITIONALJCL", "RUNTIME.INBATCH", "RUNTIME.DEBUG",
					"RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", "RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", "RUN.STEP.OPTIONS",
					"RUN.STEP.ADDITIONALJCL", "RUNTIME.USERVAR.PROPERTY", "RUNTIME.GLOBALVAR.PROPERTY",
					"LINK.USERVAR.PROPERTY", "LINK.GLOBALVAR.PROPERTY" },
			{ "PBLocalDBCSOptionsPropertyPage", "DBCS.USESOSI", "DBCS.SOSIENCODING" },
			{ "PBLocalLinkOptionsPropertyPage", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE",
					"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL",
					"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",
					"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS" } };

	/** The category each category page edits on a property group. */
	private static final String[][] CATEGORIES = { { "PBJobCardPropertyPage", "JCL_SETTINGS" },
			{ "PBLinkSettingsPropertyPage", "LINK_SETTINGS" }, { "PBRunSettingsPropertyPage", "RUN_SETTINGS" },
			{ "PBLocalLinkOptionsPropertyPage", "LOCAL_LINK_SETTINGS" } };

	/**
	 * Any mode other than the four named cases goes to openProperties, where element() throws
	 * IllegalArgumentException for a name it does not know.
	 */
	public static void main(String[] args) throws Exception {
		String mode = args.length > 0 ? args[0] : "member";
		SampleHost host = new SampleHost();
		Document plugin = readPluginXml();
		// Runs before the Display exists, so the registry is filled before any page or variable
		// lookup needs it.
		registerVariables(plugin);
		Display display = new Display();
		Shell shell = new Shell(display);
		switch (mode) {
		case "variables":
			printVariables("member", host.member);
			printVariables("logical file", host.logicalFile);
			break;
		case "browser":
			DatabaseConnectionBrowserDialog browser = new DatabaseConnectionBrowserDialog(shell,
					Arrays.asList("DB2PROD", "DB2TEST", "DB2DEV"), Arrays.asList("PRODLOC", "TESTLOC", "DEVLOC"),
					Arrays.asList("PRODUSR", "USER1", "USER2"));
			browser.open();
			// The result is printed in quotes so that an empty result still shows.
			System.out.println("connection: \"" + browser.getResult() + "\"");
			break;
		case "wizard":
			openWizard(shell, host);
			break;
		case "system":
			openSystemProperties(shell, host);
			break;
		default:
			openProperties(shell, plugin, host, mode);
		}
		display.dispose();
	}

	/**
	 * If plugin.xml is not on Host's class path, the stream is null and parse throws instead of
	 * returning an empty document.
	 */
	public static Document readPluginXml() throws Exception {
		try (InputStream in = Host.class.getClassLoader().getResourceAsStream("plugin.xml")) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
	}

	/** Registers each variable of each resolver that plugin.xml declares. */
	public static void registerVariables(Document plugin) throws Exception {
		// getElementsByTagName searches every descendant in document order, so a resolver is found
		// wherever it is nested.
		NodeList resolvers = plugin.getElementsByTagName("resolver");
		for (int i = 0; i < resolvers.getLength(); i++) {
			Element resolver = (Element) resolvers.item(i);
			// Each resolver class is created once through its no-argument constructor, and that
			// one instance is registered for all of its variables.
			ISubstitutionVariableResolver instance = (ISubstitutionVariableResolver) Class
					.forName(resolver.getAttribute("class")).getDeclaredConstructor().newInstance();
			// Searches only this resolver's subtree, so a variable is bound to the resolver
			// element that encloses it.
			NodeList variables = resolver.getElementsByTagName("variable");
			for (int j = 0; j < variables.getLength(); j++) {
				Element variable = (Element) variables.item(j);
				SubstitutionVariableRegistry.getRegistry().registerVariable(variable.getAttribute("name"),
						variable.getAttribute("description"), instance);
			}
		}
	}

	/**
	 * Each name, including the MSUBSTR forms with their arguments, is passed whole to the
	 * registry. A missing value prints the exception message and the loop goes on with the next
	 * name.
	 */
	private static void printVariables(String title, Object resource) {
		System.out.println("Variables for the " + title + ":");
		for (String name : new String[] { "MEM", "HLQ", "USERID", "TCPIPADD", "PDS", "MSUBSTR(2,4)",
				"MSUBSTR(5,10)", "MSUBSTR(8,8)" }) {
			try {
				System.out.println("  " + name + " = "
						+ SubstitutionVariableRegistry.getRegistry().getVariableValue(resource, name));
			} catch (VariableValueNotFoundException e) {
				System.out.println("  " + name + ": " + e.getMessage());
			}
		}
	}

	/**
	 * Member and data set are wrapped in a new MVSFileResource on each call, so two calls return
	 * different objects. The other elements are the host's own fields, which createPages and
	 * printStored compare by identity with host.group.
	 */
	static Object element(SampleHost host, String name) {
		switch (name) {
		case "member": return host.mvs(host.member);
		case "dataset": return host.mvs(host.dataSet);
		case "subproject": return host.subproject;
		case "logical": return host.logicalFile;
		case "project": return host.project;
		case "folder": return host.folder;
		case "file": return host.file;
		case "group": return host.group;
		default: throw new IllegalArgumentException("unknown element " + name);
		}
	}

	/**
	 * Creates the pages of plugin.xml whose element types include the element, as the workbench's
	 * property dialog does, and opens them; OK runs each page's performOk.
	 */
	public static List<PropertyPage> createPages(Document plugin, SampleHost host, Object element) throws Exception {
		List<PropertyPage> pages = new ArrayList<PropertyPage>();
		NodeList list = plugin.getElementsByTagName("page");
		for (int i = 0; i < list.getLength(); i++) {
			Element page = (Element) list.item(i);
			// A page is created only if at least one of its instanceof classes matches the
			// element.
			if (!appliesTo(page, element)) {
				continue;
			}
			PropertyPage instance = (PropertyPage) Class.forName(page.getAttribute("class")).getDeclaredConstructor()
					.newInstance();
			instance.setTitle(page.getAttribute("name"));
			// Null for any page class not listed in CATEGORIES.
			String category = lookUp(CATEGORIES, instance);
			// An identity check, so only the host's own PropertyGroup takes the category path.
			if (element == host.group) {
				// The local pages read their element as a workspace resource: on a property group
				// they get none.
				if (!appliesTo(page, host.project)) {
					// For example, a category page that applies to IProject gets no element here
					// and is left with only its category instance.
					instance.setElement((IAdaptable) element);
				}
				// Every page that plugin.xml lets apply to the group must implement
				// IPropertiesPropertyPage, or this cast throws ClassCastException.
				IPropertiesPropertyPage categoryPage = (IPropertiesPropertyPage) instance;
				// When the category is null, both map lookups return null and the page gets no
				// instances.
				categoryPage.setCategoryInstance(host.instances.get(category));
				categoryPage.setDefaultCategoryInstance(host.defaults.get(category));
				categoryPage.setOverride(true);
				categoryPage.setCategoryOverrideListener(hasOverrides -> System.out
						.println("override listener (" + page.getAttribute("name") + "): hasOverrides=" + hasOverrides));
			} else {
				instance.setElement((IAdaptable) element);
			}
			pages.add(instance);
		}
		return pages;
	}

	/**
	 * A page with no instanceof child never applies. A class name in plugin.xml that cannot be
	 * loaded throws ClassNotFoundException out of createPages.
	 */
	private static boolean appliesTo(Element page, Object element) throws ClassNotFoundException {
		NodeList types = page.getElementsByTagName("instanceof");
		for (int j = 0; j < types.getLength(); j++) {
			if (Class.forName(((Element) types.item(j)).getAttribute("value")).isInstance(element)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches the page's simple class name against the first column and returns the second column
	 * of the first matching row. For example, PBRunSettingsPropertyPage gives "RUN_SETTINGS"; an
	 * unlisted page gives null.
	 */
	private static String lookUp(String[][] table, Object page) {
		for (String[] row : table) {
			if (row[0].equals(page.getClass().getSimpleName())) {
				return row[1];
			}
		}
		return null;
	}

	private static void openProperties(Shell shell, Document plugin, SampleHost host, String name) throws Exception {
		Object element = element(host, name);
		List<PropertyPage> pages = createPages(plugin, host, element);
		PreferenceManager manager = new PreferenceManager();
		for (final PropertyPage page : pages) {
			// As in the workbench's property dialog, a page joins the dialog when it is first
			// shown; OK runs performOk on the pages that were shown.
			manager.addToRoot(new PreferenceNode(page.getClass().getName(), page.getTitle(), null, null) {
				public void createPage() {
					setPage(page);
				}
			});
		}
		// create() must come before the title is set, because the dialog's shell exists only after
		// create.
		PreferenceDialog dialog = new PreferenceDialog(shell, manager);
		dialog.create();
		dialog.getShell().setText("Properties for " + resource(element));
		// The dialog blocks until it is closed; 0 is the code of OK, and anything else is reported
		// as Cancel.
		int code = dialog.open();
		System.out.println("dialog closed with " + (code == 0 ? "OK" : "Cancel"));
		// Prints for every created page, including pages that were never shown, so those show what
		// was stored before the dialog.
		for (PropertyPage page : pages) {
			printStored(host, element, page);
		}
	}

	/** Prints what is stored for the element: its resource properties or the instance's values. */
	private static void printStored(SampleHost host, Object element, PropertyPage page) {
		String category = lookUp(CATEGORIES, page);
		System.out.println("[" + page.getTitle() + "]");
		// On the group, each page prints its category instance's values sorted by key. A page with
		// no category prints only its title.
		if (element == host.group) {
			CategoryInstance instance = category == null ? null : host.instances.get(category);
			if (instance != null) {
				for (String key : new TreeSet<String>(instance.getValues().keySet())) {
					System.out.println("  " + key + "=" + instance.getValues().get(key));
				}
			}
			return;
		}
		// Unwrapping matters because SampleHost stores the data set's properties on the data set
		// itself and not on the MVSFileResource wrapper.
		Object resource = resource(element);
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// A page class missing from PRINTED prints its title and no keys.
		for (String[] row : PRINTED) {
			if (row[0].equals(page.getClass().getSimpleName())) {
				for (String key : Arrays.copyOfRange(row, 1, row.length)) {
					// A key is marked "(inherited)" unless the resource holds its own value for
					// it. For the member, LINK.LOAD.MODULE is marked, because only the data set
					// and the subproject set it.
					boolean own = PhysicalPropertyManager.getManager().isPropertyOverride(resource, key);
					System.out.println("  " + key + "=" + properties.getProperty(key) + (own ? "" : "   (inherited)"));
				}
			}
		}
	}

	/**
	 * The host's properties page for the z/OS system, where the system's link and run defaults are
	 * edited: a Link and a Run page, each holding its tab creator in the systems view, filled from
	 * the system properties; OK writes the edits back into them.
	 */
	private static void openSystemProperties(Shell shell, SampleHost host) {
		// This is the host's live Properties object, not a copy, so OK writes edits straight into
		// the object the MVS subsystem was built with.
		final Properties system = host.systemProperties;
		final PBLinkTabCreator link = new PBLinkTabCreator(true);
		final PBRunTabCreator run = new PBRunTabCreator(true);
		PreferenceManager manager = new PreferenceManager();
		// Method references bind each page to its own tab creator, so Link and Run keep separate
		// controls over the same properties.
		manager.addToRoot(systemPage("Link", system, link::createControl, link::initializeSystemPropertyPage,
				link::setUpSystemPropPageValidation, link::setSystemProperties));
		manager.addToRoot(systemPage("Run", system, run::createControl, run::initializeSystemPropertyPage,
				run::setUpSystemPropPageValidation, run::setSystemProperties));
		PreferenceDialog dialog = new PreferenceDialog(shell, manager);
		dialog.create();
		dialog.getShell().setText("Properties for the z/OS system of " + host.system.getUserId());
		System.out.println("dialog closed with " + (dialog.open() == 0 ? "OK" : "Cancel"));
		// Only keys that start with "LINK." or "RUNTIME." are printed, sorted. RUN.STEP.OPTIONS
		// and RUN.STEP.ADDITIONALJCL start with "RUN." and so are left out.
		for (String key : new TreeSet<String>(system.stringPropertyNames())) {
			if (key.startsWith("LINK.") || key.startsWith("RUNTIME.")) {
				System.out.println("  " + key + "=" + system.getProperty(key));
			}
		}
	}

	/** A page of the system's properties page: builds and fills the tabs, OK writes them back. */
	private static PreferenceNode systemPage(final String title, final Properties system,
			final Function<Composite, Control> create, final Consumer<Properties> fill,
			final Consumer<PropertyPage> validation, final UnaryOperator<Properties> write) {
		return new PreferenceNode(title, new PropertyPage() {
			{
				setTitle(title);
			}

			protected Control createContents(Composite parent) {
				// Controls are built first, because filling and validation work on the widgets
				// that create returns.
				Control control = create.apply(parent);
				fill.accept(system);
				// Validation receives this page, so the tab creator can act on the page it sits
				// in.
				validation.accept(this);
				return control;
			}

			public boolean performOk() {
				// The Properties object that write returns is ignored; the page always reports OK
				// as accepted.
				write.apply(system);
				return true;
			}
		});
	}

	/** The resource that an element of the MVS files view wraps; any other element itself. */
	private static Object resource(Object element) {
		return element instanceof MVSFileResource ? ((MVSFileResource) element).getZOSResource() : element;
	}

	/**
	 * Each page gets its own clone of the system properties, so the wizard never changes
	 * host.systemProperties. Finish only prints what the pages return.
	 */
	private static void openWizard(Shell shell, SampleHost host) {
		final PBGenericLinkSettingsPage linkPage = new PBGenericLinkSettingsPage("link",
				(Properties) host.systemProperties.clone(), "USER1");
		final PBGenericRunSettingsPage runPage = new PBGenericRunSettingsPage("run",
				(Properties) host.systemProperties.clone(), "USER1");
		Wizard wizard = new Wizard() {
			public void addPages() {
				addPage(linkPage);
				addPage(runPage);
			}

			public boolean performFinish() {
				print("Link properties", linkPage.getLinkProperties());
				print("Run properties", runPage.getRunProperties());
				return true;
			}
		};
		wizard.setWindowTitle("Build settings");
		new WizardDialog(shell, wizard).open();
	}

	private static void print(String title, Properties properties) {
		System.out.println(title + ":");
		// stringPropertyNames also takes in keys from the defaults of the Properties object, and
		// the TreeSet sorts them.
		for (String key : new TreeSet<String>(properties.stringPropertyNames())) {
			System.out.println("  " + key + "=" + properties.getProperty(key));
		}
	}
}
