/*
 * Reads and writes a shape element with ten prefixed attributes, among them a view box, a path, a
 * z-index, and style and class names. Both constructors call initDefaults first, so a z-index that
 * is never read keeps the 4294967295 marker. The reader constructor then maps attributes through
 * elementNames and skips the element's content. writeElement always writes the view box and path,
 * writes the z-index only when it differs from the marker, and writes each remaining string only
 * when it is non-null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawShape2 extends TextElementBase {
    private String viewBox;
    private String path;
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;

    public DrawShape2(XmlReader2 reader) {
        // Sets the z-index marker before reading, so a parsed draw:z-index replaces it and an
        // absent one leaves it in place.
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (elementNames.indexOf(localName)) {
                    case 0:
                        viewBox = value;
                        return true;
                    case 1:
                        path = value;
                        return true;
                    case 2:
                        // Parsed as an unsigned number; a parsed 4294967295 equals the marker and
                        // is not written back.
                        zIndex = parseUnsignedLong(value);
                        return true;
                    case 3:
                        id = value;
                        return true;
                    case 4:
                        layer = value;
                        return true;
                    case 5:
                        styleName = value;
                        return true;
                    case 6:
                        classNames = value;
                        return true;
                    case 7:
                        presentationStyleName = value;
                        return true;
                    case 8:
                        presentationClassNames = value;
                        return true;
                    case 9:
                        transform = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are kept; the element's content is skipped.
        skipElement(reader);
    }

    public DrawShape2() {
        initDefaults();
    }

    private void initDefaults() {
        // 4294967295 marks an unset z-index
        zIndex = 4294967295L;
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(namespaceUri, elementName, null);
        // The view box and path are written on every call, with no null check, unlike the optional
        // attributes below.
        writer.writeAttributeUri("svg:viewBox", viewBox);
        writer.writeAttributeUri("svg:d", path);
        // Masking to 32 bits before comparing means only the low 32 bits decide whether the
        // z-index counts as set.
        if ((zIndex & 4294967295L) != 4294967295L) {
            writer.writeAttributeUri("draw:z-index", XmlConvert.formatUInt32(zIndex));
        }

        if (id != null) {
            writer.writeAttributeUri("draw:id", id);
        }

        if (layer != null) {
            writer.writeAttributeUri("draw:layer", layer);
        }

        if (styleName != null) {
            writer.writeAttributeUri("draw:style-name", styleName);
        }

        if (classNames != null) {
            writer.writeAttributeUri("draw:class-names", classNames);
        }

        if (presentationStyleName != null) {
            writer.writeAttributeUri("presentation:style-name", presentationStyleName);
        }

        if (presentationClassNames != null) {
            writer.writeAttributeUri("presentation:class-names", presentationClassNames);
        }

        if (transform != null) {
            writer.writeAttributeUri("dr3d:transform", transform);
        }

        writer.writeEndElement();
    }

    /**
     * The keys carry their namespace prefixes and match the attribute names that writeElement
     * emits; their order fixes the case numbers in the constructor.
     */
    private static final NameIndex elementNames = new NameIndex("svg:viewBox", "svg:d", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "dr3d:transform");
}
