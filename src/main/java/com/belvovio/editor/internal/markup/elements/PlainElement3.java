/*
 * Stands for an element with no stored data: reading skips it, so nothing from the source is kept,
 * and writing emits an empty element under the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PlainElement3 extends TextElementBase {
    public PlainElement3(XmlReader2 reader) {
        skipElement(reader);
    }

    public PlainElement3() {
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, String localPart) {
        writer.writeAttributeValue(prefix, localPart, null);
        writer.writeEndElement();
    }
}
