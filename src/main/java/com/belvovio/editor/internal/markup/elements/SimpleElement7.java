/*
 * Empty element: reading skips whatever it contains, and writing produces the element with no
 * attributes or children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Element without content; its contents are skipped when read.
/// </summary>
public class SimpleElement7 extends TextElementBase
{
    public SimpleElement7(XmlReader2 reader)
    {
        skipElement(reader);
    }

    public SimpleElement7()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // The given prefix and name are used as they are, with no namespace passed.
        writer.writeAttributeValue(prefix, localName, null);
        writer.endElement();
    }
}
