/*
 * Reads and writes an element whose only data is a val attribute, parsed by Direction4 into an
 * int; any content inside the element is skipped when reading. A value equal to DEFAULT_VALUE,
 * which is the parse of "norm", is not written, so a default val and an absent val come out the
 * same.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement20 extends TextElementBase
{
    private int value;
    public static final int DEFAULT_VALUE;

    private static final NameIndex VALUE_ATTRIBUTE;

    public ValueElement20(final XmlReader2 reader)
    {
        initialize();

        readAttributes(reader, new AttributeHandler() 
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (VALUE_ATTRIBUTE.indexOf(name))
                {
                    case 0:
                        // ValueElement20.this is required because the handler's parameter named
                        // value shadows the field.
                        ValueElement20.this.value = Direction4.parseDirection(value);
                        return true;
                }
                return false;
            }
        });

        skipElement(reader);
    }

    public ValueElement20()
    {
        initialize();
    }

    private void initialize()
    {
        this.value = DEFAULT_VALUE;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // For example, a val of "norm" read in equals DEFAULT_VALUE, so the element is written
        // back without val.
        if (this.value != DEFAULT_VALUE)
        {
            writer.writeAttributeUri("val", Direction4.formatDirection(value));
        }

        writer.writeEndElement();
    }

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    static {
        // Computed once when the class loads, so the comparison in writeElement uses the same int
        // that the parser returns for "norm".
        DEFAULT_VALUE = Direction4.parseDirection("norm");
        VALUE_ATTRIBUTE = new NameIndex("val");
    }
}
