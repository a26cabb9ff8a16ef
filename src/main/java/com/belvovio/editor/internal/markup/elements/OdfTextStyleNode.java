/*
 * Models a paragraph style's text style reference, which has a single attribute. The reader
 * constructor keeps the style name and skips the rest of the element, and writeElement writes the
 * name back only when one is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies the text style reference of the paragraph style. The attributes
 * list contains one entry.
 */
public class OdfTextStyleNode
    extends TextElementBase
{
    /**
     * Null when the attribute was missing; writeElement then writes the element with no
     * attributes.
     */
    private String styleName; // The text style reference of the
                                                // paragraph style

    // Attribute names
    private final static NameIndex tagNames = new NameIndex("text:style-name"
                                            );

    public OdfTextStyleNode(XmlReader2 reader)
    {
        super();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Matched against the full prefixed name "text:style-name"; any other attribute
                // returns false and is not stored.
                switch (tagNames.indexOf(name))
                {
                    case 0: // text:style-name
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Moves the reader past this element, so any child content is ignored.
        skipElement(reader);
    }

    public OdfTextStyleNode()
    {
        super();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        if (styleName != null)
        {
            writer.writeAttributeUri("text:style-name", styleName);
        }

        writer.writeEndElement();
    }
}
