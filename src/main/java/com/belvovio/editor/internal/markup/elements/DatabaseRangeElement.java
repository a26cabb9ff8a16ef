/*
 * Round-trips an element that carries two attributes, table:database-name and
 * table:database-table-name. The reader constructor captures both and skips any content, and
 * writeElement writes both back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DatabaseRangeElement extends TextElementBase {
	private String databaseName;
	private String tableName;

	public DatabaseRangeElement(XmlReader2 reader) {
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (DatabaseRangeElement.attributeNames.indexOf(name)) {
				case 0:
					DatabaseRangeElement.this.databaseName = value;
					return true;

				case 1:
					DatabaseRangeElement.this.tableName = value;
					return true;

				default:
					return false;
				}
			}
		});
		// Attributes are read first. skipElement then moves past the element's content, which is
		// not kept.
		this.skipElement(reader);
	}

	public DatabaseRangeElement() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		// Both attributes are written whether or not they were set. The no-argument constructor
		// leaves them null.
		writer.writeAttributeUri("table:database-name", this.databaseName);
		writer.writeAttributeUri("table:database-table-name", this.tableName);
		writer.endElement();
	}

	private static final NameIndex attributeNames = new NameIndex(new String[] { "table:database-name",
			"table:database-table-name" });
}
