/*
 * Edits the XML of a .NET project file by adding one ItemGroup that lists a given item, and
 * returns the edited XML as a string. Each of the three methods repeats the same steps: it rejects
 * a null project string with ConversionException, parses the string into a fresh XmlDocument whose
 * resolver is set to null, creates new elements in the namespace read from the Project root's
 * xmlns attribute, appends them under Project, and serializes the result. No state is kept between
 * calls, so each call works only on the string it is given.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

/// <summary>
/// Writes items in .Net Project.
/// </summary>
class CsProjectItemWriter implements TextCombiner {
    @Override
    public final String writeDesignerItems(String projectXml, String itemName) {
        // Only a null string is rejected here; any other string, including an empty one, is passed
        // on to loadXml.
        if (StringHelper.isNull(projectXml)) {
            String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"CsProject", "projectXml"});
            throw new ConversionException(message);
        }

        XmlDocument document = new XmlDocument();
        // The resolver is cleared before loadXml, so the setting is already in place when the
        // string is parsed.
        document.setXmlResolver(null);
        document.loadXml(projectXml);

        /// <ItemGroup>
        /// <Page Include = "Page1.xaml" >
        /// <Generator>MSBuild:Compile</Generator>
        /// <SubType>Designer</SubType>
        /// </Page>
        /// </ItemGroup>
        XmlElement itemGroup = document.createElement("ItemGroup", document.get_Item("Project").getAttribute("xmlns"));

        // Every element is created with the namespace taken from the Project element's xmlns
        // attribute, which keeps the new elements in the same namespace as the rest of the
        // project. Project is looked up again for each element, so the root element must be named
        // Project.
        XmlElement pageElement = document.createElement("Page", document.get_Item("Project").getAttribute("xmlns"));
        XmlAttribute pageIncludeAttribute = document.createAttribute("Include");
        pageIncludeAttribute.appendChild(document.createTextNode(itemName));
        // The Include attribute holds itemName exactly as given, for example Page1.xaml.
        pageElement.getAttributes().append(pageIncludeAttribute);

        XmlElement pageGeneratorElement = document.createElement("Generator", document.get_Item("Project").getAttribute("xmlns"));
        pageGeneratorElement.setInnerText("MSBuild:Compile");
        pageElement.appendChild(pageGeneratorElement);

        XmlElement pageSubTypeElement = document.createElement("SubType", document.get_Item("Project").getAttribute("xmlns"));
        pageSubTypeElement.setInnerText("Designer");
        pageElement.appendChild(pageSubTypeElement);

        itemGroup.appendChild(pageElement);
        // itemGroup is attached to Project here and again below, after the Compile element is
        // added, so one ItemGroup ends up holding both the Page and the Compile entry.
        document.get_Item("Project").appendChild(itemGroup);

        /// The same ItemGroup also gets:
        /// <Compile Include = "Page1.xaml.cs" >
        /// <DependentUpon>Page1.xaml</DependentUpon>
        /// <SubType>Code</SubType>
        /// </Compile>
        XmlElement compileElement = document.createElement("Compile", document.get_Item("Project").getAttribute("xmlns"));
        XmlAttribute compileIncludeAttribute = document.createAttribute("Include");
        // The code-behind name is itemName with .cs appended, so Page1.xaml gives Page1.xaml.cs,
        // and DependentUpon below links that file back to Page1.xaml.
        compileIncludeAttribute.appendChild(document.createTextNode(StringHelper.concat(new String[]{itemName, ".cs"})));
        compileElement.getAttributes().append(compileIncludeAttribute);

        XmlElement compileDependentUponElement = document.createElement("DependentUpon", document.get_Item("Project").getAttribute("xmlns"));
        compileDependentUponElement.setInnerText(itemName);
        compileElement.appendChild(compileDependentUponElement);

        XmlElement compileSubTypeElement = document.createElement("SubType", document.get_Item("Project").getAttribute("xmlns"));
        compileSubTypeElement.setInnerText("Code");
        compileElement.appendChild(compileSubTypeElement);

        itemGroup.appendChild(compileElement);
        document.get_Item("Project").appendChild(itemGroup);

        // getOuterXml serializes the whole edited document, not just the new group.
        return document.getOuterXml();
    }

    @Override
    public final String writeAndroidResource(String projectXml, String itemName) {
        if (StringHelper.isNull(projectXml)) {
            String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"CsProject", "projectXml"});
            throw new ConversionException(message);
        }

        XmlDocument document = new XmlDocument();
        document.setXmlResolver(null);
        document.loadXml(projectXml);

        /// <ItemGroup>
        /// <AndroidResource Include = "Page1.xaml.cs" />
        /// </ItemGroup>
        XmlElement itemGroup = document.createElement("ItemGroup", document.get_Item("Project").getAttribute("xmlns"));

        // Unlike writeDesignerItems, this adds only one AndroidResource element with an Include
        // attribute; no Generator, SubType or code-behind entry is written.
        XmlElement androidResourceElement = document.createElement("AndroidResource", document.get_Item("Project").getAttribute("xmlns"));
        XmlAttribute androidResourceIncludeAttribute = document.createAttribute("Include");
        androidResourceIncludeAttribute.appendChild(document.createTextNode(itemName));
        androidResourceElement.getAttributes().append(androidResourceIncludeAttribute);

        itemGroup.appendChild(androidResourceElement);
        document.get_Item("Project").appendChild(itemGroup);

        return document.getOuterXml();
    }

    @Override
    public final String writeResource(String projectXml, String itemName) {
        if (StringHelper.isNull(projectXml)) {
            String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"CsProject", "projectXml"});
            throw new ConversionException(message);
        }

        XmlDocument document = new XmlDocument();
        document.setXmlResolver(null);
        document.loadXml(projectXml);

        /// <ItemGroup>
        /// <Resource Include = "Page1.xaml.cs" />
        /// </ItemGroup>
        XmlElement itemGroup = document.createElement("ItemGroup", document.get_Item("Project").getAttribute("xmlns"));

        // Follows the same steps as writeAndroidResource, but the element is named Resource.
        XmlElement resourceElement = document.createElement("Resource", document.get_Item("Project").getAttribute("xmlns"));
        XmlAttribute resourceIncludeAttribute = document.createAttribute("Include");
        resourceIncludeAttribute.appendChild(document.createTextNode(itemName));
        resourceElement.getAttributes().append(resourceIncludeAttribute);

        itemGroup.appendChild(resourceElement);
        document.get_Item("Project").appendChild(itemGroup);

        return document.getOuterXml();
    }
}
