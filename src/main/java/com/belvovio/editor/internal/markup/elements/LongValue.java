/*
 * Holds one unsigned integer that is read from a "val" attribute and written back as that
 * attribute. Other attribute names are not handled here.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with a single unsigned integer "val" attribute.
 */
public class LongValue extends TextElementBase {
    private long value;

    private static final NameIndex childNames = new NameIndex("val");

    public LongValue(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String stringValue) {
                switch (childNames.indexOf(attrName)) {
                    case 0:
                        // If the attribute is absent, value keeps its field default of 0.
                        value = parseUnsignedLong(stringValue);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Skips whatever this element contains, since no child is read.
        skipElement(reader);
    }

    public LongValue() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // val is always written, even when it is 0, so a round trip keeps the attribute.
        writer.writeAttributeUri("val", XmlConvert.formatLong(value));

        writer.endElement();
    }

    public final long getValue() {
        return value;
    }

    public final void setValue(long aValue) {
        value = aValue;
    }
}
