/*
 * Stands for an element with no content of its own: reading skips the whole element, attributes
 * and children included, and writing emits an empty element under the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EmptyElement6 extends TextElementBase
{
    public EmptyElement6(XmlReader2 reader)
    {
        skipElement(reader);
    }

    public EmptyElement6()
    {
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        writer.writeEndElement();
    }
}
