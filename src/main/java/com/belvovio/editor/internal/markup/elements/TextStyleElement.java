package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an element carrying an optional text:style-name attribute.
 */
public class TextStyleElement extends TextElementBase
{
	/**
     * The style name.
     * 
     */
	private String styleName;
	
	/**
	 * Lookup for the single attribute read; indexOf gives 0 for text:style-name, and every other
	 * name falls through to return false.
	 */
	private static final NameIndex
	styleNameAttribute = new NameIndex("text:style-name");
	
	/**
	 * Initializes a new instance of the TextStyleElement class.
	 * 
	 * @param reader
	 *            The reader.
	 */
	public TextStyleElement(XmlReader2 reader)
	{
		// Only text:style-name is kept; the handler reports all other attributes as unhandled.
		readAttributes(reader, new AttributeHandler()
        {
            public boolean handle(String attrName, String attrValue)
            {
                switch (styleNameAttribute.indexOf(attrName))
                {
                    case 0:
                        styleName = attrValue;
                        return true;
                }

                return false;
            }
        });
	
		// Child content is skipped and not stored, so only the style name survives a read and
		// write.
		skipElement(reader);	
	}
	
	/**
	 * Initializes a new instance of the TextStyleElement class from scratch. It
	 * can be written using the {@link #writeElement writeElement} method.
	 */
	public TextStyleElement()
	{
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{		
		writer.writeAttributeValue(prefix, localName, null);
		// Omitted when the attribute was absent on read or never set.
		if (styleName != null)
			writer.writeAttributeUri("text:style-name", styleName);
		
		writer.writeEndElement();	
	}
}
