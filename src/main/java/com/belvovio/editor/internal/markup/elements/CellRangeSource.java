/*
 * Models an element that holds a cell range address, x and y coordinates, a chart style name and
 * an optional text:p child. The reading constructor first collects the four attributes, then walks
 * the child nodes. writeElement writes only the attributes that are non-null, followed by the
 * paragraph. As a result, an attribute missing from the read markup stays missing when the element
 * is written back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Links a cell range with a referencing chart element within a text document.
 * 
 */
public class CellRangeSource extends TextElementBase
{
	/**
	 * Cell range address.
	 * OpenDocument markup name: table:cell-range
	 */
	private String cellRange;

	/**
	 * x coordinate.
	 * OpenDocument markup name: svg:x
	 */
	private String x;

	/**
	 * y coordinate.
	 * OpenDocument markup name: svg:y
	 */
	private String y;

	/**
	 * Chart style name.
	 * OpenDocument markup name: chart:style-name
	 */
	private String chartStyleName;

	/**
	 * Child text:p element.
	 */
	private Paragraph2 paragraph;

	/**
	 * One table serves both passes: indices 0 to 3 are matched against attribute names in the
	 * attribute handler, and index 4, the plain name p, is matched against child element names.
	 */
	private static final NameIndex attributeNames = new NameIndex("table:cell-range", "svg:x", "svg:y",
		"chart:style-name", "p");

	public CellRangeSource(final XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{

				switch (attributeNames.indexOf(name))
				{
					case 0:
					{
						cellRange = value;
						return true;
					}
					case 1:
					{
						x = value;
						return true;
					}
					case 2:
					{
						y = value;
						return true;
					}
					case 3:
					{
						chartStyleName = value;
						return true;
					}
				}
				return false;
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// Only a child named p (index 4) becomes the paragraph, and a later p child
				// replaces an earlier one. Every other child gets false.
				switch (attributeNames.indexOf(reader.getName()))
				{
					case 4:
					{
						paragraph = new Paragraph2(reader);
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Leaves every field null, so writeElement on a new instance writes just the empty start and
	 * end element.
	 */
	public CellRangeSource()
	{
	}

	@Override
	public void writeElement(String nsPrefix, OoxmlUriWriter writer, String elementName)
	{
		// Attributes must be written before the paragraph child, because they belong to the start
		// tag.
		writer.writeStartElement(nsPrefix, elementName, null);

		if (cellRange != null)
		{
			writer.writeAttributeUri("table:cell-range", cellRange);
		}

		if (x != null)
		{
			writer.writeAttributeUri("svg:x", x);
		}

		if (y != null)
		{
			writer.writeAttributeUri("svg:y", y);
		}

		if (chartStyleName != null)
		{
			writer.writeAttributeUri("chart:style-name", chartStyleName);
		}

		if (paragraph != null)
		{
			paragraph.writeElement("text", writer, "p");
		}

		writer.writeEndElement();
	}
}
