package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Links a cell range on a cell range source with a table represented by a table:table element.
 */

public class TableSource2 extends TextElementBase
{
	/**
	 * Table name.
	 * OpenDocument markup name: table:name
	 */
	private String tableName;

	/**
	 * Address of the last column of the link cells.
	 * OpenDocument markup name: table:last-column-spanned
	 */
	private long lastColumnSpanned;

	/**
	 *  Address of the last row of the link cells.
	 * OpenDocument markup name: table:last-row-spanned
	 */
	private long lastRowSpanned;

	/**
	 * Type of the href references value.
	 * OpenDocument markup name: xlink:type
	 */
	private int type;

	/**
	 * Actuate mode of the link.
	 * OpenDocument markup name: xlink:actuate
	 */
	private int actuate;
	/**
	 * Base URL of the XLink references to the last cells of linked interval.
	 * OpenDocument markup name: xlink:href
	 */
	private String href;
	/**
	 * Filter Name used to filter the data from the cell range source.
	 * OpenDocument markup name: table:filter-name
	 */
	private String filterName;
	/**
	 * Table filter options.
	 * OpenDocument markup name: table:filter-options
	 */
	private String filterOptions;
	/**
	 * Specifies how often the document should be refreshed.
	 * OpenDocument name: table:refresh-delay
	 * Markup contains value in OASIS \"duration\" format.
	 */
	private TimeSpan2 refreshDelay = new TimeSpan2();

	/**
	 * Type of the href references value: simple link.
	 */
	public static final int simpleType = PropertyTypeLookup.parse("simple");

	/**
	 * Each name's position is its case number in the handler below. Inserting a name shifts every
	 * case after it.
	 */
	private static final NameIndex attributeNames = new NameIndex("table:name", "table:last-column-spanned",
		"table:last-row-spanned", "xlink:type", "xlink:actuate", "xlink:href", "table:filter-name",
		"table:filter-options", "table:refresh-delay");

	public TableSource2(XmlReader2 reader)
	{
		// Defaults are set before attributes are read, so a missing attribute keeps the simple
		// type, actuate 0 and a zero delay.
		init();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
					{
						tableName = value;
						return true;
					}
					case 1:
					{
						lastColumnSpanned = parseUnsignedLong(value);
						return true;
					}
					case 2:
					{
						lastRowSpanned = parseUnsignedLong(value);
						return true;
					}
					case 3:
					{
						type = PropertyTypeLookup.parse(value);
						return true;
					}
					case 4:
					{
						actuate = ActionEventType.parseValue(value);
						return true;
					}
					case 5:
					{
						href = value;
						return true;
					}
					case 6:
					{
						filterName = value;
						return true;
					}
					case 7:
					{
						filterOptions = value;
						return true;
					}
					case 8:
					{
						// The parsed duration is copied into the existing refreshDelay instance
						// rather than replacing the field.
						parseDuration(value).copyTo(refreshDelay);
						return true;
					}
				}
				return false;
			}
		});

		// Only attributes are kept. Any child content is passed over.
		skipElement(reader);
	}

	public TableSource2()
	{
		init();
	}

	private void init()
	{
		type = simpleType;
		actuate = 0;
		// Zero is copied into the field's own instance, so the field never refers to the shared
		// Zero value.
		TimeSpan2.Zero.copyTo(refreshDelay);
	}

	@Override
	public void writeElement(String nsPrefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);

		// Name, spans, href and refresh-delay are always written, even when they were never read.
		writer.writeAttributeUri("table:name", tableName);
		writer.writeAttributeUri("table:last-column-spanned", XmlConvert.toString(lastColumnSpanned));
		writer.writeAttributeUri("table:last-row-spanned", XmlConvert.toString(lastRowSpanned));

		// Type and actuate are written only when they differ from the defaults set in init. A
		// default element therefore writes neither.
		if (type != simpleType)
		{
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
		}

		if (actuate != 0)
		{
			writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(actuate));
		}

		writer.writeAttributeUri("xlink:href", href);

		if (filterName != null)
		{
			writer.writeAttributeUri("table:filter-name", filterName);
		}

		if (filterOptions != null)
		{
			writer.writeAttributeUri("table:filter-options", filterOptions);
		}
		
		// A copy of the delay is passed to the formatter, not the field itself.
		writer.writeAttributeUri("table:refresh-delay", formatDuration(refreshDelay.copy()));

		writer.writeEndElement();
	}
}
