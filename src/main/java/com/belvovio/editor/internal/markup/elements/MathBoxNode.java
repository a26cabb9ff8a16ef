/*
 * Models a math box element that holds optional box properties and one content argument. The
 * reader constructor keeps the boxPr and e children it finds, and writeElement writes boxPr, when
 * present, before e, both under the "m" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Math box element with optional properties and a base argument.
 */
public class MathBoxNode
    extends TextElementBase
{
    /**
     * Optional; null until read from XML or made by createBoxPr.
     */
    private MathProperties2 boxPr; // Box properties
    private AccentElement element; // The contents of the box

    // OOXML tags names
    private final static NameIndex tagNames = new NameIndex("boxPr", // boxPr
                                                                             "e" // e
                                            );

    public MathBoxNode(XmlReader2 reader)
    {
        super();

        // Returning true tells readChildren the child was consumed; false for any other name
        // leaves it unhandled.
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Switches on the reader's current local name. A repeated boxPr or e replaces the
                // earlier one, so the last one wins.
                switch (tagNames.indexOf(reader.getLocalName()))
                {
                    case 0: // boxPr
                        boxPr = new MathProperties2(reader);
                        break;

                    case 1: // e
                        element = new AccentElement(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MathBoxNode()
    {
        super();
        // Gives a newly built box an empty content argument, so writeElement always has an e to
        // write.
        this.element = new AccentElement();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        if (boxPr != null)
        {
            boxPr.writeElement("m", writer, "boxPr");
        }
        // Written with no null check: element must be set, which the no-argument constructor
        // ensures and the reader constructor does only when an e child was present.
        element.writeElement("m", writer, "e");
        writer.writeEndElement();
    }

    /** Box properties */
    public final MathProperties2 createBoxPr()
    {
        // Allows only one boxPr per box; a second call throws instead of replacing the existing
        // properties.
        if (boxPr != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <boxPr> element can be added.");
        }
        boxPr = new MathProperties2();
        return boxPr;
    }

    /** Box properties */
    public final MathProperties2 getBoxPr()
    {
        return boxPr;
    }

    /** The contents of the box */
    public final AccentElement getElement()
    {
        return element;
    }
}
