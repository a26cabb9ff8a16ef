/*
 * Reads and writes an element whose only data is the text:name attribute. The reading constructor
 * keeps that attribute, declines every other attribute by returning false from the handler, and
 * then skips the element's content. writeElement opens the element under the given prefix and
 * local name, writes text:name back, and closes it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ElementName extends TextElementBase {
    private String text;

    public ElementName(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // indexOf gives the position in elementKeys, so only text:name reaches case 0.
                switch (elementKeys.indexOf(name)) {
                    case 0: {
                        text = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }


    public ElementName() {

    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("text:name", text);
        writer.writeEndElement();
    }

    private static final NameIndex elementKeys = new NameIndex("text:name");
}
