/*
 * Holds one integer read from a val attribute through OverlapKind's name table and writes it back
 * as that name; the element's content is skipped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents element with an integer value.
/// </summary>
public class IntValueElement9 extends TextElementBase
{
    /**
     * Index into OverlapKind's names; starts at 0 in both constructors.
     */
    private int val;
    private static final NameIndex elementName = new NameIndex("val");

    public IntValueElement9(final XmlReader2 reader)
    {
        initVal();
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (elementName.indexOf(name))
                {
                    case 0: {
                        // Converts the attribute's text to its OverlapKind index.
                        val = OverlapKind.parse(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        // Content beyond the attributes is not read.
        skipElement(reader);
    }

    public IntValueElement9()
    {
        initVal();
    }

    private void initVal()
    {
        val = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // val is always written, as OverlapKind.format of the stored index, even when it was never
        // set and is still 0.
        writer.writeAttributeUri("val", OverlapKind.format(val));
        writer.endElement();
    }

    /// <summary>
    /// Returns the integer value of the element.
    /// </summary>
    public final int getVal()
    {
        return this.val;
    }
    /// <summary>
    /// Sets the integer value of the element.
    /// </summary>
    public final void setVal(int value)
    {
        // Takes an OverlapKind index without checking it; format decides what an out-of-range
        // index writes.
        this.val = value;
    }
}
