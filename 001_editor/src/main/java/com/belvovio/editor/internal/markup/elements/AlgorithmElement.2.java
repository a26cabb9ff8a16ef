package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 Element holding an Algorithm attribute. 
*/
public class AlgorithmElement extends TextElementBase 
{
	/** 
	 Value of the Algorithm attribute. 
	*/
	private String algorithm;
	public final void setAlgorithm(String value) 
	{
		algorithm = value;
	}
	
	public AlgorithmElement(XmlReader2 reader) 
	{
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String nsUri, String value) 
			{
				switch (ATTRIBUTE_NAMES.indexOf(nsUri)) 
				{
					case 0:
						// The value is stored exactly as read.
						algorithm = value;
					    return true;
					default: return false;
				}
			}
		});
		
		// Children are ignored, and the rest of the element is skipped.
		skipElement(reader);
	}
	
	public AlgorithmElement()
	{
	}
	
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String nsUri) 
    {
    	writer.writeAttributeValue(prefix, nsUri, null);
    	// Algorithm is written with no null check, so it is emitted even if never set.
    	writer.writeAttributeUri("Algorithm", algorithm);
		writer.endElement();
    }
    
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
			"Algorithm"
	);
}
