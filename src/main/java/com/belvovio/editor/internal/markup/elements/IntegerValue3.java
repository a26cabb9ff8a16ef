/*
 * Holds one integer read from the val attribute through MarkerStyle.parse, skips any child
 * content, and writes the value back formatted by MarkerStyle.format.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class IntegerValue3 extends TextElementBase
{
    private int value;
    
    public IntegerValue3(XmlReader2 reader)
    {
        this.initialize();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (elementNames.indexOf(name))
                {
                    case 0:
                        IntegerValue3.this.value = MarkerStyle.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is skipped and not kept, so it is lost on write.
        this.skipElement(reader);
    }

    private static final NameIndex elementNames =
       new NameIndex("val");

    public IntegerValue3()
    {
        this.initialize();
    }

    private void initialize()
    {
        // 0 is the value kept when val is absent from the input.
        this.value = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // val is written on every call, even when value is still 0.
        writer.writeAttributeUri("val", MarkerStyle.format(this.value));

        writer.endElement();
    }

    public final int getValue()
    {
        return value;
    }

    /**
     * No check is made; any int is stored and later passed to MarkerStyle.format.
     */
    public final void setValue(int value)
    {
        this.value = value;
    }

    
}
