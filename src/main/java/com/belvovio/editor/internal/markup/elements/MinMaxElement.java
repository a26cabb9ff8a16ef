/*
 * Holds one integer code from a val attribute, parsed and formatted through MinMaxType, with the
 * code for "minMax" as the default. val is written only when the value differs from that default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MinMaxElement extends TextElementBase
{
    private int value;

    public MinMaxElement(XmlReader2 reader)
    {
        initValue();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String text)
            {
                switch (attrNames.indexOf(name))
                {
                    // Unknown attribute names return false and leave value at its default.
                    case 0: value = MinMaxType.parse(text); return true;
                    default: return false;
                }
            }
        });
        // Moves past the rest of the element, since no children are kept.
        skipElement(reader);
    }

    public MinMaxElement()
    {
        initValue();
    }

    private void initValue()
    {
        value = DEFAULT;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String prefix)
    {
        writer.writeAttributeValue(localName, prefix, null);
        if (value != DEFAULT) writer.writeAttributeUri("val", MinMaxType.format(value));
        writer.endElement();
    }

    /**
     * Computed once from MinMaxType, so whatever code it gives "minMax" is the one writeElement
     * leaves out.
     */
    public static final int DEFAULT = MinMaxType.parse("minMax");
    public final int getValue() { return value; }
    /**
     * Accepts any int without a check. Setting DEFAULT makes writeElement omit val.
     */
    public final void setValue(int value) { this.value = value; }

    private static final NameIndex attrNames = new NameIndex("val");
}
