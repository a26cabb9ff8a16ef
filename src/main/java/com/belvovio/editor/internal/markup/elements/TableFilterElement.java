/*
 * Reads and writes a table filter element with four attributes and one child. The attributes give
 * the target range, the condition source, the source range and duplicate display; the child is a
 * single condition or an and/or list. The child is stored as a NamedObject with its element name,
 * and writing uses that name to pick the class to cast to and emits it with prefix table. Defaults
 * come from resetFields and are left out when writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TableFilterElement extends TextElementBase
{
	private String targetRangeAddress;
	private int conditionSource;
	private String conditionSourceRangeAddress;
	private boolean displayDuplicates;
	private NamedObject filter;
	/**
	 * Default condition source; only other values produce table:condition-source on output.
	 */
	public static final int selfSourceValue = ReferenceScopeConverter.parse("self");
	/**
	 * Indices 0 to 3 are attribute names and 4 to 6 are child element names, so both callbacks
	 * share one table.
	 */
	private static final NameIndex attributeNames = new NameIndex("table:target-range-address",
		"table:condition-source", "table:condition-source-range-address",
		"table:display-duplicates", "filter-condition", "filter-and", "filter-or");

	public TableFilterElement(XmlReader2 reader)
	{
		resetFields();

		readAttributes(reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (attributeNames.indexOf(name))
					{
						case 0:
							targetRangeAddress = value;
							return true;
						case 1:
							conditionSource = ReferenceScopeConverter.parse(value);
							return true;
						case 2:
							conditionSourceRangeAddress = value;
							return true;
						case 3:
							displayDuplicates = XmlConvert.parseBoolean(value);
							return true;
						default:
							return false;
					}
				}

			});
		readChildren(reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(XmlReader2 node)
				{
					// A later filter child replaces an earlier one, so only the last of several is
					// kept.
					switch (attributeNames.indexOf(reader.getName()))
					{
						case 4:
							filter = new NamedObject("filter-condition", new TableFilterCondition(reader));
							return true;
						case 5:
							filter = new NamedObject("filter-and", new FilterList2(reader));
							return true;
						case 6:
							filter = new NamedObject("filter-or", new FilterList(reader));
							return true;
						default:
							break;
					}

					return false;
				}

			});
	}

	public TableFilterElement()
	{
		resetFields();
	}

	private void resetFields()
	{
		this.conditionSource = selfSourceValue;
		// Defaults to true, so an element without table:display-duplicates reads as true.
		this.displayDuplicates = true;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (this.targetRangeAddress != null)
		{
			writer.writeAttributeUri("table:target-range-address", this.targetRangeAddress);
		}

		if (this.conditionSource != selfSourceValue)
		{
			writer.writeAttributeUri("table:condition-source", ReferenceScopeConverter.format(this.conditionSource));
		}

		if (this.conditionSourceRangeAddress != null)
		{
			writer.writeAttributeUri("table:condition-source-range-address", this.conditionSourceRangeAddress);
		}

		// Only false is written, always as "false"; true is the default and is omitted.
		if (!this.displayDuplicates)
		{
			writer.writeAttributeUri("table:display-duplicates", (this.displayDuplicates) ? "true" : "false");
		}

		if (filter != null)
		{
			// The index comes from the stored name, which must match the object's class or the
			// cast throws.
			switch (TableFilterElement.attributeNames.indexOf(filter.getName()))
			{
				case 4:
				{
					TableFilterCondition condition = (TableFilterCondition)filter.getValue();
					condition.writeElement("table", writer, filter.getName());
					break;
				}
				case 5:
				{
					FilterList2 list2 = (FilterList2)filter.getValue();
					list2.writeElement("table", writer, filter.getName());
					break;
				}
				case 6:
				{
					FilterList list1 = (FilterList)filter.getValue();
					list1.writeElement("table", writer, filter.getName());
					break;
				}
				default:
					break;
			}
		}

		writer.writeEndElement();
	}
}
