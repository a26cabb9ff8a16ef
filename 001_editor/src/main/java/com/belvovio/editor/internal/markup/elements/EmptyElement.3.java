package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element written with no attributes or content. Reading it skips whatever the source element
 * held.
 */
public class EmptyElement extends TextElementBase
{
    public EmptyElement(XmlReader2 reader)
    {
        skipElement(reader);
    }

    public EmptyElement()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeEndElement();
    }
}
