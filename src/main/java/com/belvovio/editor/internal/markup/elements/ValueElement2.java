/*
 * Reads and writes an element with one value attribute held as an int. BooleanParser.parseBoolean
 * converts the value on read and BooleanParser.formatBoolean on write. The default 0 is not
 * written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement2 extends TextElementBase {
    private int value;

    private static final NameIndex ATTR_NAMES = new NameIndex(
            "w_Val");

    public ValueElement2(XmlReader2 reader) {
        init();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String attrValue) {
                switch (ATTR_NAMES.indexOf(name)) {
                    case 0:
                        // An attribute whose name does not match the index's single entry returns
                        // false and is not stored.
                        value = BooleanParser.parseBoolean(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public ValueElement2() {
        init();
    }

    private void init() {
        value = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // The default 0 leaves w:val out, so a newly built instance writes only the bare element.
        if (value != 0)
            writer.writeAttributeUri("w:val", BooleanParser.formatBoolean(value));

        writer.writeEndElement();
    }

}
