/*
 * Builds a complete WPF solution in memory as a dictionary that maps each relative file path to
 * that file's bytes. export checks the two required names, creates fresh solution and project
 * GUIDs, then calls the create helpers in turn and merges every returned entry into one result.
 * Text files are made by reading an embedded template and replacing {Key} placeholders, then
 * encoding the text to bytes. The same project GUID is written into both the .sln and the .csproj,
 * and the isFrames option picks the frame templates and adds icon images.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class WpfProjectTemplates implements ResourceExporter
{
	// keys
	private static final String SolutionPropertyKey = "SolutionName";
	/**
	 * Placeholder names. Each is wrapped in braces before replacement, so a template must contain
	 * the literal text, for example {ProjectName}, for a value to be filled in.
	 */
	private static final String ProjectPropertyKey = "ProjectName";
	private static final String NamespacePropertyKey = "Namespace";
	private static final String AssemblyNamePropertyKey = "AssemblyName";
	private static final String HeightPropertyKey = "Height";
	private static final String WidthPropertyKey = "Width";
	private static final String ProjectGuidKey = "ProjectGuid";
	private static final String SolutionGuidKey = "SolutionGuid";
	private static final String ProjectTypeGuidStringKey = "ProjectTypeGuidString";
	private static final String ProjectTypeGuidsKey = "ProjectTypeGuids";
	/**
	 * Not a placeholder; it only names the options class in the validation error messages.
	 */
	private static final String XamlOptionsClass = "XamlOptions";

	// path
	private static final String PropertiesFolder = "Properties";
	/**
	 * Subfolder of the project folder that receives the icon images in the frames variant.
	 */
	private static final String FramesFolder = "Icons";

	@Override
	public final Dictionary<String, byte[]> export(XamlOptions options)
	{
		Dictionary<String, byte[]> result;
		// Both names are checked before anything is built, since they become folder and file
		// names. A null or empty value throws, and the message for the fallback name reports the
		// ProjectName key.
		if (StringHelper.isNullOrEmpty(options.getSolutionName())) {
			throw new ConversionException(StringHelper.format("You should to set  in the '{0}' class a required parameter '{1}'!", new Object[]{XamlOptionsClass, SolutionPropertyKey}));
		}
		if (StringHelper.isNullOrEmpty(options.getFallbackName())) {
			throw new ConversionException(StringHelper.format("You should to set  in the '{0}' class a required parameter '{1}'!", new Object[]{XamlOptionsClass, ProjectPropertyKey}));
		}

		try {
			result = new Dictionary<String, byte[]>();
			// The solution name is the root folder for every entry, and the project folder sits
			// inside it; with names Demo and App, the project path is NameDecoder.combine("Demo",
			// "App").
			String solutionPath = options.getSolutionName();
			String projectPath = NameDecoder.combine(solutionPath, options.getFallbackName());
			// New GUIDs are generated on every call, so two exports with the same options produce
			// different solution and project ids.
			Guid2 solutionGuid = Guid2.newGuid().Clone();
			Guid2 projectGuid1 = Guid2.newGuid().Clone();
			//construct Solution file
			KeyValuePair<String, byte[]> clone = createSolutionFile(solutionPath, solutionGuid.Clone(), projectGuid1.Clone(), "{FAE04EC0-301F-11D3-BF4B-00C04F79EFBC}", options).Clone();
			// The solution entry is added first; the later helpers each write distinct file names
			// under the project folder.
			result.addItem(clone.getKey(), clone.getValue());

			//construct properties file
			DictionaryCopier.copyAll(createPropertiesFiles(projectPath, options), result);

			//app config file
			clone = createAppConfigFile(projectPath).Clone();
			result.addItem(clone.getKey(), clone.getValue());

			//construct App files
			DictionaryCopier.copyAll(createAppFiles(projectPath, options.getResolvedSlideName()), result);

			//construct Project file
			clone = createProjectFile(projectPath, projectGuid1.Clone(), "{60dc8134-eba5-43b8-bcc9-bb4bc16c2548};{FAE04EC0-301F-11D3-BF4B-00C04F79EFBC}", options).Clone();
			// The project type list passed here ends with the same type id that the solution entry
			// was given.
			result.addItem(clone.getKey(), clone.getValue());

			//construct MainWindow files
			if (options.isFrames()) {
				// Only one MainWindow variant is added per export, so the two helpers never both
				// write MainWindow.xaml.
				DictionaryCopier.copyAll(createMainWindowFramesFiles(projectPath, options.getResolvedSlideName(), options), result);
				//add icon files
				DictionaryCopier.copyAll(createIconFiles(projectPath), result);
			} else {
				// Without frames, no icon files are added and the default MainWindow templates are
				// used.
				DictionaryCopier.copyAll(createMainWindowFiles(projectPath, options.getResolvedSlideName(), options), result);
			}
		} catch (ArgumentException e) {
			// Only ArgumentException is wrapped with the extra details message; the validation
			// exceptions above are thrown before this try block.
			throw new ConversionException(StringHelper.format("Error during save to new solution. Details: {0}", new Object[]{e.getMessage()}));
		}
		return result;
	}

	/**
	 * Returns two entries, MainWindow.xaml and its code-behind, both with the namespace filled in.
	 * The window height is the style context height plus 120 and the width is unchanged; for a 800
	 * by 540 context the placeholders receive the invariant strings of 800 and 660.
	 */
	private Dictionary<String, byte[]> createMainWindowFiles(String projectPath, String namespace, XamlOptions options)
	{
		Dictionary<String, byte[]> result = new Dictionary<String, byte[]>();
		String xamlFilePath = NameDecoder.combine(projectPath, "MainWindow.xaml");
		String xamlContent = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_MainWindow_xaml_Default_Template.txt");
		xamlContent = StringHelper.replace(xamlContent, "{" + NamespacePropertyKey + "}", namespace);
		// The 120 units added to the height are applied only to the window size, not to the width.
		xamlContent = StringHelper.replace(xamlContent, "{" + HeightPropertyKey + "}", SingleUtils.toInvariantString(options.getStyleContext().getHeight() + 120.0F));
		xamlContent = StringHelper.replace(xamlContent, "{" + WidthPropertyKey + "}", SingleUtils.toInvariantString(options.getStyleContext().getWidth()));
		result.addItem(xamlFilePath, BinaryHelper.encodeToBytes(xamlContent));

		String csFilePath = NameDecoder.combine(projectPath, "MainWindow.xaml.cs");
		String csContent = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_MainWindow_xaml_cs_Template.txt");
		csContent = StringHelper.replace(csContent, "{" + NamespacePropertyKey + "}", namespace);
		result.addItem(csFilePath, BinaryHelper.encodeToBytes(csContent));
		return result;
	}

	/**
	 * Matches the default variant's placeholders and the 120 height padding, but reads the frame
	 * xaml and code-behind templates.
	 */
	private Dictionary<String, byte[]> createMainWindowFramesFiles(String projectPath, String namespace, XamlOptions options)
	{
		Dictionary<String, byte[]> result = new Dictionary<String, byte[]>();
		String xamlFilePath = NameDecoder.combine(projectPath, "MainWindow.xaml");
		String xamlContent = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_MainWindow_xaml_Template.txt");
		xamlContent = StringHelper.replace(xamlContent, "{" + NamespacePropertyKey + "}", namespace);
		xamlContent = StringHelper.replace(xamlContent, "{" + HeightPropertyKey + "}", SingleUtils.toInvariantString(options.getStyleContext().getHeight() + 120.0F));
		xamlContent = StringHelper.replace(xamlContent, "{" + WidthPropertyKey + "}", SingleUtils.toInvariantString(options.getStyleContext().getWidth()));
		result.addItem(xamlFilePath, BinaryHelper.encodeToBytes(xamlContent));

		String csFilePath = NameDecoder.combine(projectPath, "MainWindow.xaml.cs");
		String csContent = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_MainWindow_xaml_cs_Frames_Template.txt");
		csContent = StringHelper.replace(csContent, "{" + NamespacePropertyKey + "}", namespace);

		result.addItem(csFilePath, BinaryHelper.encodeToBytes(csContent));

		return result;
	}

	/**
	 * Writes <fallback name>.csproj inside the project folder, for example App.csproj under the
	 * App folder. The template depends on isFrames, and four placeholders are filled: the braced
	 * project GUID, the namespace, the assembly name and the project type list.
	 */
	private KeyValuePair<String, byte[]> createProjectFile(String projectPath, Guid2 projectGuid, String projectTypeGuids, XamlOptions options)
	{
		String filePath = NameDecoder.combine(projectPath, StringHelper.concat(new String[]{options.getFallbackName(), ".csproj"}));
		// The empty start value is replaced in both branches, so every call loads one of the two
		// templates.
		String content = StringHelper.EMPTY;
		if (options.isFrames()) {
			content = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_csproj_Frames_Template.txt");
		} else {
			content = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_csproj_Template.txt");
		}
		// The GUID text is wrapped in braces, so a GUID printed as x becomes {x}; the solution
		// file wraps it the same way.
		content = StringHelper.replace(content, "{" + ProjectGuidKey + "}", StringHelper.concat(new String[]{"{", projectGuid.toString(), "}"}));
		// The namespace comes from the resolved slide name, the same value export passes as the
		// namespace to the App and MainWindow helpers.
		content = StringHelper.replace(content, "{" + NamespacePropertyKey + "}", options.getResolvedSlideName());
		// The assembly name is the fallback name, which also names the .csproj file.
		content = StringHelper.replace(content, "{" + AssemblyNamePropertyKey + "}", options.getFallbackName());
		content = StringHelper.replace(content, "{" + ProjectTypeGuidsKey + "}", projectTypeGuids);
		return new KeyValuePair<String, byte[]>(filePath, BinaryHelper.encodeToBytes(content));
	}

	/**
	 * Returns App.xaml and App.xaml.cs; Namespace is the only placeholder filled in each.
	 */
	private Dictionary<String, byte[]> createAppFiles(String projectPath, String namespace)
	{
		Dictionary<String, byte[]> result = new Dictionary<String, byte[]>();
		//app xaml
		String xamlFilePath = NameDecoder.combine(projectPath, "App.xaml");
		String xamlContent = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_App_xaml_Template.txt");
		xamlContent = StringHelper.replace(xamlContent, "{" + NamespacePropertyKey + "}", namespace);
		result.addItem(xamlFilePath, BinaryHelper.encodeToBytes(xamlContent));
		//cs
		String csFilePath = NameDecoder.combine(projectPath, "App.xaml.cs");
		String csContent = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_App_xaml_cs_Template.txt");
		csContent = StringHelper.replace(csContent, "{" + NamespacePropertyKey + "}", namespace);
		result.addItem(csFilePath, BinaryHelper.encodeToBytes(csContent));
		return result;
	}

	/**
	 * App.config is copied from its template unchanged, with no placeholder replacement.
	 */
	private KeyValuePair<String, byte[]> createAppConfigFile(String projectPath)
	{
		String filePath = NameDecoder.combine(projectPath, "App.config");
		byte[] data = BinaryHelper.encodeToBytes(EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_App_config_Template.txt"));
		return new KeyValuePair<String, byte[]>(filePath, data);
	}

	/**
	 * Returns five files under the Properties folder. AssemblyInfo.cs gets the fallback name as
	 * ProjectName, the two designer files get the namespace, and Resources.resx and
	 * Settings.settings are copied from their templates unchanged.
	 */
	private Dictionary<String, byte[]> createPropertiesFiles(String projectPath, XamlOptions options)
	{
		Dictionary<String, byte[]> result = new Dictionary<String, byte[]>();
		String propertiesFolderPath = NameDecoder.combine(projectPath, PropertiesFolder);
		//AssemblyInfo.cs
		String filePath = NameDecoder.combine(propertiesFolderPath, "AssemblyInfo.cs");
		String contentString = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_AssemblyInfo_cs_Template.txt");
		contentString = StringHelper.replace(contentString, "{" + ProjectPropertyKey + "}", options.getFallbackName());
		result.addItem(filePath, BinaryHelper.encodeToBytes(contentString));
		//Resources.Designer.cs
		String resourcesCsFilePath = NameDecoder.combine(propertiesFolderPath, "Resources.Designer.cs");
		String resourcesCsContent = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_Resources_Designer_cs_Template.txt");
		resourcesCsContent = StringHelper.replace(resourcesCsContent, "{" + NamespacePropertyKey + "}", options.getResolvedSlideName());
		result.addItem(resourcesCsFilePath, BinaryHelper.encodeToBytes(resourcesCsContent));
		//Resources.resx
		String resourcesFilePath = NameDecoder.combine(propertiesFolderPath, "Resources.resx");
		String resourcesContent = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_Resources_resx_Template.txt");
		result.addItem(resourcesFilePath, BinaryHelper.encodeToBytes(resourcesContent));
		//Settings.Designer.cs
		String settingsDesignerFilePath = NameDecoder.combine(propertiesFolderPath, "Settings.Designer.cs");
		String settingsDesignerContent = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_Settings_Designer_cs_Template.txt");
		settingsDesignerContent = StringHelper.replace(settingsDesignerContent, "{" + NamespacePropertyKey + "}", options.getResolvedSlideName());
		result.addItem(settingsDesignerFilePath, BinaryHelper.encodeToBytes(settingsDesignerContent));
		//Settings.settings
		String settingsFilePath = NameDecoder.combine(propertiesFolderPath, "Settings.settings");
		String settingsContent = EmbeddedResourceReader.readTextResource("wpftemplates/BaseProject_Settings_settings_Template.txt");
		result.addItem(settingsFilePath, BinaryHelper.encodeToBytes(settingsContent));
		return result;
	}

	/**
	 * Icons are read as bitmap resources and stored directly as bytes, not encoded from text like
	 * the other files.
	 */
	private Dictionary<String, byte[]> createIconFiles(String projectPath)
	{
		final Dictionary<String, byte[]> icons = new Dictionary<String, byte[]>();
		final String frames = NameDecoder.combine(projectPath, FramesFolder);
		icons.addItem(NameDecoder.combine(frames, "ic_down.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_xxxhdpi/ic_down.png"));
		icons.addItem(NameDecoder.combine(frames, "ic_up.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_xxxhdpi/ic_up.png"));
		return icons;
	}

	/**
	 Create a solution file from a pattern.
	 @param solutionPath Path to the solution directory
	 @param solutionGuid Solution GUID
	 @param projectGuid Project GUID
	 @param projectTypeGuidString Project type GUID
	 @param options Options supplying the solution and project names
	 @return  Solution key-value pair (file name, file content)
	 */
	private KeyValuePair<String, byte[]> createSolutionFile(String solutionPath, Guid2 solutionGuid, Guid2 projectGuid, String projectTypeGuidString, XamlOptions options)
	{
		// The .sln file sits directly in the solution folder and is named after the solution; a
		// solution named Demo gives NameDecoder.combine("Demo", "Demo.sln").
		String filePath = NameDecoder.combine(solutionPath, StringHelper.concat(new String[]{options.getSolutionName(), ".sln"}));
		String contentString = EmbeddedResourceReader.readTextResource("wpftemplates/Solution_Template.txt");
		// The solution template gets the fallback name as ProjectName, the same value used for the
		// .csproj name, so the two names match.
		contentString = StringHelper.replace(contentString, "{" + ProjectPropertyKey + "}", options.getFallbackName());
		contentString = StringHelper.replace(contentString, "{" + ProjectGuidKey + "}", StringHelper.concat(new String[]{"{", projectGuid.toString(), "}"}));
		// The solution GUID appears only in this file; the project GUID is repeated in the .csproj
		// created later in export.
		contentString = StringHelper.replace(contentString, "{" + SolutionGuidKey + "}", StringHelper.concat(new String[]{"{", solutionGuid.toString(), "}"}));
		contentString = StringHelper.replace(contentString, "{" + ProjectTypeGuidStringKey + "}", projectTypeGuidString);
		return new KeyValuePair<String, byte[]>(filePath, BinaryHelper.encodeToBytes(contentString));
	}
}
