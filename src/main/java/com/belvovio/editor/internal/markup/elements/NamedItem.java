/*
 * Reads the text:name attribute of an element, passes over the element's content, and writes the
 * element back with that name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NamedItem extends TextElementBase
{
	private String name;

	private static final NameIndex attributeNames = new NameIndex
	(
		"text:name"
	);

	public NamedItem(final XmlReader2 reader)
	{
		readAttributes
		(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(final String attrName, final String attrValue)
				{
					switch (attributeNames.indexOf(attrName))
					{
					case 0 /* text:name */:
						name = attrValue;
						break;
					default:
						return false;
					}
					return true;
				}
			}
		);
		skipElement(reader);
	}

	public NamedItem()
	{
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// this.name is needed because the name parameter, the element name, hides the field. The
		// attribute is written on every call, even if no name was read.
		writer.writeAttributeUri("text:name", this.name);
		writer.writeEndElement();
	}
}
