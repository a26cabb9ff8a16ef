/*
 * Reads and writes an element carrying one floating-point 'val' attribute, ignoring any content;
 * NaN marks a value that was never read or set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/*
 * Element with a numeric 'val' attribute.
 */
public class NumericValue2 extends TextElementBase {
    private double value;

    private static final NameIndex attributeNames = new NameIndex("val"); // 1 items

    public NumericValue2(final XmlReader2 reader) {
        reset();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: { // val
                        // Qualified with the outer class because the handler's parameter named
                        // value shadows the field.
                        NumericValue2.this.value = TextElementBase.parseDouble(value);
                        return true;
                    }
                }
                return false;
            }
        });
        // Consumes the rest of the element, so any children are discarded rather than read.
        skipElement(reader);
    }

    /*
     * Initializes a new instance of the NumericValue2 class.
     */
    public NumericValue2() {
        this.reset();
    }

    private void reset() {
        value = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // Written unconditionally, so an instance with no parsed value still emits 'val' with
        // whatever XmlConvert.formatDouble produces for NaN.
        writer.writeAttributeUri("val", XmlConvert.formatDouble(value));
        writer.writeEndElement();
    }
}
