/*
 * Holds four table and text style name attributes, read by their prefixed names and written back
 * together on an empty element. Only the table and text style names have getters; the two
 * paragraph style names are kept so that writeElement can emit them again.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class StyleNameAttributes extends TextElementBase
{
	private String tableStyleName;
	private String tableParagraphStyleName;
	private String textStyleName;
	private String textParagraphStyleName;

	/**
	 * Names carry their table: or text: prefix, so attributes are matched by the literal prefixed
	 * string, and the switch cases follow this order.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"table:style-name",
		"table:paragraph-style-name",
		"text:style-name",
		"text:paragraph-style-name");

	public StyleNameAttributes(final XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String value) {
				switch (attributeNames.indexOf(attributeName)) {
					case 0: // table:style-name
						StyleNameAttributes.this.tableStyleName = value;
						return true;
					case 1: // table:paragraph-style-name
						StyleNameAttributes.this.tableParagraphStyleName = value;
						return true;
					case 2: // text:style-name
						StyleNameAttributes.this.textStyleName = value;
						return true;
					case 3: // text:paragraph-style-name
						StyleNameAttributes.this.textParagraphStyleName = value;
						return true;
				}
				return false;
			}
		});

		// Only attributes are read; any content of the element is skipped.
		skipElement(reader);
	}

	public StyleNameAttributes()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// All four are passed to the writer whether or not they were read, so unset names reach
		// writeAttributeUri as null.
		writer.writeAttributeUri("table:style-name", this.tableStyleName);
		writer.writeAttributeUri("table:paragraph-style-name", this.tableParagraphStyleName);
		writer.writeAttributeUri("text:style-name", this.textStyleName);
		writer.writeAttributeUri("text:paragraph-style-name", this.textParagraphStyleName);

		writer.writeEndElement();
	}

	public final String getTableStyleName()
	{
		return tableStyleName;
	}

	public final String getTextStyleName()
	{
		return textStyleName;
	}
}
