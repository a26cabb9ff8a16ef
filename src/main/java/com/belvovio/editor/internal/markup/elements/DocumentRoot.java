/*
 * Represents the root element of an OpenDocument file: it reads the office:mimetype and
 * office:version attributes and up to eight top-level children such as metadata, styles and body,
 * then writes them back. The parsing constructor fills fields by looking names up in
 * attributeNames, where indices 0 and 1 are attributes and 2 to 9 are child element names.
 * writeElement starts the element in the office namespace and declares the prefixes the children
 * may need. It then writes the attributes, followed by each child that is present in a fixed order
 * ending with body.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class DocumentRoot extends TextElementBase {
    /**
     * Written unconditionally on output, unlike officeVersion, which is skipped when null.
     */
    private String mimetype;

    private String officeVersion;
    private DocumentMetadata meta;
    private ConfigItemCollection settings;
    private ScriptBlock scripts;
    private FontFaceDeclarations fontFaceDecls;
    private StylesElement styles;
    private StyleList automaticStyles;
    private MasterPages masterStyles;
    /**
     * The only child the no-argument constructor creates, because writeElement writes body without
     * a null check.
     */
    private GraphicData body;

    /**
     * Positions here are hard-coded in both switches below, so inserting or reordering a name
     * shifts which field it fills.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "office:mimetype",

            "office:version",
            "meta",
            "settings",
            "scripts",
            "font-face-decls",
            "styles",
            "automatic-styles",
            "master-styles",
            "body"
    );

    public DocumentRoot(final XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only the two attribute names at indices 0 and 1 are taken; any other attribute
                // returns false.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        mimetype = value;
                        return true;
                    case 1:
                        officeVersion = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A repeated child element replaces the object parsed earlier, so only the last
                // occurrence is kept.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2:
                        meta = new DocumentMetadata(reader);
                        break;
                    case 3:
                        settings = new ConfigItemCollection(reader);
                        break;
                    case 4:
                        scripts = new ScriptBlock(reader);
                        break;
                    case 5:
                        fontFaceDecls = new FontFaceDeclarations(reader);
                        break;
                    case 6:
                        styles = new StylesElement(reader);
                        break;
                    case 7:
                        automaticStyles = new StyleList(reader);
                        break;
                    case 8:
                        masterStyles = new MasterPages(reader);
                        break;
                    case 9:
                        body = new GraphicData(reader);
                        break;
                    default:
                        // Unrecognised child names return false, so this filter does not claim
                        // them.
                        return false;
                }
                return true;
            }
        });
    }

    public DocumentRoot() {
        body = new GraphicData();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // The element always goes into the OpenDocument office namespace with the office prefix;
        // the prefix argument is not used.
        writer.writeAttributeValue("office", elementName,
                "urn:oasis:names:tc:opendocument:xmlns:office:1.0");

        // Impose some namespaces:
        writer.writeNamespacedAttribute("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        // These two openoffice prefixes are declared every time, without checking whether they are
        // already bound.
        writer.writeNamespacedAttribute("xmlns", "officeooo", null, "http://openoffice.org/2009/office");

        // Each remaining namespace is declared only when resolveUri returns null for its URI,
        // which avoids repeating a declaration the writer can already resolve.
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        }
        if (writer.resolveUri("http://purl.org/dc/elements/1.1/") == null) {
            writer.writeNamespacedAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        }
        if (writer.resolveUri("http://www.w3.org/1999/xlink") == null) {
            writer.writeNamespacedAttribute("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:script:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "script", null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "presentation", null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:style:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "style", null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0") == null) {
            // The svg prefix is bound to the svg-compatible URI, not to a namespace of its own.
            writer.writeNamespacedAttribute("xmlns", "svg", null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:chart:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "chart", null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "draw", null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0") == null) {
            // Likewise, fo maps to the xsl-fo-compatible URI.
            writer.writeNamespacedAttribute("xmlns", "fo", null, "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "dr3d", null, "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:table:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "table", null, "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "smil", null, "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
            // The prefix is number while the URI ends in datastyle, so the two do not share a
            // name.
            writer.writeNamespacedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:form:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "form", null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        }
        if (writer.resolveUri("http://www.w3.org/2002/xforms") == null) {
            writer.writeNamespacedAttribute("xmlns", "xforms", null, "http://www.w3.org/2002/xforms");
        }
        if (writer.resolveUri("http://openoffice.org/2010/draw") == null) {
            // Among the openoffice.org namespaces, only drawooo is checked with resolveUri; ooo
            // and officeooo above are always declared.
            writer.writeNamespacedAttribute("xmlns", "drawooo", null, "http://openoffice.org/2010/draw");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:animation:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "anim", null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
        }

        // Document type.
        writer.writeAttributeUri("office:mimetype", mimetype);

        // The version attribute is optional and left out when null.
        if (officeVersion != null) {
            writer.writeAttributeUri("office:version", officeVersion);
        }

        // Write children.
        if (meta != null) {
            // Children are written in this fixed order, regardless of the order in which they were
            // read.
            meta.writeElement("office", writer, "meta");
        }

        if (settings != null) {
            settings.writeElement("office", writer, "settings");
        }

        if (scripts != null) {
            scripts.writeElement("office", writer, "scripts");
        }

        if (fontFaceDecls != null) {
            fontFaceDecls.writeElement("office", writer, "font-face-decls");
        }

        if (styles != null) {
            styles.writeElement("office", writer, "styles");
        }

        if (automaticStyles != null) {
            automaticStyles.writeElement("office", writer, "automatic-styles");
        }

        if (masterStyles != null) {
            masterStyles.writeElement("office", writer, "master-styles");
        }

        // body is written last and without a null check, so it must be set before writing; the
        // no-argument constructor ensures that.
        body.writeElement("office", writer, "body");
        writer.writeEndElement();
    }
}
