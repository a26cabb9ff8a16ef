/*
 * Reads a rule element's type and pri attributes, discards the rest of the element with
 * skipElement, and writes back an element carrying just those two attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CfRule extends TextElementBase
{
	private String type;
	private long priority;

	public final String getType()
	{
		return type;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("type", "pri");

	public CfRule(XmlReader2 reader)
	{
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						type = value;
						return true;

					case 1:
						// The priority keeps its Java default of 0 when pri is absent, and
						// writeElement always emits it, so a missing pri is written back as "0".
						priority = parseUnsignedLong(value);
						return true;

					default:
						return false;
				}
			}
		});
		skipElement(reader);
	}

	public CfRule()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		writer.writeAttributeUri("type", type);
		writer.writeAttributeUri("pri", XmlConvert.formatLong(priority));
		writer.endElement();
	}
}
