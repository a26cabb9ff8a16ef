/*
 * Represents a theme document: a name attribute and five child elements read from an XmlReader2
 * and written back under the a prefix with the drawingml namespace. Unlike its sibling elements,
 * it walks its children with its own loop, because some child constructors and reader.skip leave
 * the reader already on the next node. Optional children stay null unless read, added or set.
 * themeElements is written without a null check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ThemeDocument extends TextElementBase {
    // Attributes
    private String name;                        // name, optional
    // Child elements
    private ThemeElements2 themeElements;      // themeElements, required
    private DrawingElement objectDefaults;      // objectDefaults, optional
    private ThemeExtraColorSchemes extraClrSchemeList;   // extraClrSchemeLst, optional
    private CustomColorList custClrList;             // custClrLst, optional
    private ExtensionList3 extensionList;            // extLst, optional


    /**
     * Position 0 is the name attribute; positions 1 to 5 are the child element names used by the
     * loop's switch.
     */
    private static final NameIndex attributeNames =
            new NameIndex("name", "themeElements", "objectDefaults", "extraClrSchemeLst", "custClrLst", "extLst");

    public ThemeDocument(final XmlReader2 reader) {
        resetName();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String key, final String val) {
                switch (attributeNames.indexOf(key)) {
                    case 0:
                        name = val;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no children, so parsing ends after the attributes and themeElements
        // stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        // The element's own name is captured so the loop stops at its matching closing node rather
        // than at a child's.
        String elemName = reader.getName();
        boolean goNext = false;
        // goNext: the reader has already been moved past the last child
        while ((goNext && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elemName)) {
                break;
            }
            goNext = false;
            // Only nodes of type 1 are dispatched; nodes of other types are passed over.
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getName())) {
                    case 1:
                        themeElements = new ThemeElements2(reader);
                        break;
                    case 2:
                        // After DrawingElement, and after skip below, goNext stops the next pass
                        // from calling read(), which would step over the node the reader already
                        // sits on.
                        objectDefaults = new DrawingElement(reader);
                        goNext = true;
                        break;
                    case 3:
                        extraClrSchemeList = new ThemeExtraColorSchemes(reader);
                        break;
                    case 4:
                        custClrList = new CustomColorList(reader);
                        break;
                    case 5:
                        extensionList = new ExtensionList3(reader);
                        break;
                    default:
                        // Unrecognized children are skipped and not stored, so they are absent
                        // when the theme is written back.
                        reader.skip();
                        goNext = true;
                        break;
                }
            }
        }
    }

    public ThemeDocument() {
        resetName();
        themeElements = new ThemeElements2();
    }

    private void resetName() {
        name = "";
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // The root always uses the a prefix and the drawingml namespace regardless of the prefix
        // argument, and declares r only when the writer cannot already resolve it.
        writer.writeAttributeValue("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (!"".equals(name)) {
            writer.writeAttributeUri("name", name);
        }
        // Children follow a fixed order; themeElements must be non-null, and each optional child
        // is omitted when null.
        themeElements.writeElement("a", writer, "themeElements");
        if (this.objectDefaults != null) {
            this.objectDefaults.writeElement("a", writer, "objectDefaults");
        }
        if (extraClrSchemeList != null) {
            extraClrSchemeList.writeElement("a", writer, "extraClrSchemeLst");
        }
        if (custClrList != null) {
            custClrList.writeElement("a", writer, "custClrLst");
        }
        if (extensionList != null) {
            extensionList.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * The value must be a DrawingElement or null; any other NamespaceDeclarations fails the cast.
     */
    public final void setObjectDefaults(final NamespaceDeclarations value) {
        this.objectDefaults = (DrawingElement) value;
    }

    public final ThemeExtraColorSchemes addExtraClrSchemeList() {
        if (this.extraClrSchemeList != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <extraClrSchemeLst> element can be added.");
        }
        this.extraClrSchemeList = new ThemeExtraColorSchemes();
        return this.extraClrSchemeList;
    }

    /**
     * Unlike addExtraClrSchemeList, this replaces any existing list without a check and accepts
     * null to remove it.
     */
    public final void setCustClrList(final CustomColorList value) {
        this.custClrList = value;
    }

    public final void setExtensionList(final ItemGroup value) {
        this.extensionList = (ExtensionList3) value;
    }

    // Attributes
    public final String getName() {
        return this.name;
    }
    public final void setName(final String value) {
        this.name = value;
    }

    // Child elements
    public final ThemeElements2 getThemeElements() {
        return this.themeElements;
    }

    public final DrawingElement getObjectDefaults() {
        return this.objectDefaults;
    }

    public final ThemeExtraColorSchemes getExtraClrSchemeList() {
        return this.extraClrSchemeList;
    }

    public final CustomColorList getCustClrList() {
        return this.custClrList;
    }

    public final ItemGroup getExtensionList() {
        return this.extensionList;
    }
}
