/*
 * Reads the draw:shape-id and draw:color attributes and an optional "sound" child, kept as an
 * OfficeHyperlink, then writes both attributes and, if present, the child under the "presentation"
 * prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeSoundElement extends TextElementBase
{
	private String shapeId;
	private String color;
	private OfficeHyperlink sound;

	/**
	 * Both passes use this one table: indexes 0 and 1 match only in the attribute handler, and
	 * index 2 matches only as a child name.
	 */
	private static final NameIndex attributeNames = new NameIndex(
			"draw:shape-id", "draw:color", "sound");
	public ShapeSoundElement(final XmlReader2 reader)
	{
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						ShapeSoundElement.this.shapeId = value;
						return true;
					case 1:
						ShapeSoundElement.this.color = value;
						return true;
					default:
						return false;
				}
			}
		});
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 2:
						// A repeated sound child replaces the earlier one, so only the last is
						// kept and written.
						ShapeSoundElement.this.sound = new OfficeHyperlink(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public ShapeSoundElement()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		writer.writeAttributeUri("draw:shape-id", this.shapeId);
		writer.writeAttributeUri("draw:color", this.color);
		if (this.sound != null)
			this.sound.writeElement("presentation", writer, "sound");
		writer.writeEndElement();
	}
}
