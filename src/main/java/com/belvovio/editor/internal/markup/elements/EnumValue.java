/*
 * Reads and writes an element whose single attribute holds an enumerated value. TextAlignment8
 * converts the value to an int code when reading and back to a name when writing it as w:val.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with an enumerated {@code w:val} attribute.
 */
public class EnumValue extends TextElementBase {
    private int value;

    private static final NameIndex attributeNames = new NameIndex(
        "w_Val");

    public EnumValue(XmlReader2 reader) {
        // resetDefaults runs before the attributes are read, so a missing attribute leaves the
        // value at 0.
        resetDefaults();
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (attributeNames.indexOf(name)) {
                        case 0: {
                            EnumValue.this.value = TextAlignment8.parse(value);
                            return true;
                        }
                    }
                    return false;
                }
            });

        skipElement(reader);
    }

    public EnumValue() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.value = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // The attribute is always written, including the default 0, as the name that
        // TextAlignment8.format returns.
        writer.writeAttributeUri("w:val", TextAlignment8.format(this.value));
        writer.endElement();
    }
}
