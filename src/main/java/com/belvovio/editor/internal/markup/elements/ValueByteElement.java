/*
 * Wraps a single byte read from a "val" attribute and writes it back as an unsigned decimal "val"
 * attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public final class ValueByteElement extends TextElementBase {
    private byte value;
    private static final NameIndex keywords = new NameIndex(new String[]{
        "val"
    });

    public ValueByteElement(XmlReader2 reader) {
        this();
        // Attributes with the "xmlns" prefix are namespace declarations and are passed over. Any
        // name other than "val" is ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            String localName = resolvePrefixedName(reader);
            switch (keywords.indexOf(localName)) {
            case 0: {
                this.value = XmlConvert.toByte(reader.getValue());
                break;
            }
            }
        }
        // Returns from the attributes to the element node so that skipElement can move past the
        // whole element.
        reader.moveToElement();
        skipElement(reader);
    }

    public ValueByteElement() {
        // An element without a "val" attribute keeps this value.
        this.value = 2;
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String xmlns) {
        writer.writeAttributeValue(elementName, xmlns, null);
        // The mask writes the byte as unsigned; for example, a stored -1 is written as "255".
        writer.writeAttributeUri("val", XmlConvert.toString(this.value & 0xFF));
        writer.writeEndElement();
    }

    public final byte getValue() {
        return this.value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }
}
