/*
 * Holds a number format: a format code string and a three-state source-linked flag, both read from
 * attributes. writeElement always writes formatCode and writes sourceLinked only when it is set.
 * The accessors read or replace either value.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Number format.
/// </summary>
public class NumberFormat2 extends TextElementBase {
    private String formatCode;
    /**
     * -1 means unset. The byte from parseBoolean is stored as it is, and writeElement treats 1 as
     * true and any other set value as false.
     */
    private byte sourceLinked;

    private static final NameIndex ATTR_NAMES = new NameIndex(
            "formatCode", "sourceLinked");

    public NumberFormat2(XmlReader2 reader) {
        init();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTR_NAMES.indexOf(name)) {
                    case 0:
                        formatCode = value;
                        return true;
                    case 1:
                        sourceLinked = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public NumberFormat2() {
        init();
    }

    private void init() {
        sourceLinked = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        writer.writeAttributeUri("formatCode", formatCode);

        // Example: -1 leaves the attribute out, 1 writes "1", and 0 writes "0".
        if (sourceLinked != -1)
            writer.writeAttributeUri("sourceLinked", sourceLinked == 1 ? "1" : "0");

        writer.writeEndElement();
    }

    /// <summary>
    /// Specifies the format code.
    /// </summary>
    public final String getFormatCode() {
        return formatCode;
    }

    /**
     * Replaces formatCode with the given string as it is. No parsing takes place.
     */
    public final void parseLong(String value) {
        formatCode = value;
    }

    /// <summary>
    /// Gets or sets a flag that indicates whether the formatting is still linked to the data.
    /// </summary>
    public final byte getSourceLinked() {
        return sourceLinked;
    }

    public final void setSourceLinked(byte value) {
        sourceLinked = value;
    }

}
