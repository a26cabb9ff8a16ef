/*
 * Reads and writes an empty element whose single "val" attribute is a double, holding NaN until a
 * value is read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * An element holding a double "val" attribute.
 */
public class DoubleValue extends TextElementBase {
    private double value;

    private static final NameIndex attributeNames = new NameIndex("val");

    public DoubleValue(XmlReader2 reader) {
        resetValue();
        readAttributes(reader, new AttributeHandler() { public boolean handle(String name, String value) {
            switch (attributeNames.indexOf(name)) {
                case 0:
                    // DoubleValue.this is needed because the handler's parameter named value hides
                    // the field.
                    DoubleValue.this.value = parseDouble(value);
                    return true;
            }
            return false;
        }});
        // Skips the rest of the element after its attributes, so the reader is left past it.
        skipElement(reader);
    }

    public DoubleValue() {
        resetValue();
    }

    private void resetValue() {
        value = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // val is always written, including when the field still holds the NaN default.
        writer.writeAttributeUri("val", XmlConvert.formatDouble(value));
        writer.writeEndElement();
    }
}
