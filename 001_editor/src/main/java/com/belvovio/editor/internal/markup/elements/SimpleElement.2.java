package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Has no attributes or children. Reading discards content, and writing emits an empty element
 * under the given tag.
 */
public class SimpleElement extends TextElementBase {

    public SimpleElement() {
    }

    public SimpleElement(XmlReader2 reader) {
        this.skipElement(reader);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {

        writer.writeAttributeValue(prefix, tagName, null);

        writer.endElement();
    }
}
