/*
 * Holds a font id with a conversion type and an alignment, read from attributes and written back.
 * Both constructors set type and alignment to defaults parsed from names, while fontId is not
 * reset and starts at Java's default of 0. On write, fontId is always emitted, but type and
 * alignment appear only when they differ from their defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Font id with a conversion type and an alignment.
 *
 */
public class FontReference extends TextElementBase
{
	/**
	 * Unsigned 32-bit id held in a long; it is written even when it is 0.
	 */
	private long fontId;
	private /*ConversionMode*/int type;
	private int alignment;

	/**
	 * These defaults are parsed once from names; values equal to them are omitted on write.
	 */
	public static final int DEFAULT_TYPE = ConversionMode.parseMode("fullwidthKatakana");
	public static final int DEFAULT_ALIGNMENT = TextAlignmentConverter.parse("left");

	private static final NameIndex ATTR_NAMES = new NameIndex("fontId", "type", "alignment");

	public FontReference(final XmlReader2 reader)
	{
		resetDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTR_NAMES.indexOf(name))
				{
					case 0:
						fontId = parseUnsignedLong(value);
						return true;
					case 1:
						type = ConversionMode.parseMode(value);
						return true;
					case 2:
						alignment = TextAlignmentConverter.parse(value);
						return true;
				}

				return false;
			}
		});

		// Moves past the element after its attributes are read; any children are not kept.
		skipElement(reader);
	}

	public FontReference()
	{
		resetDefaults();
	}

	/** Resets default values. */
	private void resetDefaults()
	{
		type = DEFAULT_TYPE;
		alignment = DEFAULT_ALIGNMENT;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		writer.writeAttributeUri("fontId", XmlConvert.formatUInt32(fontId));

		if (type != DEFAULT_TYPE)
			writer.writeAttributeUri("type", ConversionMode.formatMode(type));

		if (alignment != DEFAULT_ALIGNMENT)
			writer.writeAttributeUri("alignment", TextAlignmentConverter.format(alignment));

		writer.writeEndElement();
	}
}
