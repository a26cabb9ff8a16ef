/*
 * Reads the distT and distB attributes as unsigned numbers and an optional effectExtent child,
 * then writes back only the distances that hold a real value. A distance that is not set is marked
 * by the unsigned 32-bit maximum rather than by a separate flag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawingInline extends TextElementBase
{

	private long distTop;
	private long distBottom;
	private com.belvovio.editor.internal.markup.elements.RectangleElement effectExtent;

	/**
	 * One index serves both passes. Positions 0 and 1 are matched against attribute names, and
	 * position 2 against child element names.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ELEMENT_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("distT", "distB", "effectExtent");

	public DrawingInline(final com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader)
	{
		// Runs before attributes are read, so an absent distT or distB keeps the not-set marker.
		resetDistances();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ELEMENT_NAMES.indexOf(name))
				{
					case 0:
					{
						distTop = TextElementBase.parseUnsignedLong(value);
						return true;
					}
					case 1:
					{
						distBottom = TextElementBase.parseUnsignedLong(value);
						return true;
					}
					default:
						return false;
				}
			}
		});
	
		// The callback returns true only for effectExtent, which it consumes by constructing a
		// RectangleElement on the reader. Every other child is reported as not handled.
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 element)
			{
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{

					case 2:
						effectExtent = new RectangleElement(reader);
						break;
					default:
						return false;
				}
	
				return true;
			}
		});
	}
	
	public DrawingInline()
	{
		resetDistances();
	}

	private void resetDistances()
	{
		// the unsigned 32-bit maximum marks the distance as not set
		this.distTop = 0xFFFFFFFFL;
		this.distBottom = 0xFFFFFFFFL;
	}

	@Override
	public void writeElement(final String prefix, final com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName,null);
	
		// Only the low 32 bits are compared. A parsed distT of 4294967295 equals the marker, so it
		// is omitted on output just as if it had been absent. Any smaller value, such as 0 or
		// 114300, is written back.
		if ((this.distTop & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttributeUri("distT",XmlConvert.formatUInt32(this.distTop));
	
		if ((this.distBottom & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttributeUri("distB",XmlConvert.formatUInt32(this.distBottom));
	
		if (this.effectExtent != null)
			this.effectExtent.writeElement("wp", writer, "effectExtent");
	
		writer.writeEndElement();
	}

}
