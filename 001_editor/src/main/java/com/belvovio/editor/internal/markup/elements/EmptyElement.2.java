package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.common.api.shared.internal.xmlio.XmlElementWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * XML element that doesn't have any attributes or child nodes.
 */
public class EmptyElement extends TextElementBase {
    /**
     * Consumes the whole element, so any attributes or children it had are dropped.
     */
    public EmptyElement(XmlReader2 reader) {
        skipElement(reader);
    }

    public EmptyElement() {
    }

    @Override
    public void writeElement(final String prefix, final XmlElementWriter writer,
                             final String name) {
        // Always written with no attributes or content.
        writer.writeStartElement(prefix, name, null);
        writer.writeEndElement();
    }
}
