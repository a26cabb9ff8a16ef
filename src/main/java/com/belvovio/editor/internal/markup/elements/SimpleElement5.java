/*
 * Stands for an element kept only by name. The reader constructor skips its attributes and content
 * without storing any, and writeElement emits an empty element under the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SimpleElement5 extends TextElementBase {
    public SimpleElement5(XmlReader2 reader) {
        skipElement(reader);
    }

    public SimpleElement5() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(prefix, ns, null);
        writer.writeEndElement();
    }
}
