package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntValElement extends TextElementBase {

    /**
     * Defaults to 0 when the attribute is absent, and 0 is then written like any other value.
     */
    private int value;

    public IntValElement(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String attrValue) {
                switch (attributeNames.indexOf(name)) {
                    case 0/* w_Val */: {
                        value = XmlConvert.parseInt(attrValue);
                        return true;
                    }
                }

                return false;
            }
        });

        // Only the attribute is read; any content of the element is skipped.
        skipElement(reader);
    }

    /**
     * Creates the initial version of the object.
     */
    public IntValElement() {
    }

    private static final NameIndex attributeNames = new NameIndex(
            "w_Val" // value
    );

    ///
    // Writes the element to an XML writer.
    // @param prefix   The namespace prefix for the element.
    // @param writer   The XML writer.
    // @param localName The local name.
    ///
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // val is always written, so an input without it is written back with value 0.
        writer.writeAttributeUri("w:val", XmlConvert.formatInt(value));

        writer.endElement();
    }
}
