/*
 * Exposes localized user-interface text as public static String fields that Eclipse NLS fills
 * once, when the class is first initialized, from the properties bundle named by BUNDLE_NAME. The
 * static initializer passes the class object to NLS.initializeMessages. That call matches each
 * public static non-final field to the property key spelled exactly like the field's name and
 * assigns that key's text for the current locale. Callers read the fields directly, as in
 * PropertyPagesResources.WizardPage_emptyField. The first such read triggers class initialization,
 * so loading finishes before any caller sees a value, and no code here changes a field afterwards.
 */
package com.ibm.ftt.ui.propertypages;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS gives the static initializer access to initializeMessages. The class is final and
 * its constructor private, so it only ever serves as a holder of static fields and is never
 * instantiated or subclassed.
 */
public final class PropertyPagesResources extends NLS {
  /**
   * Being static final and initialized with a literal, COPY_RIGHT is a compile-time constant. NLS
   * skips final fields, so its value stays as written here and is never replaced by bundle text.
   * The NON-NLS marker tells Eclipse's string-externalization tooling not to flag this literal.
   */
  public static final  String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
  /**
   * NLS turns this base name into a resource path by replacing dots with slashes and appending
   * .properties, trying locale-specific variants such as a _fr suffix before the base file.
   * Because the name equals this class's own qualified name, the file sits beside the class.
   * Changing the string, or moving the class without moving the file, leaves every field holding
   * NLS's missing-message text.
   */
  private static final String BUNDLE_NAME = "com.ibm.ftt.ui.propertypages.PropertyPagesResources"; //$NON-NLS-1$

  /**
   * From here on, each field is one message slot and its name is the lookup key. Renaming a field,
   * including its exact spelling and case, needs the same change to the key in the base properties
   * file and in every locale variant. A key with no matching field is ignored, and a field with no
   * key gets a placeholder message from NLS rather than staying null.
   */
  public static String DebugFormPage_0;
  public static String DebugFormPage_1;
  /**
   * The Default_ fields hold only text, like every other field here. Nothing in this class parses
   * or checks their contents, so a caller that needs another type must convert the string itself
   * and handle text that fails to convert.
   */
  public static String Default_primaryQuantity10;
  public static String Default_secondaryQuantity;
  public static String Default_directoryBlocks;
  public static String Default_recordLength;
  public static String Default_blockSize;
  /**
   * Numbered suffixes such as 1, 2 and 3 make separate, unrelated keys. NLS does not gather them
   * into a list, so code wanting all of them must name each field. Adding a fourth option means
   * adding both a field and a key.
   */
  public static String Default_spaceUnits1;
  public static String Default_spaceUnits2;
  public static String Default_spaceUnits3;
  public static String Default_avgRecordUnits1;
  public static String Default_avgRecordUnits2;
  public static String Default_avgRecordUnits3;
  /**
   * These twelve recordFormat fields follow the same numbered pattern. Their order in the file has
   * no effect, because NLS matches by name alone, and a gap in the numbering would simply be one
   * more missing key.
   */
  public static String Default_recordFormat1;
  public static String Default_recordFormat2;
  public static String Default_recordFormat3;
  public static String Default_recordFormat4;
  public static String Default_recordFormat5;
  public static String Default_recordFormat6;
  public static String Default_recordFormat7;
  public static String Default_recordFormat8;
  public static String Default_recordFormat9;
  public static String Default_recordFormat10;
  public static String Default_recordFormat11;
  public static String Default_recordFormat12;
  /**
   * The five dataSetNameType keys are resolved independently. If a locale file leaves one out,
   * only that field falls back, to the base file's text or to the missing-message placeholder.
   */
  public static String Default_dataSetNameType1;
  public static String Default_dataSetNameType2;
  public static String Default_dataSetNameType3;
  public static String Default_dataSetNameType4;
  public static String Default_dataSetNameType5;
  /**
   * The deviceType pair ends the Default_ group. Like the others, each is a plain String whose
   * content comes entirely from the bundle.
   */
  public static String Default_deviceType1;
  public static String Default_deviceType2;
  /**
   * Most names follow a Prefix_key pattern, with the prefix grouping text by the page, dialog or
   * tab it names. NLS ignores that structure and treats the whole field name as one key.
   */
  public static String NewPBProjectWizardPage_system;
  public static String NewPBProjectWizardPage_mapGroupNotConnected;
  public static String NewPBProjectWizardPage_invalidGroupSet;
  /**
   * Keys for several compile pages are interleaved here rather than grouped by prefix. Declaration
   * order does not matter to NLS, so fields can be reordered or regrouped freely without changing
   * any value.
   */
  public static String BldCBLCompPreferencePage_CompileOptions;
  public static String BldASMCompPreferencePage_CompileOptions;
  public static String BldCBLCompPreferencePage_ListingOutputDataset;
  public static String BldCBLCompPreferencePage_CompilerModule;
  public static String BldASMCompPreferencePage_CompilerModule;
  public static String BldBMSCompPreferencePage_CompilerModule;
  public static String BldCBLCompPreferencePage_ObjectDeckDataset;
  public static String BldCBLCompPreferencePage_CopyLibraries;
  public static String BldPLICompPreferencePage_IncludeLibraries;
  public static String BldASMCompPreferencePage_MacroLibraries;
  public static String BldASMCompPreferencePage_CopyLibraries;
  public static String BldCBLCompPreferencePage_CompileSteplib;
  public static String BldASMCompPreferencePage_CompileSteplib;
  public static String BldBMSCompPreferencePage_CompileSteplib;
  public static String BldBMSCompPreferencePage_MapObject;
  public static String BldBMSCompPreferencePage_DSECTSteplib;
  public static String BldBMSCompPreferencePage_CopylibName;
  /**
   * The BldGoPreferencePage_ keys are independent strings. Whatever choice, label or ordering they
   * describe is decided by the code that reads them, not by this class.
   */
  public static String BldGoPreferencePage_RunInBatch;
  public static String BldGoPreferencePage_RunInTheDebugger;
  public static String BldGoPreferencePage_DebugWithEnhancedDebugger;
  public static String BldGoPreferencePage_DebugWithDebugTool;
  public static String BldGoPreferencePage_CodeCoverageWithEnhancedDebugger;
  public static String BldGoPreferencePage_CodeCoverageWithDebugTool;
  public static String BldGoPreferencePage_RunForCodeCoverage;
  public static String BldGoPreferencePage_RuntimeOptions;
  public static String BldGoPreferencePage_AdditionalJCL;
  public static String BldGoPreferencePage_RuntimeOptionsProgramParmsOrderTitle;
  public static String BldGoPreferencePage_ProgramParms;
  public static String BldGoPreferencePage_RuntimeOptionsProgramParms;
  public static String BldGoPreferencePage_ProgramParmsRuntimeOptions;
  /**
   * Adding a key for another page here works the same way as everywhere else: declare the field
   * and add the identically named entry to the properties files.
   */
  public static String BldLinkPreferencePage_LinkOptions;
  public static String BldLinkPreferencePage_UseUserLinkInstructions;
  public static String BldLinkPreferencePage_LinkLibraries;
  public static String BldLinkPropertyPage_LoadModuleDataset;
  public static String BldRuntimePreferencePage_DB2DBRM;
  public static String BldRuntimePreferencePage_CoProcessorSyslib;
  public static String BldRuntimePreferencePage_CoProcessorOptions;
  public static String BldRuntimePreferencePage_TranslatorSyslib;
  public static String BldRuntimePreferencePage_TranslatorOptions;
  public static String BldRuntimePreferencePage_SYSTSIN;
  public static String NewPBProjectCBLCompileWizardPage_title;
  public static String NewPBProjectRuntimeWizardPage_title;
  public static String NewPBProjectRuntimeWizardPage_resourceLib;
  /**
   * Strings used as button or browse labels are loaded the same way as messages. Any mnemonic
   * ampersand or ellipsis they carry is part of the bundle text, not something added here.
   */
  public static String PBGenericCompilePreferencePage_XMLLocation;
  public static String PBLocalCompilePreferencePage_BrowseExistingDB2Connections;
  public static String PBLocalCompilePreferencePage_CreateNewDB2Connection;
  public static String PBLocalCompilePreferencePage_OtherSQLOptionsLabel;
  public static String PBLocalCompilePreferencePage_ConnectionNameLabel;    
  public static String PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox;
  public static String PBLocalCompilePreferencePage_preprocess;
  public static String PBLocalCompilePreferencePage_CompileOptions;
  public static String PBLocalCompilePreferencePage_CompileSYSLIB;
  public static String PBLocalCompilePreferencePage_LinkOptions;
  public static String PBLocalCompilePreferencePage_LibOptions;
  public static String PBLocalCompilePreferencePage_PreprocessOptions;
  public static String PBLocalCompilePreferencePage_EnvironmentVariables;
  public static String PBLocalCompilePreferencePage_IncludeLibraries;
  public static String PBLocalCompilePreferencePage_SQLOptionsGroupBoxTitle;
  public static String PBLocalCompilePreferencePage_CICSOptionsGroupBoxTitle;
  public static String PBLocalPreprocessorPage_Preprocessors;
  public static String PBLocalPreprocessorPage_PreprocessorOptionsGroupBoxTitle;
  /**
   * This field and its key are spelled PBLocalPreprocesorPage_, unlike the neighbouring
   * PBLocalPreprocessorPage_ keys, and the same spelling appears again for the error-feedback key
   * below. Field and properties key must keep exactly this spelling for the lookup to succeed.
   */
  public static String PBLocalPreprocesorPage_PreprocessorName;
  public static String PBLocalPreprocessorPage_Description;
  public static String PBLocalPreprocessorPage_Options;
  public static String PBLocalPreprocessorPage_OutputFile;
  public static String PBLocalPreprocessorPage_SupportErrorFeedbackCheckbox;
  public static String PBLocalPreprocesorPage_ErrorFeedbackXMLFileName;
  public static String PBLocalCompilePreferencePage_BrowsePreprocessorName;
  public static String PBLocalCompilePreferencePage_BrowseXMLFile;
  public static String NewProjectCreationWizard_systemNameLabel;
  public static String NewProjectCreationWizard_projectLabel;
  /**
   * The WizardPage_ messages hold only the text shown to the user. Whatever rule decides that a
   * field is empty or a name is invalid lives in the code that displays them.
   */
  public static String WizardPage_emptyField;
  public static String WizardPage_invalidField;
  public static String WizardPage_invalidMvsName;
  public static String WizardPage_invalidPdsNameLength;
  public static String WizardPage_invalidPdsNameQualifier;
  public static String WizardPage_invalidPdsName;
  /**
   * These few keys have no Prefix_ part, but NLS treats them the same way. Their lowercase start
   * is part of the key and must match the properties entry exactly, since lookup is
   * case-sensitive.
   */
  public static String localCOBOLCompileOptions;
  public static String localCICSOptions;
  public static String localPLICompileOptions;
  public static String localpliLinkOptions;
  public static String localpliCICSOption;
  public static String PBJCLJobCardWizardPage_generatedJCL;
  public static String PBJCLJobCardWizardPage_generatedJCLDefault;
  public static String PBJCLJobCardWizardPage_jobCardTitle;
  public static String PBJCLJobCardWizardPage_JCLProceduresTitle;
  public static String PBJCLJobCardWizardPage_JCLProceduresTooltip;
  public static String PBJCLJobCardWizardPage_generatedJCLTip;
  /**
   * The PBTabCreator_ keys are labels. Reordering these declarations does not change which text a
   * tab receives, because each one is resolved by name.
   */
  public static String PBTabCreator_localcompileTab;
  public static String PBTabCreator_localpreprocessorTab;
  public static String PBTabCreator_imsTab;
  public static String PBTabCreator_procsTab;
  public static String NewSystemMainProgramWizardPage_cobolChoice;
  public static String NewSystemMainProgramWizardPage_pliChoice;
  public static String NewSystemMainProgramWizardPage_asmChoice;
  public static String NewSystemMainProgramWizardPage_cppChoice;
  public static String NewSystemMainProgramWizardPage_entryPointLabel;
  public static String WizardPage_invalidMemberName;
  public static String BldRuntimePreferencePage_runtime3;
  public static String BldRuntimePreferencePage_cicsTranslator1;
  public static String BldRuntimePreferencePage_db2coprocess1;
  public static String NewPBProjectRuntimeWizardPage_runtime1;
  public static String NewPBProjectRuntimeWizardPage_runtime2;
  public static String PBModelFilePropertySource_Description_project;
  public static String PBModelFilePropertySource_Description_subproject;
  /**
   * The fields hold raw bundle text, so any {0}-style placeholder it contains is left as is. A
   * caller fills such placeholders by formatting the string, for example with
   * NLS.bind(PBBaseTabPage_optionsLengthExceeded, value), and otherwise shows the braces
   * literally.
   */
  public static String PBBaseTabPage_optionsLengthExceeded;
  public static String PBBaseTabPage_COBOLoptionsLengthExceeded;
  public static String PBLocalCompilePreferencePage_createDllOption;
  public static String PBLocalCompilePreferencePage_createExeOption;
  public static String PBLocalCompilePreferencePage_buildResult;
  public static String PBCICSOptionsTab_procedureName;
  public static String PBCICSOptionsTab_procStepName;
  public static String PBDB2OptsTab_procedureName;
  public static String PBDB2OptsTab_stepName;
  public static String BldLinkPreferencePage_LinkProcName;
  public static String BldLinkPreferencePage_LinkProcStepName;
  public static String BldGoPreferencePage_RuntimeProcName;
  public static String BldGoPreferencePage_RuntimeProcStepName;
  public static String PBTabCreator_userVarTab;
  public static String PBUserVariableAndValueDialog_userVarLabel;
  public static String PBUserVariableAndValueDialog_varValueLabel;
  public static String PBCobolUserVariableTab_addButtonLabel;
  public static String PBCobolUserVariableTab_insertButtonLabel;
  public static String PBCobolUserVariableTab_editButtonLabel;
  public static String PBCobolUserVariableTab_removeButtonLabel;
  public static String PBCobolUserVariableTab_columnHeader1;
  public static String PBCobolUserVariableTab_columnHeader2;
  public static String PBCobolUserVariableTab_columnHeader3;
  public static String PBUserVariableAndValueDialog_addDialogTitle;
  public static String PBUserVariableAndValueDialog_editDialogTitle;
  public static String PBUserVariableAndValueDialog_removeQuestion;
  public static String PBUserVariableAndValueDialog_removeGVQuestion;
  public static String PBUserVariableAndValueDialog_removeTitle;
  public static String PBUserVariableAndValueDialog_removeGVTitle;
  /**
   * Error text for user-variable validation. The checks that choose which of these four messages
   * to show are performed by the reading code, which receives only the message strings from here.
   */
  public static String PBUserVariableAndValueDialog_error_invalidparmname;
  public static String PBUserVariableAndValueDialog_error_duplicateparmname;
  public static String PBUserVariableAndValueDialog_error_invalidlength;
  public static String PBUserVariableAndValueDialog_error_emptyParm;
  public static String PBTabCreator_generationOptionsTab;
  public static String WizardPage_invalidDSqualifier;
  public static String NewPropertiesTab_procColumnName;
  public static String NewPropertiesTab_stepColumnName;
  public static String NewPropertiesTab_enabledColumnName;
  public static String NewPropertiesTab_enabled;
  public static String NewPropertiesTab_disabled;
  public static String NewPropertiesTab_addButton;
  public static String NewPropertiesTab_addButtonNoElipses;
  public static String NewPropertiesTab_editButton;
  public static String NewPropertiesTab_removeButton;
  public static String NewPropertiesTab_removeButtonNoElipses;
  public static String NewPropertiesTab_upButton;
  public static String NewPropertiesTab_downButton;
  public static String NewPropertiesTab_enableButton;
  public static String NewPropertiesTab_disableButton;
  /**
   * JCLProcedureAddStepDialog_ keys include a title, a description and a step-exists message. All
   * are resolved at class load, so a later change of default locale does not reload them in this
   * class.
   */
  public static String JCLProcedureAddStepDialog_procName;
  public static String JCLProcedureAddStepDialog_stepName;
  public static String JCLProcedureAddStepDialog_options;
  public static String JCLProcedureAddStepDialog_title;
  public static String JCLProcedureAddStepDialog_descTitle;
  public static String JCLProcedureAddStepDialog_desc;
  public static String JCLProcedureAddStepDialog_stepExists;
  public static String CobolCompileOptionsDialog_title;
  public static String CobolCICSOptionsDialog_title;
  public static String CobolDB2OptionsDialog_title;
  public static String PLICompileOptionsDialog_title;
  public static String UserStepDialog_title;
  public static String UserStepDialog_descTitle;
  public static String UserStepDialog_desc;
  public static String RunOptionsDialog_title;
  public static String LinkOptionsDialog_title;
  public static String AsmOptionsDialog_title;
  public static String BMSOptionsDialog_title;
  public static String RemoveStepAction_removeStepMsg;
  public static String RemoveStepAction_removeStepTitle;
  /**
   * The RestoreDefaults_ caution messages share one title key, and each caution message is a
   * separate field. Adding a caution for another step type needs its own field and key.
   */
  public static String RestoreDefaults_cautionTitle;
  public static String RestoreDefaults_AsmCautionMsg;
  public static String RestoreDefaults_BMSCautionMsg;
  public static String RestoreDefaults_COBOLCautionMsg;
  public static String RestoreDefaults_LinkCautionMsg;
  public static String RestoreDefaults_PLICautionMsg;
  public static String RestoreDefaults_RunCautionMsg;
  /**
   * As with every field, the text of these guidance and option labels comes only from the
   * properties files, so translating them needs no change to this class.
   */
  public static String PBLocalDBCSOptionsPropertyPage_guidance;
  public static String PBLocalDBCSOptionsPropertyPage_useSOSI;
  public static String PBLocalDBCSOptionsPropertyPage_encoding;
  public static String BldLinkPropertyDialog_appendLocation;
  public static String BldLinkPropertyDialog_locationButton;
  public static String LocationSpecificationDialog_title;
  public static String linkLocation_question;
  public static String BldCBLCompPreferencePage_SysdebugOutputDataset;
  public static String supportErrorFeedback_label;
  public static String propertyInheritance_toolTip;
  public static String propertyOverridden_toolTip;
  public static String GeneralTableBrowser_dialogTitle;
  public static String GeneralTableBrowser_labelTitle;
  public static String GeneralTableBrowser_description;
  public static String GeneralTableBrowser_DB2Connection;
  public static String GeneralTableBrowser_DB2Alias;
  public static String GeneralTableBrowser_UserID;
  /**
   * The MFS keys mix naming styles: BldMFSCompPreferencePageFormatlibName has no underscore after
   * the prefix. The properties key must match it exactly as written.
   */
  public static String MFSOptionsDialog_title;
  public static String BldMFSCompPreferencePage_CompileOptions;
  public static String BldMFSCompPreferencePage_CompilerModule;
  public static String BldMFSCompPreferencePage_Step1Name;
  public static String BldMFSCompPreferencePage_CompileSteplib;
  public static String BldMFSCompPreferencePage_Step2Name;
  public static String BldMFSCompPreferencePageFormatlibName;
  public static String BldMFSCompPreferencePage_SyslibDataset;
  public static String RestoreDefaults_MFSCautionMsg;
  public static String GlobalVariableDialog_InsertButton;
  public static String GlobalVariableDialog_InsertTitle;
  public static String PBCobolUserVariableTab_userVariableTitle;
  public static String PBCobolUserVariableTab_globalVariableTitle;
  /**
   * A message text passed through NLS.bind for substitution treats a single quote as literal text,
   * not as an escape the way MessageFormat does. That matters when editing translations of any key
   * that takes arguments.
   */
  public static String JCLGenDialog_jobNameText;
  public static String JCLGenDialog_fileText;
  public static String JCLGenDialog_pdsText;
  public static String JCLNameDialog_specifyFileName;
  public static String WizardPage_invalidJobName;
  public static String PBGenJCLFileNameInputDialog_periodMessage;
  public static String PBGenJCLFileNameInputDialog_spaceMessage;
  public static String RemoveLocalPreprocessorAction_removeLPMsg;
  public static String RemoveLocalPreprocessorAction_removeLPTitle;
  public static String NewSubproject_newButton;
  public static String NewSubproject_editButton;
  public static String NewDescription;
  /**
   * The index labels and the MemberSubStringIndex_error_ messages further down are plain strings.
   * Range and numeric checks on the entered indexes are done by the reading code.
   */
  public static String MemberSubStringIndexQueryDialog_startingIndex;
  public static String MemberSubStringIndexQueryDialog_endingIndex;
  /**
   * All-caps names such as WRONG_PAGE_SIZE are still ordinary non-final fields. NLS fills them
   * from the bundle like the rest, so their values vary with locale.
   */
  public static String WRONG_PAGE_SIZE;
  public static String PAGE_SIZE_NOT_INTEGER;
  public static String UseAppendedCompileOptions;
  public static String compileOptionsExceedColumn72;
  public static String UseAppendedCompileOptionsTooltip;
  /**
   * The Preprocessor_Config_ keys are many independent labels. A missing translation for one does
   * not affect the others, because each is looked up separately.
   */
  public static String Preprocessor_Config_Choose_Config;
  public static String Preprocessor_Config_Use_Local;
  public static String Preprocessor_Config_Use_Extension;
  public static String Preprocessor_Config_Use_Remote;
  public static String Preprocessor_Config_Local_Preprocessor_Link;
  public static String Preprocessor_Config_Extension_Preprocessor_Configuration;
  public static String Preprocessor_Config_Extension_Preprocessor;
  public static String Preprocessor_Config_Extension_Preprocessor_Missing;
  public static String Preprocessor_Config_Extension_Preprocessor_Id_Missing;
  public static String Preprocessor_Config_Remote_Preprocessor_Configuration;
  public static String Preprocessor_Config_REXX_Invoking_Preprocessor;
  public static String Preprocessor_Config_Output_Location;
  public static String Preprocessor_Config_Output_Location_Help;
  public static String Preprocessor_Config_Parameters;
  public static String Preprocessor_Config_High_level_qualifier;
  public static String Preprocessor_Config_Preprocessor_Configuration_Section;
  /**
   * The Editor_Config_Files_Lookup_Paths keys pair a Tooltip key with separate Local and Remote
   * variants. Each variant is its own field, so no key is derived from another.
   */
  public static String Editor_Config_Files_Lookup_Paths_Section;
  public static String Editor_Config_Files_Lookup_Paths;
  public static String Editor_Config_Files_Lookup_Paths_Tooltip;
  public static String Editor_Config_Files_Lookup_Paths_Local;
  public static String Editor_Config_Files_Lookup_Paths_Remote;
  public static String Editor_Config_Files_Lookup_Paths_Remote_Label;
  public static String Editor_Config_Files_Lookup_Paths_Local_Label;
  /**
   * Each validation message is resolved once and shared by every caller, since the fields are
   * static. Anything that assigns to one changes the text everywhere it is shown afterwards.
   */
  public static String MemberSubStringIndex_error_AnIndexMustBeNumeric;
  public static String MemberSubStringIndex_error_StartingNotLessThanEndingIndex;
  public static String MemberSubStringIndex_error_LessThanOne;
  /**
   * DEBUG and CODE_COVERAGE look like constants but are not: being non-final, they receive
   * localized bundle text. Their values therefore differ between locales and should not be
   * compared against fixed literals.
   */
  public static String DEBUG;
  public static String CODE_COVERAGE;
  public static String PBTabCreator_EditorConfigurationTab;
  public static String PBTabCreator_localRexxOptionsTab;
  /**
   * This is the last message field. A new key should be added as a public static non-final String.
   * Making it final or non-public causes NLS to skip it, so it never receives bundle text.
   */
  public static String PBTabCreator_remoteRexxOptionsTab;
  

  static {      
      // initialize resource bundle      
      NLS.initializeMessages(BUNDLE_NAME, PropertyPagesResources.class);
  }

  /**
   * This is a private constructor. Using this messages class requires referencing
   * its static fields in the form PropertyPagesResources.FIELD_NAME
   */
  private PropertyPagesResources() {}
}
