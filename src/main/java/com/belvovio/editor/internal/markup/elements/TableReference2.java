/*
 * Holds a table reference made of a table:id string and a table:position integer. Both are parsed
 * from the attributes of an XML element whose content is skipped, and both are written back as
 * attributes of one element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableReference2 extends TextElementBase {

    private String tableId;
    private int tablePosition;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:id",
            "table:position"
    );

    public TableReference2(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        tableId = value;
                        return true;
                    case 1:
                        // A missing table:position leaves the field at Java's default of 0, since
                        // no reset runs before parsing.
                        tablePosition = XmlConvert.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public TableReference2() {
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String namespaceKey) {

        writer.writeAttributeValue(localName, namespaceKey, null);
        // Both attributes are written on every call, so an unset position appears as 0 and an
        // unset id is passed to the writer as null.
        writer.writeAttributeUri("table:id", tableId);
        writer.writeAttributeUri("table:position", XmlConvert.toString(tablePosition));
        writer.endElement();
    }

}
