/*
 * Represents an element whose content is not retained: reading skips the whole element, attributes
 * and children included, and writing emits only the start and end of an element named by the
 * caller.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EmptyElement13 extends TextElementBase {
    public EmptyElement13(XmlReader2 reader) {
        this.skipElement(reader);
    }

    public EmptyElement13() {
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        writer.writeEndElement();
    }
}
