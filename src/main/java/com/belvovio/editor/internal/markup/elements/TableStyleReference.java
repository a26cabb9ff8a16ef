/*
 * Holds four style-name references, the table style, table paragraph style, text style and text
 * paragraph style, read from attributes with any content skipped, and writes all four back on an
 * empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableStyleReference extends TextElementBase
{
	private String styleName;
	private String paragraphStyleName;
	private String textStyleName;
	private String textParagraphStyleName;

	/**
	 * Positions 0 to 3 are the handler's case numbers; attributes with other names return false
	 * and are not stored.
	 */
	private static final NameIndex attributeNames = new NameIndex(
			"table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");
	public TableStyleReference(XmlReader2 reader)
	{
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						TableStyleReference.this.styleName = value;
						return true;
					case 1:
						TableStyleReference.this.paragraphStyleName = value;
						return true;
					case 2:
						TableStyleReference.this.textStyleName = value;
						return true;
					case 3:
						TableStyleReference.this.textParagraphStyleName = value;
						return true;
					default:
						return false;
				}
			}
		});
		this.skipElement(reader);
	}

	public TableStyleReference()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// All four are written without a null check, so an instance from the no-argument
		// constructor passes null for each.
		writer.writeAttributeUri("table:style-name", this.styleName);
		writer.writeAttributeUri("table:paragraph-style-name", this.paragraphStyleName);
		writer.writeAttributeUri("text:style-name", this.textStyleName);
		writer.writeAttributeUri("text:paragraph-style-name", this.textParagraphStyleName);
		writer.writeEndElement();
	}

	/**
	 * Only the table and text style names have getters, and there are no setters.
	 */
	public final String getStyleName()
	{
		return this.styleName;
	}

	public final String getTextStyleName()
	{
		return this.textStyleName;
	}
}
