/*
 * Represents an element that keeps no attributes or children: reading only calls skipElement, and
 * writing emits the bare element named by the caller.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EmptyElement2 extends TextElementBase {
    public EmptyElement2(XmlReader2 reader) {
        skipElement(reader);
    }

    public EmptyElement2() {
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(nsPrefix, localName, null);
        writer.endElement();
    }
}
