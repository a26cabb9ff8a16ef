/*
 * Models a pattern fill: the patternType attribute becomes an integer code through PatternTypeMap,
 * and fgColor and bgColor child elements become ColorSpec objects. One NameIndex serves both
 * passes, with the attribute handler using position 0 and the child filter using positions 1 and
 * 2, so fgColor or bgColor given as attributes are not taken.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Pattern fill element.
 */
public class PatternFillElement extends TextElementBase
{
	private int patternType;
	private ColorSpec foregroundColor;
	private ColorSpec backgroundColor;

	private static final NameIndex ATTRIBUTES = new NameIndex("patternType", "fgColor", "bgColor");

	public PatternFillElement(final XmlReader2 reader)
	{
		super();

		resetDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						PatternFillElement.this.patternType = PatternTypeMap.parsePatternType(value);
						return true;
					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Matching by local name against the same table means that a child called
				// patternType is not accepted here.
				switch (ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 1:
						PatternFillElement.this.foregroundColor = new ColorSpec(reader);
						break;
					case 2:
						PatternFillElement.this.backgroundColor = new ColorSpec(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public PatternFillElement()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		this.patternType = 0;
	}


	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qName)
	{
		writer.writeAttributeValue(prefix, qName, null);

		// patternType 0 is the reset default and is omitted; the colours follow as child elements
		// under the ssml prefix, foreground before background.
		if (patternType != 0)
			writer.writeAttributeUri("patternType", PatternTypeMap.formatPatternType(this.patternType));

		if (foregroundColor != null)
			foregroundColor.writeElement("ssml", writer, "fgColor");

		if (backgroundColor != null)
			backgroundColor.writeElement("ssml", writer, "bgColor");

		writer.writeEndElement();
	}
}
