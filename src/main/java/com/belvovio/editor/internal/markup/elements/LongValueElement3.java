/*
 * Holds one long read from the v attribute as an unsigned number and writes it back as text; the
 * element's content is skipped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents an unsigned long integer value.
/// </summary>
public class LongValueElement3 extends TextElementBase
{
    /**
     * Stays 0 when the attribute is absent or the no-argument constructor is used, and is written
     * either way.
     */
    private long value;
    private static final NameIndex elementName = new NameIndex("v");

    public LongValueElement3(final XmlReader2 reader)
    {
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (elementName.indexOf(name))
                {
                    case 0: {
                        // Qualified with the class name because the callback parameter value hides
                        // the field; parsing goes through parseUnsignedLong.
                        LongValueElement3.this.value = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public LongValueElement3()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // Always written, even when 0, using XmlConvert's text form of the long.
        writer.writeAttributeUri("v", XmlConvert.toString(value));
        writer.endElement();
    }
}
