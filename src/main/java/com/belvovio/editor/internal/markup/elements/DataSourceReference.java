/*
 * Holds the database and query names of a data-source reference. The reader constructor copies the
 * two attributes, and writeElement emits the element again with both attributes in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DataSourceReference extends TextElementBase
{
	private String databaseName;
	private String queryName;

	public DataSourceReference(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: // table:database-name
						databaseName = value;
						return true;
					case 1: // table:query-name
						queryName = value;
						return true;
					default:
						return false;
				}
			}
		});

		// Any child content is skipped rather than parsed, so only the two attributes survive a
		// read-then-write round trip.
		skipElement(reader);
	}

	public DataSourceReference()
	{
	}

	@Override
	public void writeElement(String prefix, final OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		writer.writeAttributeUri("table:database-name", databaseName);
		writer.writeAttributeUri("table:query-name", queryName);
		writer.endElement();
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:database-name", "table:query-name");
}
