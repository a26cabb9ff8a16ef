/*
 * Reads and writes an element whose only data is an unsigned numeric id. The XML constructor takes
 * the id from the attributes and then hands the reader to skipElement without parsing any
 * children. writeElement starts the element, writes the id through XmlConvert and closes it. The
 * no-argument constructor leaves the id at 0, for elements built in code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>Element holding a single numeric <c>id</c> attribute.</summary> 
public class ElementReference extends TextElementBase
{
	private long elementId;
	
	private static final NameIndex attributeNames = new NameIndex(
        "id");
	
	public ElementReference(XmlReader2 node)
	{
		readAttributes(node, new AttributeHandler()
	    {
	        @Override
	        public boolean handle(String name, String value)
	        {
	        	switch (attributeNames.indexOf(name))
	            {
	                case 0: // id
	                	// Names outside attributeNames fall through to false, so id is the only
	                	// attribute consumed here.
	                	elementId = parseUnsignedLong(value);
	                    return true;
	            }
	        	return false;
	        }
	    });
		
		// Child content is not parsed; the reader is passed to skipElement instead.
		skipElement(node);
	}

    public ElementReference()
    {
    }
    
    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(nsPrefix, name, null);

        writer.writeAttributeUri("id", XmlConvert.toString(elementId));

        writer.writeEndElement();
    }

    public final long getElementId()
    {
        return elementId;
    }

    public final void setElementId(long value)
    {
    	elementId = value;
    }
}
