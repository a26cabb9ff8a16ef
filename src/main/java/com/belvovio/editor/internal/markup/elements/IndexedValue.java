/*
 * Holds an index and a numeric value taken from the idx and val attributes of a markup element,
 * and writes them back as the same two attributes. The reading constructor parses both attributes,
 * then skips the rest of the element, so any children are ignored.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IndexedValue extends TextElementBase {
    public IndexedValue(XmlReader2 reader) {
        // This is set before the attributes are read, so a missing val attribute leaves NaN rather
        // than zero, while a missing idx stays at zero.
        initValue();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String text) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        index = parseUnsignedLong(text);
                        return true;
                    case 1:
                        value = parseDouble(text);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    private long index;
    private double value;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("idx", "val");

    public IndexedValue() {
        initValue();
    }

    private void initValue() {
        //assumed value is not defined
        value = Double.NaN;
    }

    @Override
    public void writeElement(String namespace, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        writer.writeAttributeUri("idx", XmlConvert.toUnsignedString(index));
        // A NaN value is still written, so an element read without a val attribute gains one on
        // output.
        writer.writeAttributeUri("val", XmlConvert.toString(value));
        writer.writeEndElement();
    }

    public final long getIndex() {
        return index;
    }

    public final double getValue() {
        return value;
    }
}
