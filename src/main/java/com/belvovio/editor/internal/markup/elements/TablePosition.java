/*
 * Holds three integer table position attributes and reads or writes them on an element that has no
 * child content. Both constructors start every value at 0. The reader constructor parses whichever
 * attributes are present, and writeElement writes only the nonzero ones.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TablePosition extends TextElementBase {
    private int position;
    private int startPosition;
    private int endPosition;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:position", "table:start-position", "table:end-position");

    public TablePosition(XmlReader2 reader) {
        resetFields();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        TablePosition.this.position = XmlConvert.toInt(value);
                        return true;
                    case 1:
                        TablePosition.this.startPosition = XmlConvert.toInt(value);
                        return true;
                    case 2:
                        TablePosition.this.endPosition = XmlConvert.toInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are used; skipElement moves the reader past whatever the element
        // contains.
        skipElement(reader);
    }

    public TablePosition() {
        resetFields();
    }

    /**
     * 0 doubles as the unset value, which writeElement relies on to omit an attribute.
     */
    private void resetFields() {
        this.position = 0;
        this.startPosition = 0;
        this.endPosition = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // An explicit 0 cannot be told apart from a missing attribute: table:position="0" is read
        // as 0 and not written back, while 5 is written as "5".
        if (this.position != 0) {
            writer.writeAttributeUri("table:position", XmlConvert.toString(this.position));
        }
        if (this.startPosition != 0) {
            writer.writeAttributeUri("table:start-position", XmlConvert.toString(this.startPosition));
        }
        if (this.endPosition != 0) {
            writer.writeAttributeUri("table:end-position", XmlConvert.toString(this.endPosition));
        }
        writer.writeEndElement();
    }
}
