/*
 * Holds the script and typeface attributes of a font element: the reader constructor copies them,
 * ignores other attributes and skips any content, and writeElement writes both back on an
 * otherwise empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FontElement extends TextElementBase
{
	private String script;
	private String typeface;

	private static final NameIndex attributeNames = new NameIndex(
			"script", "typeface");
	public FontElement(XmlReader2 reader)
	{
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						FontElement.this.script = value;
						return true;
					case 1:
						FontElement.this.typeface = value;
						return true;
					default:
						return false;
				}
			}
		});
		// Skipping moves the reader past this element's content, since no children are kept.
		this.skipElement(reader);
	}

	public FontElement()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Both attributes go to the writer even when null, as they are for an instance from the
		// no-argument constructor, which sets neither.
		writer.writeAttributeUri("script", this.script);
		writer.writeAttributeUri("typeface", this.typeface);
		writer.writeEndElement();
	}

	public final String getScript()
	{
		return this.script;
	}

	public final void setScript(String value)
	{
		this.script = value;
	}

	public final String getTypeface()
	{
		return this.typeface;
	}

	public final void setTypeface(String value)
	{
		this.typeface = value;
	}
}
