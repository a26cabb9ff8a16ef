/*
 * Reads id, min, max, man and pt attributes, passes the rest of the element to skipElement, and
 * writes back only the attributes that differ from their zero or false defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueRange extends TextElementBase
{
	private long id;
	private long min;
	private long max;
	private boolean man;
	private boolean pt;

	public ValueRange(final XmlReader2 reader)
	{
		// Defaults are set before parsing, so absent attributes read as 0 or false and are omitted
		// again on write.
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ValueRange.attributeNames.indexOf(name))
				{
					case 0:
						id = TextElementBase.parseUnsignedLong(value);
						return true;
					case 1:
						min = TextElementBase.parseUnsignedLong(value);
						return true;
					case 2:
						max = TextElementBase.parseUnsignedLong(value);
						return true;
					case 3:
						man = XmlConvert.toBoolean(value);
						return true;
					case 4:
						pt = XmlConvert.toBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});
		skipElement(reader);
	}

	public ValueRange()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		id = 0;
		min = 0;
		max = 0;
		man = false;
		pt = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Only the low 32 bits decide: id 0 is omitted, id 7 is written, and 4294967296 masks to 0
		// and is omitted as well.
		if ((id & 0xFFFFFFFFL) != 0)
			writer.writeAttributeUri("id", XmlConvert.toString(id));
		if ((min & 0xFFFFFFFFL) != 0)
			writer.writeAttributeUri("min", XmlConvert.toString(min));
		if ((max & 0xFFFFFFFFL) != 0)
			writer.writeAttributeUri("max", XmlConvert.toString(max));
		// man and pt are written only when true, so the value they carry is always "1".
		if (man)
			writer.writeAttributeUri("man", man ? "1" : "0");
		if (pt)
			writer.writeAttributeUri("pt", pt ? "1" : "0");
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"id",
		"min",
		"max",
		"man",
		"pt");
}
