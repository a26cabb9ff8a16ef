package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an OOXML element that is written without attributes or content.
 */
public class BareElement extends TextElementBase
{
    /**
     * Initializes a new instance of the BareElement class.
     *
     * @param reader The reader.
     */
    public BareElement(XmlReader2 reader)
    {
	    // Attributes and children are discarded; the reader is only moved past this element.
	    skipElement(reader);
    }

    /**
     * Initializes a new instance of the BareElement class from scratch. It can be written using the
     * {@link #writeElement(String, OoxmlUriWriter, String)} method.
     */
    public BareElement()
    {
    }
        
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		// Always writes an empty element with the given prefix and name.
		writer.writeAttributeValue(prefix, localName, null);
		writer.writeEndElement();		
	}   
    
    
}
