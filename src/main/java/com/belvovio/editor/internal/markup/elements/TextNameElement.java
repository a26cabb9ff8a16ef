/*
 * Holds a single text:name attribute read from an element and writes it back on an otherwise empty
 * element. Any child content of the source is skipped once the attribute is read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TextNameElement extends TextElementBase {
    public TextNameElement(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        textName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public TextNameElement() {
    }

    private String textName;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:name");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // Written even when textName is null, as it is after the no-argument constructor.
        writer.writeAttributeUri("text:name", textName);
        writer.writeEndElement();
    }
}
