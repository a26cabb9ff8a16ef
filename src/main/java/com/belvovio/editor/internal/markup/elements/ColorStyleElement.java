/*
 * Reads and writes an element with an optional style attribute and an optional color child. The
 * style is stored as an int coded by StyleNameCodec. The code for "none" is the unset default, so
 * only a style other than none is written back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColorStyleElement extends TextElementBase
{
    private int styleValue;
    private ColorSpec color;
    
    /**
     * Computed once when the class loads; it is both the starting style and the marker for leaving
     * the attribute out.
     */
    public static final int noneValue = StyleNameCodec.parse("none");
    
    public ColorStyleElement(XmlReader2 reader)
    {
        resetStyle();

        readAttributes(reader, new AttributeHandler()
        {
            @Override 
			public boolean handle(String name, String value)
            {
                // Index 0 is the style attribute; the child reader below matches index 1 for
                // color.
                switch (elementNames.indexOf(name))
                {
                    case 0:
                        styleValue = StyleNameCodec.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        			
        readChildren(reader, new NodeFilter2()
        {
            @Override 
			public boolean accept(XmlReader2 node)
            {
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 1:
							// A repeated color child replaces the earlier one, so only the last is
							// kept.
							color = new ColorSpec(reader);
							return true;
                    default:
                        return false;
                }
            }
        });
    }
    
    public ColorStyleElement()
    {
        resetStyle();
    }
		
    private void resetStyle()
    {
        this.styleValue = noneValue;
    }
    
    @Override 
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        
        // Example: input style="none" parses to noneValue, so the attribute is left out on write.
        if (styleValue != noneValue)
        {
            writer.writeAttributeUri("style", StyleNameCodec.format(styleValue));
        }
        
        if (color != null)
        {
            color.writeElement("ssml", writer, "color");
        }
        
        writer.writeEndElement();
    }
    
    private static final NameIndex elementNames = 
        new NameIndex(
            "style", 
            "color");
}
