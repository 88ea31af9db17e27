/*
 * Builds an in-memory host for the property pages. A z/OS system image sits over the shared system
 * properties, with a catalog, a partitioned data set and one member under it. There are logical
 * resources that adapt to that member and system, proxy-backed local resources, and a property
 * group that holds category instances. Field initializers run in declaration order before the
 * constructor body, so each field can use those above it. The constructor then fills the system
 * properties, stores resource properties on the subproject, data set and project, and builds four
 * categories into the group. A static block registers the adapter factory for the logical
 * resources.
 */
package example;

import com.ibm.ftt.properties.impl.Category;
import com.ibm.ftt.properties.impl.CategoryInstance;
import com.ibm.ftt.properties.impl.PropertyGroup;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.PlatformObject;

/**
 * The sample host: a z/OS system with a catalog, the data set USER1.TEST.COBOL and its member
 * PROGRAMA; a logical subproject and a logical file in it; a local project, folder and file; and a
 * property group with the category instances that the category pages edit.
 */
public class SampleHost {

	/**
	 * This one object backs the subsystem and is edited in place by the system properties dialog.
	 */
	public final Properties systemProperties = new Properties();
	public final ZOSSystemImage system = new ZOSSystemImage("USER1", new MVSFileSubSystem(systemProperties));
	public final ZOSCatalog catalog = new ZOSCatalog(system);
	public final ZOSPartitionedDataSet dataSet = new ZOSPartitionedDataSet("USER1.TEST.COBOL", catalog);
	public final ZOSDataSetMember member = new ZOSDataSetMember("PROGRAMA.cbl", dataSet);
	/**
	 * The subproject has no parent and no physical resource, so it adapts only to the system.
	 */
	public final Logical subproject = new Logical("SUBPROJECT1", "LOGICAL_SUBPROJECT", null, null);
	/**
	 * The logical file's parent is the subproject, and it adapts to the member as its physical
	 * resource.
	 */
	public final Logical logicalFile = new Logical("PROGRAMA.cbl", "LOGICAL_FILE", subproject, member);
	/**
	 * The parent chain is project, then folder, then file; the project's parent is null.
	 */
	public final IProject project = local(IProject.class, "LocalProject", null);
	public final IFolder folder = local(IFolder.class, "src", project);
	public final IFile file = local(IFile.class, "program.pli", folder);
	public final PropertyGroup group = new PropertyGroup("Group1");
	/**
	 * Both maps are keyed by category name. defaults holds a second instance made from the same
	 * category.
	 */
	public final Map<String, CategoryInstance> instances = new LinkedHashMap<String, CategoryInstance>();
	public final Map<String, CategoryInstance> defaults = new LinkedHashMap<String, CategoryInstance>();

	/** A logical resource: a subproject (a container) or a file that stands for a member. */
	public class Logical extends PlatformObject implements IContainer {
		private final String name;
		private final String type;
		private final Logical parent;
		/**
		 * Package-private so the adapter factory can read it; null for the subproject.
		 */
		final IPhysicalResource physical;

		Logical(String name, String type, Logical parent, IPhysicalResource physical) {
			this.name = name;
			this.type = type;
			this.parent = parent;
			this.physical = physical;
		}

		public String getResourceType() {
			return type;
		}

		public Object getParent() {
			return parent;
		}

		IOSImage system() {
			return SampleHost.this.system;
		}

		public String toString() {
			return name;
		}
	}

	// The logical resources adapt to their member and system, as the host's adapters do.
	static {
			// A request for IPhysicalResource returns the physical resource when one is set.
			// Otherwise, only IOSImage gets an answer, the system image. So the subproject asked
			// for IPhysicalResource gets null.
			AdapterManager.getDefault().registerAdapters(new IAdapterFactory() {
				public <T> T getAdapter(Object adaptable, Class<T> adapterType) {
					// The factory is registered for Logical.class only, so every adaptable passed
					// here is a Logical.
					Logical logical = (Logical) adaptable;
					if (adapterType == IPhysicalResource.class && logical.physical != null) {
						return adapterType.cast(logical.physical);
					}
					return adapterType == IOSImage.class ? adapterType.cast(logical.system()) : null;
				}

				public Class<?>[] getAdapterList() {
					return new Class<?>[] { IPhysicalResource.class, IOSImage.class };
				}
			}, Logical.class);
	}

	public SampleHost() {
		String[][] system = {
				{ "JOBCARD", "//USER1A JOB ,CLASS=A,MSGCLASS=H,NOTIFY=&SYSUID" },
				{ "MAINPROGRAMS.COBOL", "TRUE" }, { "MAINPROGRAMS.COBOL.NAME", "CEESTART" },
				{ "MAINPROGRAMS.PLI", "FALSE" }, { "MAINPROGRAMS.PLI.NAME", "PLISTART" },
				{ "MAINPROGRAMS.ASM", "FALSE" }, { "MAINPROGRAMS.ASM.NAME", "" },
				{ "MAINPROGRAMS.CPP", "FALSE" }, { "MAINPROGRAMS.CPP.NAME", "CEESTART" },
				{ "LINK.PROCNAME", "ELAXFLNK" }, { "LINK.STEPNAME", "LINK,20:" },
				{ "LINK.OPTIONS", "MAP,LIST" }, { "LINK.LIBRARIES", "CEE.SCEELKED" },
				{ "LINK.LOAD.MODULE", "<HLQ>.LOAD" }, { "LINK.ADDITIONALJCL", "" },
				{ "LINK.APPEND.CHECK.BOX", "FALSE" }, { "LINK.APPEND.LOCATION.VALUE", "" },
				{ "LINK.INST", "" }, { "LINK.USER.SPEC.LINK.INST", "FALSE" },
				{ "LINK.STEP.OPTIONS", "" }, { "LINK.STEP.ADDITIONALJCL", "" },
				{ "LINK.USERVAR.PROPERTY", "" }, { "LINK.GLOBALVAR.PROPERTY", "" },
				{ "RUNTIME.PROCNAME", "ELAXFGO" }, { "RUNTIME.PROCSTEPNAME", "GO,20:" },
				{ "RUNTIME.OPTIONS", "" }, { "RUNTIME.PROGRAMPARMS", "" },
				{ "RUNTIME.ADDITIONALJCL", "" }, { "RUNTIME.INBATCH", "TRUE" }, { "RUNTIME.DEBUG", "FALSE" },
				{ "RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", "FALSE" }, { "RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", "TRUE" },
				{ "RUN.STEP.OPTIONS", "" }, { "RUN.STEP.ADDITIONALJCL", "" },
				{ "RUNTIME.USERVAR.PROPERTY", "" }, { "RUNTIME.GLOBALVAR.PROPERTY", "" },
				{ "RUNTIME.CODECOVERAGE", "FALSE" }, { "RUNTIME.DEBUG.INTEGRATED.DEBUGGER", "FALSE" },
				{ "RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER", "FALSE" }, { "RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER", "FALSE" },
				{ "RUNTIME.DEBUG_CONNECTION", "" }, { "RUNTIME.DEBUG_PROBE_TRACE", "" }, { "RUNTIME.DEBUG_TEST_LEVEL", "" },
				{ "RUNTIME.DEBUG_TEST_PROMPT", "" }, { "RUNTIME.DEBUG_TRACE_FILE", "" }, { "RUNTIME.DEBUG_LE_OPTIONS", "" },
				{ "RUNTIME.CC_OPTIONS", "" } };
		// Sets each pair in table order; a repeated key would keep its last value.
		for (String[] entry : system) {
			systemProperties.setProperty(entry[0], entry[1]);
		}
		// HLQ is stored only on the subproject, so only elements that look it up through the
		// subproject see USER1.SUB1.
		ResourcePropertiesManager.INSTANCE.getResourceProperties(subproject).setProperty("HLQ", "USER1.SUB1");
		ResourcePropertiesManager.INSTANCE.getResourceProperties(dataSet).setProperty("GENERATEDJCL", "USER1.TEST.JCL");
		// LINK.LOAD.MODULE is stored on both the data set and the subproject with different
		// values, so each element shows its own value, not the default "<HLQ>.LOAD" from the
		// system properties.
		ResourcePropertiesManager.INSTANCE.getResourceProperties(dataSet).setProperty("LINK.LOAD.MODULE", "USER1.TEST.LOAD");
		ResourcePropertiesManager.INSTANCE.getResourceProperties(subproject).setProperty("LINK.LOAD.MODULE", "USER1.SUB1.LOAD");
		String[][] local = {
				{ "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "TRUE" },
				{ "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "FALSE" },
				{ "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", "/NOE" },
				{ "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", "" } };
		// The local keys are stored on the project only; the folder and file hold none of their
		// own.
		for (String[] entry : local) {
			ResourcePropertiesManager.INSTANCE.getResourceProperties(project).setProperty(entry[0], entry[1]);
		}
		// Each call adds one category instance to the group and records it under its name, and the
		// names match the second column of Host.CATEGORIES.
		category("JCL_SETTINGS", new String[][] { { "JOBCARD", "//USER1G JOB ,CLASS=A" },
				{ "GENERATED_JCL_DATASET", "USER1.GROUP.JCL" } });
		category("LINK_SETTINGS", new String[][] { { "JCL_PROCEDURE_NAME", "ELAXFLNK" }, { "JOB_STEPS", "LINK,20:" },
				{ "HOST_LINK_OPTIONS", "MAP" }, { "LIBRARIES", "CEE.SCEELKED" }, { "LOAD_MODULE", "USER1.GROUP.LOAD" },
				{ "ADDITIONAL_JCL", "" }, { "APPEND_CHECKBOX", "FALSE" }, { "APPEND_LOCATION_VALUE", "" },
				{ "USER_SPECIFIED_INSTRUCTIONS_ENABLED", "FALSE" }, { "USER_SPECIFIED_INSTRUCTIONS", "" },
				{ "ADDED_STEP_OPTIONS", "" }, { "ADDED_STEP_ADDITIONAL_JCL", "" },
				{ "HOST_USER_VARIABLES", "" }, { "HOST_GLOBAL_VARIABLES", "" } });
		category("RUN_SETTINGS", new String[][] { { "PROCEDURE_NAME", "ELAXFGO" }, { "JOB_STEPS", "GO,20:" },
				{ "OPTIONS", "" }, { "PROGRAM_PARAMETERS_ENABLED", "" }, { "ADDITIONAL_JCL", "" },
				{ "RUN_IN_BATCH", "TRUE" }, { "RUN_IN_BATCH_WITH_DEBUG", "FALSE" },
				{ "PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS", "FALSE" }, { "RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS", "TRUE" },
				{ "ADDED_STEP_OPTIONS", "" }, { "ADDED_STEP_ADDITIONAL_JCL", "" },
				{ "HOST_USER_VARIABLES", "" }, { "HOST_GLOBAL_VARIABLES", "" } });
		category("LOCAL_LINK_SETTINGS", new String[][] { { "LOCAL_CREATE_EXE", "TRUE" }, { "LOCAL_CREATE_DLL", "FALSE" },
				{ "LOCAL_LINK_OPTIONS", "/NOE" }, { "LOCAL_LIBRARY_OPTIONS", "" } });
	}

	/**
	 * The LinkedHashMap keeps the given key order. makeInstance is called twice: the first
	 * instance goes into the group and into instances, the second into defaults.
	 */
	private void category(String name, String[][] values) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String[] entry : values) {
			map.put(entry[0], entry[1]);
		}
		Category category = new Category(name, map);
		CategoryInstance instance = category.makeInstance();
		group.add(instance);
		instances.put(name, instance);
		defaults.put(name, category.makeInstance());
	}

	/** A local workspace resource; outside a running workspace only a proxy can stand for one. */
	private static <T extends IResource> T local(Class<T> type, String name, IResource parent) {
		// The proxy answers getName and toString with the name and getParent with the parent.
		// hashCode and equals use identity. Any other method returns null, which throws
		// NullPointerException for a method with a primitive return type.
		return type.cast(Proxy.newProxyInstance(SampleHost.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getName":
					case "toString":
						return name;
					case "getParent":
						return parent;
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						return null;
					}
				}));
	}

	public MVSFileResource mvs(IZOSResource resource) {
		// Returns a new wrapper on every call, so wrappers of the same resource are distinct
		// objects.
		return new MVSFileResource(resource);
	}
}
