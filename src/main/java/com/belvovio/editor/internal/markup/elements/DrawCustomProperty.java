/*
 * Holds a name/value pair read from the draw:name and draw:value attributes of one element and
 * writes them back as the same attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawCustomProperty extends TextElementBase
{
	/**
	 * Property name
	 */
	private String name;
	/**
	 * Property value
	 */
	private String value;

	/**
	 * The keys carry the draw: prefix, so they match only attribute names that arrive in that
	 * qualified form.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"draw:name",
		"draw:value"
	);

	public DrawCustomProperty(XmlReader2 reader)
	{
		readAttributes(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					switch (attributeNames.indexOf(attrName))
					{
						case 0:
							name = attrValue;
							return true;

						case 1:
							value = attrValue;
							return true;

						default:
							return false;
					}
				}
			}
		);

		skipElement(reader);
	}

	public DrawCustomProperty()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Unlike value, name is passed to the writer even when null, as it is in a
		// default-constructed instance.
		writer.writeAttributeUri("draw:name", name);
		if (value != null)
		{
			writer.writeAttributeUri("draw:value", value);
		}
		writer.endElement();
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getValue()
	{
		return value;
	}

	public final void setValue(String value)
	{
		this.value = value;
	}
}
