package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Empty Element
 */
public class EmptyElement11 extends TextElementBase {
    public EmptyElement11(){
    
    }

    /**
     * Initializes a new instance of the EmptyElement class, based on XmlReader2 reader.
     *
     * @param reader XmlReader2
     */
    public EmptyElement11(XmlReader2 reader) {
        // Attributes and content are skipped, so writing back always produces an empty element.
        this.skipElement(reader);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Opens and immediately closes the element, with no attributes or children.
        writer.writeAttributeValue(prefix, localName, (String)null);
        writer.writeEndElement();
    }
}
