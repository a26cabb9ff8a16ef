/*
 * Reads and writes a gradient stop whose three "svg:" attributes map to offset, stopColor and
 * stopOpacity. The element's content is skipped on reading. writeElement puts the attributes back,
 * leaving out stop-color when it is null and stop-opacity when it is NaN.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * GradientStop class implementation.
 */
public class GradientStop2 extends TextElementBase {
    private String offset;
    private String stopColor;
    /**
     * NaN, not 0, marks a missing opacity, so an explicit 0 still round-trips; initDefaults sets
     * it in both constructors.
     */
    private double stopOpacity;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "svg:offset", "svg:stop-color", "svg:stop-opacity");

    /**
     * Creates and fills data for the instance.
     *
     * @param reader Current reader.
     */
    public GradientStop2(final XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        offset = value;
                        return true;
                    case 1:
                        stopColor = value;
                        return true;
                    case 2:
                        stopOpacity = parseDouble(value);
                        return true;
                }

                return false;
            }
        });

        // Only attributes are kept, so skipElement moves the reader past whatever this element
        // contains.
        skipElement(reader);
    }

    /**
     * Creates a new empty instance.
     */
    public GradientStop2() {
        initDefaults();
    }

    private void initDefaults() {
        stopOpacity = Double.NaN;
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(name, elementName, null);
        
        // Offset is written unconditionally, unlike the two optional attributes below.
        writer.writeAttributeUri("svg:offset", offset);
        
        if (stopColor != null) {
            writer.writeAttributeUri("svg:stop-color", stopColor);
        }
        
        // For example, svg:stop-opacity="0.5" parses to 0.5, is not NaN, and is written back
        // through XmlConvert.toString; a stop read without that attribute keeps NaN and writes
        // none.
        if (!DoubleUtils.isNaN(stopOpacity)) {
            writer.writeAttributeUri("svg:stop-opacity", XmlConvert.toString(stopOpacity));
        }

        writer.writeEndElement();
    }
}
