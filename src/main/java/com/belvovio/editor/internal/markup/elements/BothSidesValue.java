/*
 * Holds one integer mode read from an element's val attribute, as an index from SignDisplayMode,
 * and writes it back out. Reading applies the default first, lets val override it, then skips the
 * rest of the element. Writing leaves val out while the value still equals the default, so a
 * default element round-trips without the attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BothSidesValue extends TextElementBase {
    private int value;
    /**
     * This is the index SignDisplayMode gives for "both". It serves both as the default and as the
     * value that writeElement leaves unwritten.
     */
    public static final int BOTH_TYPE = SignDisplayMode.indexOfMode("both");

    private static final NameIndex attributeNames = new NameIndex("val");

    public BothSidesValue(XmlReader2 reader) {

        // Defaults must be set before the attributes are read, so that an element without val
        // keeps BOTH_TYPE.
        applyDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        // The index returned by SignDisplayMode is stored as it is, with no check
                        // here.
                        BothSidesValue.this.value = SignDisplayMode.indexOfMode(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        // Once the attributes are read, this moves the reader past the element's content so the
        // caller carries on after it.
        skipElement(reader);
    }

    public BothSidesValue() {
        applyDefaults();
    }

    private void applyDefaults() {
        value = BOTH_TYPE;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // For example, after setValue(BOTH_TYPE) no val attribute is written at all.
        if (value != BOTH_TYPE) {
            writer.writeAttributeUri("val", SignDisplayMode.modeName(value));
        }

        writer.writeEndElement();
    }

    /**
     * Gets the value.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Sets the value.
     */
    public final void setValue(int value) {
        this.value = value;
    }
}
