/*
 * Represents an element whose attributes and content are not kept: reading skips the whole
 * element, and writing emits an empty element under the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PlainElement extends TextElementBase {
    public PlainElement(XmlReader2 reader) {
        this.skipElement(reader);
    }

    public PlainElement() {
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);
        writer.writeEndElement();
    }
}
