/*
 * Holds a single int from a val attribute, defaulting to -1, and always writes it back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TnElement extends TextElementBase
{
    private int value;

    public TnElement(XmlReader2 reader)
    {
        initValue();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String text)
            {
                switch (attrNames.indexOf(name))
                {
                    // The text must be an integer form that XmlConvert.parseInt accepts.
                    case 0: value = XmlConvert.parseInt(text); return true;
                    default: return false;
                }
            }
        });
        // Moves past the rest of the element, since no children are kept.
        skipElement(reader);
    }

    public TnElement()
    {
        initValue();
    }

    private void initValue()
    {
        // Both constructors start from -1, and the value stays -1 when val is absent.
        value = -1;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String prefix)
    {
        writer.writeAttributeValue(localName, prefix, null);
        // Unlike the other single-value elements here, val is written every time, so an element
        // read without val writes back val with the formatted -1.
        writer.writeAttributeUri("val", XmlConvert.format(value));
        writer.endElement();
    }

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        // Accepts any int, and whatever is set is written as val.
        this.value = value;
    }

    private static final NameIndex attrNames = new NameIndex("val");

}
