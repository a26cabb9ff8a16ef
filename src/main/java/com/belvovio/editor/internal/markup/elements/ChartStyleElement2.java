/*
 * Reads two attribute values as raw strings and discards any child content. It writes the element
 * back with each attribute present only when its string is non-null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Element carrying the svg:width and chart:style-name attributes.
 */
public class ChartStyleElement2 extends TextElementBase
{
    
    private String width;   
    private String styleName;
    
    /// <summary>
    /// Initializes a new instance of the <see cref="ChartStyleElement2"/> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    public ChartStyleElement2(XmlReader2 reader)
    {
        readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        width = value;
                        return true;                   
                    case 1:
                        styleName = value;
                        return true;                    
                    default:
                        return false;
                }
            }
        });
        // Nested content is skipped after the attributes, so anything inside the element is
        // dropped and never written back.
        skipElement(reader);
    }

    /**
     * Positions 0 and 1 are the case labels in the attribute handler.
     */
    private static final NameIndex attributeNames = new NameIndex(
      "svg:width",
      "chart:style-name");

    public ChartStyleElement2()
    {
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // An instance from the no-argument constructor writes only the bare element, since both
        // fields start null.
        writer.writeAttributeValue(prefix, localName, null);

        if (width != null)
        {
            writer.writeAttributeUri("svg:width", width);
        }
        if (styleName != null)
        {
            writer.writeAttributeUri("chart:style-name", styleName);
        }

        writer.endElement();
    }
}
