/*
 * Reads an element by skipping over it and writes it back as an empty element under the caller's
 * prefix and local name, so nothing inside it is kept.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element without attributes or content.
 */
public class EmptyElement7 extends TextElementBase {
    public EmptyElement7(XmlReader2 reader) {
        this.skipElement(reader);
    }

    public EmptyElement7() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, (String) null);
        writer.endElement();
    }
}
