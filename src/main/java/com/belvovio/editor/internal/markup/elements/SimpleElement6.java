/*
 * Represents an element with no stored content: reading skips the whole element, discarding any
 * attributes and children, and writing emits an empty element under the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SimpleElement6 extends TextElementBase {
    public SimpleElement6(final XmlReader2 reader) {
        skipElement(reader);
    }

    public SimpleElement6() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        writer.writeEndElement();
    }
}
