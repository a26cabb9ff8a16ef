/*
 * Represents an element whose content is not kept: reading discards the whole element, and writing
 * emits it empty with the caller's prefix and local name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BareElement2 extends TextElementBase {
    
    public BareElement2(XmlReader2 reader) {
        skipElement(reader);
    }

    public BareElement2() {
    }

    @Override
    public void writeElement(String prefix, final OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement();
    }
}
