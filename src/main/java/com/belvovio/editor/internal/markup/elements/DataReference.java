/*
 * Holds a reference to data through four optional string attributes: ref, name, sheet and r:id.
 * The reading constructor stores each known attribute as given and skips the element's content.
 * writeElement writes back only the non-null attributes, in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 Reference to data. 
*/
public class DataReference extends TextElementBase 
{
	/** 
	 The cell reference. 
	*/
	private String ref;

	/** 
	 The name of the field. 
	*/
	private String name;

	/** 
	 The name of the worksheet. 
	*/
	private String sheet;

	/** 
	 The relationship ID. 
	*/
	private String relId;

	public DataReference(XmlReader2 reader)
	{
		// An attribute not in ATTRIBUTE_NAMES makes the handler return false and is not stored.
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String nsUri, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(nsUri))
				{				
					case 0:
						ref = value;
						return true;
						
					case 1:
						name = value;
						return true;
					
					case 2:
						sheet = value;
						return true;
						
					case 3:
						relId = value;
						return true;						
					
					default: return false;
				}
			}
		});
		
		skipElement(reader);
	}
	
	public DataReference()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String nsUri)
	{
		writer.writeAttributeValue(prefix, nsUri, null);
		
		if (ref != null) writer.writeAttributeUri("ref", ref);
		if (name != null) writer.writeAttributeUri("name", name);
		if (sheet != null) writer.writeAttributeUri("sheet", sheet);
		
		if (relId != null)
		{
			// The r prefix is declared only when the writer has no binding for the relationships
			// namespace, so r:id has a bound prefix and an existing declaration is not repeated.
			if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
				writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			
			writer.writeAttributeUri("r:id", relId);			
		}
		
		writer.endElement();
	}
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"ref",
		"name",
		"sheet",
		"r:id"
	);
}
