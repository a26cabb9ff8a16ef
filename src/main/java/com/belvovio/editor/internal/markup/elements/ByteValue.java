/*
 * Holds one byte attribute named val for an XML element, read from an XmlReader2 or set through
 * the accessors, and written back by writeElement. Both constructors first apply the default of
 * 0x1E, parsing may then overwrite it, and writing leaves val out while the value still equals
 * that default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ByteValue extends TextElementBase
{
    private byte value;

    private final static NameIndex attributeNames = new NameIndex("val");

    public ByteValue(XmlReader2 reader)
    {
        // The default is applied first so that an element without val keeps 0x1E instead of Java's
        // zero.
        resetDefaults();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String key, String value)
            {
                switch (attributeNames.indexOf(key))
                {
                    case 0:
                    {
                        ByteValue.this.value = XmlConvert.toByte(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        // Any child content is skipped, so only the val attribute is kept after a read.
        skipElement(reader);
    }

    public ByteValue()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        this.value = 0x1E;
    }

    @Override
    public void writeElement(String namespaceName, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(namespaceName, elementName, null);

        // A value of 0x1E produces no val attribute; reading that output back gives 0x1E again
        // through resetDefaults.
        if (value != 0x1E)
            writer.writeAttributeUri("val", XmlConvert.toString(value));

        writer.endElement();
    }

    /**
     * Represents the val attribute.
     */
    public final byte getValue()
    {
        return this.value;
    }
    public final void setValue(byte value)
    {
        this.value = value;
    }
}
