/*
 * Reads and writes an element that carries one signed byte in its val attribute. The reader
 * constructor parses val with XmlConvert.parseByte and then skips the rest of the element.
 * writeElement always emits val under the c14 prefix, whatever prefix it is given.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents a {@code c14} chart element with a byte {@code val} attribute.
 */
public class ChartByteValue extends TextElementBase {
    /**
     * No default is applied, so this stays 0 when the element has no val attribute.
     */
    private byte value;

    private static final NameIndex attributeNames = new NameIndex("val");

    public ChartByteValue(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        // The parsed byte replaces the field directly, and a second val would
                        // overwrite the first.
                        ChartByteValue.this.value = XmlConvert.parseByte(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        // Moves the reader past the element's content so that parsing resumes after it.
        skipElement(reader);
    }

    public ChartByteValue() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // always written with the c14 prefix and namespace, whatever prefix is passed in
        writer.writeAttributeValue("c14", localName, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
        // Unlike the optional attributes in other elements, val is written every time, so a
        // default-constructed instance writes a val of zero.
        writer.writeAttributeUri("val", XmlConvert.formatInteger(value));

        writer.writeEndElement();
    }

    /**
     * Gets the value.
     */
    public final byte getValue() {
        return value;
    }

    /**
     * Sets the value.
     */
    public final void setValue(byte value) {
        this.value = value;
    }
}
