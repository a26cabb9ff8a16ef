/*
 * Stands for an element with no content. Reading skips the whole element, attributes and children
 * alike, and writing puts back only the empty element under the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EmptyElement3 extends TextElementBase {
    public EmptyElement3(XmlReader2 reader) {
        skipElement(reader);
    }

    public EmptyElement3() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeEndElement();
    }
}
