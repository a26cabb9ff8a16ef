/*
 * Models the root office document element of an OpenDocument file: the office:version attribute,
 * optional scripts, font-face-decls and automatic-styles children, and a body. It is either read
 * from XML or built in code, then written back with the namespace declarations it needs. The
 * reader constructor fills fields from attributes first and then from children, while the
 * no-argument constructor starts with an empty body. addAutomaticStyles adds the one styles list a
 * document may hold. writeElement emits declarations, then the version, then the children in a
 * fixed order, so children read in another order come out reordered.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class OfficeDocument extends TextElementBase {
    /**
     * Kept as read, without parsing, and written only when not null.
     */
    private String version;

    private ScriptBlock scripts;

    private FontFaceDeclarations fontFaceDecls;

    private StyleList automaticStyles;

    private GraphicData body;

    /**
     * One table serves both passes. Index 0 is the only attribute name, and indices 1 to 4 are
     * child element local names, so each switch below handles just its own range.
     */
    private static final NameIndex attributeNames = new NameIndex("office:version", "scripts", "font-face-decls", "automatic-styles", "body");

    public OfficeDocument(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attributes other than office:version return false and are not kept on this
                // object.
                switch (attributeNames.indexOf(name)) {
                    case 0: version = value; return true;
                    default: return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each known child replaces any earlier one of the same name. A local name has no
                // colon, so index 0 never matches here.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1: scripts = new ScriptBlock(reader); break;
                    case 2: fontFaceDecls = new FontFaceDeclarations(reader); break;
                    case 3: automaticStyles = new StyleList(reader); break;
                    case 4: body = new GraphicData(reader); break;
                    default: return false;
                }
                return true;
            }
        });
    }

    /**
     * Starts with an empty body, which writeElement writes without a null check. The other
     * children stay null until added or read.
     */
    public OfficeDocument() {
        body = new GraphicData();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Opens the element with prefix office bound to the OpenDocument office namespace,
        // whatever prefix is passed in. The two OpenOffice namespaces are declared every time, and
        // each one below only when the writer can't yet resolve its URI, which avoids repeating a
        // declaration an enclosing element already made.
        writer.writeAttributeValue("office", name, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
        writer.writeNamespacedAttribute("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        writer.writeNamespacedAttribute("xmlns", "officeooo", null, "http://openoffice.org/2009/office");
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:script:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "script", null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        }
        if (writer.resolveUri("http://www.w3.org/1999/xlink") == null) {
            writer.writeNamespacedAttribute("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "presentation", null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:style:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "style", null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "svg", null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:chart:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "chart", null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "draw", null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0") == null) {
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
            writer.writeNamespacedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:form:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "form", null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        }
        if (writer.resolveUri("http://www.w3.org/2002/xforms") == null) {
            writer.writeNamespacedAttribute("xmlns", "xforms", null, "http://www.w3.org/2002/xforms");
        }
        if (writer.resolveUri("http://purl.org/dc/elements/1.1/") == null) {
            writer.writeNamespacedAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        }
        if (writer.resolveUri("http://openoffice.org/2010/draw") == null) {
            writer.writeNamespacedAttribute("xmlns", "drawooo", null, "http://openoffice.org/2010/draw");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        }
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:animation:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "anim", null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
        }
        // The version attribute comes after all declarations and before any child, because
        // attributes of this element must precede its content.
        if (version != null) { writer.writeAttributeUri("office:version", version); }
        if (scripts != null) { scripts.writeElement("office", writer, "scripts"); }
        if (fontFaceDecls != null) { fontFaceDecls.writeElement("office", writer, "font-face-decls"); }
        if (automaticStyles != null) { automaticStyles.writeElement("office", writer, "automatic-styles"); }
        // The body has no null check, so this relies on it being set by the no-argument
        // constructor or by a body child in the XML that was read.
        body.writeElement("office", writer, "body");
        writer.endElement();
    }

    /**
     * Creates and stores an empty automatic-styles list and returns it for the caller to fill. A
     * second call, or a call on a document that already had one read from XML, throws.
     */
    public final StyleList addAutomaticStyles() {
        if (automaticStyles != null) {
            throw new Exception("Only one <automatic_styles> element can be added.");
        }

        automaticStyles = new StyleList();
        return automaticStyles;
    }

    /**
     * Returns null until a list has been read or added.
     */
    public final StyleList getAutomaticStyles() {
        return automaticStyles;
    }

    /**
     * Returns the same object the field holds, so changes made through it show up in the next
     * writeElement output.
     */
    public final GraphicData getBody() {
        return body;
    }
}
