/*
 * Reads the r:id attribute of an element that only refers to a relationship, and writes that
 * single attribute back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RelIdReference extends TextElementBase
{
	
	private String relationshipId;
	
	private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
		"r:id"
	);
	
	public RelIdReference(XmlReader2 reader)
	{
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_KEYS.indexOf(name))
				{
				case 0:
						RelIdReference.this.relationshipId = value;
						return true;
				}
				return false;
			}
		});
		// Any child content is skipped, so the object keeps only the id and writeElement
		// reproduces no children.
		skipElement(reader);
	}
	
	public RelIdReference() {}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);
		// Declare the relationships namespace only when it is not already in scope
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		// The namespace check above runs first so that the r prefix is bound on this element or an
		// enclosing one before r:id is written.
		writer.writeAttributeUri("r:id", this.relationshipId);
		writer.writeEndElement();
	}
}
