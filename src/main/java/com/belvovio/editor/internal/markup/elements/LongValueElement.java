/*
 * Holds one unsigned numeric value, read from a single attribute and written back as the w:val
 * attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class LongValueElement extends TextElementBase
{
	/**
	 * Stays 0 when the attribute is absent or the no-argument constructor is used, and that 0 is
	 * still written.
	 */
	private long value;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("w_Val");

	public LongValueElement(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						LongValueElement.this.value = parseUnsignedLong(value);
						return true;
					default:
						return false;
				}
			}
		});
		// Child content is skipped, since only the attribute is kept.
		skipElement(reader);
	}

	public LongValueElement()
	{
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(ns, elementName, null);
		// Written on every call, with no unset check.
		writer.writeAttributeUri("w:val", XmlConvert.toString(value));
		writer.writeEndElement();
	}
}
