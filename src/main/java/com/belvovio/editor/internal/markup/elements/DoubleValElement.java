/*
 * Reads one numeric "val" attribute into a double and writes it back as the same attribute on an
 * element with no children. Both constructors start the value at NaN, so a missing attribute
 * leaves it at NaN.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DoubleValElement extends TextElementBase {
    private double doubleValue;

    public DoubleValElement(XmlReader2 reader) {
        resetValue();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    case 0/* val */:
                        {
                            // Only "val" is taken; for any other attribute the handler returns
                            // false.
                            doubleValue = TextElementBase.parseDouble(value);
                            return true;
                        }
                }

                return false;
            }
        });

        // Child nodes are not read, so the rest of the element is skipped and the reader ends up
        // past it.
        skipElement(reader);
    }

    public DoubleValElement() {
        resetValue();
    }

    private static final NameIndex attributeNames = new NameIndex(
            "val");

    private void resetValue() {
        doubleValue = Double.NaN;
    }

    //
    // Writes the element to an XML writer.
    // @param prefix   The namespace prefix for the element.
    // @param writer   The XML writer.
    // @param localName The local name.
    //
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // The value is always written, including NaN when no "val" was read or set.
        writer.writeAttributeUri("val", XmlConvert.formatDouble(doubleValue));
        writer.endElement();
    }

}
