/*
 * Models a chart element with six string attributes and up to six child parts. The reading
 * constructor stores the attributes as raw strings and builds each recognised child from the same
 * reader; a repeated child replaces the earlier one. writeElement emits only the non-null
 * attributes. It then writes the children in a fixed order (title, subtitle, footer, legend,
 * plot-area, table), whatever order they had on input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartElement extends TextElementBase
{
	private String chartClass;
	private String width;
	private String height;
	private String columnMapping;
	private String rowMapping;
	private String styleName;
	private ChartRange title;
	private CellRangeFrame subtitle;
	private CellRangeSource footer;
	private ChartLegendElement legend;
	private ChartElement2 plotArea;
	private OdfTableElement table;

	/**
	 * Entries 0 to 5 are matched against qualified attribute names and entries 6 to 11 against
	 * child element names, so the case numbers below depend on this order.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("chart:class", "svg:width", "svg:height", "chart:column-mapping", "chart:row-mapping", "chart:style-name", "title", "subtitle", "footer", "legend", "plot-area", "table");

	public ChartElement(XmlReader2 reader)
	{
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						chartClass = value;
						return true;

					case 1:
						width = value;
						return true;

					case 2:
						height = value;
						return true;

					case 3:
						columnMapping = value;
						return true;

					case 4:
						rowMapping = value;
						return true;

					case 5:
						styleName = value;
						return true;

					default:
						return false;
				}
			}
		});

		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 node)
			{
				// Each recognised child is built and then falls through to return true; any other
				// name returns false.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					case 6:
						title = new ChartRange(reader);
						break;

					case 7:
						subtitle = new CellRangeFrame(reader);
						break;

					case 8:
						footer = new CellRangeSource(reader);
						break;

					case 9:
						legend = new ChartLegendElement(reader);
						break;

					case 10:
						plotArea = new ChartElement2(reader);
						break;

					case 11:
						table = new OdfTableElement(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	/**
	 * A new chart starts with an empty plot area because writeElement writes plotArea without a
	 * null check; the reading constructor sets it only when a plot-area child is present.
	 */
	public ChartElement()
	{
		plotArea = new ChartElement2();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (chartClass != null)
		{
			writer.writeAttributeUri("chart:class", chartClass);
		}

		if (width != null)
		{
			writer.writeAttributeUri("svg:width", width);
		}

		if (height != null)
		{
			writer.writeAttributeUri("svg:height", height);
		}

		if (columnMapping != null)
		{
			writer.writeAttributeUri("chart:column-mapping", columnMapping);
		}

		if (rowMapping != null)
		{
			writer.writeAttributeUri("chart:row-mapping", rowMapping);
		}

		if (styleName != null)
		{
			writer.writeAttributeUri("chart:style-name", styleName);
		}

		if (title != null)
		{
			title.writeElement("chart", writer, "title");
		}

		if (subtitle != null)
		{
			subtitle.writeElement("chart", writer, "subtitle");
		}

		if (footer != null)
		{
			footer.writeElement("chart", writer, "footer");
		}

		if (legend != null)
		{
			legend.writeElement("chart", writer, "legend");
		}

		plotArea.writeElement("chart", writer, "plot-area");

		// The table child is written with the table prefix; every other child uses the chart
		// prefix.
		if (table != null)
		{
			table.writeElement("table", writer, "table");
		}

		writer.endElement();
	}
}
