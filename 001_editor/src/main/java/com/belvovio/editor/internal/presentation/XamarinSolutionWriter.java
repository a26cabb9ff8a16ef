/*
 * Builds, in memory, the files of a Xamarin Forms solution with a shared base project and an
 * Android project, and returns them as a map from path to file bytes. export checks the two
 * required names and creates the GUIDs. It then calls the private builders in a fixed order: the
 * .sln entry, then the base project, then the Android project. Each builder reads an embedded text
 * or bitmap template, fills {Name}-style placeholders from XamlOptions, and returns either one
 * KeyValuePair or a small Dictionary that export merges into its output. The usesFrames flag is
 * read by three builders, where it switches templates and adds drawable images.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.NameDecoder;

/**
 * A writer for XamarinForms solution.
 */
class XamarinSolutionWriter implements ResourceExporter {

    /**
     * Builds the files of a Xamarin Forms solution.
     *
     * @param xamlOptions Export option data for solution settings
     * @return Files location and their content for Xamarin Forms project
     */
    @Override
    public final Dictionary<String, byte[]> export(XamlOptions xamlOptions) {
        // Both names are checked before any other work, and this ConversionException is thrown
        // outside the try, so it reaches the caller unwrapped. The solution name must be set
        // because it becomes both the root folder and the .sln file name.
        if (StringHelper.isNullOrEmpty(xamlOptions.getSolutionName())) {
            throw new ConversionException(StringHelper
                    .format("You should to set  in the '{0}' class a required parameter '{1}'!", new Object[]{"XamlOptions",
                            "xamlOptions.SolutionName"}));
        }
        // The fallback name is required because it names the project folder, both project
        // subfolders, both .csproj files and the {ProjectName} and {AssemblyName} placeholders.
        if (StringHelper.isNullOrEmpty(xamlOptions.getFallbackName())) {
            throw new ConversionException(StringHelper
                    .format("You should to set  in the '{0}' class a required parameter '{1}'!", new Object[]{"XamlOptions",
                            "xamlOptions.ProjectName"}));
        }
        // Declared before the try so it can be returned after it. The catch always rethrows, so
        // the return is reached only when the whole try has completed.
        Dictionary<String, byte[]> output;
        try {
            output = new Dictionary<String, byte[]>();

            // solution settings
            String solutionDirectory = xamlOptions.getSolutionName();
            // One GUID each for the solution, the base project and the Android project. The base
            // and Android values are used by both the .sln builder and the Android .csproj
            // builder.
            Guid2 solutionGuid = Guid2.create().newGuid();
            Guid2 baseProjGuid = Guid2.create().newGuid();
            Guid2 androidProjGuid = Guid2.create().newGuid();
            // This value is written into the .sln as {ProjectTypeGuidString}. It is also reused as
            // the last entry of the Android project's type list built below.
            String androidProjectType = "{FAE04EC0-301F-11D3-BF4B-00C04F79EFBC}";

            // The solution file comes first in the output. With solution name "Deck", its key is
            // "Deck.sln" joined under the "Deck" folder.
            KeyValuePair<String, byte[]> solutionEntry = createSolutionEntry(solutionDirectory, solutionGuid.newGuid(),
                    baseProjGuid.newGuid(), androidProjGuid.newGuid(), androidProjectType, xamlOptions).Clone();
            output.addItem(solutionEntry.getKey(), solutionEntry.getValue());

            // Example with solution "Deck" and fallback "App": projectDirectory is Deck/App and
            // baseProjectDirectory is Deck/App/App. The Android project later goes to
            // Deck/App/App.Android, a sibling of the base project, with separators as produced by
            // combinePath.
            String projectDirectory = NameDecoder.combinePath(solutionDirectory, xamlOptions.getFallbackName());
            String baseProjectDirectory = NameDecoder.combinePath(projectDirectory, xamlOptions.getFallbackName());
            NameDecoder.createDirectory(xamlOptions.getNamePrefix());

            // base project
            KeyValuePair<String, byte[]> assemblyInfoEntry = createBaseAssemblyInfoEntry(baseProjectDirectory)
                    .Clone();
            output.addItem(assemblyInfoEntry.getKey(), assemblyInfoEntry.getValue());
            // createBaseAppFiles returns two entries, App.xaml and App.xaml.cs, which are copied
            // into output. The resolved slide name becomes their {Namespace}.
            DictionaryCopier.copyAll(
                    createBaseAppFiles(baseProjectDirectory, xamlOptions.getResolvedSlideName()),
                    output);
            // The base .csproj is named after the fallback name. With "App" the key is App.csproj
            // inside Deck/App/App.
            KeyValuePair<String, byte[]> baseCsProjEntry = createBaseCsprojEntry(baseProjectDirectory,
                    xamlOptions.getFallbackName()).Clone();
            output.addItem(baseCsProjEntry.getKey(), baseCsProjEntry.getValue());
            // Which pair of main page files is built depends on usesFrames. The Frames variant
            // also takes the page size from the style context.
            DictionaryCopier.copyAll(createBaseMainPageFiles(baseProjectDirectory,
                    xamlOptions.getResolvedSlideName(), xamlOptions), output);

            // android project
            String androidProjectDirectory = NameDecoder
                    .combinePath(projectDirectory, StringHelper.concat(new String[]{xamlOptions.getFallbackName(), ".Android"}));
            KeyValuePair<String, byte[]> aboutAssets = createAboutAssetsEntry(androidProjectDirectory).Clone();
            output.addItem(aboutAssets.getKey(), aboutAssets.getValue());
            // The Properties and Resources builders return dictionaries, which are merged into
            // output in the same way as the base project files.
            DictionaryCopier.copyAll(createAndroidPropertyFiles(androidProjectDirectory, xamlOptions), output);
            DictionaryCopier.copyAll(createAndroidResourceFiles(androidProjectDirectory, xamlOptions), output);
            // The resolved slide name is passed as the namespace here too, so MainActivity uses
            // the same {Namespace} value as the base project files.
            KeyValuePair<String, byte[]> mainActivity = createMainActivityEntry(androidProjectDirectory,
                    xamlOptions.getResolvedSlideName(), xamlOptions.getFallbackName()).Clone();
            output.addItem(mainActivity.getKey(), mainActivity.getValue());

            // The Android type list is one extra GUID, a semicolon, and then the same type GUID
            // used in the .sln.
            String androidProjectTypeGuids = "{EFBA0AD7-5A72-4C68-AF49-83D382785DCF};" + androidProjectType;
            // The Android .csproj is built last. It receives the base project GUID so its template
            // can refer to the base project through {BaseProjectGuid}.
            KeyValuePair<String, byte[]> androidCsProj = createAndroidCsprojEntry(androidProjectDirectory,
                    baseProjGuid.newGuid(), androidProjGuid.newGuid(), androidProjectTypeGuids, xamlOptions).Clone();
            output.addItem(androidCsProj.getKey(), androidCsProj.getValue());
        }
        catch (ArgumentException ex) {
            // Only ArgumentException is converted, and its message is kept in the new text. Any
            // other exception leaves export as it is, and no partial output is returned in either
            // case.
            throw new ConversionException(StringHelper.format("Error during save to new solution. Details: {0}",
                    new Object[]{ex.getMessage()}));
        }
        // Every key is a path rooted at the solution name, and every value holds the file bytes.
        return output;
    }

    /**
     * Builds the Android .csproj. It picks the Frames or the plain template, fills six
     * placeholders, and stores the result as <fallback>.Android.csproj inside the Android folder.
     */
    private KeyValuePair<String, byte[]> createAndroidCsprojEntry(String androidProjectDirectory, Guid2 baseProjGuid, Guid2 androidProjGuid, String projectTypeGuids, XamlOptions xamlOptions) {
        String path = NameDecoder.combinePath(androidProjectDirectory,
                StringHelper.concat(new String[]{xamlOptions.getFallbackName(), ".Android.csproj"}));
        String content = StringHelper.Empty;
        if (xamlOptions.usesFrames())
            content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_csproj_Frames_Template.txt");
        else
            content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_csproj_Template.txt");
        // The project GUIDs are wrapped in braces here. projectTypeGuids is inserted as it is,
        // because the GUIDs it contains already carry braces.
        content = StringHelper.replace(content, "{ProjectGuid}", StringHelper.concat(new String[]{"{", androidProjGuid.toString(), "}"}));
        // {Namespace} comes from the resolved slide name, while {AssemblyName} and {ProjectName}
        // both come from the fallback name, so the two values can differ.
        content = StringHelper.replace(content, "{Namespace}", xamlOptions.getResolvedSlideName());
        content = StringHelper.replace(content, "{AssemblyName}", xamlOptions.getFallbackName());
        content = StringHelper.replace(content, "{ProjectName}", xamlOptions.getFallbackName());
        content = StringHelper.replace(content, "{BaseProjectGuid}", StringHelper.concat(new String[]{"{", baseProjGuid.toString(), "}"}));
        content = StringHelper.replace(content, "{ProjectTypeGuids}", projectTypeGuids);
        return new KeyValuePair<String, byte[]>(path, BinaryHelper.encodeToBytes(content));
    }

    /**
     * Returns a single entry for MainActivity.cs, placed directly in the Android project folder.
     * It fills {Namespace} and {ProjectName} from its two parameters.
     */
    private KeyValuePair<String, byte[]> createMainActivityEntry(String androidProjectDirectory, String namespace, String projectName) {
        String path = NameDecoder.combinePath(androidProjectDirectory, "MainActivity.cs");
        String content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_MainActivity_cs_Template.txt");
        content = StringHelper.replace(content, "{Namespace}", namespace);
        content = StringHelper.replace(content, "{ProjectName}", projectName);
        return new KeyValuePair<String, byte[]>(path, BinaryHelper.encodeToBytes(content));
    }

    /**
     * Collects the Android Resources tree. Fifteen entries are added in every case, and ten
     * drawable images are added on top of them when usesFrames is true, making 25 for the Frames
     * option.
     */
    private Dictionary<String, byte[]> createAndroidResourceFiles(String androidProjectDirectory, XamlOptions xamlOptions) {
        Dictionary<String, byte[]> output = new Dictionary<String, byte[]>();
        String resourcesDirectory = NameDecoder.combinePath(androidProjectDirectory, "Resources");
        String contentFolderPath;
        // Each of the five densities gets ic_down.png and ic_up.png. The embedded source folder
        // uses an underscore where the output folder uses a hyphen, so drawable_hdpi becomes
        // drawable-hdpi.
        if (xamlOptions.usesFrames()) { // these resources are needed only for Frames option
            contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "drawable-hdpi");
            output.addItem(NameDecoder.combinePath(contentFolderPath, "ic_down.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_hdpi/ic_down.png"));
            output.addItem(NameDecoder.combinePath(contentFolderPath, "ic_up.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_hdpi/ic_up.png"));

            contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "drawable-mdpi");
            output.addItem(NameDecoder.combinePath(contentFolderPath, "ic_down.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_mdpi/ic_down.png"));
            output.addItem(NameDecoder.combinePath(contentFolderPath, "ic_up.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_mdpi/ic_up.png"));

            contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "drawable-xhdpi");
            output.addItem(NameDecoder.combinePath(contentFolderPath, "ic_down.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_xhdpi/ic_down.png"));
            output.addItem(NameDecoder.combinePath(contentFolderPath, "ic_up.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_xhdpi/ic_up.png"));

            contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "drawable-xxhdpi");
            output.addItem(NameDecoder.combinePath(contentFolderPath, "ic_down.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_xxhdpi/ic_down.png"));
            output.addItem(NameDecoder.combinePath(contentFolderPath, "ic_up.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_xxhdpi/ic_up.png"));

            contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "drawable-xxxhdpi");
            output.addItem(NameDecoder.combinePath(contentFolderPath, "ic_down.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_xxxhdpi/ic_down.png"));
            output.addItem(NameDecoder.combinePath(contentFolderPath, "ic_up.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/drawable_xxxhdpi/ic_up.png"));
        }

        // mipmap-anydpi-v26 files
        contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "mipmap-anydpi-v26");
        // Both adaptive icon XML files are read from text templates and written without any
        // placeholder substitution.
        String content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_Resources_mipmap_anydpi_v26_icon_xml_Template.txt");
        output.addItem(NameDecoder.combinePath(contentFolderPath, "icon.xml"), BinaryHelper.encodeToBytes(content));
        String adaptiveIconRound = EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_Resources_mipmap_anydpi_v26_icon_round_xml_Template.txt");
        output.addItem(NameDecoder.combinePath(contentFolderPath, "icon_round.xml"), BinaryHelper.encodeToBytes(adaptiveIconRound));

        // mipmap-hdpi files
        contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "mipmap-hdpi");
        // Bitmap resources are added as the bytes read from the resource; only text templates go
        // through BinaryHelper.encodeToBytes. The same two images are repeated for each of the
        // five mipmap densities below.
        output.addItem(NameDecoder.combinePath(contentFolderPath, "icon.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/mipmap_hdpi/icon.png"));
        output.addItem(NameDecoder.combinePath(contentFolderPath, "launcher_foreground.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/mipmap_hdpi/launcher_foreground.png"));

        // mipmap-mdpi files
        contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "mipmap-mdpi");
        output.addItem(NameDecoder.combinePath(contentFolderPath, "icon.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/mipmap_mdpi/icon.png"));
        output.addItem(NameDecoder.combinePath(contentFolderPath, "launcher_foreground.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/mipmap_mdpi/launcher_foreground.png"));

        // mipmap-xhdpi files
        contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "mipmap-xhdpi");
        output.addItem(NameDecoder.combinePath(contentFolderPath, "icon.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/mipmap_xhdpi/icon.png"));
        output.addItem(NameDecoder.combinePath(contentFolderPath, "launcher_foreground.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/mipmap_xhdpi/launcher_foreground.png"));

        // mipmap-xxhdpi files
        contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "mipmap-xxhdpi");
        output.addItem(NameDecoder.combinePath(contentFolderPath, "icon.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/mipmap_xxhdpi/icon.png"));
        output.addItem(NameDecoder.combinePath(contentFolderPath, "launcher_foreground.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/mipmap_xxhdpi/launcher_foreground.png"));

        // mipmap-xxxhdpi files
        contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "mipmap-xxxhdpi");
        output.addItem(NameDecoder.combinePath(contentFolderPath, "icon.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/mipmap_xxxhdpi/icon.png"));
        output.addItem(NameDecoder.combinePath(contentFolderPath, "launcher_foreground.png"), EmbeddedResourceReader.readBitmapResource("xamarinforms/mipmap_xxxhdpi/launcher_foreground.png"));

        // values
        contentFolderPath = NameDecoder.combinePath(resourcesDirectory, "values");
        // colors.xml and styles.xml are copied unchanged from their templates into
        // Resources/values.
        output.addItem(NameDecoder.combinePath(contentFolderPath, "colors.xml"), BinaryHelper.encodeToBytes(EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_Resources_values_colors_xml_Template.txt")));
        output.addItem(NameDecoder.combinePath(contentFolderPath, "styles.xml"), BinaryHelper.encodeToBytes(EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_Resources_values_styles_xml_Template.txt")));

        // AboutResources.txt is placed directly in Resources, not in one of the subfolders.
        output.addItem(NameDecoder.combinePath(resourcesDirectory, "AboutResources.txt"), BinaryHelper.encodeToBytes(EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_Resources_AboutResources_txt_Template.txt")));
        return output;
    }

    /**
     * Builds the two files under Properties. Both use the fallback name, and the manifest also
     * gets a lowercase copy of it.
     */
    private Dictionary<String, byte[]> createAndroidPropertyFiles(String androidProjectDirectory, XamlOptions xamlOptions) {
        Dictionary<String, byte[]> output = new Dictionary<String, byte[]>();
        String propertiesDirectory = NameDecoder.combinePath(androidProjectDirectory, "Properties");

        String manifestContent = EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_Properties_AndroidManifest_xml_Template.txt");
        // The lowercase copy comes from toLowerInvariant, so "MyApp" gives "myapp". The two
        // placeholders do not overlap, because "{ProjectName}" is not a substring of
        // "{ProjectNameLower}".
        manifestContent = StringHelper.replace(manifestContent, "{ProjectNameLower}", StringHelper.toLowerInvariant(xamlOptions.getFallbackName()));
        manifestContent = StringHelper.replace(manifestContent, "{ProjectName}", xamlOptions.getFallbackName());
        output.addItem(NameDecoder.combinePath(propertiesDirectory, "AndroidManifest.xml"), BinaryHelper.encodeToBytes(manifestContent));

        String assemblyInfoContent = EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_Properties_AssemblyInfo_cs_Template.txt");
        assemblyInfoContent = StringHelper.replace(assemblyInfoContent, "{ProjectName}", xamlOptions.getFallbackName());
        output.addItem(NameDecoder.combinePath(propertiesDirectory, "AssemblyInfo.cs"), BinaryHelper.encodeToBytes(assemblyInfoContent));
        return output;
    }

    /**
     * Places AboutAssets.txt in an Assets subfolder of the Android project, copied unchanged from
     * its template.
     */
    private KeyValuePair<String, byte[]> createAboutAssetsEntry(String androidProjectDirectory) {
        String aboutAssetsPath = NameDecoder.combinePath(NameDecoder.combinePath(androidProjectDirectory, "Assets"), "AboutAssets.txt");
        return new KeyValuePair<String, byte[]>(aboutAssetsPath, BinaryHelper.encodeToBytes(EmbeddedResourceReader.readTextResource("xamarinforms/templates/AndroidProject_AboutAssets_Template.txt")));
    }

    /**
     * The base project's .csproj template gets no placeholder substitution; only its path depends
     * on fallbackName, so "App" gives App.csproj.
     */
    private KeyValuePair<String, byte[]> createBaseCsprojEntry(String baseProjectDirectory, String fallbackName) {
        String entryKey = NameDecoder.combinePath(baseProjectDirectory, StringHelper.concat(new String[]{fallbackName, ".csproj"}));
        String entryValue = EmbeddedResourceReader.readTextResource("xamarinforms/templates/BaseProject_csproj_Template.txt");
        return new KeyValuePair<String, byte[]>(entryKey, BinaryHelper.encodeToBytes(entryValue));
    }

    /**
     * Returns App.xaml and its code-behind, each with {Namespace} replaced by name. The content
     * variable is reused for the second template after the first entry has been added.
     */
    private Dictionary<String, byte[]> createBaseAppFiles(String baseProjectDirectory, String name) {
        Dictionary<String, byte[]> output = new Dictionary<String, byte[]>();
        String content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/BaseProject_App_xaml_Template.txt");
        output.addItem(NameDecoder.combinePath(baseProjectDirectory, "App.xaml"), BinaryHelper.encodeToBytes(StringHelper.replace(content, "{Namespace}", name)));
        content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/BaseProject_App_xaml_cs_Template.txt");
        output.addItem(NameDecoder.combinePath(baseProjectDirectory, "App.xaml.cs"), BinaryHelper.encodeToBytes(StringHelper.replace(content, "{Namespace}", name)));
        return output;
    }

    /**
     * Builds AssemblyInfo.cs for the base project, copied from its template with no substitution.
     */
    private KeyValuePair<String, byte[]> createBaseAssemblyInfoEntry(String baseProjectDirectory) {
        String path = NameDecoder.combinePath(baseProjectDirectory, "AssemblyInfo.cs");
        String content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/BaseProject_AssemblyInfo_cs_Template.txt");
        return new KeyValuePair<String, byte[]>(path, BinaryHelper.encodeToBytes(content));
    }

    /**
     * Returns MainPage.xaml and MainPage.xaml.cs from one of two template pairs, chosen by
     * usesFrames. {Namespace} is filled in all four templates.
     */
    private Dictionary<String, byte[]> createBaseMainPageFiles(String baseProjectDirectory, String namespace, XamlOptions options) {
        Dictionary<String, byte[]> output = new Dictionary<String, byte[]>();
        String content;
        if (options.usesFrames()) {
            content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/BaseProject_MainPage_xaml_Frames_Template.txt");
            content = StringHelper.replace(content, "{Namespace}", namespace);
            // Height and width are turned into text through SingleUtils.toInvariantString before
            // being put into the XAML. Only the Frames template has these size placeholders
            // filled.
            content = StringHelper.replace(content, "{Height}", SingleUtils.toInvariantString(options.getStyleContext().getHeight()));
            content = StringHelper.replace(content, "{Width}", SingleUtils.toInvariantString(options.getStyleContext().getWidth()));
            output.addItem(NameDecoder.combinePath(baseProjectDirectory, "MainPage.xaml"), BinaryHelper.encodeToBytes(content));

            content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/BaseProject_MainPage_xaml_cs_Frames_Template.txt");
            content = StringHelper.replace(content, "{Namespace}", namespace);
            output.addItem(NameDecoder.combinePath(baseProjectDirectory, "MainPage.xaml.cs"), BinaryHelper.encodeToBytes(content));
        }
        else {
            // The plain page fills only {Namespace}, and no page size is written.
            content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/BaseProject_MainPage_xaml_Template.txt");
            content = StringHelper.replace(content, "{Namespace}", namespace);
            output.addItem(NameDecoder.combinePath(baseProjectDirectory, "MainPage.xaml"), BinaryHelper.encodeToBytes(content));

            content = EmbeddedResourceReader.readTextResource("xamarinforms/templates/BaseProject_MainPage_xaml_cs_Template.txt");
            content = StringHelper.replace(content, "{Namespace}", namespace);
            output.addItem(NameDecoder.combinePath(baseProjectDirectory, "MainPage.xaml.cs"), BinaryHelper.encodeToBytes(content));
        }
        return output;
    }

    /**
     * Builds the .sln named after the solution name inside the solution folder, so "Deck" gives
     * Deck/Deck.sln. It fills the project name, the three braced GUIDs and the project-type GUID.
     */
    private KeyValuePair<String, byte[]> createSolutionEntry(String solutionDirectory, Guid2 solutionGuid, Guid2 baseProjGuid, Guid2 androidProjGuid, String androidProjectType, XamlOptions options) {
        String entryKey = NameDecoder.combinePath(solutionDirectory, StringHelper.concat(new String[]{options.getSolutionName(), ".sln"}));
        String entryValue = EmbeddedResourceReader.readTextResource("xamarinforms/templates/Solution_Template.txt");
        entryValue = StringHelper.replace(entryValue, "{ProjectName}", options.getFallbackName());
        entryValue = StringHelper.replace(entryValue, "{AndroidProjectGuid}", StringHelper.concat(new String[]{"{", androidProjGuid.toString(), "}"}));
        entryValue = StringHelper.replace(entryValue, "{BaseProjectGuid}", StringHelper.concat(new String[]{"{", baseProjGuid.toString(), "}"}));
        entryValue = StringHelper.replace(entryValue, "{SolutionGuid}", StringHelper.concat(new String[]{"{", solutionGuid.toString(), "}"}));
        // androidProjectType is inserted without adding braces, because it already contains them.
        entryValue = StringHelper.replace(entryValue, "{ProjectTypeGuidString}", androidProjectType);
        return new KeyValuePair<String, byte[]>(entryKey, BinaryHelper.encodeToBytes(entryValue));
    }
}
