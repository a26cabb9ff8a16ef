/*
 * Holds a text:string-value and an optional text:outline-level taken from attributes and writes
 * both back. The outline level starts at the sentinel 0xFFFFFFFF, which stands for "absent" and
 * suppresses that attribute on output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ContentOutlineElement extends TextElementBase
{
	private String stringValue;
	private long outlineLevel;

	public ContentOutlineElement(final XmlReader2 reader)
	{
		// Set before reading, so an element without text:outline-level keeps the sentinel.
		initOutlineLevel();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(final String localName, final String value)
			{
				switch (attributeNames.indexOf(localName))
				{
					case 0:
					{
						stringValue = value;
						return true;
					}
					case 1:
					{
						outlineLevel = ContentOutlineElement.parseUnsignedLong(value);
						return true;
					}
				}
				return false;
			}
		});
		// The element's content is skipped; only its attributes are kept.
		skipElement(reader);
	}
	
	public ContentOutlineElement()
	{
		initOutlineLevel();
	}
	
	private void initOutlineLevel()
	{
		outlineLevel = 0xFFFFFFFFl;
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		writer.writeAttributeUri("text:string-value", stringValue);
		// Masking to 32 bits means a parsed level of 1 is written, while the default 0xFFFFFFFF is
		// left out.
		if ((outlineLevel & 0xFFFFFFFFl) != 0xFFFFFFFFl)
		{
			writer.writeAttributeUri("text:outline-level", XmlConvert.format(outlineLevel));
		}
		writer.writeEndElement();
	}
	
	private static final NameIndex attributeNames = new NameIndex("text:string-value", "text:outline-level");
}
