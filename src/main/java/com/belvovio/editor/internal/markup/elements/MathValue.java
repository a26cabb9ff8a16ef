/*
 * Stores one integer read from the m:val attribute, turning text into a number with
 * BarStyleMapper.parse and back with BarStyleMapper.format, so the two calls must agree on the
 * mapping.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with an m:val attribute
 */
public class MathValue extends TextElementBase {
    private int value;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "m:val"
    );

    public MathValue(final XmlReader2 reader) {
        // Leaves the value at 0 when the attribute is absent.
        resetValue();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        MathValue.this.value = BarStyleMapper.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child content is skipped; only m:val is kept.
        skipElement(reader);
    }

    public MathValue() {
        resetValue();
    }

    private void resetValue() {
        value = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // m:val is written every time, including the default 0, unlike the optional attributes of
        // the sibling elements.
        writer.writeAttributeUri("m:val", BarStyleMapper.format(value));
        writer.writeEndElement();
    }
    /**
     * Get value of attribute
     */
    public final int getValue() {
        return value;
    }
    /**
     * Set value of attribute
     */
    public final void setValue(int value) {
        this.value = value;
    }
}
