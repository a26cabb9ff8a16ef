/*
 * Holds one integer read from the val attribute of a markup element and writes it back as that
 * same attribute. The reading constructor parses val with XmlConvert.toInt, then skips the rest of
 * the element, so any children are dropped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement21 extends TextElementBase {
    public ValueElement21(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String text) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // Parsing failures come from XmlConvert.toInt, and the handler does not
                        // catch them.
                        value = XmlConvert.toInt(text);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    /**
     * Stays 0 when val is absent, and that 0 is then written out as val.
     */
    private int value;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

    public ValueElement21() {

    }

    @Override
    public void writeElement(String namespace, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        writer.writeAttributeUri("val", XmlConvert.toString(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
