package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an element containing double value as the only attribute.
 */
public class DoubleValueElement extends TextElementBase {
    /**
     * Initializes a new instance of the {@link DoubleValueElement} class.
     *
     * @param reader The XmlReader2 that contains data to be read.
     */
    public DoubleValueElement(final XmlReader2 reader) {
        // The value is set to NaN before reading, so a missing "val" attribute leaves NaN rather
        // than 0.
        initValue();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only "val" is handled. Other attributes return false and leave the value
                // unchanged.
                switch (valueName.indexOf(name)) {
                    case 0: {
                        DoubleValueElement.this.value = parseDouble(value);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@link DoubleValueElement} class.
     */
    public DoubleValueElement() {
        initValue();
    }

    private static final NameIndex valueName = new NameIndex("val");

    private double value;

    private void initValue() {
        // NaN marks a value that was never read or set.
        value = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String element) {
        writer.writeAttributeValue(prefix, element, null);
        // "val" is written unconditionally, including when the value is still NaN.
        writer.writeAttributeUri("val", XmlConvert.toString(value));
        writer.writeEndElement();
    }

    /**
     * Gets or sets the double value.
     */
    public final double getValue() {
        return value;
    }

    public final void setValue(double value) {
        this.value = value;
    }
}
