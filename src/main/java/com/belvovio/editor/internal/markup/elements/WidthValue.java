/*
 * Reads one w_Val attribute as an integer code, using EffectType's name table, and writes it back
 * as w:val. Any element content is skipped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class WidthValue extends TextElementBase {
    private int value;

    public WidthValue(XmlReader2 reader) {
        resetValue();

        readAttributes(reader, new AttributeHandler() {
            /**
             * Handles attribute in the current input node
             *
             * @param name  the name of attribute
             * @param value the value of attribute
             * @return true if the attribute is processed; false otherwise
             */
            @Override
            public boolean handle(String name, String value) {
                // A w_Val attribute is decoded by EffectType.parse. Text not in that table becomes
                // 0, the same value resetValue gives.
                switch (ATTR_NAMES.indexOf(name)) {
                    case 0: { // w_Val
                        WidthValue.this.value = EffectType.parse(value);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
        // Moves the reader past the rest of this element, so any child content is not read.
        skipElement(reader);
    }

    public WidthValue() {
        resetValue();
    }

    private void resetValue() {
        value = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String baseName) {
        writer.writeAttributeValue(prefix, baseName, null);

        // w:val is always written, even when no attribute was read, so the default code 0 is
        // converted through EffectType.nameOf.
        writer.writeAttributeUri("w:val", EffectType.nameOf(value));

        writer.endElement();
    }


    private static final NameIndex ATTR_NAMES;

    static {
        ATTR_NAMES = new NameIndex("w_Val");
    }

}
