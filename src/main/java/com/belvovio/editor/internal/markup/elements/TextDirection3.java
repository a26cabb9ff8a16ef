/*
 * Reads and writes an empty element carrying one "dir" attribute, held as an integer code from
 * DirectionCodes. The default code comes from "l", and the attribute is written only when the
 * stored code differs from it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextDirection3 extends TextElementBase
{
	public TextDirection3(XmlReader2 reader)
	{
		// The default is set before reading, so an element without "dir" keeps the "l" code.
		initDirection();
		
		readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String name, String value) { switch (attributeNames.indexOf(name))
		{
			case 0:
				{
					direction = DirectionCodes.parseDirection(value);
					return true;
				}

			default:
				return false;
		}}});

		// Only the attribute is read; any child content is skipped.
		skipElement(reader);
	}

	public TextDirection3()
	{
		initDirection();
	}
	
	private void initDirection()
	{
		direction = DEFAULT_DIRECTION;
	}
	private int direction;
	/**
	 * Computed from the same parser used for input, so a parsed "l" equals the default and is not
	 * written back.
	 */
	public static final int DEFAULT_DIRECTION =DirectionCodes.parseDirection("l");

	private static final NameIndex attributeNames = new NameIndex("dir");

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		
		// For example, a direction parsed from "l" is left out on output, while any other code is
		// formatted back to its name.
		if (direction != DEFAULT_DIRECTION)
			writer.writeAttribute("dir", DirectionCodes.formatDirection(direction));

		writer.writeEndElement();
	}

	public final int getDirection()
	{
		return direction;
	}
	public final void setDirection(int value)
	{
		direction = value;
	}
}
