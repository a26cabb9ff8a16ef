/*
 * Represents an element with no stored data: reading skips the whole element, and writing emits
 * just an empty element under the given name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PlaceholderElement extends TextElementBase
{
    public PlaceholderElement(final XmlReader2 reader)
    {
        skipElement(reader);
    }

    public PlaceholderElement()
    {
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(namespaceUri, localName, null);
        writer.writeEndElement();
    }
}
