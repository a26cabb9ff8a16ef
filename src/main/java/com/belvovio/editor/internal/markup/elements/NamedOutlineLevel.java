/*
 * Reads and writes an element that carries three attributes: a name, a display outline level and
 * an optional separation character. Parsing takes only the attributes and then skips the element's
 * content. Writing always emits the name and the outline level, and emits the separator only when
 * it is non-zero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NamedOutlineLevel extends TextElementBase
{
	private String name;
	private long outlineLevel;
	/**
	 * A value of 0 stands for no separation character, and both constructors reset the field to
	 * it.
	 */
	private char separationCharacter;

	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("text:name", "text:display-outline-level", "text:separation-character");

	public NamedOutlineLevel(final XmlReader2 reader)
	{
		this.resetSeparationCharacter();
		// An attribute missing from the input leaves its field at the default: 0 for the level and
		// null for the name.
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (NamedOutlineLevel.attributeNames.indexOf(name))
				{
					case 0:
						NamedOutlineLevel.this.name = value;
						return true;
					case 1:
						NamedOutlineLevel.this.outlineLevel = parseUnsignedLong(value);
						return true;
					case 2:
						NamedOutlineLevel.this.separationCharacter = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.parseChar(value);
						return true;
					default:
						return false;
				}
			}
		});
		// Child content is not kept; skipElement moves the reader past this element.
		this.skipElement(reader);
	}

	public NamedOutlineLevel()
	{
		this.resetSeparationCharacter();
	}

	private void resetSeparationCharacter()
	{
		this.separationCharacter = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		writer.writeAttributeUri("text:name", this.name);
		writer.writeAttributeUri("text:display-outline-level", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.formatLong(this.outlineLevel));
		// Example: a parsed separation-character of "." is written back, while a missing one stays
		// 0 and the attribute is left out.
		if (this.separationCharacter != 0)
		{
			writer.writeAttributeUri("text:separation-character", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toString(this.separationCharacter));
		}

		writer.writeEndElement();
	}
}
