/*
 * Holds a table's sort settings: a sort mode and an order, each stored as an int code, and an
 * optional data field name kept as text. Attributes are read only after both codes are set to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SortSettings extends TextElementBase
{
	private int sortMode;
	private String dataField;
	private int order;

	private static final NameIndex attributeNames = new NameIndex(new String[] {"table:sort-mode", "table:data-field", "table:order"});

	public SortSettings(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attributeName, String value)
			{
				switch (attributeNames.indexOf(attributeName))
				{
					case 0:
					{
						// SourceKindValues converts the mode token here, and formatSourceKind
						// reverses the conversion when writing.
						sortMode = SourceKindValues.parseSourceKind(value);
						return true;
					}
					case 1:
					{
						dataField = value;
						return true;
					}
					case 2:
					{
						order = SortOrders.parseSortOrder(value);
						return true;
					}

				}
				return false;

			}
		});

		skipElement(reader);
	}

	public SortSettings()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		sortMode = 0;
		order = 0;
	}


	@Override
	public void writeElement(String schemaUri, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(schemaUri, elementName, null);
		// Sort mode and order are always written, even if they were never read, so an element that
		// lacks them is written with both formatted from code 0.
		writer.writeAttributeUri("table:sort-mode", SourceKindValues.formatSourceKind(sortMode));

		if (dataField != null)
			writer.writeAttributeUri("table:data-field", dataField);

		writer.writeAttributeUri("table:order", SortOrders.formatSortOrder(order));
		writer.writeEndElement();
	}

}
