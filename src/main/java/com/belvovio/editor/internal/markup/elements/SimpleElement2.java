package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// An element without attributes or children that is written as an empty element.
/// </summary>
public class SimpleElement2 extends TextElementBase {
    /**
     * Initialises a new instance of the {@code SimpleElement2}
     * class from the specified element.
     *
     * @param reader Supplies the element's contents.
     */
    public SimpleElement2(final XmlReader2 reader) {
        // Skip the element.
        skipElement(reader);
    }

    /**
     * Initialises a new instance of the {@code SimpleElement2}
     * class.
     */
    public SimpleElement2() {
    }

    /**
     * Write the XML element represented by this instance.
     *
     * @param prefix The prefix.
     * @param writer The writer.
     * @param name The name of the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // The reader constructor discards all attributes and content. Output is therefore always
        // an empty element under the caller's prefix and name.
        writer.writeAttributeValue(prefix, name, null);
        writer.writeEndElement();
    }
}
