/*
 * Reads the chart:style-name attribute of an element, passes the rest to skipElement, and writes
 * the element back with that one attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartStyle2 extends TextElementBase
{
	private String styleName;

	public ChartStyle2(final XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ChartStyle2.attributeNames.indexOf(name))
				{
					case 0:
						styleName = value;
						return true;
					default:
						return false;
				}
			}
		});
		// Called only after the attributes are read; nothing else of the element is kept in
		// fields.
		skipElement(reader);
	}

	public ChartStyle2()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// A null style name, as left by the no-argument constructor or a missing attribute, is
		// omitted.
		if (styleName != null)
			writer.writeAttributeUri("chart:style-name", styleName);
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"chart:style-name");
}
