/*
 * Keeps the "val" attribute as an int alignment code, converted by HorizontalAlignment3 from text
 * on reading and back to text on writing; element content is skipped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntValueElement6 extends TextElementBase
{
	private int value;

	private static final NameIndex attributeNames = new NameIndex(
			"val");
	public IntValueElement6(XmlReader2 reader)
	{
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						IntValueElement6.this.value = HorizontalAlignment3.parseAlignment(value);
						return true;
					default:
						return false;
				}
			}
		});
		this.skipElement(reader);
	}

	public IntValueElement6()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// val is always written, with no default check, so an element read without val, or one
		// built by the no-argument constructor, writes the text for code 0.
		writer.writeAttributeUri("val", HorizontalAlignment3.formatAlignment(this.value));
		writer.writeEndElement();
	}

	public final int getValue()
	{
		return this.value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
