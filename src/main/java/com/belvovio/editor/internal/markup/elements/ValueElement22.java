/*
 * Holds one integer code parsed by AxisCrosses from the val attribute of an element whose content
 * is skipped, and writes it back as val through AxisCrosses.name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement22 extends TextElementBase {
    private int value;

    private static final NameIndex attributeKeys = new NameIndex("val");

    public ValueElement22(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String key, String value) {
                switch (attributeKeys.indexOf(key)) {
                case 0:
                    // The qualified this is needed because the handler's parameter named value
                    // shadows the field.
                    ValueElement22.this.value = AxisCrosses.parse(value);
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
        skipElement(reader);
    }

    public ValueElement22() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String nodeName) {
        writer.writeAttributeValue(prefix, nodeName, null);
        // val is written on every call, including for an instance built with the no-argument
        // constructor, where the field still holds Java's default of 0.
        writer.writeAttributeUri("val", AxisCrosses.name(value));
        writer.endElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

}
