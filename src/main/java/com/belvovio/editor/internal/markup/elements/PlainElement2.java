package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an OOXML element that is written without attributes or content.
 */
public class PlainElement2 extends TextElementBase
{
    /**
     * Initializes a new instance of the PlainElement2 class.
     *
     * @param reader The reader.
     */
    public PlainElement2(XmlReader2 reader)
    { 
    	// Neither attributes nor children are kept; the reader is only moved past this element.
    	skipElement(reader);
    }
    
    /**
     * Initializes a new instance of the PlainElement2 class from scratch. It can be written using the {@link #writeElement
     * writeElement} method.
     */
    public PlainElement2()
    {
    }
    
    @Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
		// Always writes an empty element with the given prefix and name, whatever the input held.
		writer.writeAttributeValue(prefix, localName, null);
		writer.writeEndElement();
    }
}
