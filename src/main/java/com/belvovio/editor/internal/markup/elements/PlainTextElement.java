/*
 * Consumes an element from the reader while keeping none of its content, and always writes it back
 * as an empty element with the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PlainTextElement extends TextElementBase {
    public PlainTextElement(XmlReader2 reader) {
        skipElement(reader);
    }

    public PlainTextElement() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeEndElement();
    }
}
