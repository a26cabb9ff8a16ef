package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * One equation (m:oMath): the math elements in document order, each kept with its element name and
 * written back with the "m" prefix. Children that are no math element are left to readChildren.
 */
public class MathElement2 extends TextElementBase
{
    private List<NamedObject> elements;

    public MathElement2(final XmlReader2 reader)
    {
        elements = new List<NamedObject>();
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                String name = reader.getLocalName();
                TextElementBase element = AccentElement.readMathElement(name, reader);
                if (element == null)
                    return false;
                elements.addItem(new NamedObject(name, element));
                return true;
            }
        });
    }

    public MathElement2()
    {
        elements = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        AccentElement.writeMathElements(elements, writer);
        writer.writeEndElement();
    }

    /**
     * The elements list itself, so callers iterate it in document order.
     */
    public final List<NamedObject> getElements()
    {
        return elements;
    }

    public final void addElement(NamedObject element)
    {
        elements.addItem(element);
    }
}
