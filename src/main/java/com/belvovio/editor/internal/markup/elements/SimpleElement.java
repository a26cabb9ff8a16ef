package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

// Skips the element's content when reading and writes the element back empty.

public class SimpleElement extends TextElementBase {
    public SimpleElement(XmlReader2 reader) {
        // No attributes are read before skipping, so they are lost as well.
        skipElement(reader);
    }

    public SimpleElement() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeEndElement();
    }
}
