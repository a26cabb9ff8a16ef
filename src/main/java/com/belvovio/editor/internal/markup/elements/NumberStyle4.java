/*
 * Carries one number:style attribute parsed with ShortOrLongForm; the element's content is skipped
 * on reading, and on writing the attribute is left out when it equals the short default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberStyle4 extends TextElementBase
{
	private int style;

	public static final int DEFAULT_STYLE = ShortOrLongForm.parse("short");
	
	private static final NameIndex ATTR_NAMES = new NameIndex("number:style");
	
	public NumberStyle4(XmlReader2 reader)
	{
		// resetStyle runs first so a missing attribute leaves the short default in place.
		this.resetStyle();
		this.readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String name, String value)
			{
				switch (NumberStyle4.ATTR_NAMES.indexOf(name))
				{
					case 0:
						{
							NumberStyle4.this.style = ShortOrLongForm.parse(value);
							return true;
						}
				}
				return false;
			}
		
		});
		
		this.skipElement(reader);
	}
	
	public NumberStyle4()
	{
		this.resetStyle();
	}
	
	private void resetStyle()
	{
		this.style = NumberStyle4.DEFAULT_STYLE;
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// A style parsed from "short", or never set, writes no attribute, so reading then writing
		// drops an explicit number:style="short".
		if (this.style != DEFAULT_STYLE)
			writer.writeAttributeUri("number:style", ShortOrLongForm.format(this.style));
		writer.writeEndElement();
	}
}
