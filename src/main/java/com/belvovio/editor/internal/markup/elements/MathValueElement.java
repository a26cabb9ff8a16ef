/*
 * Wraps a single m:val attribute as a long, parsed with parseUnsignedLong on read and always
 * written back with XmlConvert.formatLong. The value is 0 when the attribute is absent or the
 * default constructor is used, and 0 is still written as an explicit m:val.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathValueElement extends TextElementBase
{
    private long value;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "m:val"
    );

    public MathValueElement(final XmlReader2 reader)
    {
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        // The outer-class qualifier is needed because the handler parameter named
                        // value shadows the field.
                        MathValueElement.this.value = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });

        // Only the attribute is kept; any content of the element is skipped.
        skipElement(reader);
    }

    public MathValueElement()
    {
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(namespaceUri, localName, null);
        writer.writeAttributeUri("m:val", XmlConvert.formatLong(value));
        writer.writeEndElement();
    }

    public final long getValue()
    {
        return value;
    }

    public final void setValue(long value)
    {
        this.value = value;
    }
}
