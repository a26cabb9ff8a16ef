/*
 * Reads and writes a frame element with draw:id, svg:x, svg:y and draw:align attributes, skipping
 * all other attributes and any content. Position values stay as raw strings, the id becomes a
 * long, and the alignment becomes an integer code from RectAlignment.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawFrameElement extends TextElementBase
{
	private long drawId;
	private String svgX;
	private String svgY;
	private int align;

	private static final NameIndex ATTRIBUTES = new NameIndex(
			"draw:id",
			"svg:x",
			"svg:y",
			"draw:align");

	public DrawFrameElement(final XmlReader2 reader)
	{
		super();

		// Defaults are set before attributes are read, so a missing draw:align leaves 0, which
		// writeElement treats as unset and omits.
		resetDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						DrawFrameElement.this.drawId = TextElementBase.parseUnsignedLong(value);
						return true;
					case 1:
						DrawFrameElement.this.svgX = value;
						return true;
					case 2:
						DrawFrameElement.this.svgY = value;
						return true;
					case 3:
						DrawFrameElement.this.align = RectAlignment.parseAlignment(value);
						return true;
					default:
						return false;
				}
			}
		});

		skipElement(reader);
	}

	public DrawFrameElement()
	{
		resetDefaults();
	}


	private void resetDefaults()
	{
		this.align = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qName)
	{
		writer.writeAttributeValue(prefix, qName, null);

		// draw:id is written on every call, so an element read without it is written back with the
		// formatted default of 0.
		writer.writeAttributeUri("draw:id", XmlConvert.formatLong(drawId));

		// svg:x and svg:y are passed through unchanged as the strings that were read, with no
		// parsing or check.
		writer.writeAttributeUri("svg:x", this.svgX);
		writer.writeAttributeUri("svg:y", this.svgY);

		if (this.align != 0)
			writer.writeAttributeUri("draw:align", RectAlignment.formatAlignment(this.align));

		writer.writeEndElement();
	}
}
