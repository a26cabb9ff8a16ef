package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Numeric value element.
 */
public class NumericValueElement2 extends TextElementBase {
    /**
     * The value.
     */
    private int value;

    /**
     * The default value.
     */
    public static final int DEFAULT_VALUE = TabKinds.parse("std");

    /**
     * The attributes.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("val");

    /**
     * Initializes a new instance of the {@link NumericValueElement2} class.
     * @param reader The Xml reader.
     */
    public NumericValueElement2(final XmlReader2 reader) {
        // The value starts at DEFAULT_VALUE, so a missing val attribute reads as "std".
        this.resetValue();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attribute, String value) {
                switch (ATTRIBUTES.indexOf(attribute)) {
                case 0:
                    NumericValueElement2.this.value = TabKinds.parse(value);
                    return true;
                }
                return false;
            }
        });

        // Only the val attribute is used; the rest of the element is passed over.
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@link NumericValueElement2} class.
     */
    public NumericValueElement2() {
        this.resetValue();
    }

    /**
     * Resets the value.
     */
    private void resetValue() {
        this.value = DEFAULT_VALUE;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // A value equal to DEFAULT_VALUE is omitted, so a default element round-trips with no val
        // attribute.
        if (this.value != DEFAULT_VALUE) {
            writer.writeAttributeUri("val", TabKinds.format(this.value));
        }

        writer.endElement();
    }

    /**
     * Gets the value.
     * @return The value.
     */
    public final int getValue() {
        return this.value;
    }

    /**
     * Sets the value.
     * @param value The value to set.
     */
    public final void setValue(int value) {
        this.value = value;
    }
}
