/*
 * Wraps one unsigned number held in a val attribute. It is read with parseUnsignedLong and written
 * back with formatUnsigned.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntegerValue2 extends TextElementBase {
    public IntegerValue2(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // val
                        IntegerValue2.this.value = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Skips the rest of the element once its attributes are read, so any children are dropped
        // and the reader moves past this element.
        skipElement(reader);
    }

    public IntegerValue2() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // val is always written, as 0 when the element had no val attribute or came from the
        // no-arg constructor.
        writer.writeAttributeUri("val", XmlConvert.formatUnsigned(value));
        writer.writeEndElement();
    }

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    private long value; // Unsigned

    private static final NameIndex attributeNames = new NameIndex("val");
}
