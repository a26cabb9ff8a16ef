/*
 * Stands for an element whose content is not kept: reading skips the element and all its children,
 * and writing emits only an empty element with the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PlaceholderElement4 extends TextElementBase {
    public PlaceholderElement4(final XmlReader2 reader) {
        skipElement(reader);
    }

    public PlaceholderElement4() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        writer.writeAttributeValue(prefix, uri, null);
        writer.writeEndElement();
    }
}
