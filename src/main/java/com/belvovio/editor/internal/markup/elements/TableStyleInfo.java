/*
 * Reads a table style's 'type' and 'pri' attributes, then skips past any content the element has.
 * writeElement always writes both attributes back. getType exposes the type to callers.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Table style with a type and a priority.
 */
public class TableStyleInfo extends TextElementBase {
    /**
     * This attribute specifies the type of table style.
     */
    private String type;

    /**
     * This attribute specifies the priority of the table style.
     */
    private long priority;

    public TableStyleInfo(XmlReader2 reader) {
        // There is no initFields step, so an element without 'pri' leaves priority at 0, and one
        // without 'type' leaves type null.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String key, String value) {
                final int index = attributeKeys.indexOf(key);
                switch (index) {
                    case 0:
                        type = value;
                        return true;
                    case 1:
                        // Read as unsigned, so priorities up to 4294967295 are kept without
                        // turning negative.
                        priority = parseUnsignedLong(value);
                        return true;
                    default:
                        break;
                }

                return false;
            }
        });

        // Moves the reader past the element's content, so any children or text are dropped.
        skipElement(reader);
    }

    public TableStyleInfo() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        writer.writeAttributeUri("type", this.type);
        // Written on every call, so an element read without 'pri' is written back with pri="0".
        writer.writeAttributeUri("pri", XmlConvert.toString(this.priority));

        writer.writeEndElement();
    }

    public final String getType() {
        return this.type;
    }

    private static final NameIndex attributeKeys = new NameIndex("type", "pri");
}
