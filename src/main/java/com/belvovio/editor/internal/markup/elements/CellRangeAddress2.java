/*
 * Reads and writes an element whose only data is the table:cell-range-address attribute, kept as
 * the raw string.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CellRangeAddress2 extends TextElementBase
{
	private String cellRangeAddress;

	public CellRangeAddress2(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (attributeNames.parse(attrName))
				{
					case 0:
						cellRangeAddress = attrValue;
						return true;
				}
				return false;
			}
		});

		// Everything after the attributes is discarded, so any content or children are lost on a
		// round trip.
		skipElement(reader);
	}

	public CellRangeAddress2()
	{
	}

	@Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
        writer.writeAttributeValue(prefix, elementName, null);

		// Null when the attribute was absent or the no-argument constructor was used; the
		// attribute is then omitted.
		if (this.cellRangeAddress != null)
		{
            writer.writeAttributeUri("table:cell-range-address", this.cellRangeAddress);
		}

		writer.endElement();
	}

	private static final NameIndex attributeNames = new NameIndex("table:cell-range-address");
}
