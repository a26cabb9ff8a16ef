package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an element carrying an optional chart:style-name attribute.
 */
public class ChartStyleElement extends TextElementBase
{
	/**
     * The chart style name.
     */
    private String chartStyleName;
    
    /**
     * Lookup for the single attribute read; only index 0 is handled.
     */
    private static final NameIndex
    chartStyleNameAttribute = new NameIndex("chart:style-name");
    
    /**
     * Initializes a new instance of the ChartStyleElement class.
     * 
     * @param reader The reader.
     */
    public ChartStyleElement(XmlReader2 reader)
	{
    	// Only chart:style-name is captured; all other attributes return false.
    	readAttributes(reader, new AttributeHandler()
        {
            public boolean handle(String attrName, String attrValue)
            {
                switch (chartStyleNameAttribute.indexOf(attrName))
                {
                    case 0:
                       chartStyleName = attrValue;
                        return true;
                }

                return false;
            }
        });
    	
    	// Child content is skipped and not stored, so only the attribute is written back.
    	skipElement(reader);
	}
    
	/**
     * Initializes a new instance of the ChartStyleElement class from scratch. It
     * can be written using the {@link #writeElement
     * writeElement} method.
     */
	public ChartStyleElement()
	{
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// Omitted when the attribute was absent on read or never set.
		if (chartStyleName != null)
            writer.writeAttributeUri("chart:style-name", chartStyleName);
        
            
        writer.writeEndElement();
	}

}
