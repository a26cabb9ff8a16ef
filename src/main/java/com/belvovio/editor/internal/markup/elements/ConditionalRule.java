/*
 * Holds a type, a size and a dxfId parsed from an element's attributes, with the rest passed to
 * skipElement, and writes them back, omitting size and dxfId when they equal their defaults. The
 * reading constructor applies initDefaults before parsing, so absent attributes keep size 1 and
 * dxfId 4294967295 and are left out again on write.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ConditionalRule extends TextElementBase
{
	private int type;
	private long size;
	private long dxfId;

	public ConditionalRule(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						type = TableRegionMapper.parseTableRegion(value);
						return true;
					case 1:
						size = TextElementBase.parseUnsignedLong(value);
						return true;
					case 2:
						dxfId = TextElementBase.parseUnsignedLong(value);
						return true;
					default:
						return false;
				}
			}
		});
		skipElement(reader);
	}

	public ConditionalRule()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		type = 0;
		size = 1;
		dxfId = 4294967295L;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		writer.writeAttributeUri("type", TableRegionMapper.formatTableRegion(type));
		// Only the low 32 bits are compared: size 1 is omitted, size 2 is written, and 4294967297
		// would also mask to 1 and be omitted.
		if ((size & 0xFFFFFFFFL) != 1)
			writer.writeAttributeUri("size", XmlConvert.toString(size));
		// A dxfId still at 4294967295 is omitted; any other value, such as 3, is written.
		if ((dxfId & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttributeUri("dxfId", XmlConvert.toString(dxfId));
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"type",
		"size",
		"dxfId");
}
