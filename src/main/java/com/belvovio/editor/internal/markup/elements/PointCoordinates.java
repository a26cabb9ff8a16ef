/*
 * Holds a point's x and y as raw attribute strings, with no numeric parsing, and writes them back
 * the same way.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PointCoordinates extends TextElementBase
{
	private String x;

	private String y;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("x", "y");

	public PointCoordinates(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						PointCoordinates.this.x = value;
						return true;
					case 1:
						PointCoordinates.this.y = value;
						return true;
					default:
						return false;
				}
			}
		});
		// Skips any child content; only the two attributes are kept.
		skipElement(reader);
	}

	public PointCoordinates()
	{
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(ns, elementName, null);
		// Both attributes are written even if they were never set.
		writer.writeAttributeUri("x", x);
		writer.writeAttributeUri("y", y);
		writer.writeEndElement();
	}

	public final String getX()
	{
		return x;
	}

	/**
	 * The setters accept any string, so "1.5cm" is stored and written unchanged.
	 */
	public final void setX(String value)
	{
		x = value;
	}

	public final String getY()
	{
		return y;
	}

	public final void setY(String value)
	{
		y = value;
	}
}
