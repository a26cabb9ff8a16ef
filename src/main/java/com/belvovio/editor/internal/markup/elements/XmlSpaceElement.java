/*
 * Holds a text value with an optional xml:space mode read from a single attribute through
 * SpaceModes, and writes the text back raw between the element's tags.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class XmlSpaceElement extends TextElementBase
{
	private int spaceMode;
	private String text;
	private static final NameIndex attributeNames = new NameIndex("xml_Space");

	public XmlSpaceElement(XmlReader2 reader)
	{
		resetSpaceMode();

		readAttributes(reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (attributeNames.indexOf(name))
					{
						case 0:
							spaceMode = SpaceModes.parseSpaceMode(value);
							return true;
						default:
							return false;
					}
				}

			});
		// An empty element leaves text null.
		if (reader.isEmptyElement())
		{
			return;
		}

		// Reads one node past the start tag and takes its value as the whole text, so content
		// split over several nodes keeps only the first.
		reader.read();
		text = reader.getValue();
	}

	public XmlSpaceElement()
	{
		resetSpaceMode();
	}

	private void resetSpaceMode()
	{
		this.spaceMode = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// Mode 0 is the default and is omitted; a parsed value of 0 reads back as no attribute.
		if (this.spaceMode != 0)
		{
			writer.writeAttributeUri("xml:space", SpaceModes.formatSpaceMode(this.spaceMode));
		}

		writer.writeRaw(text);
		writer.writeEndElement();
	}

	public final int getSpaceMode()
	{
		return spaceMode;
	}

	public final void setSpaceMode(int value)
	{
		spaceMode = value;
	}

	public final String getText()
	{
		return text;
	}

	public final void setText(String value)
	{
		text = value;
	}
}
