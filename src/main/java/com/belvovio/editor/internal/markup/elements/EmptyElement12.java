package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Empty element.
 */
public class EmptyElement12 extends TextElementBase {
    /**
     * Initializes a new instance of the {@link EmptyElement12} class.
     *
     * @param reader The reader.
     */
    public EmptyElement12(XmlReader2 reader) {
        super();
        // No attribute or child is stored, so only the element name survives a read followed by a
        // write.
        skipElement(reader);
    }

    public EmptyElement12() {
    }

    /**
     * Writes the content in OpenXml format.
     *
     * @param defaultNs  The default namespace.
     * @param writer     The writer.
     * @param localName  Name of an element.
     */
    @Override
    public void writeElement(String defaultNs, OoxmlUriWriter writer, String localName) {
        // The start and end are written with nothing between them, whatever the input held.
        writer.writeAttributeValue(defaultNs, localName, null);
        writer.endElement();
    }
}
