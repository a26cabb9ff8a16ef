/*
 * Holds one element whose only kept data is its text:name attribute. Reading stores that value and
 * then calls skipElement, so no child content is kept. Writing emits the element with the name
 * attribute and nothing else.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NamedTextElement extends TextElementBase
{
	private String name;

	private static final NameIndex ATTRIBUTES = new NameIndex("text:name");

	public NamedTextElement(XmlReader2 reader)
	{
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						// The outer-class qualifier is needed because the handler's parameter name
						// shadows the field.
						NamedTextElement.this.name = value;
						return true;

					default:
						return false;
				}
			}
		});

		skipElement(reader);
	}

	public NamedTextElement()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{

		writer.writeAttributeValue(prefix, elementName, null);

		writer.writeAttributeUri("text:name", name);
		writer.endElement();
	}
}
