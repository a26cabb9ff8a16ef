/*
 * Holds a single gradient direction read from the dir attribute and writes it back only when it
 * differs from the center default. Both constructors reset to DEFAULT_DIRECTION first, so an
 * element without dir reads as center.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with a single "dir" attribute.
 *
 */
public class DirectionElement2 extends TextElementBase
{
	private /*GradientDirection*/int direction;

	/**
	 * Parsed once from "center"; a direction equal to it is omitted on write, so explicitly
	 * setting center produces no dir attribute.
	 */
	public static final int DEFAULT_DIRECTION = GradientDirection.parse("center");

	private static final NameIndex DIR_ATTR = new NameIndex("dir");

	public DirectionElement2(final XmlReader2 reader)
	{
		resetDirection();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (DIR_ATTR.indexOf(name))
				{
					case 0:
						direction = GradientDirection.parse(value);
						return true;
				}

				return false;
			}
		});

		// Moves the reader past this element once its attribute is read.
		skipElement(reader);
	}

	public DirectionElement2()
	{
		resetDirection();
	}

	private void resetDirection()
	{
		direction = DEFAULT_DIRECTION;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (direction != DEFAULT_DIRECTION)
			writer.writeAttributeUri("dir", GradientDirection.format(direction));

		writer.writeEndElement();
	}

	/** Gets the direction.

	 @return Gradient direction.
	 */
	public final /*GradientDirection*/int getDirection()
	{
		return direction;
	}

	/** Sets the direction.

	 @param value Gradient direction.
	 */
	public final void setDirection(/*GradientDirection*/int value)
	{
		direction = value;
	}
}
