package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Holds the optional fillRect element of a fill
 */
public class BlipFillNode
    extends TextElementBase
{
    private Insets2 fillRect; // Specifies a rectangle to be used
                                                    // as the source rectangle
                                                    // of a fill

    // OOXML tags names
    private final static NameIndex tagNames = new NameIndex("fillRect" // fillRect
                                            );

    /**
     * Only fillRect is accepted. A repeated fillRect replaces the earlier one here, whereas
     * createFillRect refuses a second.
     */
    public BlipFillNode(XmlReader2 reader)
    {
        super();

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (tagNames.indexOf(reader.getLocalName()))
                {
                    case 0: // fillRect
                        fillRect = new Insets2(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public BlipFillNode()
    {
        super();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Choose DrawingML prefix
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            // the DrawingML namespace is not bound to prefix 'a'
            writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else
        {
            writer.writeAttributeValue(prefix, localName, null);
        }
        // fillRect is optional. Without it the element is written empty.
        if (fillRect != null)
        {
            fillRect.writeElement("a", writer, "fillRect");
        }
        writer.writeEndElement();
    }

    /** Specifies a rectangle to be used as the source rectangle of a fill */
    public final Insets2 createFillRect()
    {
        // Throws when a fillRect already exists, whether it was read from input or created
        // earlier.
        if (fillRect != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <fillRect> element can be added.");
        }
        fillRect = new Insets2();
        return fillRect;
    }

    /** Specifies a rectangle to be used as the source rectangle of a fill */
    public final Insets2 getFillRect()
    {
        return fillRect;
    }
}
