package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Generic plain element without any attributes.
 */
public class PlainElement4 extends TextElementBase {

    /**
     * Initializes a new instance of the {@link PlainElement4} class.
     *
     * @param reader XML reader.
     */
    public PlainElement4(XmlReader2 reader) {
        // Attributes and children of the source element are skipped, so writing this back always
        // produces an empty element.
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@link PlainElement4} class.
     */
    public PlainElement4() {
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The element is written with no attributes and no children.
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeEndElement();
    }
}
