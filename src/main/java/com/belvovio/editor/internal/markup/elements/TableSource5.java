/*
 * Reads a named table range, its boolean and orientation settings, and an optional database
 * source, filter, sort and subtotal rules, then writes it all back as one element. One NameIndex
 * lists the ten attribute names at indices 0 to 9 and the six child names at 10 to 15. Both reader
 * switches and the writer's source dispatch key off these indices. Boolean attributes are written
 * only when they differ from their defaults, while name, orientation, target range and refresh
 * delay are written every time.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 Element with a named target range and an optional database source, filter,
 sort and subtotal rules.
 */
public class TableSource5 extends TextElementBase
{
	// region Attributes
	private String tableName;

	private boolean isSelection;

	private boolean onUpdateKeepStyles;

	private boolean onUpdateKeepSize;

	private boolean hasPersistentData;

	private int orientation;

	private boolean containsHeader;

	private boolean displayFilterButtons;

	private String targetRangeAddress;

	/**
	 * Has no entry in initDefaults, so it starts false and is written as "false" when the
	 * attribute was absent.
	 */
	private boolean refreshDelay;
	// endregion

	// region Children
	/**
	 Database source given by an SQL statement, a query or a table.
	 */
	private NamedObject databaseSource;

	private TableFilterElement filter;

	private SortDefinition sort;

	private TableElement subtotalRules;
	// endregion

	// region AttributeNames
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
	"table:name",
	"table:is-selection",
	"table:on-update-keep-styles",
	"table:on-update-keep-size",
	"table:has-persistent-data",
	"table:orientation",
	"table:contains-header",
	"table:display-filter-buttons",
	"table:target-range-address",
	"table:refresh-delay",
	"database-source-sql",
	"database-source-query",
	"database-source-table",
	"filter",
	"sort",
	"subtotal-rules");
	// endregion

	// region Constructors
	public TableSource5(XmlReader2 xmlReader)
	{
		// default initialization

		initDefaults();

		// attribute initialization
		readAttributes(xmlReader,

		new AttributeHandler()
		{
			@Override
			public boolean handle(String attributeName, String value)
			{
				// Attribute names sit at indices 0 to 9; a child name passed here falls to default
				// and is rejected.
				switch (ATTRIBUTE_NAMES.indexOf(attributeName))
				{
					// region table:name
					case 0:
					{
						tableName = value;

						return true;
					}
					// endregion

					// region table:is-selection
					case 1:
					{
						isSelection = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.parseBoolean(value);

						return true;
					}
					// endregion

					// region table:on-update-keep-styles
					case 2:
					{
						onUpdateKeepStyles = XmlConvert.parseBoolean(value);

						return true;
					}
					// endregion

					// region table:on-update-keep-size
					case 3:
					{
						onUpdateKeepSize = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert
								.parseBoolean(value);

						return true;
					}
					// endregion

					// region table:has-persistent-data
					case 4:
					{
						hasPersistentData = XmlConvert.parseBoolean(value);

						return true;
					}
					// endregion

					// region table:orientation
					case 5:
					{
						orientation = AxisType.parseAxis(value);

						return true;
					}
					// endregion

					// region table:contains-header
					case 6:
					{
						containsHeader = XmlConvert.parseBoolean(value);

						return true;
					}
					// endregion

					// region table:display-filter-buttons
					case 7:
					{
						displayFilterButtons = XmlConvert.parseBoolean(value);

						return true;
					}
					// endregion

					// region table:target-range-address
					case 8:
					{
						targetRangeAddress = value;

						return true;
					}
					// endregion

					// region table:refresh-delay
					case 9:
					{
						refreshDelay = XmlConvert.parseBoolean(value);

						return true;
					}
					// endregion

					default: return false;
				}
			}
		});

		// child elements initialization
		readChildren(xmlReader,

		new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 xmlReader)
			{
				// Child cases 10 to 15 follow the attribute indices in the same table.
				switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName()))
				{
					// region database-source-sql
					case 10:
					{
						// The three source kinds share one field, each wrapped with its element
						// name so writeElement can pick the right cast. If more than one is
						// present, the last one read replaces the earlier ones.
						databaseSource = new NamedObject(
						"database-source-sql",
						new DatabaseSqlElement(xmlReader));

						return true;
					}
					// endregion

					// region database-source-query
					case 11:
					{
						databaseSource = new NamedObject(
						"database-source-query",
						new DataSourceReference(xmlReader));

						return true;
					}
					// endregion

					// region database-source-table
					case 12:
					{
						databaseSource = new NamedObject(
						"database-source-table",
						new DatabaseRangeElement(xmlReader));

						return true;
					}
					// endregion

					// region filter
					case 13:
					{
						filter = new TableFilterElement(xmlReader);

						return true;
					}
					// endregion

					// region sort
					case 14:
					{
						sort = new SortDefinition(xmlReader);

						return true;
					}
					// endregion

					// region subtotal-rules
					case 15:
					{
						subtotalRules = new TableElement(xmlReader);

						return true;
					}
					// endregion

					default: return false;
				}
			}
		});
	}

	public TableSource5()
	{
		// default initialization

		initDefaults();
	}
	// endregion

	// region Defaults
	private void initDefaults()
	{
		isSelection = false;

		onUpdateKeepStyles = false;

		// These two flags default to true, so the writer emits them only when false; keep-size
		// read as "false" is written back, while "true" is left out.
		onUpdateKeepSize = true;

		hasPersistentData = true;

		// Orientation is formatted on every write, so this default appears in the output even when
		// the attribute was absent on read.
		orientation = 0;

		containsHeader = true;

		// displayFilterButtons, isSelection and onUpdateKeepStyles default to false and are
		// written only when true.
		displayFilterButtons = false;
	}
	// endregion

	// region Methods
	@Override
	public void writeElement(String namespace, OoxmlUriWriter xmlWriter, String elementName)
	{
		xmlWriter.writeAttributeValue(namespace, elementName, /*in*/(String) null);

		xmlWriter.writeAttributeUri("table:name", tableName);

		if (isSelection)
		xmlWriter.writeAttributeUri(
		"table:is-selection",
		isSelection ? "true" : "false");

		if (onUpdateKeepStyles)
		xmlWriter.writeAttributeUri(
		"table:on-update-keep-styles",
		onUpdateKeepStyles ? "true" : "false");

		if (!onUpdateKeepSize)
		xmlWriter.writeAttributeUri(
		"table:on-update-keep-size",
		onUpdateKeepSize ? "true" : "false");

		if (!hasPersistentData)
		xmlWriter.writeAttributeUri(
		"table:has-persistent-data",
		hasPersistentData ? "true" : "false");

		xmlWriter.writeAttributeUri("table:orientation", AxisType.formatAxis(orientation));

		if (!containsHeader)
		xmlWriter.writeAttributeUri(
		"table:contains-header",
		containsHeader ? "true" : "false");

		if (displayFilterButtons)
		xmlWriter.writeAttributeUri(
		"table:display-filter-buttons",
		displayFilterButtons ? "true" : "false");

		// Like table:name and orientation, this attribute and refresh-delay are written on every
		// call, with no check against a default.
		xmlWriter.writeAttributeUri(
		"table:target-range-address",
		targetRangeAddress);

		xmlWriter.writeAttributeUri(
		"table:refresh-delay",
		refreshDelay ? "true" : "false");

		if (databaseSource != null)
		{
			// The stored name is looked up again in the same table. Only indices 10 to 12 match a
			// case, and each casts the value to the type built for that name when reading.
			switch (ATTRIBUTE_NAMES.indexOf(databaseSource.getName()))
			{
				// region database-source-sql
				case 10:
				{
					((DatabaseSqlElement) databaseSource.getValue())
							.writeElement("table", xmlWriter, databaseSource.getName());

					break;
				}
				// endregion

				// region database-source-query
				case 11:
				{
					((DataSourceReference) databaseSource.getValue())
							.writeElement("table", xmlWriter, databaseSource.getName());

					break;
				}
				// endregion

				// region database-source-table
				case 12:
				{
					((DatabaseRangeElement) databaseSource.getValue())
							.writeElement("table", xmlWriter, databaseSource.getName());

					break;
				}
				// endregion
			}
		}

		// Filter, sort and subtotal rules follow the source in this fixed order, whatever order
		// they had when read, each under the "table" prefix.
		if (filter != null)
		{
			filter.writeElement("table", xmlWriter, "filter");
		}

		if (sort != null)
		{
			sort.writeElement("table", xmlWriter, "sort");
		}

		if (subtotalRules != null)
		{
			subtotalRules.writeElement("table", xmlWriter, "subtotal-rules");
		}

		// Closes the element opened at the start, after all attributes and children.
		xmlWriter.writeEndElement();
	}
	// endregion
}
