/*
 * Holds two tri-state flags, locked and hidden, read from attributes and written back only when
 * set. Both constructors start them unset, and the reader constructor then overwrites those
 * present and skips the element's content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextStyleWriter extends TextElementBase
{
	private byte locked;

	private byte hidden;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("locked", "hidden");

	public TextStyleWriter(XmlReader2 reader)
	{
		resetDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						TextStyleWriter.this.locked = parseBoolean(value);
						return true;
					case 1:
						TextStyleWriter.this.hidden = parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});
		// Child content is skipped, since only attributes are kept.
		skipElement(reader);
	}

	public TextStyleWriter()
	{
		resetDefaults();
	}

	// -1 marks an attribute as unset
	private void resetDefaults()
	{
		locked = -1;
		hidden = -1;
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(ns, elementName, null);
		if (locked != -1)
			writer.writeAttributeUri("locked", locked == 1 ? "1" : "0");

		if (hidden != -1)
			writer.writeAttributeUri("hidden", hidden == 1 ? "1" : "0");

		writer.writeEndElement();
	}
}
