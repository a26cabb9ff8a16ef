/*
 * Wraps one character taken from an m:val attribute. The reader constructor parses it and skips
 * the rest of the element, and writeElement writes it back. The character 0 means no value, so an
 * empty attribute stores nothing and a 0 is never written out.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class MathCharValue extends TextElementBase
{
    private char value = 0;

    public final char getValue()
    {
        return value;
    }

    public final void setValue(char value)
    {
        this.value = value;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("m:val");

    public MathCharValue(final XmlReader2 reader)
    {
        // Chains to the empty constructor, so value starts from its initializer 0 before any
        // attribute is seen.
        this();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        // A null or empty attribute leaves value at 0 and parseChar is not called.
                        if (!StringHelper.isNullOrEmpty(value))
                        {
                            // Qualified with MathCharValue.this because the handler's parameter
                            // named value shadows the field.
                            MathCharValue.this.value = XmlConvert.parseChar(value);
                        }
                        return true;
                }
                return false;
            }
        });
        // Nothing inside the element is kept; skipElement consumes the rest of it.
        skipElement(reader);
    }

    public MathCharValue()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        // A value of 0, whether it came from an empty attribute or was never set, gives an element
        // with no m:val.
        if (value != 0)
        {
            writer.writeAttributeUri("m:val", XmlConvert.toString(value));
        }
        writer.writeEndElement();
    }
}
