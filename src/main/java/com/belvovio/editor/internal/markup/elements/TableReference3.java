/*
 * Reads one element's table:name attribute from an XmlReader2, skips the element's contents, and
 * writes the element back with only that attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents element attributes and contents.
 */
public class TableReference3 extends TextElementBase {

    private String name;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:name");

    public TableReference3(XmlReader2 reader) {
        // Only table:name is kept; the handler returns false for every other attribute name.
        readAttributes(reader, new AttributeHandler() { public boolean handle(String prefix, String value) {

            switch (ATTRIBUTE_NAMES.indexOf(prefix)) {

                case 0: // table:name
                    name = value;
                    return true;

                default:
                    return false;
            }
        }});

        // Called after the attributes are read, to move the reader past this element's contents;
        // none of the contents is stored.
        skipElement(reader);
    }

    public TableReference3() {
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Written with no default check. name stays null when no table:name attribute was read or
        // when the no-argument constructor was used.
        writer.writeAttributeUri("table:name", name);

        writer.writeEndElement();
    }
}
