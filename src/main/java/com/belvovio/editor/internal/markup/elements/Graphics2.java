/*
 * Represents an element whose content is ignored: the reader constructor skips the whole element,
 * and writeElement emits it empty with no attributes or children, so reading then writing drops
 * anything inside it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class Graphics2 extends TextElementBase
{
    public Graphics2(XmlReader2 reader)
    {
        skipElement(reader);
    }

    public Graphics2()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        writer.endElement();
    }
}
