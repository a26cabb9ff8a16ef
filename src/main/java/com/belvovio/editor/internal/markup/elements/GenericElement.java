/*
 * Represents an element whose content is discarded: reading skips the whole element, and writing
 * always produces the same element with no attributes or children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class GenericElement extends TextElementBase {
    public GenericElement(XmlReader2 reader) {
        skipElement(reader);
    }

    public GenericElement() {
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(namespaceUri, localName, null);
        writer.writeEndElement();
    }
}
