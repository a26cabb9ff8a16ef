/*
 * Holds a color with auto, indexed, rgb, theme and tint attributes, read from an element's
 * attributes and written back with only the ones that were set. The unsigned 32-bit values are
 * kept in longs, with all bits set meaning "not given", and autoFlag uses -1 for the same purpose.
 * resetDefaults must run before parsing so that attributes absent from the input keep these
 * markers.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.dotnet.System2.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Color definition.
 *  
 */
public class ColorSpec extends TextElementBase {

    /** -1 (undefined), 0 - false, 1 - true */
    private byte autoFlag;
    /** Unsigned int */
    private long indexed;
    /** Unsigned int */
    private long rgb;
    /** Unsigned int */
    private long theme;
    private double tint;


    /**
     * Defaults are set before reading, so only the attributes actually present change a field.
     * skipElement afterwards passes over whatever the element contains.
     */
    public ColorSpec(final XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (COLOR_ATTRIBUTES.indexOf(name)) {
                    case 0: // auto
                        autoFlag = parseBoolean(value);
                        return true;
                    case 1: // indexed
                        indexed = parseUnsignedLong(value);
                        return true;
                    case 2: // rgb
                        // 515: hexadecimal number style
                        rgb = InvariantConverter.parseRadix(value, 515);
                        return true;
                    case 3: // theme
                        theme = parseUnsignedLong(value);
                        return true;
                    case 4: // tint
                        tint = parseDouble(value);
                        return true;
                }

                // Any other attribute name is reported as unhandled.
                return false;
            }
        });
        skipElement(reader);
    }


    public ColorSpec() {
        resetDefaults();
    }


    private void resetDefaults() {
        autoFlag = -1;
        indexed = 0xFFFFFFFFL;
        rgb = 0xFFFFFFFFL;
        theme = 0xFFFFFFFFL;
        tint = 0.0D;
    }


    @Override
    public void writeElement(String ns, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);

        // -1 means "not given" and writes nothing. A value of 1 writes "1", and any other value
        // writes "0".
        if (autoFlag != -1) {
            writer.writeAttributeUri("auto", (autoFlag == 1) ? "1" : "0");
        }
        // A value with all 32 bits set cannot be told apart from "not given", so it is left out.
        // The same holds for rgb and theme.
        if ((indexed & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("indexed", XmlConvert.toString(indexed));
        }
        if ((rgb & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            long val = rgb & 0xFFFFFFFFL;
            // Written from the low 32 bits using the X8 format pattern.
            writer.writeAttributeUri("rgb", InvariantConverter.toStringFormat(val & 0xFFFFFFFFL, "X8"));
        }
        if ((theme & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("theme", XmlConvert.toString(theme));
        }
        // 0.0 is the default and is omitted, so an explicit tint of 0 is never written.
        if (tint != 0.0D) {
            writer.writeAttributeUri("tint", XmlConvert.toString(tint));
        }

        writer.writeEndElement();
    }

    /**
     * Positions in this table are the case numbers used in the constructor.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex COLOR_ATTRIBUTES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("auto", "indexed", "rgb", "theme",
            "tint"); // 5 words
}
