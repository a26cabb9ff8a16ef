/*
 * Holds one integer code, read from a val attribute through AlignmentType, and writes it back only
 * when it differs from the code for "none".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AnimateLevel extends TextElementBase
{
    private int value;

    public AnimateLevel(XmlReader2 reader)
    {
        // Sets the default first, so an element without val keeps DEFAULT.
        initValue();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String text)
            {
                switch (attrNames.indexOf(name))
                {
                    case 0: value = AlignmentType.parse(text); return true;
                    default: return false;
                }
            }
        });
        // Moves past the rest of the element once its attributes are read, since no children are
        // kept.
        skipElement(reader);
    }

    public AnimateLevel()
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
        // Because val is omitted at the default, reading val="none" writes back an element with no
        // val.
        if (value != DEFAULT) writer.writeAttributeUri("val", AlignmentType.nameOf(value));
        writer.endElement();
    }

    /**
     * Computed once from AlignmentType.parse("none"); getValue returns this code when val was
     * absent.
     */
    public static final int DEFAULT = AlignmentType.parse("none");
    public final int getValue() { return value; }

    private static final NameIndex attrNames = new NameIndex("val");
}
