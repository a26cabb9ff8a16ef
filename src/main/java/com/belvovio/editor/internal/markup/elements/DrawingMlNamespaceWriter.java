package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Empty element that declares the DrawingML namespace unless it is already bound to the "a" prefix.
 */
public class DrawingMlNamespaceWriter extends TextElementBase {
    /**
     * Initializes a new instance of the class.
     * 
     * @param reader Reader positioned on the element.
     */
    public DrawingMlNamespaceWriter(final XmlReader2 reader) {
        // Input content is skipped, so the element keeps no data from it.
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the class.
     */
    public DrawingMlNamespaceWriter() {
    }

    /**
     * Writes element content.
     * 
     * @param prefix Prefix of the element.
     */
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // The namespace URI is passed only when the writer does not already resolve it to prefix
        // "a"; otherwise the element is written without it.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else {
            writer.writeAttributeValue(prefix, localName, null);
        }
        // Closed straight away, so the element is always empty.
        writer.endElement();
    }

}
