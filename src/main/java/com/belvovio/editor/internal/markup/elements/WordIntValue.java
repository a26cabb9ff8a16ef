/*
 * Holds one integer read from a single attribute and written back as w:val. 0 is the unset value
 * and is left out on output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class WordIntValue extends TextElementBase
{
    private int value;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("w_Val");

    public WordIntValue(final XmlReader2 reader)
    {
        resetFields();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        // Qualified with WordIntValue.this because the handler's parameter named
                        // value shadows the field.
                        WordIntValue.this.value = XmlConvert.parseInt(value);
                        return true;
                }
                return false;
            }
        });
        // Any content inside the element is consumed and thrown away.
        skipElement(reader);
    }

    public WordIntValue()
    {
        resetFields();
    }

    /**
     * Sets the unset value 0; the reader constructor calls this before parsing, so a missing
     * attribute leaves 0.
     */
    private void resetFields()
    {
        value = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        // For example, a parsed value of 0 produces the element with no attributes.
        if (value != 0)
        {
            writer.writeAttributeUri("w:val", XmlConvert.formatInt(value));
        }
        writer.writeEndElement();
    }
}
