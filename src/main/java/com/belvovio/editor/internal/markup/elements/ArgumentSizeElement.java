/*
 * Holds one optional argSz child as a MathValue2 and writes it back as m:argSz inside the element
 * named by the caller. The reading constructor passes each child to a filter that keeps only
 * argSz. When argSize is null, writeElement emits just the start and end of the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ArgumentSizeElement extends TextElementBase
{
    private MathValue2 argSize;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("argSz");


    public ArgumentSizeElement(XmlReader2 reader)
    {
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
                {
                    // The name is read from the captured reader rather than from node. Only argSz
                    // is stored; any other child makes the filter return false, which reports it
                    // as not handled.
                    String elementName = reader.getLocalName();
                    switch (ATTRIBUTE_NAMES.indexOf(elementName))
                    {
                        case 0:
                            argSize = new MathValue2(reader);
                            return true;
                        default:
                            return false;
                    }
                }
        });

    }

    public ArgumentSizeElement()
    {
    }

    @Override
    public void writeElement(String localPrefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(localPrefix, localName, null);
        // Null means no argSz was read or set, so the element is written with no children.
        if (this.argSize != null)
            this.argSize.writeElement("m", writer, "argSz");

        writer.writeEndElement();
    }

    public final void setArgSize(MathValue2 value)
    {
        this.argSize = value;
    }

    public final MathValue2 getArgSize()
    {
        return this.argSize;
    }
}
