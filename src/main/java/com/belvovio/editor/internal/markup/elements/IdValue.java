package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents an element with an unsigned {@code id} attribute.
 */
public class IdValue extends TextElementBase {
    /**
     * Stays 0 when the id attribute is absent.
     */
    private long id;

    public IdValue(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        // Parsed as unsigned, so values above the signed range are not rejected
                        // here.
                        id = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public IdValue() {
    }

    private static final NameIndex attributeNames = new NameIndex("id");

    /**
     * Writes this element to the specified writer.
     *
     * @param prefix    the prefix of the XSD namespace.
     * @param writer    the writer to write in.
     * @param localName the local name of this element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // id is always written, so an element read without id comes back as id="0".
        writer.writeAttributeUri("id", XmlConvert.toString(id));

        writer.writeEndElement();
    }
}
