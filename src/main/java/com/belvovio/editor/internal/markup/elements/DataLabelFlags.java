/*
 * Holds three tri-state flags for a chart data label (series name, category name and value) and
 * round-trips them as attributes. Both constructors start every flag at the unset marker. The
 * reader constructor then overwrites the flags that are present and skips the rest of the element.
 * writeElement emits only the flags that are set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DataLabelFlags extends TextElementBase
{
	private byte seriesName;

	private byte categoryName;

	private byte value;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("seriesName", "categoryName", "value");

	public DataLabelFlags(XmlReader2 reader)
	{
		resetFlags();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						DataLabelFlags.this.seriesName = parseBoolean(value);
						return true;
					case 1:
						DataLabelFlags.this.categoryName = parseBoolean(value);
						return true;
					case 2:
						DataLabelFlags.this.value = parseBoolean(value);
						return true;
					default:
						// Any other attribute name returns false and changes no flag.
						return false;
				}
			}
		});
		// Skips the element's remaining content, since only attributes are kept.
		skipElement(reader);
	}

	public DataLabelFlags()
	{
		resetFlags();
	}

	// -1 marks a flag as unset
	private void resetFlags()
	{
		seriesName = -1;
		categoryName = -1;
		value = -1;
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(ns, elementName, null);
		if (seriesName != -1)
			writer.writeAttributeUri("seriesName", seriesName == 1 ? "1" : "0");

		if (categoryName != -1)
			writer.writeAttributeUri("categoryName", categoryName == 1 ? "1" : "0");

		if (value != -1)
			writer.writeAttributeUri("value", value == 1 ? "1" : "0");

		writer.writeEndElement();
	}

	public final byte getSeriesName()
	{
		return seriesName;
	}

	/**
	 * The setters store the byte unchecked. Passing -1 makes a flag unset again, so it is left out
	 * on write.
	 */
	public final void setSeriesName(byte value)
	{
		seriesName = value;
	}

	public final byte getCategoryName()
	{
		return categoryName;
	}

	public final void setCategoryName(byte value)
	{
		categoryName = value;
	}

	public final byte getValue()
	{
		return value;
	}

	public final void setValue(byte value)
	{
		this.value = value;
	}
}
