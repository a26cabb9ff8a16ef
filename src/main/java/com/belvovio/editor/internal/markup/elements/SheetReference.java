/*
 * Reads and writes a sheet entry with a name and a relationship id, skipping other attributes and
 * any content on read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SheetReference extends TextElementBase
{
	private String name;
	private String relationId;

	private static final NameIndex ATTRIBUTES = new NameIndex("name", "r:id");

	public SheetReference(final XmlReader2 reader)
	{
		super();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (ATTRIBUTES.indexOf(attrName))
				{
					case 0:
						SheetReference.this.name = attrValue;
						return true;
					case 1:
						SheetReference.this.relationId = attrValue;
						return true;
					default:
						return false;
				}
			}
		});

		skipElement(reader);
	}

	public SheetReference()
	{
	}


	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qName)
	{
		writer.writeAttributeValue(prefix, qName, null);

		writer.writeAttributeUri("name", this.name);

		// The relationships namespace is declared with the r prefix when the writer cannot resolve
		// its URI, and this happens before r:id is written so that the prefix it uses is bound.
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		// relationId is passed through unchecked and is still null after the no-argument
		// constructor.
		writer.writeAttributeUri("r:id", relationId);
		writer.writeEndElement();
	}
}
